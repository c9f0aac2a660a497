/*
 * Performs the getHighScoresList call off the calling thread, then posts the outcome to the
 * Handler so the callback runs on the thread that created the Handler.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class HighScoresThread extends Thread {

    final HighScoresRequest request;
    private final Handler handler;  
    
    HighScoresThread(HighScoresRequest owner, Handler handler) {
        request = owner;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        SoapObject result = null;
        HighScoresResponse response;
        
        try {
            HashMap<String,Object> args = new HashMap<String,Object>();
            args.put("timespan", request.timespan);
            args.put("page", request.page);
            
            result = (SoapObject)HighScoresRequest.callMethod(args,"getHighScoresList");
            
            response = new HighScoresResponse(result);
        } catch (Exception ex) {
            response = new HighScoresResponse(); 
        }  
        
        // With no callback the response is dropped.
        if (request.callback != null) { 
            handler.post(new HighScoresResultRunnable(this, response));
        }
    }  
}
