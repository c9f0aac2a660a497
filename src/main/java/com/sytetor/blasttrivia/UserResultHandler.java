/*
 * Handles a sign-in response for a UserSession by saving the returned user only on code 0.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.UserSignInCallback;
import com.sytetor.blasttrivia.soap.UserSignInResponse;

final class UserResultHandler implements UserSignInCallback {
    private UserSession userStore;
    
    UserResultHandler(UserSession store) {
        this.userStore = store;
    }

    @Override
    public final void onResponse(UserSignInResponse response) {
        int result = response.getReturnCode();
        
        // Saving comes before the listener call, so a listener that reads the session already sees
        // the new user.
        if (result == 0) {
            userStore.saveUser(response.getUser());
        }
        
        // Every response reaches onLoginResult, including failures, but only when the session was
        // built with a listener.
        if (userStore.listener != null) {
            userStore.listener.onLoginResult(response);
        }
    }
}
