package com.sytetor.blasttrivia;

/**
 * Listener for the disclaimer's "no": closes the dialog only.
 */
final class SubmitCancelDialogListener extends SubmitCancelListener2 {
    SubmitCancelDialogListener(SubmitQuestionActivity activity) {
        super(activity);
    }
}
