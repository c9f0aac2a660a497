package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserUpdateRequest extends BlastSoapClient {
	
	UserProfile user;
	UpdateUserCallback callback;
	
	public UserUpdateRequest(UserProfile user1, UpdateUserCallback callback1)
	{
		user = user1;
		callback = callback1;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UpdateUserThread(this, handler).start();
	}
}
