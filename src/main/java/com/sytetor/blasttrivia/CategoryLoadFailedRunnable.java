/*
 * Runs on the submit activity's handler after a failed category load and replaces progress dialog
 * 0 with dialog 1.
 */
package com.sytetor.blasttrivia;

/**
 * Runnable that dismisses dialog 0 of the submit activity
 * and shows dialog 1 instead.
 */
final class CategoryLoadFailedRunnable implements Runnable {
    private CategoryLoaderThread owner;

    CategoryLoadFailedRunnable(CategoryLoaderThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Dialog 0 must have been shown already; dismissDialog throws IllegalArgumentException for
        // a dialog that was never shown.
        owner.activity.dismissDialog(0);
        owner.activity.showDialog(1);
    }
}
