/*
 * Holds a profile to create and a callback; execute starts a CreateAccountThread with a Handler
 * bound to the calling thread's Looper.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UserTask extends BlastSoapClient {

    UserProfile profile;
    CreateAccountCallback callback;
    
    public UserTask(UserProfile profile, CreateAccountCallback callback) {
        this.profile = profile;
        this.callback = callback;
    }
    
    public final void execute() {
        Handler handler = new Handler();
        CreateAccountThread thread = new CreateAccountThread(this, handler);
        thread.start();   
    }
}
