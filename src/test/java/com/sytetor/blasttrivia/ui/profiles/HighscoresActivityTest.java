/*
 * Tests the high-scores screen against the TestSupport server, which is seeded with thirty top
 * players. It covers the first page, the today period, paging by 25, the Find Me jump, and the
 * profile and return buttons. loaded and waitLoaded wait for loading to end and the progress view
 * to be hidden before the list is read, and cell draws one row through the app's adapter to read a
 * column. storeProfile writes a stored user directly, so Find Me can be tried with ids and names
 * the server does or does not hold.
 */
package com.sytetor.blasttrivia.ui.profiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.TestSupport;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.UserProfile;

@RunWith(RobolectricTestRunner.class)
public class HighscoresActivityTest {
    /**
     * Static, so the thirty players are added once and the later tests in the same run reuse them.
     */
    private static boolean seeded;

    /** Thirty players well above anyone else, so the first page is theirs and a second page exists. */
    @Before
    public void seedScores() throws Exception {
        if (!seeded) {
            for (int i = 1; i <= 30; i++) {
                // Scores fall from 9000099 for Top 01 to 9000070 for Top 30, so rank follows the
                // number; %02d pads the number so that the names sort as Top 01 through Top 30.
                TestSupport.server().addUser("top" + i + "@example.com", String.format("Top %02d", i), "", 9000100 - i);
            }
            seeded = true;
        }
        // Called every time, even when seeding is skipped, so the server is in place for each
        // test.
        TestSupport.server();
    }

    private static HighscoresActivity loaded() throws Exception {
        HighscoresActivity activity = Robolectric.buildActivity(HighscoresActivity.class).setup().get();
        waitLoaded(activity);
        return activity;
    }

    private static void waitLoaded(final HighscoresActivity activity) throws Exception {
        // Waiting on both the flag and the progress view means that neither a load still running
        // nor a progress view left showing passes as loaded.
        TestSupport.waitFor(() -> !activity.isLoading() && activity.progressView.getVisibility() != View.VISIBLE);
    }

    /** The text of a column in the given list row, drawn by the app's adapter. */
    private static String cell(HighscoresActivity activity, int position, int id) {
        // A null convert view makes the adapter inflate a new row for this position.
        View row = activity.scoreAdapter.getView(position, null, activity.scoreList);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void storeProfile(long id, String name) {
        UserProfile profile = new UserProfile();
        profile.setId(id);
        profile.setDisplayName(name);
        profile.setEmail(name.replace(' ', '.') + "@example.com");
        // Saves the profile as the stored user without signing in, so its id and name can differ
        // from what the server holds.
        new UserSession(RuntimeEnvironment.getApplication(), null).saveUser(profile);
    }

    @Test
    public void allTimeAndTodayListsShowTheServersScores() throws Exception {
        HighscoresActivity activity = loaded();
        assertEquals(HighscoresRange.ALL_TIME, activity.searchPeriod);
        assertEquals(View.VISIBLE, activity.scoreList.getVisibility());
        // The first page holds 25 rows even though 30 seeded players exist.
        assertEquals(25, activity.scoreAdapter.getCount());
        assertEquals("1", cell(activity, 0, R.id.tv_score_rank));
        assertEquals("Top 01", cell(activity, 0, R.id.tv_player_name));
        // Top 01 was added with 9000100 - 1.
        assertEquals("9000099", cell(activity, 0, R.id.tv_score_info));

        // Clearing first lets the wait below recognise the new page by a count above zero.
        activity.scoreAdapter.clear();
        ((Spinner) activity.findViewById(R.id.spinner_search_list)).setSelection(1);
        TestSupport.waitFor(() -> !activity.isLoading() && activity.scoreAdapter.getCount() > 0);
        assertEquals(HighscoresRange.TODAY, activity.searchPeriod);
        assertEquals(25, activity.scoreAdapter.getCount());
        assertEquals("Top 01", cell(activity, 0, R.id.tv_player_name));
        // Both periods list the same seeded players, so their scores count for today as well.
        assertEquals("Top 25", cell(activity, 24, R.id.tv_player_name));
    }

    @Test
    public void nextAndPreviousPageMoveByTwentyFive() throws Exception {
        HighscoresActivity activity = loaded();
        activity.findViewById(R.id.btn_load_next).performClick();
        waitLoaded(activity);
        // The offset moves by the page size of 25, so the first row of page two has rank 26.
        assertEquals(25, activity.offset);
        assertEquals("26", cell(activity, 0, R.id.tv_score_rank));
        assertEquals("Top 26", cell(activity, 0, R.id.tv_player_name));

        activity.findViewById(R.id.btn_load_prev).performClick();
        waitLoaded(activity);
        assertEquals(0, activity.offset);
        assertEquals("Top 01", cell(activity, 0, R.id.tv_player_name));
        // there is no page before the first
        activity.findViewById(R.id.btn_load_prev).performClick();
        // On the first page the previous button starts no load, so isLoading is false right after
        // the click.
        assertFalse(activity.isLoading());
    }

    @Test
    public void findMeScrollsToTheUsersRow() throws Exception {
        // Finder is not among the seeded thirty; the checks below require Find Me to move off the
        // first page, with an offset other than 0.
        TestSupport.storedUser(RuntimeEnvironment.getApplication(), "finder@example.com", "Finder", "secret1");
        HighscoresActivity activity = loaded();
        activity.findViewById(R.id.btn_show_me).performClick();
        waitLoaded(activity);

        int row = -1;
        for (int i = 0; i < activity.scoreAdapter.getCount(); i++) {
            // getUser is compared with the display name; if the name appears more than once, the
            // last matching row is kept.
            if ("Finder".equals(activity.scoreAdapter.getItem(i).getUser())) {
                row = i;
            }
        }
        // At least two rows must sit above the user for the selection check below.
        assertTrue("user on the page", row >= 2);
        assertNotEquals(0, activity.offset);
        // The list selects the row two above the user's row; for example, a user at row 7 selects
        // row 5.
        assertEquals(row - 2, activity.scoreList.getSelectedItemPosition());
        // No dialog was shown, so the user was found on the loaded page.
        assertEquals(null, shadowOf(activity).getLastShownDialogId());
    }

    @Test
    public void findMeWhenNotOnTheList() throws Exception {
        // the server holds the id, but the page it returns does not hold the name stored here
        long id = TestSupport.server().addUser("renamed@example.com", "Renamed On Server", "", 5);
        storeProfile(id, "Old Name");
        HighscoresActivity activity = loaded();
        activity.findViewById(R.id.btn_show_me).performClick();
        waitLoaded(activity);
        // When the id is on the server but the name does not match, dialog 0 is the expected
        // result.
        assertTrue(shadowOf(activity).getDialogById(0).isShowing());

        // an id the server does not know
        storeProfile(987654321L, "Nobody");
        activity = loaded();
        activity.findViewById(R.id.btn_show_me).performClick();
        // This case ends with the empty view instead of a loaded list, so waitEmpty is used rather
        // than waitLoaded.
        waitEmpty(activity);
        assertEquals("User not found on high scores list. Play a game and get on the list!",
                activity.emptyView.getText().toString());
    }

    private static void waitEmpty(final HighscoresActivity activity) throws Exception {
        TestSupport.waitFor(() -> !activity.isLoading() && activity.emptyView.getVisibility() == View.VISIBLE);
    }

    @Test
    public void profileOpensTheProfileScreenAndBackLeaves() throws Exception {
        HighscoresActivity activity = loaded();
        activity.findViewById(R.id.btn_profile).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), next.getComponent().getClassName());
        // The Profile button both starts ProfileActivity and finishes this screen.
        assertTrue(activity.isFinishing());

        activity = loaded();
        activity.findViewById(R.id.btn_return).performClick();
        assertTrue(activity.isFinishing());
        // Return finishes the screen without starting another activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
