/*
 * Starts a guest sign-in. It builds a device-based email, marks the stored profile as a password
 * account, syncs it through UserSession and shows the progress dialog, which LoginCallback
 * dismisses later.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

final class SkipLoginClickListener implements View.OnClickListener {
	private LoginActivity activity;

	SkipLoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// Generate new player
		final String uid = activity.generateEmail();

		activity.profile = activity.profileManager.loadUser();
		activity.profile.setEmail(uid);
		activity.profile.setAuthenticator("password");
		// create new user
		activity.profileManager.syncUser(activity.profile);
		activity.showDialog(0);
	}
}
