/*
 * Calls startNewGameV2 with the requesting user's id on a background thread, wraps the reply in a
 * GameResponse and posts it to the Handler.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class StartGameThread extends Thread {

    final ChallengeRequest request;
    private final Handler handler;  
    
    StartGameThread(ChallengeRequest owner, Handler handler) {
        request = owner;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        SoapObject result = null;
        HashMap<String,Object> args = new HashMap<String,Object>();
        args.put("userId", request.user.getId());    
        
        // No catch surrounds this call, so a failed call or a reply that is not a SoapObject ends
        // the thread before anything is posted.
        result = (SoapObject)ChallengeRequest.callMethod(args,"startNewGameV2");
        
        GameResponse gameResult = new GameResponse(result);
        
        if (request.callback != null) { 
            handler.post(new StartGameResultRunnable(this, gameResult));
        }
    }  
}
