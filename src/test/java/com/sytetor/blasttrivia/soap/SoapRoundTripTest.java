/*
 * Sends real SOAP requests through UserSignInRequest to the server from TestSupport. A user is
 * registered with a known authenticator; signing in with the same value returns code 0 and the
 * stored profile, and signing in with a different value returns -1. The category titles come back
 * in the server's order. Replies arrive through a callback, so each step waits until the reply
 * list has grown.
 */
package com.sytetor.blasttrivia.soap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.sytetor.blasttrivia.TestSupport;

/** The SOAP round trip through the app's request and response classes against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SoapRoundTripTest {

    @Test
    public void signInChecksTheAuthenticatorAndListRepliesArrive() throws Exception {
        UserProfile user = profile("secret");
        // The server keeps the authenticator exactly as given, so the sign-in below matches only
        // when the request carries the same value.
        TestSupport.server().addUser(user.getEmail(), user.getDisplayName(), user.getAuthenticator(), 0);

        List<UserSignInResponse> replies = new ArrayList<>();
        // execute returns before the reply comes; replies::add collects each reply in the order it
        // arrives.
        new UserSignInRequest(user, replies::add).execute();
        TestSupport.waitFor(() -> replies.size() == 1);
        assertEquals(0, replies.get(0).getReturnCode());
        assertEquals("Round Tripper", replies.get(0).getUser().getDisplayName());
        assertEquals(user.getAuthenticator(), replies.get(0).getUser().getAuthenticator());

        // Same email with a different authenticator, which the check below expects to fail with
        // -1.
        new UserSignInRequest(profile("not the password"), replies::add).execute();
        TestSupport.waitFor(() -> replies.size() == 2);
        assertEquals(-1, replies.get(1).getReturnCode());

        // A static call that returns the titles in the order the server lists them.
        assertArrayEquals(new String[] {"Science", "Geography", "History", "Sports", "Arts"},
                BlastSoapClient.getCategoryTitles());
    }

    private static UserProfile profile(String password) {
        UserProfile user = new UserProfile();
        user.setEmail("roundtrip@example.com");
        user.setDisplayName("Round Tripper");
        user.setAuthenticator(password);
        return user;
    }
}
