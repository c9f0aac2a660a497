/*
 * Handles the server's reply to an account creation. A successful reply's user is saved into the
 * UserSession, and then the session's listener, if one is set, gets the whole response.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.CreateAccountCallback;
import com.sytetor.blasttrivia.soap.CreateAccountResponse;

final class CreateAccountHandler implements CreateAccountCallback {
    /**
     * Its listener may be null when no screen listens, so the notification is guarded.
     */
    private UserSession userStore;
    
    CreateAccountHandler(UserSession store) {
        this.userStore = store;
    }

    @Override
    public final void onResponse(CreateAccountResponse response) {
        int result = response.getReturnCode();

        // Only code 0 updates the stored user. The listener hears every response, failures
        // included, through onCreateAccountResult.
        if (result == 0) {
            userStore.saveUser(response.getUser());
        }
        
        if (userStore.listener != null) {
            userStore.listener.onCreateAccountResult(response);
        }
    }
}
