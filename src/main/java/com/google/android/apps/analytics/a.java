/*
 * Relays dispatcher callbacks to the tracker: the finish signal is posted to the tracker's
 * handler, and each dispatched event id goes to its event store.
 */
package com.google.android.apps.analytics;

final class a implements Dispatcher.Callbacks {
	final GoogleAnalyticsTracker a;
	a(GoogleAnalyticsTracker googleAnalyticsTracker) {
		this.a = googleAnalyticsTracker;
	} 

	@Override
	public final void dispatchFinished() {
		a.handler.post(new j(this));
	}

	@Override
	public final void eventDispatched(long eventId) {
		a.eventStore.a(eventId);
	}
}
