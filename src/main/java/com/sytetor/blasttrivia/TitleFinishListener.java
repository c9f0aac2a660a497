package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that shuts down the title activity when
 * the button is pressed.
 */
final class TitleFinishListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    TitleFinishListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is not dismissed here; finishing the activity is the only step taken.
        activity.finish();
    }

}
