/*
 * Handles the Facebook login dialog's result for LoginActivity. On success it shows dialog 0,
 * reloads the profile, stores the access token in default shared preferences under FacebookToken,
 * and starts a request for the user's email and third_party_id, whose reply goes to
 * activity.requestListener. Errors are posted to the activity's handler, and cancelling does
 * nothing.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.os.Bundle;
import android.preference.PreferenceManager;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

final class FacebookLoginDialogListener implements Facebook.DialogListener {
	final LoginActivity activity;
	FacebookLoginDialogListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	} 
	
	@Override
	public final void onComplete(Bundle values) {
		activity.showDialog(0);
		activity.profile = activity.profileManager.loadUser();
		String token = activity.facebook.getAccessToken();
		activity.facebook.getAccessExpires();
        // commit() writes the preference before it returns.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("FacebookToken", token).commit();
		Bundle params = new Bundle();
		params.putString("fields", "email,third_party_id");
		activity.facebookRunner.request("me", params, activity.requestListener);
	}

	@Override
	public final void onFacebookError(FacebookError error) {
		// Posting runs the error handling on the handler's thread, not on the thread of this
		// callback.
		activity.handler.post(new FacebookLoginErrorRunnable(this, error));
	}

	@Override
	public final void onError(DialogError error) {
		activity.handler.post(new FacebookDialogErrorRunnable(this, error));
	}
	
	@Override
	public final void onCancel() {
	}
}
