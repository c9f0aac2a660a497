/*
 * Runnable posted by UserHighScoresThread; it hands the HighScoresResponse to the request's
 * callback on the handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class UserDataResultNotifier implements Runnable
{
	private UserHighScoresThread owner;
	private final HighScoresResponse result;
	
	UserDataResultNotifier( UserHighScoresThread thread, HighScoresResponse response )
	{
		owner = thread;
		result = response;
	}
	
	@Override
	public final void run() {
		owner.request.callback.onResult(result);
	}

}
