/*
 * A worker thread that posts one BlinkTask for the ImageView every 250 ms for 2500 ms, then posts
 * onDone. cancel, run on the handler's thread, sets the flag, interrupts, waits for the thread to
 * end and then empties the handler's queue.
 */
package com.sytetor.blasttrivia.ui.question2;

import android.os.Handler;
import android.widget.ImageView;

/**
 * Background thread that blinks one marker. Every view change is posted to the handler so it runs
 * on the handler's thread.
 */
final class BlinkThread extends Thread
{
	private QuestionView question;
	
	private final int durationMs;
	private final int intervalMs;
	
	private final Runnable onDone;
	
	private final Handler handler;
	
	private final ImageView view;
	
	/**
	 * volatile because cancel writes it on the handler's thread while run reads it on this worker
	 * thread.
	 */
	private volatile boolean cancelled;
	
	BlinkThread(QuestionView v, Handler handler, Runnable onDone, ImageView view)
	{
		super();
		question = v;
		// A 2500 ms duration at 250 ms steps gives about 10 blink posts before onDone is posted.
		durationMs = 2500;
		this.handler = handler;
		intervalMs = 250;
		this.onDone = onDone;
		this.view = view;
	}
	
	// Toggles the view's visibility every interval until the duration ends, then posts the completion task.
	@Override
	public final void run()
	{
		final long end = System.currentTimeMillis() + durationMs;
		while (!cancelled && System.currentTimeMillis() < end)
		{
			handler.post(new BlinkTask(this, view));
			try
			{
				// An interrupt from cancel ends the sleep early; the exception is swallowed and
				// the loop condition then sees cancelled.
				Thread.sleep(intervalMs);
			}
			catch (final Exception e)
			{
				
			}
		}
		
		handler.post(onDone);
	}
	
	/**
	 * Called on the handler's thread: ends the blink and drops whatever it has posted, onDone
	 * included.
	 */
	final void cancel()
	{
		cancelled = true;
		interrupt();
		try
		{
			// join waits until run has returned, so onDone is already queued when the queue is
			// cleared below and gets removed with the rest.
			join();
		}
		catch (final InterruptedException e)
		{
			
		}
		// A null token removes every pending callback and message on this Handler, including ones
		// posted by other code.
		handler.removeCallbacksAndMessages(null);
	}
}
