package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.ReturnResponse;
import com.sytetor.blasttrivia.soap.UpdateUserCallback;
import com.sytetor.blasttrivia.soap.UserProfile;

final class SaveProfileHandler implements UpdateUserCallback {
    private final UserProfile profile;
    
    private UserSession userStore;
    
    SaveProfileHandler(UserSession store, UserProfile profile) {
        this.userStore = store;
        this.profile = profile;
    }

    @Override
    public final void onResult(ReturnResponse response) {
        int result = response.getReturnCode();
        
        // Same steps as SavePasswordHandler: save the sent profile only on code 0, then pass every
        // response to onSyncResult if a listener is set.
        if (result == 0) {
            userStore.saveUser(profile);
        }
        
        if (userStore.listener != null) {
            userStore.listener.onSyncResult(response);
        }
    }
}
