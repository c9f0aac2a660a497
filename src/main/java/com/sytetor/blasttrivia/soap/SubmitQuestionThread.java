/*
 * Sends a question, a user id and a category title to submitQuestionV2 in the background, wraps
 * the reply in a ReturnCodeResponse and posts it to the Handler for the callback.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class SubmitQuestionThread extends Thread {

    final SubmitQuestionRequest request;
    private final Handler handler;
    
    SubmitQuestionThread(SubmitQuestionRequest owner, Handler handler) {
        request = owner;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        SoapObject result = null;
        HashMap<String,Object> args = new HashMap<String,Object>();
        args.put("question", request.question);
        args.put("userId", request.userId);
        args.put("categoryTitle", request.categoryTitle);
        
        // An exception here ends the thread before any callback is posted.
        result = (SoapObject)SubmitQuestionRequest.callMethod(args,"submitQuestionV2");
        
        ReturnCodeResponse response = new ReturnCodeResponse(result);
        if (request.callback != null) { 
            handler.post(new SubmitQuestionResultRunnable(this, response));
        }
    }  
}
