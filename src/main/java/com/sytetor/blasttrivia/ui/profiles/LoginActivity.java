/*
 * Shows the three login choices (email, Facebook and skip) and holds the state they share: the
 * Facebook client, a UserSession wired to LoginCallback, the profile being signed in and the
 * current error text. Button listeners start each path, and service results come back through
 * LoginCallback. Outcomes appear as managed dialogs keyed by small integer IDs, where 0 is the
 * progress spinner that the callbacks dismiss. Any sign-in result without its own case falls
 * through to account creation with a generated player name.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.Window;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.AsyncFacebookRunner.RequestListener;
import com.facebook.android.Facebook;
import com.sytetor.blasttrivia.MusicActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.util.Sha1Hasher;

import java.util.UUID;

public class LoginActivity extends MusicActivity {

	/**
	 * These fields are package-private because FacebookLoginClickListener, LoginCallback and
	 * SkipLoginClickListener read and write them directly.
	 */
	Facebook facebook;
	AsyncFacebookRunner facebookRunner;
	UserSession profileManager;

	/**
	 * SkipLoginClickListener sets this before syncing. LoginCallback's fallback branch renames it
	 * and creates an account from it, so it must be non-null by then.
	 */
	UserProfile profile;
	Handler handler;
	/**
	 * Dialog 1 reads this only when the dialog is built, so assign it before calling
	 * showDialog(1).
	 */
	String errorMessage;
	
	RequestListener requestListener = new FacebookRequestListener(this);

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login_activity);
		
		handler = new Handler();

		// Service results for this session are delivered to LoginCallback, which holds this
		// activity so it can switch screens and show dialogs.
		profileManager = new UserSession(getApplicationContext(), new LoginCallback(this));

		facebook = new Facebook("YOUR_FACEBOOK_APP_ID");
		facebookRunner = new AsyncFacebookRunner(facebook);

		findViewById(R.id.btn_email_login).setOnClickListener(new EmailLoginClickListener(this));
		findViewById(R.id.btn_facebook_login).setOnClickListener(new FacebookLoginClickListener(this));
		findViewById(R.id.btn_skip_login).setOnClickListener(new SkipLoginClickListener(this));
	}
	
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back clears the inherited launchingActivity flag before the default key handling
			// runs.
			launchingActivity = false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onActivityResult(final int requestCode,
			final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results that carry this request code go to the Facebook SDK to finish
		// authorization; results with any other code are ignored.
		if (requestCode == 613651) {
			facebook.authorizeCallback(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(final int id) {
		Dialog d = null;
		switch (id) {
		// Back cannot cancel this spinner, so a callback must dismiss it.
		case 0:
			ProgressDialog progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
			progressDialog.setMessage(getString(R.string.progress_message_default));
			d = progressDialog;
			break;
		case 1:
			// Managed dialogs are created once and then reused; ErrorDismissListener removes this
			// one, so each showing is built with the current errorMessage.
			final AlertDialog.Builder errorBuilder = new AlertDialog.Builder(this);
			errorBuilder.setTitle("Facebook Error").setMessage(errorMessage)
			.setCancelable(false)
			.setPositiveButton("OK", new ErrorDismissListener(this));
			d = errorBuilder.create();
			break;
		// IDs 2 to 5 are plain message dialogs. LoginCallback shows 3 when the name is taken and 2
		// when the email is taken, 4 for other account failures, and 5 when sign-in returns -1.
		case 5:
			d = createMessageDialog(R.string.error_message_no_facebook_authenticator);
			break;
        case 4:
            d = createMessageDialog(R.string.error_message_network);
            break;
        case 3:
            d = createMessageDialog(R.string.error_message_name_already_taken);
            break;
        case 2:
            d = createMessageDialog(R.string.error_message_email_already_taken);
            break;
        // Shown when sign-in returns -3. It cannot be cancelled, so Back does not close it and
        // Exit is its only button.
        case 6:
            final AlertDialog.Builder err = new AlertDialog.Builder(this);
            err.setTitle(R.string.error_starting_game)
            .setMessage(R.string.error_loading_profile_text)
            .setCancelable(false)
            .setPositiveButton(R.string.exit, new LoginDialogDismissListener(this));
            d = err.create();
		}
		// An unknown ID returns null.
		return d;
	}
	
	private Dialog createMessageDialog(final int resId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(resId);
        AlertDialog alert = builder.create();
        // requestFeature must run before the dialog is first shown, which is why it comes right
        // after create(). The dialog has no buttons, so Back or a touch outside closes it.
        alert.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        alert.setCanceledOnTouchOutside(true);
        return alert;
    }
	
	/**
	 * Builds the name from the last 5 characters of a random UUID plus the last 6 digits of the
	 * millisecond clock. For example, a UUID ending in a1b2c with the clock ending in 987654 gives
	 * "Player a1b2c987654". The Android ID and then the device ID are used only when the UUID text
	 * is missing or shorter than 6 characters. An ID of 6 characters or fewer gives "Player "
	 * followed by the full millisecond count.
	 */
	public static String generatePlayerName(final Context ctx) {
		String uidStr = null;
		UUID uid = UUID.randomUUID();
		if (uid != null) {
			uidStr = uid.toString();
		}
		if ((uidStr == null) || (uidStr.length() < 6)) {
			// Android ID
			uidStr = android.provider.Settings.Secure.getString(ctx.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
			// An Android ID that is null or equal to this one fixed value is replaced by the
			// telephony device ID.
			if ((uidStr == null) || "9774d56d682e549c".equals(uidStr)) {
				// Fall back to the device ID
				TelephonyManager manager = (TelephonyManager) ctx
				.getSystemService(Context.TELEPHONY_SERVICE);
				uidStr = manager.getDeviceId();
			}
		}

		String name;
		if ((uidStr == null) || (uidStr.length() <= 6)) {
			name = "Player " + System.currentTimeMillis();
		} else {
			name = uidStr.substring(uidStr.length() - 5);
			String currentTime = "" + System.currentTimeMillis();
			name = "Player " + name +
				currentTime.substring(currentTime.length() - 6);
		}
		return name;
	}

	/**
	 * Builds a placeholder address under device.example from the SHA-1 hex of the Android ID, or
	 * of the device ID when the Android ID is null or the fixed value. It uses the raw ID if
	 * hashing throws, and a random UUID when no ID is available at all.
	 */
	final String generateEmail() {
		String uid = android.provider.Settings.Secure.getString(getApplicationContext().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
		if ((uid == null) || "9774d56d682e549c".equals(uid)) {
			// Fall back to the device ID
			TelephonyManager manager = (TelephonyManager) getApplicationContext()
			.getSystemService(Context.TELEPHONY_SERVICE);
			uid = manager.getDeviceId();
		}
		String email;
		if (uid != null) {
			try {
				email = Sha1Hasher.sha1Hex(uid) + "@device.example";
			} catch (final Exception e) {
				email = uid + "@device.example";
			}
		} else {
			email = UUID.randomUUID() + "@device.example";
		}
		return email;
	}
}
