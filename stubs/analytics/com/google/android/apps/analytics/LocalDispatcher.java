// Stand-in dispatcher for the Google Analytics for Android SDK (v1). Nothing is sent anywhere:
// each event is reported as dispatched and then the run as finished, on the tracker's handler.
package com.google.android.apps.analytics;

import android.os.Handler;

final class LocalDispatcher implements Dispatcher {

    private final Dispatcher.Callbacks callbacks;

    private final Handler handler;

    LocalDispatcher(Dispatcher.Callbacks callbacks, Handler handler) {
        this.callbacks = callbacks;
        this.handler = handler;
    }

    @Override
    public void dispatchEvents(final EventStore.Event[] events) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (EventStore.Event event : events) {
                    callbacks.eventDispatched(event.eventId);
                }
                callbacks.dispatchFinished();
            }
        });
    }
}
