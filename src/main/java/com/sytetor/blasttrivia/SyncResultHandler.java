package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.CreateAccountCallback;
import com.sytetor.blasttrivia.soap.CreateAccountResponse;

final class SyncResultHandler implements CreateAccountCallback {
    private UserSession userStore;
    
    SyncResultHandler(UserSession store) {
        this.userStore = store;
    }

    @Override
    public final void onResponse(CreateAccountResponse response) {
        int result = response.getReturnCode();

        // Only code 0 updates the stored user. The listener hears every response, failures
        // included, through onPurchaseResult.
        if (result == 0) {
            userStore.saveUser(response.getUser());
        }
        
        if (userStore.listener != null) {
            userStore.listener.onPurchaseResult(response);
        }
    }
}
