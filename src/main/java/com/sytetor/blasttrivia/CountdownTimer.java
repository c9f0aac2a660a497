package com.sytetor.blasttrivia;

import android.os.Handler;

/**
 * This class counts down the time left to answer a question and reports the
 * remaining percentage to a listener.  stop() returns the elapsed milliseconds.
 *
 */
public final class CountdownTimer implements Runnable
{
	private static final int UPDATE_INTERVAL = 20;

	private CountdownListener listener;
	private Handler handler;
	private int duration;
	private boolean paused;
	private long endTime;
	
	public CountdownTimer(Handler handler, CountdownListener listener)
	{
		this.handler = handler;
		this.listener = listener;
		// Paused until start(), so a run() that fires earlier does nothing.
		paused = true;
	}

	public final void start()
	{
		paused = false;
		duration = QuestionTimerListener.QUESTION_TIME; // milliseconds to answer
		endTime = System.currentTimeMillis() + duration;
		handler.post(this);
	}
	
	public final int stop()
	{
		paused = true;
		handler.removeCallbacks(this);
		// Elapsed ms. Stopping 4000 ms after start leaves 11000, which returns 15000 - 11000 =
		// 4000. Stopping past the end returns more than 15000.
		return duration - ((int)(endTime - System.currentTimeMillis()));
	}
	
	/**
	 * Stops the timer like stop() and returns the milliseconds that were left, 0 once time is up.
	 */
	public final int getTimeLeft()
	{
		return Math.max(0, duration - stop());
	}

	public final void run()
	{
		if (!paused)
		{
			long now = System.currentTimeMillis();
			if (now >= endTime) // time is up
				listener.onFinished();
			else
			{
				float remainingFraction = (float)(endTime - now) / (float)duration;
				// Example: 7500 ms left of 15000 gives 0.5, reported as 50. The cast truncates.
				listener.onProgress((int)(remainingFraction * 100f));
				// Reposts every 20 ms. The finished branch does not repost, so onFinished fires
				// once per start.
				handler.postDelayed(this, UPDATE_INTERVAL);
			}
		}
	}
}
