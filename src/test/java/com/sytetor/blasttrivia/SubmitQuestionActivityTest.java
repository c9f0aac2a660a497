/*
 * Drives SubmitQuestionActivity against the shared GameServer: loading categories into the
 * spinner, a load failure, the form checks, a submission and leaving the screen. Dialogs are
 * managed ones, looked up by id through the activity's shadow. confirm presses Submit and accepts
 * the disclaimer (id 8), and click presses a dialog button and returns the dialog shown last.
 * Category loading and submission run off the main thread, so tests wait with TestSupport.waitFor,
 * which idles the main looper so posted results are applied.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import standin.GameServer;

@RunWith(RobolectricTestRunner.class)
public class SubmitQuestionActivityTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // server() also resets the service URL property, undoing any test that pointed it at a
        // closed port.
        server = TestSupport.server();
        // Resetting the static categories field keeps a value left by an earlier test from
        // carrying into this one.
        SubmitQuestionActivity.categories = null;
    }

    /** Starts the screen and waits until the categories are in the spinner. */
    private SubmitQuestionActivity loaded() throws Exception {
        final SubmitQuestionActivity activity = Robolectric.buildActivity(SubmitQuestionActivity.class).setup().get();
        // The adapter turns non-null only once the category reply has been applied on the main
        // thread, so this is the point where the spinners can be read.
        TestSupport.waitFor(() -> activity.categorySpinner.getAdapter() != null);
        return activity;
    }

    /** Clicks a button of a managed dialog, runs its listener and returns the dialog shown last. */
    private static Dialog click(SubmitQuestionActivity activity, int dialogId, int button) {
        ShadowActivity shadow = shadowOf(activity);
        ((AlertDialog) shadow.getDialogById(dialogId)).getButton(button).performClick();
        // AlertDialog runs button listeners through the main looper, so the looper must be idled
        // before asking which dialog was shown next.
        ShadowLooper.idleMainLooper();
        return shadow.getDialogById(shadow.getLastShownDialogId());
    }

    /** Opens the disclaimer and says yes; returns the id of the dialog shown next. */
    private static int confirm(SubmitQuestionActivity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        // The disclaimer must be the first dialog after Submit, before any form check has run.
        assertEquals(8, (int) shadowOf(activity).getLastShownDialogId());
        click(activity, 8, DialogInterface.BUTTON_POSITIVE);
        return shadowOf(activity).getLastShownDialogId();
    }

    private static void fill(SubmitQuestionActivity activity, String question) {
        activity.questionText.setText(question);
        EditText[] answers = { activity.answer1Text, activity.answer2Text, activity.answer3Text, activity.answer4Text };
        for (int i = 0; i < answers.length; i++) {
            answers[i].setText("Answer " + (i + 1));
        }
        // Marking answer 3 correct, with all four answers non-blank, gives a form that passes
        // every check.
        activity.answer3Correct.performClick();
    }

    @Test
    public void categoriesLoadIntoTheSpinner() throws Exception {
        SubmitQuestionActivity activity = loaded();
        // Once the categories are in, dialog 0 must no longer be showing.
        assertFalse(shadowOf(activity).getDialogById(0).isShowing());
        boolean science = false;
        for (int i = 0; i < activity.categorySpinner.getAdapter().getCount(); i++) {
            science |= "Science".equals(activity.categorySpinner.getAdapter().getItem(i));
        }
        assertTrue(science);
        // The value spinner is expected to offer exactly five entries.
        assertEquals(5, activity.valueSpinner.getAdapter().getCount());
    }

    @Test
    public void categoryLoadFailureShowsErrorThatClosesTheScreen() throws Exception {
        int closedPort;
        // Port 0 asks the OS for a free port. Closing the socket in try-with-resources leaves that
        // port with no listener, so the activity's category call fails to connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        System.setProperty("blast.serviceUrl", "http://127.0.0.1:" + closedPort + "/BlastWSv1/blast");
        try {
            final SubmitQuestionActivity activity = Robolectric.buildActivity(SubmitQuestionActivity.class).setup().get();
            // Dialog 1 is the one shown after the failed load; its positive button finishes the
            // activity.
            TestSupport.waitFor(() -> shadowOf(activity).getLastShownDialogId() == 1);
            assertFalse(shadowOf(activity).getDialogById(0).isShowing());
            click(activity, 1, DialogInterface.BUTTON_POSITIVE);
            assertTrue(activity.isFinishing());
        } finally {
            // Calling server() in finally restores the service URL for later tests, even when an
            // assertion above fails.
            TestSupport.server();
        }
    }

    @Test
    public void formChecksShowTheirMessageAndKeepTheForm() throws Exception {
        SubmitQuestionActivity activity = loaded();
        // no question
        assertEquals(3, confirm(activity));
        // no correct answer
        activity.questionText.setText("Which answer is right?");
        // Each error dialog is dismissed with its positive button before the next attempt, so the
        // following confirm reports a fresh dialog id.
        click(activity, 3, DialogInterface.BUTTON_POSITIVE);
        // Now that a question is set, the same unmarked answers yield dialog 5 instead of 3. This
        // shows that the question text is checked before the correct-answer choice.
        assertEquals(5, confirm(activity));
        // a blank answer
        activity.answer2Correct.performClick();
        activity.answer1Text.setText("One");
        activity.answer2Text.setText("Two");
        // Text of only spaces counts as blank. It triggers dialog 4 even though the other answers
        // are filled and answer 2 is marked correct.
        activity.answer3Text.setText("   ");
        activity.answer4Text.setText("Four");
        click(activity, 5, DialogInterface.BUTTON_POSITIVE);
        assertEquals(4, confirm(activity));
        click(activity, 4, DialogInterface.BUTTON_POSITIVE);

        // After the last error, the form must keep every entry and the activity must stay open, so
        // a failed check never throws away input.
        assertFalse(shadowOf(activity).getDialogById(4).isShowing());
        assertFalse(activity.isFinishing());
        assertEquals("Which answer is right?", activity.questionText.getText().toString());
        assertTrue(activity.answer2Correct.isChecked());
    }

    @Test
    public void submitAnotherClearsTheFormAndDoneLeaves() throws Exception {
        // A profile is stored before submitting. The form-check test, which never gets past
        // validation, goes without one.
        TestSupport.storedUser(RuntimeEnvironment.getApplication(),
                "asker@example.com", "Asker", "secret1");
        final SubmitQuestionActivity activity = loaded();
        fill(activity, "Which planet is known as the red planet?");
        confirm(activity);
        // Dialog 6 appears only after the server call returns; waiting for it also ensures the
        // progress dialog has been handled.
        TestSupport.waitFor(() -> shadowOf(activity).getLastShownDialogId() == 6);
        // the progress dialog was shown during the call and is closed again
        assertFalse(shadowOf(activity).getDialogById(2).isShowing());
        // hasQuestion confirms that the question text actually reached the server, not just that
        // the dialog appeared.
        assertTrue(server.hasQuestion("Which planet is known as the red planet?"));

        // The positive button on dialog 6 resets every text field, clears the correct marker and
        // returns the value spinner to position 0, while keeping the screen open.
        click(activity, 6, DialogInterface.BUTTON_POSITIVE);
        assertEquals("", activity.questionText.getText().toString());
        assertEquals("", activity.answer4Text.getText().toString());
        assertFalse(activity.answer3Correct.isChecked());
        assertEquals(0, activity.valueSpinner.getSelectedItemPosition());

        fill(activity, "Which ocean is the largest?");
        // Position 4, the last of the five values, checks that a non-default value also submits.
        activity.valueSpinner.setSelection(4);
        confirm(activity);
        TestSupport.waitFor(() -> shadowOf(activity).getLastShownDialogId() == 6);
        assertTrue(server.hasQuestion("Which ocean is the largest?"));
        // The negative button on dialog 6 leaves the screen instead of clearing the form.
        click(activity, 6, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cancelLeaves() throws Exception {
        SubmitQuestionActivity activity = loaded();
        activity.findViewById(R.id.btn_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
