package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class ChallengeRequest extends BlastSoapClient {
	
	UserProfile user;
	GameResponseListener callback;
	
	public ChallengeRequest(UserProfile user1, GameResponseListener callback1)
	{
		user = user1;
		callback = callback1;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new StartGameThread(this, handler).start();
	}

}
