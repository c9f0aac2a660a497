/*
 * Background thread that sends a user id and a base64 image to setUserImage and reports whether
 * the service answered true.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

final class UserImageUploadThread extends Thread {
	private final Handler handler;
	final UserImageRequest request;

	UserImageUploadThread(UserImageRequest request, Handler handler)
	{
		this.request = request;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Object soapObject = null;
		boolean success = false;
		
		HashMap<String, Object> args = new HashMap<String, Object>();
		// The long id is autoboxed, so callMethod types the property as Long.
		args.put("userId", request.userId);
		args.put("base64Image", request.base64Image);
		
		soapObject = request.callMethod(args, "setUserImage");
		
		// A null reply, or any text other than true ignoring case, reports failure.
		if (soapObject != null)
			success = Boolean.parseBoolean(soapObject.toString());
		
		handler.post(new UserImageResultNotifier(this, success));
	}
}
