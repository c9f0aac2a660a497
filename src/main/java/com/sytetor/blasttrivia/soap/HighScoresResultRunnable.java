/*
 * Delivers a HighScoresResponse to the request's callback once the Handler runs it on its own
 * thread.
 */
package com.sytetor.blasttrivia.soap;

final class HighScoresResultRunnable implements Runnable {

    private HighScoresThread thread;
    private final HighScoresResponse result;
    
    HighScoresResultRunnable(HighScoresThread owner, HighScoresResponse result) {
        thread = owner;
        this.result = result;
    }
    
    @Override
    public final void run() {
        thread.request.callback.onResult(result);
    }
}
