/*
 * Holds helpers shared by the test classes. There is a single GameServer, started lazily on a free
 * port and reused for the whole run; a poll loop for work done on other threads; and a way to seed
 * a signed-in user. Any test that changes the blast.serviceUrl system property calls server()
 * afterwards to point the app back at this server.
 */
package com.sytetor.blasttrivia;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import android.content.Context;

import com.sytetor.blasttrivia.soap.UserProfile;

import standin.GameServer;

/**
 * Shared test helpers: one stand-in game server on loopback for the whole run, the setting
 * that points the app at it, and a wait that lets the app's worker threads finish.
 */
public final class TestSupport {
    /**
     * Static, so one server lives for the whole JVM run; it is only read and written inside the
     * synchronized server().
     */
    private static GameServer server;

    private TestSupport() {
    }

    /** Starts the stand-in server once and points BlastSoapClient at it. */
    public static synchronized GameServer server() throws Exception {
        if (server == null) {
            // Port 0 lets the OS choose a free port, and url() reports the address actually bound.
            server = GameServer.start(0);
        }
        // The property is set on every call, not just the first, so a call after a test that
        // redirected it restores the URL.
        System.setProperty("blast.serviceUrl", server.url());
        return server;
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before each check runs whatever worker threads have posted to the main
            // thread, so the condition sees their results.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition, so a condition that becomes true
            // right at ten seconds still passes; the 20 ms sleep lets workers make progress
            // between polls.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /**
     * Registers an account on the stand-in server and stores the same profile on the device, as a
     * finished sign-in would.
     */
    public static UserProfile storedUser(Context context, String email, String name, String password)
            throws Exception {
        UserProfile profile = new UserProfile();
        profile.setEmail(email);
        profile.setDisplayName(name);
        profile.setAuthenticator(password);
        // The server is given profile.getAuthenticator() rather than the raw password, so it
        // stores the same value the device keeps. server() also starts the server on first use,
        // and the id it returns is set on the profile.
        profile.setId(server().addUser(email, name, profile.getAuthenticator(), 0));
        new UserSession(context, null).saveUser(profile);
        return profile;
    }
}
