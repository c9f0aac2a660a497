/*
 * Reacts to sign-in and account-creation results for the email login screen by switching on each
 * response's return code. onCreateAccountResult dismisses dialog 0 as soon as it runs. In
 * onLoginResult every branch but one also dismisses dialog 0 before showing another dialog or
 * leaving the screen; that one branch leaves it showing and calls createAccount.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;

import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.soap.CreateAccountResponse;
import com.sytetor.blasttrivia.soap.UserSignInResponse;

final class EmailLoginResponseHandler extends ServiceListener {
	private EmailLoginActivity activity;

	EmailLoginResponseHandler(EmailLoginActivity emailLoginActivity) {
		this.activity = emailLoginActivity;
	}

	@Override
	public final void onCreateAccountResult(CreateAccountResponse response) {
		activity.dismissDialog(0);
		// Code 0 opens NewProfileActivity, -3 and -2 each show their own dialog, and any other
		// code falls back to dialog 5.
		switch (response.getReturnCode()) {
			case -3: {
				activity.showDialog(2);
				break;
			}
			case 0: {
				Intent validateIntent = new Intent(activity.getApplicationContext(),
						NewProfileActivity.class);
				activity.startActivity(validateIntent);
				// finish() takes this screen off the back stack, so pressing Back from the next
				// screen skips it.
				activity.finish();
				break;
			}
			case -2: {
				activity.showDialog(4);
				break;
			}
			default: {
				activity.showDialog(5);
				break;
			}
		}
	}

	@Override
	public final void onLoginResult(UserSignInResponse response) {
		switch (response.getReturnCode()) {
		case -3:
			activity.dismissDialog(0);
			activity.showDialog(8);
			break;

		case -1:
			activity.dismissDialog(0);
			activity.showDialog(1);
			break;

		case 0:
			activity.dismissDialog(0);
			Intent titleIntent = new Intent(activity.getApplicationContext(),
					TitleActivity.class);
			activity.startActivity(titleIntent);
			activity.finish();
			break;

		default:
			// Any unlisted code is handled here: a returning user gets dialog 1, just as for -1,
			// while a new user has the entered profile sent to createAccount.
			if(activity.returningUserBox.isChecked()) {
				activity.dismissDialog(0);
				activity.showDialog(1);
				break;
			}
				// This is a new user profile, we'll need a display name
			if (activity.profile.getDisplayName() == null|| activity.profile.getDisplayName().equals(""))
				activity.profile.setDisplayName(LoginActivity.generatePlayerName(activity.getApplicationContext()));
			
			// Dialog 0 is not dismissed on this path, so it stays up while the account is created.
			activity.profileManager.createAccount(activity.profile);
			break;
		}
	}
}
