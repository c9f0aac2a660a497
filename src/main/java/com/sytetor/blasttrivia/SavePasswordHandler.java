/*
 * Finishes a password change. When the server answers with code 0, the profile that was sent gets
 * the new password through setAuthenticatorPlain and is saved in the UserSession. Every response,
 * failed ones included, then goes to the session's listener as a sync result.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.ReturnResponse;
import com.sytetor.blasttrivia.soap.UpdateUserCallback;
import com.sytetor.blasttrivia.soap.UserProfile;

final class SavePasswordHandler implements UpdateUserCallback {
    private final UserProfile profile;
    /**
     * Held until the server accepts the change, so a rejected change leaves the profile's stored
     * password as it was.
     */
    private final String newAuthenticator;
    
    private UserSession userStore;
    
    SavePasswordHandler(UserSession store, UserProfile profile, String newAuthenticator) {
        this.userStore = store;
        this.profile = profile;
        this.newAuthenticator = newAuthenticator;
    }

    @Override
    public final void onResult(ReturnResponse response) {
        int result = response.getReturnCode();
        
        // On code 0 the profile that was sent is saved with the new password hash. The listener
        // hears every outcome.
        if (result == 0) {
            profile.setAuthenticatorPlain(newAuthenticator);
            userStore.saveUser(profile);
        }
        
        if (userStore.listener != null) {
            userStore.listener.onSyncResult(response);
        }
    }
}
