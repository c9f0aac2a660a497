/*
 * Runs when the server answers a question submission: after progress dialog 2 is closed, return
 * code 0 shows dialog 6 and any other code shows dialog 7.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.ReturnCodeCallback;
import com.sytetor.blasttrivia.soap.ReturnCodeResponse;

/**
 * Closes the submit progress dialog and shows the success (6) or error (7) dialog.
 */
final class QuestionSubmitCallback implements ReturnCodeCallback {
    private SubmitQuestionActivity activity;

    QuestionSubmitCallback(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(ReturnCodeResponse response) {
        // Dialog 2 must already be showing; dismissDialog throws IllegalArgumentException for a
        // dialog never shown.
        activity.dismissDialog(2);
        activity.showDialog(response.getReturnCode() == 0 ? 6 : 7);
    }
}
