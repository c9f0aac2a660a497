/*
 * Walks through the sign-in screens on a first run: the title screen forwards to LoginActivity,
 * whose email button hands over to EmailLoginActivity, and each step is followed with the follow
 * helper from TitleActivityTest. submit fills the three form fields and presses login; results
 * show up as numbered dialogs read with showing, then as the next screen and the user stored in
 * UserSession. The tests cover form checks, creating an account, signing in again after a wrong
 * password, a device account made by skipping login, and the error path of the social login
 * button.
 */
package com.sytetor.blasttrivia.ui.profiles;

import static com.sytetor.blasttrivia.TitleActivityTest.follow;
import static com.sytetor.blasttrivia.TitleActivityTest.press;
import static com.sytetor.blasttrivia.TitleActivityTest.showing;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import android.app.AlertDialog;
import android.app.Application;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.TestSupport;
import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.UserSession;
import com.sytetor.blasttrivia.util.Sha1Hasher;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** First run: the title screen sends the user to the login screen. */
    private LoginActivity openLogin() throws Exception {
        // Makes sure the server exists before the title screen tries to reach it.
        TestSupport.server();
        // With no stored user, the title screen starts LoginActivity, which follow builds from the
        // started intent.
        return follow(Robolectric.buildActivity(TitleActivity.class).setup().get(), LoginActivity.class);
    }

    private EmailLoginActivity openEmailLogin() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_email_login).performClick();
        // The login screen finishes itself when it hands over to the email screen.
        assertTrue(login.isFinishing());
        return follow(login, EmailLoginActivity.class);
    }

    /**
     * The confirm field is filled even when it is hidden, so returning-user tests pass an empty
     * string for it.
     */
    private static void submit(EmailLoginActivity screen, String email, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.et_email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_confirm_password)).setText(confirm);
        screen.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void emailFormRejectsBadEmailShortPasswordAndMismatch() throws Exception {
        EmailLoginActivity screen = openEmailLogin();
        submit(screen, "not-an-email", "secret1", "secret1");
        // Each rejected input raises its own dialog id and never dialog 0; the same form is reused
        // for the next submission.
        assertTrue(showing(screen, 3));
        submit(screen, "form@example.com", "abcd", "abcd");
        assertTrue(showing(screen, 6));
        submit(screen, "form@example.com", "secret1", "secret2");
        assertTrue(showing(screen, 7));
        assertFalse(showing(screen, 0));
        // a plus sign in the name and a hyphen in the domain are valid
        submit(screen, "first+form@my-example.com", "secret1", "secret1");
        // A valid form shows dialog 0 while the request runs, and the screen finishes when the
        // request completes.
        assertTrue(showing(screen, 0));
        TestSupport.waitFor(screen::isFinishing);
    }

    @Test
    public void newEmailCreatesAnAccountAndOpensNewProfile() throws Exception {
        EmailLoginActivity screen = openEmailLogin();
        submit(screen, "newcomer@example.com", "secret1", "secret1");
        assertTrue(showing(screen, 0));
        TestSupport.waitFor(screen::isFinishing);
        // Dialog 0 has been dismissed by the time the screen finishes.
        assertFalse(showing(screen, 0));
        follow(screen, NewProfileActivity.class);

        UserSession session = new UserSession(app, null);
        // The new account gets a positive id from the server and a default name starting with
        // "Player ", and the session keeps the SHA-1 hex of the password rather than the password
        // itself.
        assertTrue(session.getId() > 0);
        assertEquals("newcomer@example.com", session.getEmail());
        assertTrue(session.getUsername().startsWith("Player "));
        assertEquals(Sha1Hasher.sha1Hex("secret1"), session.getAuthenticator());
    }

    @Test
    public void returningUserSignsInAfterAWrongPassword() throws Exception {
        // The server stores the SHA-1 hex of the password, which is what the app sends on sign-in.
        TestSupport.server().addUser("returning@example.com", "Returning", Sha1Hasher.sha1Hex("secret1"), 0);
        EmailLoginActivity screen = openEmailLogin();
        // Ticking returning user hides the confirm row and shows the forgot-password link.
        screen.findViewById(R.id.cb_returning_user).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.row_confirm_password).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_forgot_password).getVisibility());

        submit(screen, "returning@example.com", "wrong12", "");
        // The wrong password is refused only after the request returns, so the test waits for
        // dialog 1 rather than checking at once.
        TestSupport.waitFor(() -> showing(screen, 1));
        assertFalse(showing(screen, 0));

        submit(screen, "returning@example.com", "secret1", "");
        TestSupport.waitFor(screen::isFinishing);
        // A returning user goes to the title screen rather than the new-profile screen and keeps
        // the name held by the server.
        follow(screen, TitleActivity.class);
        assertEquals("Returning", new UserSession(app, null).getUsername());
    }

    @Test
    public void skipLoginCreatesADeviceAccount() throws Exception {
        // A unique ANDROID_ID for each run makes the device account new every time; the account's
        // email is checked below by its suffix.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "skip" + System.nanoTime());
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_skip_login).performClick();
        // Skipping login shows dialog 0 while the device account is being created.
        assertTrue(showing(login, 0));
        TestSupport.waitFor(login::isFinishing);
        follow(login, NewProfileActivity.class);

        UserSession session = new UserSession(app, null);
        assertTrue(session.getEmail().endsWith("@device.example"));
        assertTrue(session.getUsername().startsWith("Player "));
    }

    @Test
    public void facebookLoginEndsInTheErrorDialog() throws Exception {
        LoginActivity login = openLogin();
        login.findViewById(R.id.btn_facebook_login).performClick();
        // Idles so the error posted by the login attempt reaches the screen.
        ShadowLooper.idleMainLooper();
        AlertDialog error = (AlertDialog) shadowOf(login).getDialogById(1);
        assertTrue(error.isShowing());
        assertTrue(shadowOf(error).getMessage().toString().contains("not available"));
        // The positive button must dismiss the error dialog.
        press(error, AlertDialog.BUTTON_POSITIVE);
        assertFalse(error.isShowing());

        // a Graph reply without the fields closes the progress dialog before the error shows
        login.showDialog(0);
        // An empty JSON object lacks the profile fields, and the listener answers that with error
        // dialog 1.
        login.requestListener.onComplete("{}", null);
        ShadowLooper.idleMainLooper();
        assertFalse(showing(login, 0));
        assertTrue(showing(login, 1));
        // The failure leaves the login screen open.
        assertFalse(login.isFinishing());
    }
}
