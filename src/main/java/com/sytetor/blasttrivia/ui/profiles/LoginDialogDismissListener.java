/*
 * For any button pressed, it dismisses the dialog first and then finishes the owning
 * LoginActivity, which returns to the screen beneath it on the back stack.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

final class LoginDialogDismissListener implements DialogInterface.OnClickListener {
	private LoginActivity loginActivity;
	LoginDialogDismissListener(LoginActivity activity) {
		this.loginActivity = activity;
	}
	
	/**
	 * Closes the dialog and leaves the login screen.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		loginActivity.finish();
	}
}
