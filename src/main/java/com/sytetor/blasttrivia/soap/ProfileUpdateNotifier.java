package com.sytetor.blasttrivia.soap;

/**
 * Runnable posted to a Handler that hands a ReturnResponse to the callback of an
 * UpdatePasswordThread's request, on the handler's thread.
 */
final class ProfileUpdateNotifier implements Runnable {
	private UpdatePasswordThread owner;
	private final ReturnResponse result;
	
	ProfileUpdateNotifier( UpdatePasswordThread thread, ReturnResponse response )
	{
		owner = thread;
		result = response;
	}
	
	@Override
	public final void run() {
		owner.request.callback.onResult(result);
	}
}
