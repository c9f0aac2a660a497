/*
 * Wraps the Google Analytics tracker singleton to record page views for new and resumed games.
 * start must be called before any other method, because tracker stays null until then. Each track
 * call records its page view and then calls dispatch right away.
 */
package com.sytetor.blasttrivia;

import android.content.Context;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * This class sends the page views of new and resumed games to Google Analytics.
 *
 */
public final class AnalyticsTracker
{
	private final String trackingId = "UA-0000000-0";
	private final int dispatchInterval = 1;
	private GoogleAnalyticsTracker tracker;

	public AnalyticsTracker() { }

	public final void start(Context context)
	{
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.start(trackingId, context);
	}
	
	public final void stop()
	{
		tracker.stop();
	}
	
	public final void trackNewGame()
	{
		tracker.trackPageView("/new_game");
		tracker.dispatch();
	}
	
	public final void trackResumeGame()
	{
		tracker.trackPageView("/resume_game");
		tracker.dispatch();
	}
}
