/*
 * Dismisses the dialog whose button was clicked and leaves the title activity open; the button
 * index is ignored, so it fits any button.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that dismisses the dialog.
 */
final class TitleDialogDismissListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    TitleDialogDismissListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
