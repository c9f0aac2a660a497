/*
 * Shows the signed-in user's avatar, name and play statistics, and offers edits through a spinner
 * whose options depend on whether a Facebook authenticator is stored. Each edit opens a managed
 * dialog by ID: onCreateDialog builds each dialog once, and onPrepareDialog refreshes current
 * values and clears password fields before every showing. If no avatar is cached, fetchUserImage
 * runs behind the progress dialog, and ProfileResponseHandler receives the service results. A
 * picked photo goes to ProfilePhotoUploadRunnable, and ProfileImageListener applies the outcome of
 * its upload. showProgress and hideProgress share progressShown, so dismissDialog(0) runs only
 * after showDialog(0).
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.util.Base64Codec;

import java.text.DecimalFormat;

/**
 * Activity that lets the user view or change their profile data.
 */
public class ProfileActivity extends MusicActivity {
	ImageView avatarView;
	
	TextView usernameView;
	
	private TextView gamesPlayedView;
	private TextView totalScoreView;
	private TextView questionsAnsweredView;
	private TextView correctAnswersView;
	private TextView incorrectAnswersView;
	private TextView skippedAnswersView;
	Spinner editSpinner;

	UserSession profileManager;

	private Handler handler;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_activity);

		handler = new Handler();

		// profileCallback is a field initializer, so it exists at construction, before this call
		// uses it.
		profileManager = new UserSession(getApplicationContext(), profileCallback);

		avatarView = (ImageView) findViewById(R.id.img_user_icon);
		// With no cached image, the default avatar shows at once and the image is fetched behind
		// the spinner; in this method, loadAvatar runs only when a cached string exists.
		if (profileManager.getImage() == null) {
			avatarView.setImageResource(R.drawable.avatar_default);
			showProgress();
            profileManager.fetchUserImage();
        } else {
        	loadAvatar();
        }
		
		usernameView = (TextView) findViewById(R.id.tv_username);

		gamesPlayedView = (TextView) findViewById(R.id.tv_games_played);
		totalScoreView = (TextView) findViewById(R.id.tv_total_score);
		questionsAnsweredView = (TextView) findViewById(R.id.tv_questions_answered);
		correctAnswersView = (TextView) findViewById(R.id.tv_correct_answers);
		incorrectAnswersView = (TextView) findViewById(R.id.tv_incorrect_answers);
		skippedAnswersView = (TextView) findViewById(R.id.tv_questions_skipped);
		
		UserProfile profile = profileManager.loadUser();
		usernameView.setText(profile.getDisplayName());
		// "#0.0" prints one decimal and at least one integer digit. For example, 2 correct out of
		// 3 answered gives 66.7, and 0 out of 5 gives 0.0.
		final DecimalFormat df = new DecimalFormat("#0.0");

		gamesPlayedView.setText("" + profile.getGamesPlayed());
		totalScoreView.setText("" + profile.getScore());
		int answered = profile.getQuestionsAnswered();
		int correct = profile.getQuestionsCorrect();
		int incorrect = profile.getQuestionsIncorrect();
		// Skipped is whatever was answered but neither correct nor incorrect; e.g. answered=20,
		// correct=12, incorrect=5 gives skipped=3, shown as 60.0%, 25.0% and 15.0%.
		int skipped = answered - correct - incorrect;

		questionsAnsweredView.setText("" + answered);
		// The answered > 0 guard prevents float division by zero, which would print NaN or Infinity
		// instead of a percentage.
		if (answered > 0) {
			correctAnswersView.setText(correct + " (" + df.format((100f * correct) / answered)
					+ "%)");
			incorrectAnswersView.setText(incorrect + " ("
					+ df.format((100f * incorrect) / answered) + "%)");
			skippedAnswersView.setText(skipped + " (" + df.format((100f * skipped) / answered)
					+ "%)");
		} else {
			correctAnswersView.setText("" + correct);
			incorrectAnswersView.setText("" + incorrect);
			skippedAnswersView.setText("" + skipped);
		}
		
		editSpinner = (Spinner) findViewById(R.id.spinner_edit_profile);
		final String fbAuthenticator = profileManager.getFbAuthenticator();
		int spinnerArray;
		// An empty Facebook authenticator counts as not linked; both arrays list the options in the
		// same order, so one option handler serves either.
		if ((fbAuthenticator != null) && !fbAuthenticator.equals("")) {
			// Facebook is linked
			spinnerArray = R.array.edit_profile_array_with_fb;

		} else {
			// Native Android user - allow to link Facebook
			spinnerArray = R.array.edit_profile_array_no_fb;
		}
		final ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this.getApplicationContext(), spinnerArray, R.layout.spinner_item);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		editSpinner.setAdapter(adapter);
		// A Spinner reports its initial selection after layout, so the listener also receives the
		// first item once when the screen opens.
		editSpinner.setOnItemSelectedListener(editItemListener);

		findViewById(R.id.btn_high_scores).setOnClickListener(new ProfileToHighscoresClickListener(this));
		findViewById(R.id.btn_return).setOnClickListener(new ProfileBackClickListener(this));
	}

	private boolean progressShown = false;
	
	public final void showProgress() {
		// dismissDialog(0) throws if dialog 0 was never shown, so hideProgress checks this flag
		// first.
		progressShown = true;
		showDialog(0);
	}
	
	final public void hideProgress() {
		if (progressShown) {
			progressShown = false;
			dismissDialog(0);
		}
	}
	
	/**
	 * An empty cached string means there is no custom avatar. Any exception, including one from a
	 * null cached string, falls back to the default image and shows dialog 10.
	 */
	final public void loadAvatar() {
		try {
			final String b64Image = profileManager.getImage();
			if (!b64Image.equals("")) {
				final byte[] bytes = Base64Codec.decode(b64Image);
				Bitmap bm = BitmapFactory
				.decodeByteArray(bytes, 0, bytes.length);
				avatarView.setImageBitmap(bm);
			} else {
				avatarView.setImageResource(R.drawable.avatar_default);
			}
		} catch (final Exception e) {
			avatarView.setImageResource(R.drawable.avatar_default);
			showDialog(10);
		}
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Like EmailLoginActivity and unlike LoginActivity, Back here sets launchingActivity to true.
			launchingActivity = true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		// Override this method to just set the image don't do anything else
		if ((data != null) && (data.getData() != null)
				&& !data.getData().toString().trim().equals("")) {
			// Any result with a non-blank data URI is accepted, whatever its request or result
			// code, and the upload work is posted to the main-thread Handler so it runs after this
			// callback returns.
			handler.post(new ProfilePhotoUploadRunnable(this, data));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog d = null;
		final AlertDialog.Builder builder;
		switch (id) {
		// Back cannot cancel this spinner; it closes only through hideProgress.
		case 0:
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog
					.setMessage(getString(R.string.progress_message_default));
			d = progressDialog;
			break;
		// Dialogs 1 to 5, 10 and 12 to 15 are plain message dialogs from createMessageDialog.
		case 15:
			d = createMessageDialog(R.string.success_updating_user);
			break;
		case 14:
			d = createMessageDialog(R.string.error_message_passwords_dont_match);
			break;
		case 13:
			d = createMessageDialog(R.string.error_message_password_too_short);
			break;
		case 12:
			d = createMessageDialog(R.string.error_message_incorrect_password);
			break;
		case 11:
			// Like every managed dialog, this one is built once per activity, so the Facebook-only
			// check below uses the authenticators stored when it is first shown.
			final View passwordDialogView = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
			final String fbAuthenticator = profileManager.getFbAuthenticator();
			boolean isFBuser = false;
			final String auth = profileManager.getAuthenticator();
			// Facebook-only means a non-empty Facebook authenticator and a null or empty password
			// authenticator. For example, a Facebook value of "x" with an empty password value
			// gives true, which hides the old-password field and titles the dialog for adding a
			// password.
			if (((fbAuthenticator != null) && !fbAuthenticator.equals("")) && ((auth == null) || auth.equals(""))) {
				isFBuser = true;
			}
			final EditText oldPasswordField = (EditText) passwordDialogView.findViewById(R.id.et_old_pw);
			if (isFBuser) {
				// Facebook-only users have no old password to enter
				oldPasswordField.setVisibility(View.GONE);
			}
			d = new AlertDialog.Builder(this).setView(passwordDialogView).setTitle(isFBuser ? "Add password (in addition to Facebook login" : "Change password")
			.setNegativeButton("Cancel", new ProfilePasswordCancelListener(this))
			.setPositiveButton("Ok", new ProfilePasswordDialogListener(this, passwordDialogView, isFBuser, oldPasswordField))
			.create();
			break;
		case 10:
			d = createMessageDialog(R.string.error_message_invalid_image);
			break;
		// The avatar source chooser passes the tapped index (0 for the default, 1 for the phone)
		// to ProfileAvatarDialogListener.
		case 9:
			final CharSequence[] choices = { "Default Astronaut", "Select from Phone" };
			builder = new AlertDialog.Builder(this);
			builder.setTitle("Profile Picture");
			builder.setItems(choices, new ProfileAvatarDialogListener(this));
			d = builder.create();
			break;
		// The email (8) and username (7) dialogs share one layout, and onPrepareDialog puts the
		// current value into its tv_current_text before each showing.
		case 8:
			final View emailDialogView = getLayoutInflater().inflate(R.layout.dialog_profile_edit, null);
			d = new AlertDialog.Builder(this)
			.setView(emailDialogView)
			.setTitle("Change Email Address")
			.setNegativeButton("Cancel", new ProfileDialogDismissListener(this))
			.setPositiveButton("Ok", new ProfileFieldSaveListener(this, emailDialogView))
			.create();
			break;
		case 7:
			final View usernameDialogView = getLayoutInflater().inflate(R.layout.dialog_profile_edit, null);
			d = new AlertDialog.Builder(this)
			.setView(usernameDialogView)
			.setTitle("Change Username")
			.setNegativeButton("Cancel", new ProfileDialogCancelListener(this))
			.setPositiveButton("Ok", new ProfileFieldUpdateListener(this, usernameDialogView))
			.create();
			break;
		case 5:
			d = createMessageDialog(R.string.error_message_network);
			break;
		case 4:
			d = createMessageDialog(R.string.error_message_name_already_taken);
			break;
		case 3:
			d = createMessageDialog(R.string.error_message_invalid_email_format);
			break;
		case 2:
			d = createMessageDialog(R.string.error_message_email_already_taken);
			break;
		case 1:
			d = createMessageDialog(R.string.error_message_request_cancelled);
			break;
		default:
			// The base Activity returns null for unknown IDs.
			d = super.onCreateDialog(id);
			break;
		}

		return d;
	}

	@Override
	protected void onPrepareDialog(final int id, final Dialog dialog) {
		// This runs before every showDialog, while onCreateDialog runs only once per ID. That is
		// how the username and email shown stay current and the password fields reopen empty, with
		// focus on the old-password field.
		switch (id) {
		case 7:
			final TextView usertext = (TextView)dialog.findViewById(R.id.tv_current_text);
			usertext.setText(profileManager.getUsername());
			break;
		case 8:
			final TextView emailtext = (TextView)dialog.findViewById(R.id.tv_current_text);
			emailtext.setText(profileManager.getEmail());
			break;
		case 11:
			((EditText)dialog.findViewById(R.id.et_old_pw)).setText("");
			((EditText)dialog.findViewById(R.id.et_new_pw)).setText("");
			((EditText)dialog.findViewById(R.id.et_new_pw_2)).setText("");
			dialog.findViewById(R.id.et_old_pw).requestFocus();
			break;
		}
	}

	private Dialog createMessageDialog(final int resId) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(resId);
		final AlertDialog alert = builder.create();
		// Must run before the first show; with no buttons, the dialog closes on Back or an outside
		// touch.
		alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		alert.setCanceledOnTouchOutside(true);
		return alert;
	}

	///////////////////////////////////////////////////////////////////////////
	// Callbacks
	///////////////////////////////////////////////////////////////////////////
	final private ServiceListener profileCallback = new ProfileResponseHandler(this);

	/**
	 * This is a field initializer, so the listener exists before onCreate attaches it to the
	 * spinner.
	 */
	private AdapterView.OnItemSelectedListener editItemListener = new ProfileOptionSelectedListener(this);
}
