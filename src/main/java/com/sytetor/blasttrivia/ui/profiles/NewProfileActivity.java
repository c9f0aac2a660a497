/*
 * Lets a newly created user choose an avatar and a display name. Dialog 6 offers the default image
 * or one from the phone; a picked image returns through onActivityResult, and ImageLoadRunnable
 * decodes it into avatarBitmap. The static helpers saveProfile and uploadAvatar raise the progress
 * dialog and hand the work to UserSession or a UserImageRequest, and responses arrive in the
 * callback objects declared below. showProgress and hideProgress share the progressShown flag, so
 * the spinner is dismissed only after it has been shown.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.BooleanListener;
import com.sytetor.blasttrivia.soap.UserImageRequest;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.util.Base64Codec;

import java.io.ByteArrayOutputStream;

public class NewProfileActivity extends MusicActivity {
	ImageView avatarView;
	EditText usernameField;

	UserProfile profile;
	UserSession profileManager;

	Bitmap avatarBitmap;

	private Handler handler;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_profile_activity);

		handler = new Handler();

		// profileCallback is declared further down, but field initializers run at construction, so
		// it already exists when onCreate passes it here.
		profileManager = new UserSession(getApplicationContext(), profileCallback);

		avatarView = (ImageView) findViewById(R.id.img_user_icon);
		avatarView.setImageResource(R.drawable.avatar_default);
		usernameField = (EditText) findViewById(R.id.et_username);
		usernameField.setText("");
		usernameField.append(profileManager.getUsername());

		avatarView.setOnClickListener(new NewProfileDialogClickListener(this));

		findViewById(R.id.btn_save_profile).setOnClickListener(new NewProfileSaveClickListener(this));
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the inherited launchingActivity flag before the default handling runs.
			launchingActivity = false;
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
			// code. The decode is posted to the main-thread Handler, so it runs on the UI thread
			// after this callback returns.
			handler.post(new ImageLoadRunnable(this, data));
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog d = null;
		switch (id) {
		// Back cannot cancel this spinner; it closes only through hideProgress.
		case 0:
			final ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog
					.setMessage(getString(R.string.progress_message_default));
			d = progressDialog;
			break;
		// IDs 7 and 2 to 5 are message dialogs. ID 6 is the avatar source chooser, and it passes
		// the tapped index (0 for the default, 1 for the phone) to NewProfileAvatarDialogListener.
		case 7:
			d = createMessageDialog(R.string.error_message_invalid_image);
			break;
		case 6:
			final CharSequence[] choices = { "Default Astronaut", "Select from Phone" };
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("Profile Picture");
			builder.setItems(choices, new NewProfileAvatarDialogListener(this));
			d = builder.create();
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
		default:
			// The base Activity returns null for IDs it does not know.
			d = super.onCreateDialog(id);
			break;
		}

		return d;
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
	final private ServiceListener profileCallback = new NewProfileResponseHandler(
			this);

	final private BooleanListener uploadCallback = new NewProfileSaveCallback(this);

	///////////////////////////////////////////////////////////////////////////
	// Helper methods
	///////////////////////////////////////////////////////////////////////////
	private boolean progressShown = false;

	/** Stores the entered username on the user's profile. */
	static void saveProfile(final NewProfileActivity activity) {
		activity.showProgress();
		// Reloads the stored profile so that only the display name changes before the sync. The
		// text is trimmed, so "  Player1  " is saved as "Player1".
		activity.profile = activity.profileManager.loadUser();
		activity.profile.setDisplayName(activity.usernameField.getText().toString().trim());
		activity.profileManager.syncProfile(activity.profile);
	}

	final void showProgress() {
		// The flag records that dialog 0 was shown, because dismissDialog on an ID that was never
		// shown throws IllegalArgumentException.
		progressShown = true;
		showDialog(0);
	}

	public final void hideProgress() {
		// Calling this when no spinner is showing, or calling it twice, does nothing.
		if (progressShown) {
			progressShown = false;
			dismissDialog(0);
		}
	}

	/** Encodes the chosen avatar as PNG/Base64 and uploads it. */
	static void uploadAvatar(final NewProfileActivity activity) {
		// avatarBitmap must already be set, as ImageLoadRunnable does; otherwise the compress call
		// throws a NullPointerException.
		final ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 90 has no effect.
		activity.avatarBitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);
		final String imageData = Base64Codec.encode(stream.toByteArray());
		// The same Base64 string goes both to the request and to NewProfileCreateCallback, which
		// receives the request's outcome.
		final NewProfileCreateCallback listener = new NewProfileCreateCallback(activity, imageData);
		activity.showProgress();
		// The spinner is raised before the request starts, and the upload is keyed by the
		// session's user ID.
		new UserImageRequest(activity.profileManager.getId(), imageData, listener).execute();
	}
}
