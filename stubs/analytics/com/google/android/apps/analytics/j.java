// Stand-in for class j of the Google Analytics for Android SDK (v1): the task that a.java posts to
// the tracker's handler when a dispatch run has finished. It lets the tracker dispatch again.
package com.google.android.apps.analytics;

final class j implements Runnable {

    private final a callbacks;

    j(a callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void run() {
        callbacks.a.onDispatchFinished();
    }
}
