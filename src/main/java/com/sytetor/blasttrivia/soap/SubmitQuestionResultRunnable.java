/*
 * Passes the ReturnCodeResponse from a question submission to the submit request's callback on the
 * Handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class SubmitQuestionResultRunnable implements Runnable {
    
    private SubmitQuestionThread thread;
    private final ReturnCodeResponse result;

    SubmitQuestionResultRunnable(SubmitQuestionThread owner, ReturnCodeResponse result) {
        thread = owner;
        this.result = result;
    }
    
    @Override
    public final void run() {
        thread.request.callback.onResult(result);
    }
}
