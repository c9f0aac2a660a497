package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserSignInRequest extends BlastSoapClient {
	
	UserProfile user;
	UserSignInCallback callback;
	
	public UserSignInRequest(UserProfile user1, UserSignInCallback callback1)
	{
		user = user1;
		callback = callback1;
	}

	public final void execute()
	{
		Handler handler = new Handler();
		new SignInThread(this, handler).start();
	}
}
