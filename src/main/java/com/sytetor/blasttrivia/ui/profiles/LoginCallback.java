/*
 * Turns UserSession results for LoginActivity into navigation or error dialogs. On success it
 * opens NewProfileActivity after account creation, or TitleActivity after sign-in, and finishes
 * the login screen. Known failure codes show the matching dialog.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;

import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.soap.CreateAccountResponse;
import com.sytetor.blasttrivia.soap.UserSignInResponse;

/**
 * Responds to service calls
 */
final class LoginCallback extends ServiceListener {
	private LoginActivity activity;

	LoginCallback(final LoginActivity activity) {
		this.activity = activity;
	}

	/** Response for new user creation. */
	@Override
	public final void onCreateAccountResult(final CreateAccountResponse response) {
		// Every account-creation result dismisses the spinner first, because the sign-in fallback
		// below leaves it showing.
		activity.dismissDialog(0);
		switch (response.getReturnCode()) {
		case 0:
			activity.startActivity(new Intent(activity.getApplicationContext(), NewProfileActivity.class));
			activity.finish();
			break;
		case -2:
			activity.showDialog(3);
			break;
		case -3:
			activity.showDialog(2);
			break;
		default:
			activity.showDialog(4);
			break;
		}
	}

	/** Response for user log in. */
	@Override
	public final void onLoginResult(final UserSignInResponse response) {
		switch (response.getReturnCode()) {
		case 0:
			activity.dismissDialog(0);
			activity.startActivity(new Intent(activity.getApplicationContext(), TitleActivity.class));
			activity.finish();
			break;
		case -1:
			activity.dismissDialog(0);
			activity.showDialog(5);
			break;
		case -3:
			activity.dismissDialog(0);
			activity.showDialog(6);
			break;
		default:
			// give the profile a generated name and create its account
			activity.profile.setDisplayName(LoginActivity.generatePlayerName(activity.getApplicationContext()));
			activity.profileManager.createAccount(activity.profile);
		break;
		}
	}
}
