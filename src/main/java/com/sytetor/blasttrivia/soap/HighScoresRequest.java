/*
 * Asks for one page of high scores over a timespan; execute runs the call on a background
 * HighScoresThread.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class HighScoresRequest extends AbstractRequest {

    int page;
    
    public HighScoresRequest(byte timespan, int page, DataCallback callback) {
        this.timespan = timespan;
        this.page = page;
        this.callback = callback;    
    }
    
    @Override
    public final void execute() {
        // Bound to the calling thread's Looper, so execute needs a Looper thread and the callback
        // runs there.
        Handler handler = new Handler();
        HighScoresThread thread = new HighScoresThread(this, handler);
        thread.start();   
    }
}
