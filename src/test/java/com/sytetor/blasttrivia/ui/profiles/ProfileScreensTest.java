/*
 * Tests the new-profile and profile screens for a stored, signed-in user: saving a name, choosing
 * or clearing an avatar from a photo, showing statistics, editing the name, email and avatar, and
 * changing the password. The helpers reach the screens the way the app does. signedInTitle clicks
 * Profile on the title screen and waits for the started intent, and openProfile runs a change
 * between sign-in and building the profile screen. chooseAvatar, choose and fill drive the
 * numbered dialogs. Dialog ids are passed as the screens use them, so each id given to a helper
 * must match the dialog the screen creates.
 */
package com.sytetor.blasttrivia.ui.profiles;

import static com.sytetor.blasttrivia.TitleActivityTest.follow;
import static com.sytetor.blasttrivia.TitleActivityTest.nextStarted;
import static com.sytetor.blasttrivia.TitleActivityTest.press;
import static com.sytetor.blasttrivia.TitleActivityTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.util.Base64;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.TestSupport;
import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.util.Sha1Hasher;

@RunWith(RobolectricTestRunner.class)
public class ProfileScreensTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Starts the title screen and clicks Profile, which acts once the stored user is signed in. */
    private static TitleActivity signedInTitle() throws Exception {
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).setup().get();
        title.findViewById(R.id.btn_profile).performClick();
        // The click only acts after sign-in, so this waits for a started activity; peek leaves the
        // intent queued for follow.
        TestSupport.waitFor(() -> shadowOf(title).peekNextStartedActivity() != null);
        return title;
    }

    private static ProfileActivity openProfile(Runnable afterSignIn) throws Exception {
        TitleActivity title = signedInTitle();
        // Runs after sign-in and before the profile screen is built, so anything saved here is
        // what the screen loads.
        afterSignIn.run();
        ProfileActivity profile = follow(title, ProfileActivity.class);
        // Waits until dialog 0 is no longer showing before the tests read the screen.
        TestSupport.waitFor(() -> !showing(profile, 0));
        return profile;
    }

    /** A content Uri that the image picker hands back, holding a small real PNG. */
    private Uri photo() {
        // The bytes are decoded once, and every stream opened for the Uri reads this array from
        // the start.
        byte[] png = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAQAAAADCAIAAAA7ljmRAAAAEElEQVR4nGM4oaEBRww4OQAHpg0hlLAT/AAAAABJRU5ErkJggg==");
        // nanoTime gives each call its own Uri, so one registration does not replace another.
        Uri uri = Uri.parse("content://photos/" + System.nanoTime());
        // Registering a supplier makes the content resolver open a new stream each time the Uri is
        // read.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png));
        return uri;
    }

    /** Chooses an entry of the avatar dialog; "from phone" answers the picker with the photo. */
    private void chooseAvatar(Activity screen, int dialogId, int which, Uri photo) {
        // Entry 1 opens the picker; entry 0 goes back to the default avatar and needs no photo.
        shadowOf((AlertDialog) shadowOf(screen).getDialogById(dialogId)).clickOnItem(which);
        if (which == 1) {
            ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
            // Hands the Uri back as a successful result, as the picker would.
            shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        }
        // Idles so that work posted after the choice runs before the caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Picks an entry of the edit menu, which opens dialog dialogId. On every showDialog Android
     * creates the dialog's views (once) and then runs onPrepareDialog; Robolectric's showDialog
     * prepares only a new dialog and before its views exist, so the test does these two steps.
     */
    private static void choose(ProfileActivity screen, int position, int dialogId) {
        // Reads the shadow's private map of created dialogs so the test can create and reuse
        // dialogs as Android would; this depends on the field being named dialogForId.
        Map<Integer, Dialog> dialogs = ReflectionHelpers.getField(shadowOf(screen), "dialogForId");
        Dialog dialog = dialogs.get(dialogId);
        if (dialog == null) {
            // onCreateDialog runs only the first time an id is used, then create builds the
            // dialog's views so onPrepareDialog has them to fill.
            dialog = screen.onCreateDialog(dialogId);
            dialog.create();
            dialogs.put(dialogId, dialog);
        }
        // Prepared on every choice, so current values such as the name in tv_current_text are
        // refreshed each time.
        screen.onPrepareDialog(dialogId, dialog);
        // Calls the spinner's listener directly with the menu position, passing it also as the id
        // and passing no row view.
        screen.editSpinner.getOnItemSelectedListener().onItemSelected(screen.editSpinner, null, position, position);
    }

    /**
     * Texts are matched to fields by index, so there must be at least as many texts as fields; the
     * dialog is returned after its positive button is pressed.
     */
    private static AlertDialog fill(Activity screen, int dialogId, int[] fields, String... texts) {
        AlertDialog dialog = (AlertDialog) shadowOf(screen).getDialogById(dialogId);
        assertTrue(dialog.isShowing());
        for (int i = 0; i < fields.length; i++) {
            ((EditText) dialog.findViewById(fields[i])).setText(texts[i]);
        }
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        return dialog;
    }

    @Test
    public void newProfileSavesNameAndUploadsOnlyAKeptPhoto() throws Exception {
        TestSupport.storedUser(app, "fresh@example.com", "Player 12345", "secret1");
        NewProfileActivity screen = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        EditText name = (EditText) screen.findViewById(R.id.et_username);
        assertEquals("Player 12345", name.getText().toString());
        name.setText("");
        screen.findViewById(R.id.btn_save_profile).performClick();
        // An empty name is refused with dialog 4.
        assertTrue(showing(screen, 4));

        // a photo picked and then replaced by the default avatar is not uploaded
        screen.findViewById(R.id.img_user_icon).performClick();
        chooseAvatar(screen, 6, 1, photo());
        // Picking from the phone decodes the photo into avatarBitmap, and choosing the default
        // clears it again.
        assertNotNull(screen.avatarBitmap);
        screen.findViewById(R.id.img_user_icon).performClick();
        chooseAvatar(screen, 6, 0, null);
        assertNull(screen.avatarBitmap);
        name.setText("Fresh Face");
        screen.findViewById(R.id.btn_save_profile).performClick();
        TestSupport.waitFor(screen::isFinishing);
        // Saving finishes the screen and starts the title screen.
        assertEquals(TitleActivity.class.getName(), nextStarted(screen));
        UserSession session = new UserSession(app, null);
        assertEquals("Fresh Face", session.getUsername());
        // Nothing was uploaded, so the stored image is an empty string.
        assertEquals("", session.getImage());

        // A second new-profile screen that keeps its photo does upload, and the session created
        // earlier then returns a non-empty image.
        NewProfileActivity again = Robolectric.buildActivity(NewProfileActivity.class).setup().get();
        again.findViewById(R.id.img_user_icon).performClick();
        chooseAvatar(again, 6, 1, photo());
        again.findViewById(R.id.btn_save_profile).performClick();
        TestSupport.waitFor(again::isFinishing);
        assertEquals(TitleActivity.class.getName(), nextStarted(again));
        assertTrue(session.getImage().length() > 0);
    }

    @Test
    public void profileShowsStatsAndFetchedAvatarAndOpensHighScores() throws Exception {
        TestSupport.storedUser(app, "stats@example.com", "Statsy", "secret1");
        ProfileActivity screen = openProfile(() -> {
            UserProfile played = new UserSession(app, null).loadUser();
            played.setScore(1500);
            played.setGamesPlayed(3);
            played.setQuestionsAnswered(20);
            played.setQuestionsCorrect(12);
            played.setQuestionsIncorrect(5);
            // Saved before the profile screen is built, so the screen reads these numbers.
            new UserSession(app, null).saveUser(played);
        });
        assertEquals("Statsy", text(screen, R.id.tv_username));
        assertEquals("3", text(screen, R.id.tv_games_played));
        assertEquals("1500", text(screen, R.id.tv_total_score));
        // 12 of 20 questions is 60.0% and 5 of 20 is 25.0%; skipped is 20 - 12 - 5 = 3, which is
        // 15.0%.
        assertEquals("12 (60.0%)", text(screen, R.id.tv_correct_answers));
        assertEquals("5 (25.0%)", text(screen, R.id.tv_incorrect_answers));
        assertEquals("3 (15.0%)", text(screen, R.id.tv_questions_skipped));
        // nothing was uploaded yet: the fetched image is empty and the default avatar stays
        assertEquals("", new UserSession(app, null).getImage());
        // Dialog 10 must not show when the fetched image is empty.
        assertFalse(showing(screen, 10));

        screen.findViewById(R.id.btn_high_scores).performClick();
        assertEquals(HighscoresActivity.class.getName(), nextStarted(screen));
        // High Scores starts HighscoresActivity and finishes the profile screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void profileEditsNameEmailAndAvatar() throws Exception {
        TestSupport.storedUser(app, "editor@example.com", "Editor", "secret1");
        ProfileActivity screen = openProfile(() -> { });
        UserSession session = new UserSession(app, null);

        // Menu position 2 opens dialog 7, which shows the current name before any edit.
        choose(screen, 2, 7);
        assertEquals("Editor", ((TextView) shadowOf(screen).getDialogById(7).findViewById(R.id.tv_current_text))
                .getText().toString());
        fill(screen, 7, new int[] { R.id.et_new_text }, "Editor Two");
        // Dialog 15 ends each saved edit; it is dismissed afterwards so the next wait sees it show
        // again.
        TestSupport.waitFor(() -> showing(screen, 15));
        assertEquals("Editor Two", text(screen, R.id.tv_username));
        shadowOf(screen).getDialogById(15).dismiss();

        // Menu position 4 opens dialog 8 for the email.
        choose(screen, 4, 8);
        fill(screen, 8, new int[] { R.id.et_new_text }, "editor2@example.com");
        TestSupport.waitFor(() -> showing(screen, 15));
        assertEquals("editor2@example.com", session.getEmail());

        // Menu position 1 opens avatar dialog 9; choosing a photo leaves a non-empty image in the
        // session.
        choose(screen, 1, 9);
        chooseAvatar(screen, 9, 1, photo());
        TestSupport.waitFor(() -> session.getImage().length() > 0 && !showing(screen, 0));
        // the next visit decodes the stored avatar
        ProfileActivity next = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        assertFalse(showing(next, 0));
        assertFalse(showing(next, 10));

        choose(screen, 1, 9);
        chooseAvatar(screen, 9, 0, null);
        // Choosing the default avatar clears the stored image at once, with no wait.
        assertEquals("", session.getImage());
        screen.findViewById(R.id.btn_return).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void passwordChangeChecksInputAndKeepsTheNewHash() throws Exception {
        TestSupport.storedUser(app, "changer@example.com", "Changer", "secret1");
        ProfileActivity screen = openProfile(() -> { });
        // The field order matches the texts given to fill: old, new, then the new one repeated.
        int[] fields = { R.id.et_old_pw, R.id.et_new_pw, R.id.et_new_pw_2 };

        // A four-letter new password raises dialog 13 and a mismatch raises dialog 14; the dialog
        // is chosen again before each try because the positive button closes it.
        choose(screen, 3, 11);
        fill(screen, 11, fields, "secret1", "abcd", "abcd");
        assertTrue(showing(screen, 13));
        choose(screen, 3, 11);
        fill(screen, 11, fields, "secret1", "secret2", "secret3");
        assertTrue(showing(screen, 14));
        choose(screen, 3, 11);
        fill(screen, 11, fields, "secret1", "secret2", "secret2");
        TestSupport.waitFor(() -> showing(screen, 15));
        // The session keeps the SHA-1 hex of the new password, and a title screen built afterwards
        // signs in with it and goes straight on to the profile.
        assertEquals(Sha1Hasher.sha1Hex("secret2"), new UserSession(app, null).getAuthenticator());

        // the next start signs in with the new password without asking for it
        assertEquals(ProfileActivity.class.getName(), nextStarted(signedInTitle()));
    }

    private static String text(Activity screen, int id) {
        // Reads the shown text of a TextView on the screen by its id.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
