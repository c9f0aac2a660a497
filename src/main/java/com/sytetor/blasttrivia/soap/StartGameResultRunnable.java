/*
 * Hands the GameResponse from a start-game call to the challenge request's callback on the
 * Handler's thread.
 */
package com.sytetor.blasttrivia.soap;

final class StartGameResultRunnable implements Runnable {
    
    private StartGameThread thread;
    private final GameResponse result;
    
    StartGameResultRunnable(StartGameThread owner, GameResponse result) {
        thread = owner;
        this.result = result;
    }
    
    @Override
    public final void run() {
        thread.request.callback.onResponse(result);
    }

}
