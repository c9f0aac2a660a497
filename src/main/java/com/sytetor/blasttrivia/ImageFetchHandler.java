/*
 * Receives the fetched image string for a UserSession, stores it in the session, and tells the
 * session's listener, when one is set, that its state changed.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.StringCallback;

final class ImageFetchHandler implements StringCallback {
    private UserSession userStore;

    ImageFetchHandler(UserSession store) {
        this.userStore = store;
    }

    @Override
    public final void onResult(String image) {
        // The result is stored without any check before the listener is notified.
        userStore.setImage(image);
        
        if (userStore.listener != null) {
            userStore.listener.onStateChanged();
        }
    }
}
