/*
 * Dialog button handler, used for the sync-failed dialog's OK button, that just dismisses the
 * dialog it belongs to.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener
{
	private TitleActivity activity;
	
	DismissDialogListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
