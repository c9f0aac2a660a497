/*
 * Runs on the owner's activity: it dismisses dialog 0, stores the error text in errorMessage, then
 * shows dialog 1, so the field is set before dialog 1 is requested.
 */
package com.sytetor.blasttrivia.ui.profiles;

/**
 * Shows the error dialog when the Facebook request finds no file.
 */
final class FacebookFileNotFoundRunnable implements Runnable {

    private FacebookRequestListener owner;

    FacebookFileNotFoundRunnable(FacebookRequestListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Activity.dismissDialog throws IllegalArgumentException if dialog 0 was never shown
        // through showDialog.
        owner.activity.dismissDialog(0);
        owner.activity.errorMessage = "Unable to parse response from Facebook. " +
                "Please try again, or try logging in using your email address.";
        owner.activity.showDialog(1);
    }
}
