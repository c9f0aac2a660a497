package com.sytetor.blasttrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.sytetor.blasttrivia.ads.AdManager;
import com.sytetor.blasttrivia.billing.BillingPreferences;
import com.sytetor.blasttrivia.soap.BooleanCallback;
import com.sytetor.blasttrivia.ui.gameboard.BoardListener;
import com.sytetor.blasttrivia.ui.gameboard.GameBoard;
import com.sytetor.blasttrivia.ui.gameboard.OptionsListener;
import com.sytetor.blasttrivia.ui.menu.OptionSelectListener;
import com.sytetor.blasttrivia.ui.menu.OptionsMenu;
import com.sytetor.blasttrivia.ui.question.QuestionCallback;
import com.sytetor.blasttrivia.ui.question.QuestionView;
import com.sytetor.blasttrivia.ui.question2.AnswerListener;
import com.sytetor.blasttrivia.ui.scoreboard.ScoreboardRow;

import java.util.StringTokenizer;

/**
 * The main game activity. Handles and responds to user interaction.
 * 
 * onCreate		Initializes the game state or loads the previous state.
 * onPause		Marks the game as paused and stops listening for calls.
 * onResume		Unpauses the game and listens for calls.
 * onDestroy	Stops the game analytics tracker.
 * 
 * @see MusicActivity
 */
public class GameActivity 
	extends MusicActivity
{
	// Track if the game is paused
	boolean paused = false;
	
	// Local data store
	SharedPreferences prefs;
	
	// Analytics engine
	private AnalyticsTracker analyticsTracker;
	
	// All the views used to display game data
	private ViewFlipper viewFlipper;
	/**
	 * These views are built in loadActiveGame and stay null until a game has loaded; showMenu and
	 * isMenuVisible check menu for null.
	 */
	GameBoard gameBoard;
	ScoreboardRow scoreboard;
	QuestionView roundView;
	com.sytetor.blasttrivia.ui.question2.QuestionView resultsView;
	OptionsMenu menu;
	
	// Display constants/tracking
	int currentPage;
	boolean showCorrect;
	int score = 0;
	
	// Current game data
	com.sytetor.blasttrivia.soap.CategoryGroup activeGame;
	/**
	 * Indexes of the question in progress. Null means there is none, and then the back key never
	 * asks for confirmation.
	 */
	int[] pendingIndexes;
	
	// Loads and syncs the stored user profile
	UserSession userSession;
  
  	// Game event callback listeners
	private ServiceListener sessionListener = new GameSessionListener(this);
	private BoardListener gameBoardListener = new GameBoardListener(this);
	private QuestionCallback roundListener = new QuestionTimerListener(this);
	private AnswerListener resultsListener = new AnswerResultListener(this);
	
	// Tracking ad banners
	AdManager adManager;
	
  	// Menu click handlers and listeners
	private OptionsListener optionsListener = new GameBoardActionListener(this);
	private OptionSelectListener menuListener = new SettingsMenuListener(this);
	
	// Get handles to the two game loading screen views
	private ViewGroup loadingView;
	private ViewGroup loadedView;
	
	// Status messages and progress indicator on game loading screen
	private TextView statusText;
	private ProgressBar statusProgress;
	
	// Interface for executing runnables live on UI thread
	private Handler handler;
	
	// Interface to attach listeners to to handle a new game callback
	com.sytetor.blasttrivia.soap.GameResponseListener creationCallback = new GameServerResponseHandler(this);
	
	// Clears needs_sync once the finished game is saved
	BooleanCallback saveListener = new GameSyncFlagListener(this);
	
	// Interface used to await notification that save game request has completed
	private BooleanCallback syncListener = new GameSyncListener(this);
	
	// Monitors incoming phone calls
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneListener = new GameCallStateListener(this);
	
	/**
	 * Initialize the activity. Starts a new game, or, if there is an Intent
	 * to resume a game, loads the previous game state from the local data
	 * store.
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		
		// Load hide correct answers preference
		if(BillingPreferences.isPurchased()) {
			
			SharedPreferences sharedPrefs = 
					PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			// Only a purchased copy may show correct answers, and it shows them unless the
			// preference says otherwise. Unpurchased copies always hide them.
			showCorrect = sharedPrefs.getBoolean("show_correct", true);
		}
		else showCorrect = false;
		
		// Initialize the user session
		userSession = new UserSession(getApplicationContext(), sessionListener);
		
		loadingView = (ViewGroup) findViewById(R.id.game_loading);
		loadedView = (ViewGroup) findViewById(R.id.game_loaded);
		
		// Status progress display components
		statusText = (TextView) findViewById(R.id.tv_game_status);
		statusProgress = (ProgressBar) findViewById(R.id.pb_game_status);
		
		// Initialize Handler with UI thread
		handler = new Handler();
		
		// Connect to local data store
		prefs = getSharedPreferences("games", MODE_PRIVATE);
		
		// Start tracking UI interaction
		analyticsTracker = new AnalyticsTracker();
		analyticsTracker.start(this);
			
		// Check to resume game or start new game
		Intent data = getIntent();
		String action = data.getAction();
		
		// An intent without an action starts nothing, and any action other than these two is
		// ignored, so the loading views stay as laid out.
		if(action != null) {
			if(action.equals("new_game")) {
				startNewGame();
			}
			else if(action.equals("resume_game")) {
				
				// If there is a previous game, start resume
				if(prefs.getBoolean("has_active_game", false)) {
					
					// Track resuming a game
					pendingIndexes = null;
					analyticsTracker.trackResumeGame();
					
					// Make sure game loading views are displayed
					loadingView.setVisibility(View.VISIBLE);
					loadedView.setVisibility(View.GONE);
					statusText.setText(R.string.loading_game);
					statusProgress.setVisibility(View.VISIBLE);
					
					// Get game data from local data store, if game found display
					// it, if not tell the user
					com.sytetor.blasttrivia.soap.CategoryGroup game = restoreActiveGame();
					
					// A null result from restoreActiveGame, or categories that fail to read, make
					// loadActiveGame return false, which shows dialog 4.
					if(loadActiveGame(game) == false) {
						showDialog(4);
					}
				}
				else {
					// If not, start a new game
					startNewGame();
				}
			}			
		}
		
		// Create object to monitor incoming calls
		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		
		// Initialize the ad manager
		adManager = 
			new AdManager(this, BillingPreferences.isPurchased());
	}
			
	/**
	 * The call-state listener is registered only between onResume and onPause, so no call events
	 * arrive while the game is in the background.
	 */
	@Override
	public void onPause() {
		super.onPause();
		
		// Mark as paused
		paused = true;
		
		// Stop phone monitor
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_NONE);		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Mark as not paused
		paused = false;
		
		// Listen for phone
		telephonyManager.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
	}
		
	@Override
	public void onDestroy() {
		
		// Stop tracking UI interaction
		analyticsTracker.stop();
		
		// Destroy view
		super.onDestroy();
	}
	
	/**
	 * The menu key toggles the in-game menu. Returning false keeps the system options menu from
	 * opening.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu  menu) {
		if(isMenuVisible() == false) {
			showMenu();
		}
		else {
			hideMenu();
		}
		
		// Do not display activity options menu
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		
		// Back closes an open menu first. Only with the menu hidden does a pending question in
		// state 0 ask for confirmation through dialog 2 instead of leaving.
		if(keyCode == KeyEvent.KEYCODE_BACK && isMenuVisible()) {
			hideMenu();
		}
		else if(keyCode == KeyEvent.KEYCODE_BACK && pendingIndexes != null) {
			
			if(gameBoard.getQuestion(pendingIndexes).getState() == 0) {
				showDialog(2);
			}
			else {
				result = super.onKeyDown(keyCode, event);
			}
		}		
		else {
			result = super.onKeyDown(keyCode, event);
		}
		
		return result;
	}
	
	/**
	 * Dialog ids: 0 profile load error; 1 and 3 server errors, where 3 adds a retry; 2 confirm
	 * leaving a question; 4 local store error. None can be cancelled with back.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
        Dialog dialog;
        AlertDialog.Builder builder;
        switch(id) {
	        case 0: 
	        	builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.error_starting_game)
	        		.setMessage(R.string.error_loading_profile_text)
    				.setCancelable(false)
    				.setPositiveButton(R.string.exit, new GameErrorFinishListener(this));
	        	dialog = builder.create();
	        	break;
	        case 1:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.error_starting_game)
	        		.setMessage(R.string.error_server)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.exit, new GameCloseFinishListener(this));
	        	dialog = builder.create();
	        	break;
	        case 2:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.confirm_go_back)
	        		.setMessage(R.string.confirm_go_back_message)
	        		.setCancelable(false)
	        		.setPositiveButton(R.string.yes, new GameQuitListener(this))
	        		.setNegativeButton(R.string.no, new GameBackCancelListener(this));	
	        	dialog = builder.create();
	        	break;
	        case 3:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.error_starting_game)
	        		.setMessage(R.string.error_server)
	        		.setCancelable(false)
	        		.setNegativeButton(R.string.exit, new GameBackFinishListener(this))
	        		.setPositiveButton(R.string.retry, new GameRestartListener(this));	        		
	        	dialog = builder.create();
	        	break;
	        case 4:
	        	builder = new AlertDialog.Builder(this);
	        	builder.setTitle(R.string.error_starting_game)
	        		.setMessage(R.string.error_shared_prefs)
	        		.setCancelable(false)
	        		.setNegativeButton(R.string.no, new GameDismissFinishListener(this))
	        		.setPositiveButton(R.string.yes, new RetryDismissListener(this));	        		
	        	dialog = builder.create();
	        	break;
	        default:
	        	dialog = super.onCreateDialog(id);
        }
        return dialog;
    }
	
	/**
	 * Does nothing before a game has loaded. Slides the menu in from one full height above its
	 * place over 250 ms.
	 */
	public final void showMenu() {
		if(menu == null) return;

		TranslateAnimation animation =
    	new TranslateAnimation(
    			Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
    			Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        animation.setDuration(250);
        
        menu.getRoot().startAnimation(animation);        
        menu.getRoot().setVisibility(View.VISIBLE);
        
	}
	
	/**
	 * Requires menu to exist; in this class it is reached only when isMenuVisible is true.
	 * Visibility changes at once while the 250 ms slide-up plays.
	 */
	public final void hideMenu() {
		TranslateAnimation animation =
		new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
    animation.setDuration(250);
    
    menu.getRoot().startAnimation(animation);
    menu.getRoot().setVisibility(View.INVISIBLE);
	}	
	
	boolean isMenuVisible() {
		return (menu != null) && (menu.getRoot() != null) && (menu.getRoot().getVisibility() == View.VISIBLE);
	}
	
	/**
	 * Shows the next page in the game activity flipper.
	 */
	public final void showNextPage() {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_out));
		viewFlipper.showNext();
		
		// currentPage mirrors the flipper's child index and wraps from 2 to 0, matching the three
		// views added in loadActiveGame.
		switch(currentPage) {
			case 0:
				currentPage = 1;
				break;
			case 1:
				currentPage = 2;
				break;
			case 2:
				currentPage = 0;
				break;
		}		
	}
	
	/**
	 * Shows the previous page in the game activity flipper.
	 */
	public final void showPreviousPage() {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_right_in));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.slide_left_out));
		viewFlipper.showPrevious();
		
		// Same wrap in reverse: 0 goes to 2.
		switch(currentPage) {
			case 0:
				currentPage = 2;
				break;
			case 1:
				currentPage = 0;
				break;
			case 2:
				currentPage = 1;
				break;
		}		
	}

	/**
	 * Plays the sound correlated to the answer result code and, if requested,
	 * shows a graphic associated with the answer result.
	 * 
	 * @param outcome One of the AnswerListener STATUS codes, or 2 for a skip.
	 */
	public final void showOutcome(byte outcome, boolean showImage) {
		
		// Selected graphic to show
		int imageId = 0;
		
		// Play the result sound and pick the result graphic
		switch(outcome) {
			// Outcome codes: -1 timeout, 0 correct, 1 incorrect, 2 skipped. Any other value plays
			// no sound and leaves imageId at 0.
			case AnswerListener.STATUS_TIMED_OUT:
				SoundManager.playSound(getApplicationContext(), SoundManager.TIME_EXPIRED_SOUND);
				imageId = R.drawable.outcome_timeout;
				break;
			case AnswerListener.STATUS_CORRECT:
				SoundManager.playSound(getApplicationContext(), SoundManager.CORRECT_SOUND);
				imageId = R.drawable.outcome_correct;
				break;
			case AnswerListener.STATUS_INCORRECT:
				SoundManager.playSound(getApplicationContext(), SoundManager.INCORRECT_SOUND);
				imageId = R.drawable.outcome_incorrect;
				break;
			case 2:
				SoundManager.playSound(getApplicationContext(), SoundManager.SKIPPED_SOUND);
				imageId = R.drawable.outcome_skipped;
				break;				
		}
		
		// Display the result graphic if requested
		if(showImage == true) {
			// Inflated without a parent because the toast owns the view.
			ImageView image =
				(ImageView) getLayoutInflater().inflate(R.layout.answer_result_layout, null);
			
			image.setImageResource(imageId);
			
			Toast toast = new Toast(getApplicationContext());
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(image);
			toast.show();
		}
	}

	/**
	 * Begins a new game request and shows the loading status.
	 */
	public final void startNewGame() {

		// Track starting a new game
		analyticsTracker.trackNewGame();
		
		// Starting a new game clears state parameters that track the pending
		// question
		pendingIndexes = null;
		
		// Change layout to display status message and/or dialogs during the 
		// game request and load
		loadingView.setVisibility(View.VISIBLE);
		loadedView.setVisibility(View.GONE);
		statusText.setText(R.string.creating_game);
		statusProgress.setVisibility(View.VISIBLE);
				
		// Create user profile from local data
		com.sytetor.blasttrivia.soap.UserProfile profile = userSession.loadUser();
		
		// Check if there was a previous game
		if(activeGame != null) {			
			// An existing game is saved to the server before anything new is requested; what
			// follows is left to SaveGameCallback.
			new com.sytetor.blasttrivia.soap.SaveGameRequest(profile, activeGame, 
					new SaveGameCallback(this, profile)).execute();			
		}
		else {		
			syncGame(profile);
		}		
	}

	/**
	 * When needs_sync is set, the stored game is resent with its score added to the profile,
	 * instead of asking for a new challenge.
	 */
	void syncGame(com.sytetor.blasttrivia.soap.UserProfile profile) {
		
		// Check if game data has been synchronized with the server
		if(prefs.getBoolean("needs_sync", false)) {
			
			// Get the game data store in the local data store
			com.sytetor.blasttrivia.soap.CategoryGroup lastGame = restoreActiveGame();
			
			// Calculate score for resend
			com.sytetor.blasttrivia.soap.Category[] lastSet = lastGame.getCategories();
			int lastScore = 0;
			
			for(com.sytetor.blasttrivia.soap.Category lastCategory : lastSet) {
				
				for(com.sytetor.blasttrivia.soap.Question lastRound : lastCategory.getQuestions()) {
					
					// State 1 adds the value, state 2 subtracts it, and any other state counts
					// nothing. Example: 300 in state 1, 100 in state 2 and 200 in state 0 give
					// 200.
					if(lastRound.getState() == 1) {
						lastScore += lastRound.getValue();
					}
					else if(lastRound.getState() == 2) {
						lastScore -= lastRound.getValue();
					}
				}
			}
			profile.setScore(lastScore + profile.getScore());

			// Resend the game	
			new com.sytetor.blasttrivia.soap.SaveGameRequest(profile, lastGame, syncListener).execute();
			
			// Also resend the user data to the server
			new com.sytetor.blasttrivia.soap.UserUpdateRequest(profile, null).execute();
		}
		else {
			new com.sytetor.blasttrivia.soap.ChallengeRequest(profile, creationCallback).execute();
		}
	}
	
	/**
	 * Does nothing without a loaded game. The keys written here are the ones restoreActiveGame and
	 * the resume path in onCreate read back.
	 */
	void saveGameState() {

		if((prefs == null) || (activeGame == null)) return;

		SharedPreferences.Editor editor = prefs.edit();

		editor.putLong("active_id", activeGame.getId());
		editor.putInt("active_time", activeGame.getTime());
		// This string must split on Category.ENTRY_END into one entry per category, because that
		// is how restoreActiveGame reads it.
		editor.putString("active_categories", activeGame.toString());
		editor.putBoolean("has_active_game", true);

		// commit writes synchronously, so the state is stored before this returns.
		editor.commit();
	}

	private com.sytetor.blasttrivia.soap.CategoryGroup restoreActiveGame() {

		com.sytetor.blasttrivia.soap.CategoryGroup group;

		// Check if the shared preferences value exists before continuing
		if(prefs.contains("active_categories")) {

			group = new com.sytetor.blasttrivia.soap.CategoryGroup();
			// A missing id or time falls back to 0.
			group.setId(prefs.getLong("active_id", 0));
			group.setTime(prefs.getInt("active_time", 0));

			// StringTokenizer treats each character of ENTRY_END as a delimiter and drops empty
			// tokens, so an empty string gives zero categories.
			StringTokenizer readCategories = 
					new StringTokenizer(prefs.getString("active_categories", ""), 
							com.sytetor.blasttrivia.soap.Category.ENTRY_END); 
			
			com.sytetor.blasttrivia.soap.Category[] categories = 
				new com.sytetor.blasttrivia.soap.Category[readCategories.countTokens()];

			for(int i = 0 ; i < categories.length ; i++) {
				categories[i] = new com.sytetor.blasttrivia.soap.Category(readCategories.nextToken());
			}

			group.setCategories(categories);
		}
		else group = null;

		// Return null or the restored game data
		return group;
	}

	/**
	 * Returns false before any view is built if group or its categories are null, or if a question
	 * cannot be read. On success it rebuilds every game view, shows the board and saves the game.
	 */
	public final boolean loadActiveGame(com.sytetor.blasttrivia.soap.CategoryGroup group) {

		// Assume success; fail out as soon as possible otherwise
		boolean result = true;

		score = 0; 
	
		// Calculate the score of the loaded game
		try {
					
			for(com.sytetor.blasttrivia.soap.Category loadedCategory : group.getCategories()) {
				
				for(com.sytetor.blasttrivia.soap.Question loadedRound : loadedCategory.getQuestions()) {
					
					if(loadedRound.getState() == 1) {
						score += loadedRound.getValue();
					}
					else if(loadedRound.getState() == 2) {
						score -= loadedRound.getValue();
					}
				}
			}
		}
		catch(Exception ex) {
			return false;
		}
		
		// Load the layout inflater for generating game views
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		
		// Create the views to display game data
		gameBoard = new GameBoard(inflater, gameBoardListener, optionsListener);
			
		// Load game data
		activeGame = group;
		// activeGame is set before saveGameState, which skips saving while it is null.
		gameBoard.loadGame(activeGame);
		roundView = new QuestionView(inflater, roundListener);
		resultsView = new com.sytetor.blasttrivia.ui.question2.QuestionView(inflater, resultsListener);
		scoreboard = new ScoreboardRow((ViewGroup) findViewById(R.id.scoreboard));
		scoreboard.setUsername(userSession.getUsername());
		scoreboard.setScore(score);
		menu = new OptionsMenu((ViewGroup) findViewById(R.id.menu), inflater, menuListener,
				BillingPreferences.isPurchased());
		menu.setSoundFxOn(!SoundManager.isFxMuted(getApplicationContext()));
		menu.setMusicOn(!SoundManager.isMusicMuted(getApplicationContext()));	
		
		// The view flipper manages swipes between game screens
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		
		// Add the views to the flipper 0: game board ; 1: question screen ; 2: results view
		viewFlipper.removeAllViews();
		// Reset together with removeAllViews so currentPage names the board, which is the first
		// child.
		currentPage = 0;
		viewFlipper.addView(gameBoard.getView());
		viewFlipper.addView(roundView.getView());
		viewFlipper.addView(resultsView.getRoot());		
       
		// Display the loaded screens
		loadingView.setVisibility(View.GONE);
		loadedView.setVisibility(View.VISIBLE);
		
		// Show the starting score
		scoreboard.setScore(score);
		
		// Save the current state of the game
		saveGameState();
		
		return result;
	}
		
	/**
	 * Only the board and the stored state change here; the score and scoreboard are left as they
	 * are.
	 */
	public final void applyRoundResult(int[] indexes, int outcome) {
				
		// Change the color of the category in the game board
		gameBoard.markAnswer(indexes, outcome);
		
		// Save the current state of the game
		saveGameState();
		
	}
}
