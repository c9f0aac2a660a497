/*
 * Reports whether the server stored the earlier game. On success the kept profile is passed to
 * syncGame; on failure dialog 1 is shown and nothing is retried here.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.BooleanCallback;
import com.sytetor.blasttrivia.soap.UserProfile;

final class SaveGameCallback implements BooleanCallback
{
	private GameActivity activity;
	private final UserProfile profile;
	
	SaveGameCallback(GameActivity activity, UserProfile profile)
	{
		super();
		this.activity = activity;
		// The profile is kept so the same one is sent once the previous game is saved.
		this.profile = profile;
	}

	public final void onResult(boolean result)
	{
		// the previous game is saved: go on to the new one, otherwise show dialog 1
		if (result)
			activity.syncGame(profile);
		else
			activity.showDialog(1);
	}
}
