/*
 * Exercises TitleActivity's start-up paths with Robolectric: a first run without a profile,
 * sign-in with a stored profile, re-entering a stale password, failed sign-ins, no network, the
 * about box, and the feedback nag on Back. Each test sets the blast.serviceUrl property before
 * building the activity, either through TestSupport or through a local HttpServer from answering.
 * Helpers read managed dialogs and started intents from the activity's shadow, and waits go
 * through TestSupport.waitFor so replies posted to the main looper are delivered.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.sytetor.blasttrivia.soap.UserProfile;
import com.sytetor.blasttrivia.ui.profiles.LoginActivity;
import com.sytetor.blasttrivia.ui.profiles.ProfileActivity;
import com.sytetor.blasttrivia.util.Sha1Hasher;

@RunWith(RobolectricTestRunner.class)
public class TitleActivityTest {
    /**
     * Robolectric gives each test a fresh application, so profiles and preferences stored through
     * it do not leak between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static TitleActivity start() {
        return Robolectric.buildActivity(TitleActivity.class).setup().get();
    }

    public static boolean showing(Activity activity, int id) {
        Dialog dialog = shadowOf(activity).getDialogById(id);
        // getDialogById returns null for a dialog that was never created, and that case counts as
        // not showing.
        return dialog != null && dialog.isShowing();
    }

    public static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so a second call reports the next
        // start, or null if there is none.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** Clicks a dialog button; AlertDialog runs its listener through the main looper. */
    public static void press(Dialog dialog, int which) {
        ((AlertDialog) dialog).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Starts the screen that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the captured intent, so any extras the first screen added
        // reach the second.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void firstRunGoesToLoginAndStoresTheMessageOfTheDayWhilePaused() throws Exception {
        TestSupport.server();
        // Only create() runs. With no stored profile, onCreate itself starts LoginActivity and
        // finishes, so the later lifecycle steps are not needed.
        ActivityController<TitleActivity> first = Robolectric.buildActivity(TitleActivity.class).create();
        assertEquals(LoginActivity.class.getName(), nextStarted(first.get()));
        assertTrue(first.get().isFinishing());
        // pause() runs onPause before the ticker reply can arrive, so the reply must end up in the
        // rss preferences rather than in the view.
        first.pause();

        // the ticker reply arrives while the listener is detached
        SharedPreferences rss = app.getSharedPreferences("rss", 0);
        TestSupport.waitFor(() -> rss.contains("message"));
        // The extra sleep and looper idle give any late post to the paused activity a chance to
        // run; the unchanged placeholder then shows that nothing updated the view.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
        assertEquals("Fetching message of the day...", first.get().messageView.getText().toString());

        // A new title screen shows the stored message right after setup, without any wait.
        TitleActivity next = start();
        assertTrue(rss.getString("message", "").startsWith("Welcome"));
        assertEquals(rss.getString("message", ""), next.messageView.getText().toString());
    }

    @Test
    public void storedProfileSignsInAndReplaysTheClickMadeMeanwhile() throws Exception {
        TestSupport.storedUser(app, "title-ok@example.com", "TitleOk", "secret1");
        // Only create() runs, so sign-in is still in progress when the button is clicked below.
        TitleActivity title = Robolectric.buildActivity(TitleActivity.class).create().get();
        assertTrue(title.loginInProgress);
        // A click during sign-in shows DIALOG_SYNCING instead of acting. The ProfileActivity
        // intent that appears once loggedIn turns true shows the click was kept and replayed.
        title.findViewById(R.id.btn_profile).performClick();
        assertTrue(showing(title, TitleActivity.DIALOG_SYNCING));

        TestSupport.waitFor(() -> title.loggedIn);
        assertFalse(showing(title, TitleActivity.DIALOG_SYNCING));
        assertEquals(ProfileActivity.class.getName(), nextStarted(title));

        // After sign-in, a button click starts its screen immediately.
        title.findViewById(R.id.btn_submit_question).performClick();
        assertEquals(SubmitQuestionActivity.class.getName(), nextStarted(title));
    }

    @Test
    public void wrongStoredPasswordAsksAgainAndSignsInWithTheReenteredOne() throws Exception {
        UserProfile profile = TestSupport.storedUser(app, "title-pw@example.com", "TitlePw", "secret1");
        // Saving a changed authenticator makes the device's copy disagree with the server, which
        // triggers the re-enter dialog.
        profile.setAuthenticator("outdated");
        new UserSession(app, null).saveUser(profile);

        TitleActivity title = start();
        TestSupport.waitFor(() -> showing(title, TitleActivity.DIALOG_REENTER_PASSWORD));
        AlertDialog dialog = (AlertDialog) shadowOf(title).getDialogById(TitleActivity.DIALOG_REENTER_PASSWORD);
        ((EditText) dialog.findViewById(R.id.et_new_text)).setText("secret1");
        press(dialog, AlertDialog.BUTTON_POSITIVE);

        TestSupport.waitFor(() -> title.loggedIn);
        // After re-entry, the session holds the SHA-1 hex of the typed password, not the text
        // itself.
        assertEquals(Sha1Hasher.sha1Hex("secret1"), new UserSession(app, null).getAuthenticator());
    }

    @Test
    public void failedSignInsShowLoginLoadingErrorOrSyncFailed() throws Exception {
        // -2: the server does not know the stored profile
        UserProfile stranger = new UserProfile();
        stranger.setEmail("title-unknown@example.com");
        stranger.setDisplayName("Unknown");
        stranger.setAuthenticator("secret1");
        // The profile is saved only on the device and never registered with the server; the -2
        // reply makes the title screen open login and finish.
        new UserSession(app, null).saveUser(stranger);
        // Called after saving, so the URL points at the GameServer, which has no account for this
        // email.
        TestSupport.server();
        TitleActivity unknown = start();
        TestSupport.waitFor(unknown::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted(unknown));

        // -3 comes from an endpoint that answers every call with it; once it is gone, the call fails
        HttpServer loadError = answering(-3);
        try {
            TitleActivity broken = start();
            TestSupport.waitFor(() -> showing(broken, TitleActivity.DIALOG_LOADING_ERROR));
            // After stop(0) nothing listens on that port, so the next sign-in call fails outright
            // and DIALOG_SYNC_FAILED is shown instead of the loading error.
            loadError.stop(0);
            TitleActivity offline = start();
            TestSupport.waitFor(() -> showing(offline, TitleActivity.DIALOG_SYNC_FAILED));
            assertFalse(offline.loggedIn);
        } finally {
            // Restores the service URL for later tests, even if an assertion above fails.
            TestSupport.server();
        }
    }

    @Test
    public void noNetworkShowsTheExitDialog() throws Exception {
        TestSupport.storedUser(app, "title-offline@example.com", "Offline", "secret1");
        // With no active network, DIALOG_NO_CONNECTION is already showing right after setup
        // without any wait, and its positive button finishes the screen.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TitleActivity title = start();
        AlertDialog dialog = (AlertDialog) shadowOf(title).getDialogById(TitleActivity.DIALOG_NO_CONNECTION);
        assertTrue(dialog.isShowing());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(title.isFinishing());
    }

    @Test
    public void aboutBoxAndFeedbackNagEveryThirdBack() throws Exception {
        TestSupport.storedUser(app, "title-nag@example.com", "Nagged", "secret1");
        TitleActivity title = start();
        title.findViewById(R.id.btn_credits).performClick();
        Dialog about = shadowOf(title).getDialogById(TitleActivity.DIALOG_ABOUT);
        assertTrue(about.isShowing());
        // The about box must show the version text exactly as Version 1.0.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
        about.findViewById(R.id.btn_ok).performClick();
        assertFalse(about.isShowing());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        title.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        title.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // After two Back presses the nag dialog has never been created, so the shadow returns null
        // rather than a hidden dialog.
        assertNull(shadowOf(title).getDialogById(TitleActivity.DIALOG_FEEDBACK_NAG));
        title.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        AlertDialog nag = (AlertDialog) shadowOf(title).getDialogById(TitleActivity.DIALOG_FEEDBACK_NAG);
        assertTrue(nag.isShowing());

        // Yes on the nag starts a VIEW intent with the market scheme and finishes the title
        // screen.
        press(nag, AlertDialog.BUTTON_POSITIVE);
        Intent market = shadowOf(title).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market", market.getData().getScheme());
        assertTrue(title.isFinishing());

        // once rated, the nag stays away
        TitleActivity again = start();
        // Three Back presses on a new title screen create no nag, so the choice made above
        // outlives that activity.
        for (int i = 0; i < 3; i++) {
            again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        }
        assertNull(shadowOf(again).getDialogById(TitleActivity.DIALOG_FEEDBACK_NAG));

        // Yes with no store app to open the link still closes the title screen
        shadowOf(app).checkActivities(true);
        // checkActivities(true) makes Robolectric throw ActivityNotFoundException for intents that
        // nothing resolves. The dialog is shown directly because Back no longer brings it up; the
        // screen must still finish.
        again.showDialog(TitleActivity.DIALOG_FEEDBACK_NAG);
        press(shadowOf(again).getDialogById(TitleActivity.DIALOG_FEEDBACK_NAG), AlertDialog.BUTTON_POSITIVE);
        assertTrue(again.isFinishing());
    }

    /** A loopback SOAP endpoint that answers every call with only the given return code. */
    private static HttpServer answering(int code) throws Exception {
        // The server binds to loopback on a free port; a backlog of 0 means the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // One fixed envelope carrying a signInResponse with only returnCode is built once; every
        // request, whatever operation it names, gets this same reply.
        byte[] body = ("<?xml version=\"1.0\" encoding=\"utf-8\"?><S:Envelope"
                + " xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns:signInResponse xmlns:ns=\"http://quiz.example/\"><return><returnCode>" + code
                + "</returnCode></return></ns:signInResponse></S:Body></S:Envelope>").getBytes(StandardCharsets.UTF_8);
        // The context "/" matches any path, including the one placed in the service URL below.
        http.createContext("/", exchange -> {
            // The request body is read and discarded; the reply never depends on it.
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
            // Status 200 with a length equal to the envelope's size, so the client reads exactly
            // the body written below.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        http.start();
        System.setProperty("blast.serviceUrl",
                "http://127.0.0.1:" + http.getAddress().getPort() + "/BlastWSv1/blast");
        return http;
    }
}
