/*
 * Runs the signIn SOAP call with the request's user in the background, then posts the response to
 * the Handler so the callback runs on the thread that created the Handler.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class SignInThread extends Thread {

    final UserSignInRequest request;
    private final Handler handler;
    
    SignInThread(UserSignInRequest owner, Handler handler) { 
        request = owner;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        SoapObject result = null;
        UserSignInResponse response;
        
        try {
            HashMap<String,Object> args = new HashMap<String,Object>();
            args.put("user", request.user);
            
            result = (SoapObject)UserSignInRequest.callMethod(args,"signIn");
            
            response = new UserSignInResponse(result);
        } catch (Exception ex) {
            response = new UserSignInResponse(); 
        }  
        
        if (request.callback != null) { 
            handler.post(new SignInResultRunnable(this, response));
        }
    }
}
