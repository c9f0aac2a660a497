/*
 * Sends the user and new password to updatePassword off the calling thread, then posts a
 * ReturnResponse to the Handler through a ProfileUpdateNotifier.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class UpdatePasswordThread extends Thread {

    final UpdatePasswordRequest request;
    private final Handler handler;  
    
    UpdatePasswordThread(UpdatePasswordRequest owner, Handler handler) {
        request = owner;
        this.handler = handler;
    }
    
    @Override
    public final void run() {
        SoapObject result = null;
        ReturnResponse response;
        
        try {
            HashMap<String,Object> args = new HashMap<String,Object>();
            args.put("user", request.user);
            args.put("newPassword", request.newPassword);
            
            result = (SoapObject)UpdatePasswordRequest.callMethod(args,"updatePassword");
            
            response = new ReturnResponse(result);
        } catch (Exception ex) {
            response = new ReturnResponse(); 
        }  
        
        // Nothing is posted when the request has no callback.
        if (request.callback != null) { 
            handler.post(new ProfileUpdateNotifier(this, response));
        }
    }  
}
