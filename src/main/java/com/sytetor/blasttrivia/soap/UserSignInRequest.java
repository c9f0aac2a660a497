/*
 * Holds a UserProfile and a UserSignInCallback; execute binds a Handler to the calling thread and
 * starts a SignInThread with both.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserSignInRequest extends BlastSoapClient {
	
	UserProfile user;
	UserSignInCallback callback;
	
	public UserSignInRequest(UserProfile user, UserSignInCallback callback)
	{
		this.user = user;
		this.callback = callback;
	}

	public final void execute()
	{
		Handler handler = new Handler();
		new SignInThread(this, handler).start();
	}
}
