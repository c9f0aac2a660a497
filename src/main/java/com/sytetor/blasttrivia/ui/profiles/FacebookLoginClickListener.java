/*
 * Starts Facebook authorization with the email and publish_stream permissions when tapped.
 * FacebookLoginDialogListener receives the outcome, and LoginActivity.onActivityResult hands the
 * SDK its activity result.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

final class FacebookLoginClickListener implements View.OnClickListener {
	private LoginActivity activity;

	FacebookLoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		// pop up Facebook login dialog
		activity.facebook.authorize(activity,
				new String[] { "email", "publish_stream" },
				new FacebookLoginDialogListener(activity));
	}
}
