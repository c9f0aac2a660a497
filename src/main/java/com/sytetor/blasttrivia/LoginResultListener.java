/*
 * Handles the sign-in result that the title screen's user session reports. It clears the
 * login-in-progress flag and closes the syncing dialog if a click opened it. Then it branches on
 * the return code: a dialog for most failures, the login screen for an invalid profile, and on
 * success the waiting click runs before loggedIn is set.
 */
package com.sytetor.blasttrivia;

import android.content.Intent;

import com.sytetor.blasttrivia.soap.UserSignInResponse;
import com.sytetor.blasttrivia.ui.profiles.LoginActivity;

final class LoginResultListener extends ServiceListener
{
	private TitleActivity activity;
	
	LoginResultListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onLoginResult(UserSignInResponse response)
	{
		activity.loginInProgress = false;
		// progressShown is set only when a menu click opened DIALOG_SYNCING, so dismissDialog is
		// called only for a dialog that is showing.
		if (activity.progressShown)
		{
			activity.progressShown = false;
			activity.dismissDialog(TitleActivity.DIALOG_SYNCING);
		}

		switch(response.getReturnCode())
		{
		case -1: // wrong password
			activity.showDialog(TitleActivity.DIALOG_REENTER_PASSWORD);
			break;
		case -2: // the profile is not valid, sign in again
			Intent intent = new Intent(activity.getApplicationContext(), LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		case -3: // error while loading the profile
			activity.showDialog(TitleActivity.DIALOG_LOADING_ERROR);
			break;
		// Any code other than 0, -1, -2 or -3 lands here; placing default before case 0 does not
		// change which case matches.
		default:
			activity.showDialog(TitleActivity.DIALOG_SYNC_FAILED);
			break;
		case 0: // success
			if (activity.pendingAction != null)
				activity.pendingAction.run();
			activity.loggedIn = true;
			break;
		}
	}
}
