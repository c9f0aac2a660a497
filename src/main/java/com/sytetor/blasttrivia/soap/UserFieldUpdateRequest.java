package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserFieldUpdateRequest extends BlastSoapClient {
	
	UserProfile user;
	UpdateUserCallback callback;
	String name;
	
	public UserFieldUpdateRequest(UserProfile user1, String name1, UpdateUserCallback callback1)
	{
		user = user1;
		name = name1;
		callback = callback1;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UpdatePasswordThread(this, handler).start();
	}
}
