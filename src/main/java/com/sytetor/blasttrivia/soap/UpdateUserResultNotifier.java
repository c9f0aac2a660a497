package com.sytetor.blasttrivia.soap;

/**
 * Runnable that UpdateUserThread posts to its handler; it passes the ReturnResponse to the
 * request's callback on the handler's thread.
 */
final class UpdateUserResultNotifier implements Runnable {
	private UpdateUserThread owner;
	private final ReturnResponse result;
	
	UpdateUserResultNotifier( UpdateUserThread thread, ReturnResponse response )
	{
		owner = thread;
		result = response;
	}
	
	@Override
	public final void run() {
		owner.request.callback.onResult(result);
	}
}
