/*
 * Shared dialog handler for the submit screen; onClick is final, so subclasses such as
 * SubmitCancelDialogListener can only reuse this dismiss behaviour.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener that closes a message dialog and keeps the form as it is.
 */
class SubmitMessageDismissListener implements DialogInterface.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitMessageDismissListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
