package com.sytetor.blasttrivia;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

/**
 * This class holds the message of the day to display in the title screen.
 *
 */
public final class MessageOfTheDay
{
	SharedPreferences prefs;
	Handler handler;
	ResultCallback listener;
	
	public MessageOfTheDay(Context context)
	{
		prefs = context.getSharedPreferences("rss", Context.MODE_PRIVATE);
		// A Handler binds to the looper of the thread that creates it, so construct this on the UI
		// thread.
		handler = new Handler();
	}

	public final void setListener(ResultCallback listener)
	{
		this.listener = listener;
	}
	
	public final String getMessage()
	{
		// The default is shown until a message has been stored under "message".
		return prefs.getString("message", "Fetching message of the day...");
	}
}
