/*
 * Runnable that UserImageUploadThread posts to its handler; it passes the upload's success flag to
 * the request's callback on the handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class UserImageResultNotifier implements Runnable {
	private UserImageUploadThread thread;
	private final boolean success;
	
	UserImageResultNotifier( UserImageUploadThread thread, boolean success )
	{
		this.thread = thread;
		this.success = success;
	}
	
	@Override
	public final void run() {
		thread.request.callback.onResult(success);
	}
}
