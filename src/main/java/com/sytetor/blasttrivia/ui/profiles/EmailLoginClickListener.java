/*
 * Opens the email sign-in screen when its button is tapped, then finishes the login screen so that
 * Back from the email screen does not return to it.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;
import android.view.View;

final class EmailLoginClickListener implements View.OnClickListener {
	private LoginActivity activity;

	EmailLoginClickListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final View v) {
		activity.startActivity(new Intent(activity.getApplicationContext(), EmailLoginActivity.class));
		activity.finish();
	}
}
