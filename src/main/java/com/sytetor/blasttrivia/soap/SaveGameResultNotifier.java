/*
 * Runnable posted by SaveGameThread once the network call finishes; it passes the success flag to
 * the request's callback on the handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class SaveGameResultNotifier implements Runnable {
	private SaveGameThread owner;
	private final boolean success;
	
	SaveGameResultNotifier( SaveGameThread thread, boolean success )
	{
		owner = thread;
		this.success = success;
	}
	
	@Override
	public final void run() {
		owner.request.callback.onResult(success);
	}
}
