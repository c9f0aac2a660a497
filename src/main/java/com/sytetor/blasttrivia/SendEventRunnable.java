package com.sytetor.blasttrivia;

final class SendEventRunnable implements Runnable
{
	private MessageSyncThread owner;
	private final String message;
	
	SendEventRunnable(MessageSyncThread owner, String message)
	{
		this.owner = owner;
		this.message = message;
	}

	public final void run()
	{
		// The listener is read when this runs, not when this object was created; onPause clears it.
		final ResultCallback listener = owner.host.listener;
		if (listener != null)
			listener.onResult(message);
	}
}
