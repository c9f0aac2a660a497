/*
 * Builds a retry message from a Facebook DialogError and stores it in the login listener's
 * activity as errorMessage. It then shows dialog 1. Unlike the request-error runnable, it does not
 * dismiss dialog 0 first.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.facebook.android.DialogError;

/**
 * Handles UI presentation for the "Facebook error" dialog after a Facebook dialog error.
 */
final class FacebookDialogErrorRunnable implements Runnable {

    private final DialogError error;
    private FacebookLoginDialogListener owner;

    FacebookDialogErrorRunnable(FacebookLoginDialogListener owner, DialogError error) {
        this.owner = owner;
        this.error = error;
    }

    @Override
    public final void run() {
        owner.activity.errorMessage = "Facebook error: " + error.toString() +
                " Please try again, or try logging in using your email address.";
        owner.activity.showDialog(1);
    }
}
