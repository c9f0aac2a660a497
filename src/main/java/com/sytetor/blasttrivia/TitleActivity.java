/*
 * Runs the title screen. On create it checks for a network, then either sends the user to the
 * login screen, asks for an account update, or starts signing in with the saved profile. It also
 * wires up the menu buttons and starts a background fetch of the message of the day. The four menu
 * buttons share one click listener, which only acts once loggedIn is true. LoginResultListener
 * sets that flag and replays a click that was queued during sign-in. onResume rebinds the message
 * listener and the upgrade button, onPause detaches the message listener, and the back key may
 * show a feedback dialog on every third exit.
 */
package com.sytetor.blasttrivia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sytetor.blasttrivia.billing.BillingPreferences;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.ui.profiles.HighscoresActivity;
import com.sytetor.blasttrivia.ui.profiles.LoginActivity;
import com.sytetor.blasttrivia.ui.profiles.ProfileActivity;

public class TitleActivity extends MusicActivity
{
	/**
	 * Built in onCreate with loginListener as its result listener, so sign-in results come back
	 * through LoginResultListener.
	 */
	UserSession profileManager;
	private MessageOfTheDay messageOfTheDay;
	/**
	 * Package-visible because MessageViewListener writes the fetched message into it.
	 */
	TextView messageView;
	SharedPreferences prefs;
	/**
	 * Login state shared with the listener classes: loginInProgress is set by the login methods
	 * below and cleared by LoginResultListener. loggedIn is set on a successful result.
	 * progressShown records that a click opened the syncing dialog, so the result handler knows to
	 * dismiss it.
	 */
	boolean loginInProgress = false, loggedIn = false, progressShown = false;
	/**
	 * A click queued by TitleButtonClickListener while a login is running; LoginResultListener
	 * runs it after a successful sign-in.
	 */
	Runnable pendingAction;
	private ImageButton startButton, profileButton, highScoresButton, submitButton, upgradeButton;
	/**
	 * One listener is shared by the start, profile, high-score and submit buttons, and it passes
	 * the clicked view's id to onMenuButtonClicked.
	 */
	private View.OnClickListener clickListener = new TitleButtonClickListener(this);
	private ResultCallback messageListener = new MessageViewListener(this);
	private ServiceListener loginListener = new LoginResultListener(this);
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_activity);

		// make sure we have a data connection first
		if (!hasNetwork())
			showDialog(DIALOG_NO_CONNECTION);

		// sign in, if possible
		profileManager = new UserSession(getApplicationContext(), loginListener);
		// Empty strings count as absent, the same as null, for all three stored values.
		String username = profileManager.getUsername(), authenticator = profileManager.getAuthenticator(), fbAuthenticator = profileManager.getFbAuthenticator();
		if (username == null || username.equals(""))
		{
			// no profile exists, go to a login screen
			startActivity(new Intent(getApplicationContext(), LoginActivity.class));
			// finish does not end onCreate, so the views below are still set up on this finishing
			// activity.
			finish();
		}
		else if ((authenticator == null || authenticator.equals("")) && (fbAuthenticator == null || fbAuthenticator.equals("")))
			// we have a profile, but neither a password nor a facebook authenticator --
			// show a dialog so the user can update
			showDialog(DIALOG_LOGIN_REQUIRED);
		else
			// existing authenticators found -- sign in
			loginWithSavedProfile();

		// basic views
		startButton = (ImageButton)findViewById(R.id.btn_start);
		startButton.setOnClickListener(clickListener);
		profileButton = (ImageButton)findViewById(R.id.btn_profile);
		profileButton.setOnClickListener(clickListener);
		highScoresButton = (ImageButton)findViewById(R.id.btn_high_scores);
		highScoresButton.setOnClickListener(clickListener);
		submitButton = (ImageButton)findViewById(R.id.btn_submit_question);
		submitButton.setOnClickListener(clickListener);
		upgradeButton = (ImageButton)findViewById(R.id.btn_upgrade); // listener is added later
		findViewById(R.id.btn_credits).setOnClickListener(new AboutClickListener(this));

		// set up and configure the message of the day system
		messageView = (TextView)findViewById(R.id.tv_message_of_the_day);
		messageOfTheDay = new MessageOfTheDay(getApplicationContext());
		messageOfTheDay.setListener(messageListener);
		// The fetch runs on its own thread; SendEventRunnable delivers its result only if a
		// listener is set at that moment.
		new MessageSyncThread(messageOfTheDay).start();
		// Until the thread reports, the text shown is whatever getMessage returns: the saved
		// message, or the fetching text when none is stored.
		messageView.setText(messageOfTheDay.getMessage());

		// preferences
		prefs = getSharedPreferences("title", MODE_PRIVATE);
	}
	
	public void onPause()
	{
		super.onPause();
		// With the listener detached, a message that arrives while the screen is paused is
		// dropped; onResume reattaches it.
		messageOfTheDay.setListener(null);
	}
	
	public void onResume()
	{
		super.onResume();
		messageOfTheDay.setListener(messageListener);

		// bind the upgrade button differently depending on the store
		if (!BillingPreferences.isPurchased())
		{
			// force the upgrade button to be visible
			upgradeButton.setVisibility(View.VISIBLE);
			
			// Store.store is a compile-time constant, so only one branch can apply; any other
			// store type leaves the button visible with no listener set here.
			if (Store.store == StoreType.ANDROID_MARKET)
				upgradeButton.setOnClickListener(new BillingClickListener(this));
			else if (Store.store == StoreType.AMAZON_AD_SUPPORTED)
				upgradeButton.setOnClickListener(new AmazonUpgradeClickListener(this));
			else if (Store.store == StoreType.NOOK_AD_SUPPORTED)
				upgradeButton.setOnClickListener(new NookUpgradeClickListener(this));
		}
		else
			upgradeButton.setVisibility(View.INVISIBLE); // don't use gone!
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the back key is intercepted; every other key goes straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// ask for feedback on every third exit, unless the user declined for good
			boolean nag = (prefs != null ? prefs.getBoolean("show_feedback_nag", true) : false);
			if (nag)
			{
				// see how many times we've exited
				int counter = prefs.getInt("feedback_counter", 0) + 1;
				// Example: stored counters 0 and 1 become 1 and 2, below 3, so no dialog is shown.
				// On the third exit the stored 2 becomes 3, the stored counter is reset to 0 and
				// the dialog is shown.
				if (counter < 3)
					nag = false;
				else
					counter = 0;
				
				// store our new counter
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("feedback_counter", counter);
				editor.commit();
			}

			if (nag)
			{
				showDialog(DIALOG_FEEDBACK_NAG);
				// Returning true consumes the back key, so the activity stays open and the
				// dialog's buttons decide what happens next.
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Ids passed to showDialog here and by the listener classes; the activity calls onCreateDialog
	 * the first time each id is shown.
	 */
	static final int DIALOG_SYNCING = 1, DIALOG_NO_CONNECTION = 2, DIALOG_SYNC_FAILED = 3,
		DIALOG_ABOUT = 4, DIALOG_FEEDBACK_NAG = 5, DIALOG_REENTER_PASSWORD = 6, DIALOG_LOGIN_REQUIRED = 7,
		DIALOG_LOADING_ERROR = 8;

	protected Dialog onCreateDialog(int id)
	{
		// An id matching no case leaves this null, and null is returned.
		Dialog dialog = null;
		AlertDialog.Builder builder;

		switch(id)
		{
		case DIALOG_SYNCING:
		{
			ProgressDialog pd = new ProgressDialog(this);
			// Not cancelable, so it stays up until LoginResultListener dismisses it after the
			// result arrives.
			pd.setCancelable(false);
			pd.setMessage("Logging in...");
			dialog = pd;
			break;
		}
		case DIALOG_NO_CONNECTION:
			builder = new AlertDialog.Builder(this);
			// Not cancelable, and its only button exits, so without a network the user cannot go
			// past this dialog.
			builder.setTitle("No Internet Connection")
			       .setMessage("Internet connectivity is required to play Blast! Trivia. Wifi and mobile internet is supported.")
			       .setCancelable(false)
			       .setPositiveButton("Exit", new ExitDialogListener(this));
			dialog = builder.create();
			break;
		case DIALOG_SYNC_FAILED:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Could Not Load User")
			       .setMessage("Your profile could not be loaded from our servers. Please check your Internet connection and try again.")
			       .setCancelable(false)
			       .setPositiveButton(R.string.ok, new DismissDialogListener(this));
			dialog = builder.create();
			break;
		case DIALOG_ABOUT:
			dialog = createAboutDialog();
			break;
		case DIALOG_FEEDBACK_NAG:
		{
			builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.feedback_nag);
			// Not cancelable, so the back key cannot skip this dialog; one of the three buttons
			// must be chosen.
			builder.setCancelable(false);
			builder.setPositiveButton(R.string.yes, new RateAppListener(this));
			builder.setNeutralButton(R.string.no, new TitleFinishListener(this));
			builder.setNegativeButton(R.string.never, new FeedbackNeverListener(this));
			dialog = builder.create();
			break;
		}
		case DIALOG_REENTER_PASSWORD:
		{
			// The same inflated view goes to PasswordReenterListener, so the OK handler works with
			// this dialog's own view.
			View view = getLayoutInflater().inflate(R.layout.dialog_reenter_password, null);
			dialog = new AlertDialog.Builder(this)
				.setView(view)
				.setTitle("Your password appears to be incorrect.  Please try re-entering your password here.")
				.setNegativeButton("Cancel", new TitleDialogCloseListener(this))
				.setPositiveButton("Ok", new PasswordReenterListener(this, view)).create();
			break;
		}
		case DIALOG_LOGIN_REQUIRED:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Account Update Required")
			       .setMessage("Due to a recent backend change, either an email address and password or a Facebook account are now required to protect your profile. Click below to register.")
			       .setCancelable(false)
			       .setPositiveButton(R.string.ok, new LoginNavigationListener(this));
			dialog = builder.create();
			break;
		case DIALOG_LOADING_ERROR:
			// signing in failed with an error; the only button closes the dialog
			builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error_starting_game)
			       .setMessage(R.string.error_loading_profile_text)
			       .setCancelable(false)
			       .setPositiveButton(R.string.exit, new TitleDialogDismissListener(this));
			dialog = builder.create();
			break;
		}
		return dialog;
	}
	
	private Dialog createAboutDialog()
	{
		// Translucent theme with no title bar, so only the about_dialog layout is drawn over the
		// title screen.
		final Dialog dialog = new Dialog(this, android.R.style.Theme_Translucent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.about_dialog);

		// set version number
		try
		{
			// Reads this package's versionName for the version line; any failure in this block is
			// swallowed, and the version text is then left as the layout has it.
			ComponentName componentName = new ComponentName(getApplicationContext(), TitleActivity.class);
			String packageName = componentName.getPackageName();
			PackageManager manager = getApplicationContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
	
			TextView tvVersion = (TextView)dialog.findViewById(R.id.tv_version);
			String versionStr = getString(R.string.version);
			tvVersion.setText(versionStr + " " + info.versionName);		
		}
		catch (Exception e)
		{ }

		// Turns web addresses in the first view and email addresses in the second into tappable
		// links.
		Linkify.addLinks((TextView)dialog.findViewById(R.id.tv_website_link), Linkify.WEB_URLS);
		Linkify.addLinks((TextView)dialog.findViewById(R.id.tv_support_email), Linkify.EMAIL_ADDRESSES);

		Button btn = (Button)dialog.findViewById(R.id.btn_ok);
		// The listener gets the dialog itself, so the OK button can close this dialog.
		btn.setOnClickListener(new DialogDismissClickListener(this, dialog));

		return dialog;
	}

	/**
	 * Called with the clicked view's id once loggedIn is true, either directly by
	 * TitleButtonClickListener or later through pendingAction; ids not listed are ignored.
	 */
	public final void onMenuButtonClicked(int id)
	{
		switch(id)
		{
		case R.id.btn_profile:
			startActivity(new Intent(getApplicationContext(), ProfileActivity.class));
			break;
		case R.id.btn_high_scores:
			startActivity(new Intent(getApplicationContext(), HighscoresActivity.class));
			break;
		case R.id.btn_start:
			// The start button carries the action resume_game for GameActivity to read, rather
			// than a plain launch intent.
			Intent intent = new Intent(getApplicationContext(), GameActivity.class);
			intent.setAction("resume_game");
			startActivity(intent);
			break;
		case R.id.btn_submit_question:
			startActivity(new Intent(getApplicationContext(), SubmitQuestionActivity.class));
			break;
		}
	}

	/**
	 * True only when an active network exists and is both available and connected; a missing
	 * service or any exception counts as no network.
	 */
	private boolean hasNetwork()
	{
		try
		{
			ConnectivityManager connectivity = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		    NetworkInfo info = connectivity.getActiveNetworkInfo();
		    if (info != null && info.isAvailable() && info.isConnected())
		        return true;
		}
		catch (Exception e)
		{ }
		
		return false;
	}

	// the user chose never to be asked for feedback again
	final void disableFeedbackNag()
	{
		// If prefs is not set yet, the choice is simply not stored.
		if (prefs != null)
		{
			SharedPreferences.Editor editor = prefs.edit();
			// onKeyDown checks this flag first, so once it is false the exit counter is no longer
			// updated either.
			editor.putBoolean("show_feedback_nag", false);
			editor.commit();
		}
	}

	final void loginWithProfile(UserProfile profile)
	{
		// The flag is set before syncUser, so a menu click that arrives in the meantime is queued
		// instead of starting a second login.
		loginInProgress = true;
		profileManager.syncUser(profile);
	}
	
	final void loginWithSavedProfile()
	{
		// sign in with the profile stored on the device
		loginInProgress = true;
		// Uses the profile stored on the device; onCreate calls this when an authenticator exists,
		// and TitleButtonClickListener calls it when a click finds no login running.
		profileManager.syncUser(profileManager.loadUser());
	}
}
