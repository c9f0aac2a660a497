/*
 * Runs on the handler's thread and passes the stored response to the callback of the thread's
 * request. The thread posts it only when that callback is non-null.
 */
package com.sytetor.blasttrivia.soap;

final class CreateAccountResultNotifier implements Runnable {
	private CreateAccountThread owner;
	private final CreateAccountResponse result;
	
	CreateAccountResultNotifier( CreateAccountThread thread, CreateAccountResponse response )
	{
		owner = thread;
		result = response;
	}
	
	@Override
	public final void run() {
		owner.request.callback.onResponse(result);
	}
}
