/*
 * Fetches a user's image on this thread through the getUserImage server call, then posts the
 * result back through the given Handler.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

/***
 * Contacts the server to retrieve an image for a user ID.
 *
 */
final class UserImageThread extends Thread {
	
	private final Handler handler;
	final UserImageLoader owner;
	
	UserImageThread(UserImageLoader owner, Handler handler) {
		super();
		this.owner = owner;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		
		HashMap params = new HashMap();
		params.put("userId", owner.userId);
		Object base64Pic = UserImageLoader.callMethod(params, 
				"getUserImage");
		
		// The Handler comes from UserImageLoader.fetchImage, so the notifier runs on the thread
		// that called fetchImage.
		handler.post(new StringResultNotifier(this, base64Pic));
	}
}
