/*
 * Delivers a UserSignInResponse to the sign-in request's callback through onResponse, on the
 * Handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class SignInResultRunnable implements Runnable {

    private SignInThread signInThread;
    private final UserSignInResponse result;
    
    SignInResultRunnable(SignInThread owner, UserSignInResponse result) {
        signInThread = owner;
        this.result = result;
    }
    
    @Override
    public final void run() {
        signInThread.request.callback.onResponse(result);
    }
}
