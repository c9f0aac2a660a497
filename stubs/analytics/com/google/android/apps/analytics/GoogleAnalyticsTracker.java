// Stand-in for GoogleAnalyticsTracker of the Google Analytics for Android SDK (v1), with only the
// members this app calls and the package fields `handler` and `eventStore` that the app's a.java
// reads. Page views are kept in the event store; dispatch() hands them to the dispatcher, which
// reports back through a.java. Nothing is sent anywhere.
package com.google.android.apps.analytics;

import android.content.Context;
import android.os.Handler;

public class GoogleAnalyticsTracker {

    private static GoogleAnalyticsTracker instance;

    /** Runs the dispatcher's completion (class j, posted by a.java) on the thread that started. */
    Handler handler;

    /** Page views not yet dispatched. */
    EventStore eventStore;

    private Dispatcher dispatcher;

    private boolean dispatching;

    private GoogleAnalyticsTracker() {
    }

    public static GoogleAnalyticsTracker getInstance() {
        if (instance == null) {
            instance = new GoogleAnalyticsTracker();
        }
        return instance;
    }

    public void start(String accountId, Context context) {
        handler = new Handler(context.getMainLooper());
        // A new in-memory store on each start, so page views not yet dispatched are lost when the
        // process ends; the SDK keeps them in a SQLite database.
        eventStore = new EventStore();
        dispatcher = new LocalDispatcher(new a(this), handler);
        dispatching = false;
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        dispatching = false;
    }

    public void trackPageView(String pageUrl) {
        eventStore.add(pageUrl);
    }

    /**
     * Hands every stored page view to the dispatcher. Returns false while an earlier dispatch is
     * still running or when there is nothing to send.
     */
    public boolean dispatch() {
        if (dispatching) {
            return false;
        }
        EventStore.Event[] events = eventStore.getEvents();
        if (events.length == 0) {
            return false;
        }
        dispatching = true;
        dispatcher.dispatchEvents(events);
        return true;
    }

    /** Called through class j once the dispatcher has handed on every event. */
    void onDispatchFinished() {
        dispatching = false;
    }
}
