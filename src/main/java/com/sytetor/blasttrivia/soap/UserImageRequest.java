package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserImageRequest extends BlastSoapClient {

	long userId;
	BooleanListener callback;
	String base64Image;
	
	public UserImageRequest(long userId1, String base64Image1, BooleanListener callback1)
	{
		userId = userId1;
		base64Image = base64Image1;
		callback = callback1;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UserImageUploadThread(this, handler).start();
	}
}
