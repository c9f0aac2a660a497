/*
 * Holds a user id, base64 image text and a BooleanListener. execute binds a Handler to the calling
 * thread and starts a UserImageUploadThread, which posts the upload's success back through it.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserImageRequest extends BlastSoapClient {

	long userId;
	BooleanListener callback;
	String base64Image;
	
	public UserImageRequest(long userId, String base64Image, BooleanListener callback)
	{
		this.userId = userId;
		this.base64Image = base64Image;
		this.callback = callback;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UserImageUploadThread(this, handler).start();
	}
}
