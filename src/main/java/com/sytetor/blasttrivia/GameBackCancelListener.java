/*
 * Button handler for a dialog shown over the game screen, holding the GameActivity it was created
 * for.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

final class GameBackCancelListener implements DialogInterface.OnClickListener
{
	private GameActivity activity;
	
	GameBackCancelListener(GameActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Only closes the dialog. The game screen stays as it is.
		dialog.dismiss();
	}
}
