/*
 * Dialog button handler for the no-connection dialog's Exit button; it finishes the title
 * activity, closing the title screen.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener
{
	private TitleActivity activity;
	
	ExitDialogListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		activity.finish();
	}
}
