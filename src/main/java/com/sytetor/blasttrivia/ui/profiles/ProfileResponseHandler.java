/*
 * Reacts to profile service events. A sync result hides progress and maps code 0 to dialog 15 plus
 * a refreshed username label, codes -1, -3 and -4 to dialogs 12, 4 and 2, and any other code to
 * dialog 5. A state change reloads the avatar.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.soap.ReturnResponse;

/**
 * Handler that processes UI state changes, including the receipt of new avatars and successful
 * profile updates.
 */
final class ProfileResponseHandler extends ServiceListener {

    private ProfileActivity activity;

    ProfileResponseHandler(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSyncResult(ReturnResponse result) {
        activity.hideProgress();

        switch (result.getReturnCode()) {
            case 0:
                activity.showDialog(15);
                activity.usernameView.setText(activity.profileManager.getUsername());
                break;

            case -1:
                activity.showDialog(12);
                break;

            case -3:
                activity.showDialog(4);
                break;

            case -4:
                activity.showDialog(2);
                break;

            default:
                activity.showDialog(5);
                break;
        }
    }

    @Override
    public final void onStateChanged() {
        // Progress is hidden only after the avatar has been reloaded.
        activity.loadAvatar();
        activity.hideProgress();
    }
}
