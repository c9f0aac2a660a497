/*
 * Parses a Facebook response body. When the body carries both email and third_party_id, it writes
 * them into the activity's profile, fills in a generated display name only if none is set, and
 * syncs the user through the profile manager. Any failure, including a missing key, dismisses
 * dialog 0 and shows dialog 1 with the same parse-error message.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import org.json.JSONObject;

/**
 * Handles the JSON parsing of the Facebook response into the local profile and stores it.
 */
final class FacebookResponseParser implements Runnable {

    private FacebookRequestListener owner;
    private final String responseBody;

    FacebookResponseParser(FacebookRequestListener owner, String responseBody) {
        this.owner = owner;
        this.responseBody = responseBody;
    }

    @Override
    public final void run() {
        try {
            JSONObject json = Util.parseJson(responseBody);

            // Both keys are required; a response with only one of them goes to the else branch and
            // is reported as a parse failure.
            if (json.has("email") && json.has("third_party_id")) {
                String email = json.getString("email");
                owner.activity.profile.setEmail(email);

                String fbId = json.getString("third_party_id");
                owner.activity.profile.setFbAuthenticator(fbId);
                String displayName = owner.activity.profile.getDisplayName();

                // An existing name is kept; only a null or empty one is replaced by
                // LoginActivity.generatePlayerName.
                if (displayName == null || displayName.equals("")) {
                    owner.activity.profile.setDisplayName(LoginActivity.
                            generatePlayerName(owner.activity.getApplicationContext()));
                }

                // The sync runs only after email, authenticator and name are all set, so the whole
                // profile goes out in one call.
                owner.activity.profileManager.syncUser(owner.activity.profile);
            } else {
                // Thrown so the generic catch below shows the same parse-error dialogs.
                throw new RuntimeException("Unexpected return from Facebook");
            }
        } catch (FacebookError ex) {
            ex.printStackTrace();

            owner.activity.dismissDialog(0);
            owner.activity.errorMessage = "Unable to parse response from Facebook. " +
                    "Please try again, or try logging in using your email address.";
            owner.activity.showDialog(1);
        } catch (Exception ex) {
            ex.printStackTrace();

            owner.activity.dismissDialog(0);
            owner.activity.errorMessage = "Unable to parse response from Facebook. " +
                    "Please try again, or try logging in using your email address.";
            owner.activity.showDialog(1);
        }
    }
}
