package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class GameLoadRequest extends AbstractRequest {
	
	long timestamp;
	
	public GameLoadRequest(byte timespan1, long timestamp1, DataCallback callback1)
	{
		timespan = timespan1;
		timestamp = timestamp1;
		callback = callback1;
	}
	
	@Override
	public final void execute() {
		Handler handler = new Handler();
		new UserHighScoresThread(this, handler).start();	}
}
