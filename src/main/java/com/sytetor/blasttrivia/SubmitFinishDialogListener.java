/*
 * Finishes the question submission activity on any dialog button; the dialog is not dismissed
 * here, only the activity is finished.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener for leaving the form.
 */
final class SubmitFinishDialogListener implements DialogInterface.OnClickListener {
    private SubmitQuestionActivity activity;
    
    SubmitFinishDialogListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }

}
