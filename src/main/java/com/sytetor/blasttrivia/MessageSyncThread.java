/*
 * Worker thread that asks the server for the ticker message. It keeps the latest non-empty message
 * in the host's preferences under "message" and posts a SendEventRunnable so the message is
 * delivered on the handler's thread.
 */
package com.sytetor.blasttrivia;

import android.content.SharedPreferences;

import com.sytetor.blasttrivia.soap.BlastSoapClient;

/**
 * Fetches the message of the day off the UI thread, stores it and hands it to the host's handler.
 */
final class MessageSyncThread extends Thread
{
	final MessageOfTheDay host;
	
	MessageSyncThread(MessageOfTheDay host)
	{
		this.host = host;
	}

	public final void run()
	{
		final String message = BlastSoapClient.getTickerMessage();
		// An empty reply (a failed call) keeps the stored message.
		if (message != null && message.length() > 0)
		{
			SharedPreferences.Editor editor = host.prefs.edit();
			editor.putString("message", message);
			editor.commit();
			// Posted after commit, so the stored value already matches what the handler delivers.
			host.handler.post(new SendEventRunnable(this, message));
		}
	}
}
