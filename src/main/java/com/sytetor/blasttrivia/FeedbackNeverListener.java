/*
 * Acts on one dialog button by changing a setting on the title activity and closing that activity;
 * the dialog and which arguments are ignored.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that turns the feedback nag off for good and closes the title activity.
 */
final class FeedbackNeverListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    FeedbackNeverListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The nag is disabled first. The activity then finishes without dismissing the dialog.
        activity.disableFeedbackNag();
        
        activity.finish();
    }
}
