/*
 * Click handler that asks the title activity to show its about dialog, which onCreateDialog builds
 * through createAboutDialog.
 */
package com.sytetor.blasttrivia;

import android.view.View;

final class AboutClickListener implements View.OnClickListener
{
	private TitleActivity activity;
	
	AboutClickListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.showDialog(TitleActivity.DIALOG_ABOUT);
	}
}
