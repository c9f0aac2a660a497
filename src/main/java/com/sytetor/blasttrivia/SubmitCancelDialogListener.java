/*
 * Adds nothing to its parent; it gives the disclaimer's negative button its own type.
 */
package com.sytetor.blasttrivia;

/**
 * Listener for the disclaimer's "no": closes the dialog only.
 */
final class SubmitCancelDialogListener extends SubmitMessageDismissListener {
    SubmitCancelDialogListener(SubmitQuestionActivity activity) {
        super(activity);
    }
}
