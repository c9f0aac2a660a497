// Stand-in for the Dispatcher interface of the Google Analytics for Android SDK (v1): the part that
// sends stored events, reporting each one and the end of a run through its Callbacks (a.java).
package com.google.android.apps.analytics;

interface Dispatcher {

    void dispatchEvents(EventStore.Event[] events);

    interface Callbacks {
        void dispatchFinished();

        void eventDispatched(long eventId);
    }
}
