/*
 * Robolectric test of the analytics event store around GameActivity. Creating the activity records
 * one page view, and idling the main looper runs the queued dispatch, which empties the store. The
 * first creation, before any game was loaded, records /new_game; the second, after the first board
 * loaded, records /resume_game.
 */
package com.google.android.apps.analytics;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import android.content.Intent;
import android.view.View;

import com.sytetor.blasttrivia.GameActivity;
import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.TestSupport;

/**
 * Starting and resuming a game record their page views; dispatching hands them to the dispatcher,
 * whose report through the app's a.java removes them from the store.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sytetor.blasttrivia.CountdownTimer")
public class GamePageViewsTest {

    /**
     * Reads the page urls straight from the tracker singleton's store in stored order; the
     * singleton outlives each activity, so leftovers would show up here.
     */
    private static String[] pages() {
        EventStore.Event[] events = GoogleAnalyticsTracker.getInstance().eventStore.getEvents();
        String[] pages = new String[events.length];
        for (int i = 0; i < events.length; i++) {
            pages[i] = events[i].pageUrl;
        }
        return pages;
    }

    /** Created only: the dispatch it asks for has not run yet. */
    private static ActivityController<GameActivity> game() {
        return Robolectric.buildActivity(GameActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GameActivity.class).setAction("resume_game"))
                .create();
    }

    @Test
    public void newAndResumedGamesAreRecordedAndDispatched() throws Exception {
        // GameActivity needs a stored signed-in user to load a game at all.
        TestSupport.storedUser(RuntimeEnvironment.getApplication(), "pages@example.com", "Pages", "secret1");

        ActivityController<GameActivity> first = game();
        assertArrayEquals(new String[] { "/new_game" }, pages());
        // Runs the dispatch queued on the main looper; the store is empty only after it.
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[0], pages());
        // Waits in real time until the first board is shown, so a game exists when the second
        // activity starts.
        TestSupport.waitFor(() -> first.get().findViewById(R.id.game_loaded).getVisibility() == View.VISIBLE);
        first.destroy();

        game();
        assertArrayEquals(new String[] { "/resume_game" }, pages());
        ShadowLooper.idleMainLooper();
        assertArrayEquals(new String[0], pages());
    }
}
