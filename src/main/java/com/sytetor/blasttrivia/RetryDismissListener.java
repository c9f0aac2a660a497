/*
 * Dialog button handler for the game activity: it dismisses the dialog first and then starts a new
 * game through startNewGame.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

final class RetryDismissListener implements DialogInterface.OnClickListener
{
	private GameActivity activity;
	
	RetryDismissListener(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		activity.startNewGame();
	}
}
