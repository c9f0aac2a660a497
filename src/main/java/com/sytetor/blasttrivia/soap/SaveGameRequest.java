package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class SaveGameRequest extends BlastSoapClient {
	
	UserProfile user;
	CategoryGroup game;
	BooleanCallback callback;
	
	public SaveGameRequest(UserProfile user1, CategoryGroup game1, BooleanCallback callback1)
	{
		user = user1;
		game = game1;
		callback = callback1;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new SaveGameThread(this, handler).start();
	}
}
