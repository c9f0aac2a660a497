package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

/**
 * The Facebook error dialog cannot be cancelled, so this OK button is the only way to close it.
 * It is removed, so the next error builds it again with its own message.
 */
final class ErrorDismissListener implements DialogInterface.OnClickListener {
	private LoginActivity activity;

	ErrorDismissListener(final LoginActivity activity) {
		this.activity = activity;
	}

	public final void onClick(final DialogInterface dialog,
			final int which) {
		activity.removeDialog(1);
	}
}
