/*
 * Fills the inherited timespan and callback plus a user id. execute starts a UserHighScoresThread
 * with a Handler bound to the calling thread's Looper.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserHighScoresRequest extends AbstractRequest {
	
	long userId;
	
	public UserHighScoresRequest(byte timespan, long userId, DataCallback callback)
	{
		this.timespan = timespan;
		this.userId = userId;
		this.callback = callback;
	}
	
	@Override
	public final void execute() {
		Handler handler = new Handler();
		new UserHighScoresThread(this, handler).start();	}
}
