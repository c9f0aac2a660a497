package com.sytetor.blasttrivia.soap;

final class UserImageResultNotifier implements Runnable {
	private UserImageUploadThread thread;
	private final boolean success;
	
	UserImageResultNotifier( UserImageUploadThread t, boolean success1 )
	{
		thread = t;
		success = success1;
	}
	
	@Override
	public final void run() {
		thread.request.callback.onResult(success);
	}
}
