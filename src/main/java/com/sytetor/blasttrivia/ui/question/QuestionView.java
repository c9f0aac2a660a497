/*
 * Builds and runs the question screen. The constructor inflates the layout and connects the skip
 * and ready buttons, the padding listener and a countdown timer whose progress fills the timer
 * bar. showQuestion enables both buttons, shows the text and point value, and starts the timer.
 * Pressing skip or ready, or the timer finishing, disables both buttons, stops the timer and calls
 * the matching QuestionCallback method. The listener classes reach the package-private fields
 * directly.
 */
package com.sytetor.blasttrivia.ui.question;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sytetor.blasttrivia.CountdownListener;
import com.sytetor.blasttrivia.CountdownTimer;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.Question;
import com.sytetor.blasttrivia.ui.AutoResizeTextView;

public final class QuestionView {
	
	private Context context;
	
	private ViewGroup root;
	
	AutoResizeTextView questionText;
	
	TextView pointsText;
	
	ImageButton skipButton;
	
	ImageButton readyButton;
	
	ProgressBar timerBar;
	
	private CountdownTimer timer;
	
	/**
	 * This is initialised before the constructor body runs, so it is ready when the timer is
	 * created.
	 */
	private CountdownListener timerCallback = new TimerListener(this);
	
	QuestionCallback callback;
	
	public QuestionView(LayoutInflater inflater, QuestionCallback callback) {
		this.callback = callback;
		this.root = (ViewGroup)inflater.inflate(R.layout.question_layout, null);
		// The points padding then follows the question text height after each layout.
		this.root.getViewTreeObserver().addOnGlobalLayoutListener(new PaddingLayoutListener(this));
		this.context = inflater.getContext();
		this.questionText = (AutoResizeTextView)this.root.findViewById(R.id.tv_question);
		this.pointsText = (TextView)this.root.findViewById(R.id.tv_point_value);
		this.skipButton = (ImageButton)this.root.findViewById(R.id.btn_skip);
		this.skipButton.setOnClickListener(new SkipClickListener(this));
		this.readyButton = (ImageButton)this.root.findViewById(R.id.btn_ready);
		this.readyButton.setOnClickListener(new ReadyClickListener(this));
		this.timerBar = (ProgressBar)this.root.findViewById(R.id.pb_timer);
		// new Handler() binds to the current thread's Looper, so this view must be built on a
		// thread that has one, such as the UI thread.
		this.timer = new CountdownTimer(new Handler(), this.timerCallback);
	}

	public final View getView() {
		return this.root;
	}

	public final void showQuestion(Question question) {
		this.readyButton.setEnabled(true);
		this.skipButton.setEnabled(true);
		// Setting the text makes AutoResizeTextView restore its base size and resize for the new
		// question.
		this.questionText.setText(question.getQuestionText());
		// The point value is passed as the format argument of the for_xx_points string.
		this.pointsText.setText(this.context.getString(R.string.for_xx_points, question.getValue()));

		// The bar is reset to full before starting; TimerListener then sets it from the timer's
		// progress.
		this.timerBar.setProgress(100);
		this.timer.start();
	}

	public final int getElapsedTime() {
		// This stops the timer and returns what stop returns, so reading the elapsed time also
		// ends the countdown.
		return this.timer.stop();
	}

	/**
	 * Puts the question away: both buttons are disabled and the timer stops without reporting to
	 * the callback.
	 */
	public final void hide() {
		this.readyButton.setEnabled(false);
		this.skipButton.setEnabled(false);
		this.timer.stop();
	}
}
