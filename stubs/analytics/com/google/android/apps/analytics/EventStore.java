// Stand-in for the event store of the Google Analytics for Android SDK (v1): keeps the page views
// that have not been dispatched yet, in memory. a(long) is the removal that a.java calls.
package com.google.android.apps.analytics;

import java.util.ArrayList;
import java.util.Iterator;

final class EventStore {

    static final class Event {
        final long eventId;
        final String pageUrl;

        Event(long eventId, String pageUrl) {
            this.eventId = eventId;
            this.pageUrl = pageUrl;
        }
    }

    private final ArrayList<Event> events = new ArrayList<Event>();

    private long nextId = 1;

    synchronized void add(String pageUrl) {
        events.add(new Event(nextId++, pageUrl));
    }

    synchronized Event[] getEvents() {
        return events.toArray(new Event[0]);
    }

    /** Removes the event that was dispatched. */
    synchronized void a(long eventId) {
        for (Iterator<Event> i = events.iterator(); i.hasNext();) {
            if (i.next().eventId == eventId) {
                i.remove();
            }
        }
    }
}
