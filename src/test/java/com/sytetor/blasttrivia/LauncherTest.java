/*
 * Checks through Robolectric that the app's launcher entry opens the title screen with its menu
 * buttons and a message of the day, and that every layout resource inflates. The first test stores
 * a profile with TestSupport.storedUser before the activity starts. That call also points the
 * service URL at the shared GameServer, so the title screen can sign in and fetch its message.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsTitleScreenWithMessageOfTheDay() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BlastApplication);
        // With a stored profile the title screen signs in instead of sending the user to login, so
        // its buttons and message stay on screen.
        TestSupport.storedUser(RuntimeEnvironment.getApplication(), "launch@example.com", "Launcher", "secret1");
        // Resolving the launch intent through the package manager proves that the manifest
        // declares a launcher entry for this package; without one the intent is null and
        // assertNotNull fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sytetor.blasttrivia");
        assertNotNull(launch);
        final TitleActivity title = Robolectric.buildActivity(TitleActivity.class, launch).setup().get();

        for (int id : new int[] { R.id.btn_start, R.id.btn_profile, R.id.btn_high_scores,
                R.id.btn_submit_question }) {
            assertEquals(View.VISIBLE, title.findViewById(id).getVisibility());
        }
        final TextView message = (TextView) title.findViewById(R.id.tv_message_of_the_day);
        // Both conditions are needed because the message is fetched on a worker thread and only
        // lands after the main looper runs, and sign-in finishes on its own schedule.
        TestSupport.waitFor(() -> title.loggedIn
                && !message.getText().toString().equals("Fetching message of the day..."));
        assertNotEquals("", message.getText().toString());
    }

    @Test
    public void everyLayoutInflates() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());
        // Reflection over R.layout reaches every layout id, so a newly added layout is covered
        // without editing the test. Inflating against a throwaway FrameLayout with attachToRoot
        // false resolves layout params without keeping the view.
        for (Field field : R.layout.class.getFields()) {
            assertNotNull(field.getName(), inflater.inflate(field.getInt(null),
                    new FrameLayout(RuntimeEnvironment.getApplication()), false));
        }
    }
}
