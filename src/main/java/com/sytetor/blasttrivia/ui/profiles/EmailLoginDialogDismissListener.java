/*
 * Closes the clicked dialog for whichever button index arrives in which, and leaves the email
 * login screen itself open.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

final class EmailLoginDialogDismissListener implements DialogInterface.OnClickListener {
	private EmailLoginActivity activity;

	EmailLoginDialogDismissListener(EmailLoginActivity emailLoginActivity) {
		this.activity = emailLoginActivity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
