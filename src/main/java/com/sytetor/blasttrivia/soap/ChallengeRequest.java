/*
 * Holds a user and a listener; execute binds a Handler to the calling thread and passes itself and
 * that handler to a new StartGameThread.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class ChallengeRequest extends BlastSoapClient {
	
	UserProfile user;
	GameResponseListener callback;
	
	public ChallengeRequest(UserProfile user, GameResponseListener callback)
	{
		this.user = user;
		this.callback = callback;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new StartGameThread(this, handler).start();
	}

}
