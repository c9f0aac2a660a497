package com.sytetor.blasttrivia;

import android.view.View;

final class TitleButtonClickListener implements View.OnClickListener
{
	final TitleActivity activity;

	TitleButtonClickListener(TitleActivity activity)
	{
		this.activity = activity;
	}
	
	public final void onClick(View v)
	{
		// menu buttons only work once we are logged in
		if (activity.loggedIn)
			activity.onMenuButtonClicked(v.getId());
		else
		{
			// wait for the running login and perform the click afterwards, or start
			// a new login
			if (activity.loginInProgress)
			{
				activity.showDialog(TitleActivity.DIALOG_SYNCING);
				activity.progressShown = true;
				// Only the latest click is kept. A click that starts a new login below is not
				// replayed.
				activity.pendingAction = new ItemSelectRunnable(this, v);
			}
			else
				activity.loginWithSavedProfile();
		}
	}
}
