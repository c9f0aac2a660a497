/*
 * Fetches high scores for one user and timespan through getHighScoresListForUser in the
 * background, parses them into a HighScoresResponse and posts it to the Handler through a
 * UserDataResultNotifier.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class UserHighScoresThread extends Thread {

    final UserHighScoresRequest request;
    private final Handler handler;  
    
    UserHighScoresThread(UserHighScoresRequest owner, Handler handler) {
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
            args.put("userId", request.userId);
            
            result = (SoapObject)UserHighScoresRequest.callMethod(args,"getHighScoresListForUser");
            
            response = new HighScoresResponse(result);
        } catch (Exception ex) {
            response = new HighScoresResponse(); 
        }  
        
        if (request.callback != null) { 
            handler.post(new UserDataResultNotifier(this, response));
        }
    }  
}
