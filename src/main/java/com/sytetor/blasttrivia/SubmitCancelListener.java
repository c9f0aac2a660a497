package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that closes the question submission screen
 * when the dialog is cancelled.
 */
final class SubmitCancelListener implements DialogInterface.OnCancelListener {
    private SubmitQuestionActivity activity;

    SubmitCancelListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Any cancel of the dialog closes the whole submission screen, not just the dialog.
        activity.finish();
    }
}
