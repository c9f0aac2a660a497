/*
 * Reports a failed Facebook authentication by storing a retry message built from the FacebookError
 * in the login listener's activity and then showing dialog 1. No dialog is dismissed first.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.facebook.android.FacebookError;

/**
 * Handles UI presentation for the "Facebook error" dialog. Used when the Facebook authentication
 * fails.
 */
final class FacebookLoginErrorRunnable implements Runnable {

    private final FacebookError error;
    private FacebookLoginDialogListener owner;

    FacebookLoginErrorRunnable(FacebookLoginDialogListener owner, FacebookError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        // error.toString() is embedded unchanged, so the wording depends on FacebookError's own
        // formatting.
        owner.activity.errorMessage = "Facebook error: " + error.toString() +
                " Please try again, or try logging in using your email address.";
        owner.activity.showDialog(1);
    }
}
