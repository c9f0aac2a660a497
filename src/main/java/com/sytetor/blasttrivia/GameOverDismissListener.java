package com.sytetor.blasttrivia;

import android.content.DialogInterface;

final class GameOverDismissListener implements DialogInterface.OnClickListener
{
	private GameActivity activity;
	
	GameOverDismissListener(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int arg1)
	{
		// Only closes the dialog. The game screen stays as it is.
		dialog.dismiss();
	}
}
