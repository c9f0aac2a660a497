package com.sytetor.blasttrivia;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * Gets game data from the extra fields of the intent and displays them to the
 * user in a read only manner.
 * 
 * onCreate		Load the buttons into context, receive the intent and display
 * 				the data.
 * onNewIntent	Process the data stored in the extra fields of the new intent.
 *
 * @see MusicActivity
 */
public class GameSummaryActivity 
	extends MusicActivity
{	
	// Buttons and listeners
	private ImageButton btnReturn;
	private ImageButton btnProfile;
	private ImageButton btnHighScores;
	
	/**
	 * Load the buttons into context and initialize response listeners, then
	 * receive the intent and display the data stored in the extra fields to
	 * the user.
	 * 
	 * @param savedInstanceState unused
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_summary_activity);
		
		btnProfile = (ImageButton) findViewById(R.id.btn_profile);
		btnProfile.setOnClickListener(new ProfileClickListener(this));
		
		btnHighScores = (ImageButton) findViewById(R.id.btn_high_scores);
		btnHighScores.setOnClickListener(new HighscoresClickListener(this));
		
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		btnReturn.setOnClickListener(new CloseActivityClickListener(this));
		
		showSummary(getIntent());
	}
	
	/**
	 * When a new intent is passed with the data to display the summary is 
	 * displayed to the user in the activity screen.
	 * 
	 * @param intent user data containing summary information
	 * @see android.app.Activity#onNewIntent(android.content.Intent)
	 */
	@Override
	public void onNewIntent(Intent intent) {
		// getIntent() still returns the first intent, so the new one is passed directly.
		super.onNewIntent(intent);
		showSummary(intent);		
	}
		
	/**
	 * Each extra is optional. A missing one leaves its view as laid out, and missing counts are
	 * taken as 0.
	 */
	private void showSummary(Intent intent) {	
		if(intent.hasExtra("username")) {
			
			// Get the username
			String username = intent.getStringExtra("username");
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_username)).setText(username);			
		}
		
		if(intent.hasExtra("score")) {
			
			// Get the user's score
			int score = intent.getIntExtra("score", 0);
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_score)).setText(score + "");			
		}
		
		// Assume zero answers if none provided
		int questionsCorrect = 0;
		int questionsIncorrect = 0;
		int questionsSkipped = 0;
		
		if(intent.hasExtra("questions_correct")) {
			
			// Get the number of questions correct
			questionsCorrect = intent.getIntExtra("questions_correct", 0);
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_questions_correct)).setText(questionsCorrect + "");
		}
		
		if(intent.hasExtra("questions_incorrect")) {
		
			// Get the number of questions incorrect
			questionsIncorrect = intent.getIntExtra("questions_incorrect", 0);
			
			// Display it to the user
			
			((TextView) findViewById(R.id.tv_questions_incorrect)).setText(questionsIncorrect + "");
		}
		
		if(intent.hasExtra("skipped")) {
			
			// Get the number of questions skipped
			questionsSkipped = intent.getIntExtra("skipped", 0);
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_questions_skipped)).setText(questionsSkipped + "");			
		}
		
		int totalQuestions = questionsCorrect + questionsIncorrect + questionsSkipped;
		// Skips the percentage when there are no answers, which avoids division by zero. Integer
		// division truncates: 2 of 3 shows 66%.
		if(totalQuestions > 0) {
			
			// Calculate the percentage of the questions answered correctly
			int percent = (questionsCorrect * 100) / totalQuestions;
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_questions_percent_correct)).setText(percent + "%");			
		}
		
		if(intent.hasExtra("time")) {
			
			// Get the time it took to complete the game
			int time = intent.getIntExtra("time", 0);
			
			// Create formatter to add a leading zero for single digit numbers
			DecimalFormat formatter = new DecimalFormat("00");
			
			// time is in milliseconds. Example: 125000 gives 02:05. Minutes wrap at 60, so 3700000
			// (61 min 40 s) shows 01:40.
			int seconds = time/1000 % 60;
			int minutes = time/60000 % 60;
			
			// Display it to the user
			((TextView) findViewById(R.id.tv_time)).setText(formatter.format(minutes) + ":" + formatter.format(seconds));			
		}		
	}
}
