/*
 * Holds a UserProfile and an UpdateUserCallback; execute binds a Handler to the calling thread and
 * starts an UpdateUserThread, which posts the ReturnResponse back through it.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserUpdateRequest extends BlastSoapClient {
	
	UserProfile user;
	UpdateUserCallback callback;
	
	public UserUpdateRequest(UserProfile user, UpdateUserCallback callback)
	{
		this.user = user;
		this.callback = callback;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UpdateUserThread(this, handler).start();
	}
}
