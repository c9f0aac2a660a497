/*
 * Reports a failed Facebook request. It dismisses dialog 0 of the request listener's activity,
 * stores a retry message built from the FacebookError in errorMessage, and shows dialog 1.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.facebook.android.FacebookError;

/**
 * Used by the owning request listener to notify the user that an error occurred with the Facebook
 * request.
 */
final class FacebookErrorDismissRunnable implements Runnable {

    private FacebookRequestListener owner;
    private final FacebookError error;

    FacebookErrorDismissRunnable(FacebookRequestListener owner, FacebookError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // Dialog 0 must have been shown through showDialog; Android throws when dismissDialog is
        // given an id that was never shown.
        owner.activity.dismissDialog(0);
        owner.activity.errorMessage = "Facebook error: " + error.toString() +
                " Please try again, or try logging in using your email address.";
        owner.activity.showDialog(1);
    }
}
