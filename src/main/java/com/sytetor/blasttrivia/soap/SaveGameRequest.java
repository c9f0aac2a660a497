/*
 * Bundles a user, a CategoryGroup game and a BooleanCallback. execute creates a Handler, so it
 * must run on a thread with a Looper, such as the UI thread. It then starts a SaveGameThread,
 * which posts the success flag back through that handler.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class SaveGameRequest extends BlastSoapClient {
	
	UserProfile user;
	CategoryGroup game;
	BooleanCallback callback;
	
	public SaveGameRequest(UserProfile user, CategoryGroup game, BooleanCallback callback)
	{
		this.user = user;
		this.game = game;
		this.callback = callback;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new SaveGameThread(this, handler).start();
	}
}
