package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.BooleanCallback;
import com.sytetor.blasttrivia.soap.UserProfile;

final class PurchaseCallback implements BooleanCallback
{
	private GameActivity activity;
	private final UserProfile request;
	
	PurchaseCallback(GameActivity activity, UserProfile request)
	{
		super();
		this.activity = activity;
		// The profile is kept so the same one is sent when the purchase succeeds.
		this.request = request;
	}

	public final void onResult(boolean result)
	{
		// the previous game is saved: go on to the new one, otherwise show dialog 1
		if (result)
			activity.syncGame(request);
		else
			activity.showDialog(1);
	}
}
