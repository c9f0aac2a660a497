/*
 * Click handler that closes the game summary screen it was given by calling finish on it.
 */
package com.sytetor.blasttrivia;

import android.view.View;

final class CloseActivityClickListener implements View.OnClickListener
{
	private GameSummaryActivity activity;
	
	CloseActivityClickListener(GameSummaryActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.finish();
	}
}
