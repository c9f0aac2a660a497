package com.sytetor.blasttrivia.soap;

import android.os.Handler;

/***
 * Retrieves an image from the server for a user.
 *  
 */
public final class UserImageLoader extends BlastSoapClient {

	long userId;
	StringCallback callback;
	
	/***
	 * Constructor
	 * @param userId User ID whose image is requested.
	 * @param callback Listener that will be notified when the image is
	 * received.
	 */
	public UserImageLoader(long userId, StringCallback callback) {
		this.userId = userId;
		this.callback = callback;
	}
	
	/**
	 * The Handler binds to the calling thread's Looper, so this must be called from a thread that
	 * has one. The callback result arrives on that thread.
	 */
	public final void fetchImage() {
		new UserImageThread(this, new Handler()).start();
	}
	
}
