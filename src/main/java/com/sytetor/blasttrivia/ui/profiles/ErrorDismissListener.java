package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

/**
 * The Facebook error dialog cannot be cancelled, so this OK button is the only way to close it.
 */
final class ErrorDismissListener implements DialogInterface.OnClickListener {
	private LoginActivity activity;

	ErrorDismissListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog,
			final int which) {
		dialog.dismiss();
	}
}
