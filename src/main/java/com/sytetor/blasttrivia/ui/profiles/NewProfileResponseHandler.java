/*
 * Processes the profile-creation sync result. Code 0 goes on to the title screen, or first uploads
 * the avatar when one was picked. Codes -3 and -4 show dialogs 4 and 2, and any other code shows
 * dialog 5.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;

import com.sytetor.blasttrivia.ServiceListener;
import com.sytetor.blasttrivia.TitleActivity;
import com.sytetor.blasttrivia.soap.ReturnResponse;

/**
 * Custom handler for profile creation. Processes the result code of the request.
 */
final class NewProfileResponseHandler extends ServiceListener {

    private NewProfileActivity activity;

    NewProfileResponseHandler(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSyncResult(ReturnResponse result) {
        activity.hideProgress();

        switch (result.getReturnCode()) {
            case 0:
                // With no avatar picked, the flow ends here; otherwise uploadAvatar runs and the
                // title screen is left to the upload path.
                if (activity.avatarBitmap == null) {
                    activity.startActivity(new Intent(activity.getApplicationContext(),
                            TitleActivity.class));
                    activity.finish();
                } else {
                    NewProfileActivity.uploadAvatar(activity);
                }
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
}
