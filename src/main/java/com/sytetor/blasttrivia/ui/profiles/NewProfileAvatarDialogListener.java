/*
 * Handles the new profile avatar choice dialog, which is dismissed before either action. Option 0
 * restores the default avatar, clears the stored image and drops the pending bitmap. Any other
 * option opens a system image picker.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytetor.blasttrivia.R;

/**
 * Handles profile avatar setting actions, whether they are setting a picture or clearing the
 * avatar.
 */
final class NewProfileAvatarDialogListener implements DialogInterface.OnClickListener {

    private NewProfileActivity activity;

    NewProfileAvatarDialogListener(NewProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        if (which == 0) {
            activity.avatarView.setImageDrawable(activity.getResources()
                    .getDrawable(R.drawable.avatar_default));

            activity.profileManager.setImage("");
            // A null avatarBitmap makes NewProfileResponseHandler go straight to the title screen
            // instead of uploading an avatar.
            activity.avatarBitmap = null;
        } else {
            // The picked image comes back through the activity's result callback under request
            // code 1.
            Intent i = new Intent();
            i.setType("image/*");
            i.setAction(Intent.ACTION_GET_CONTENT);
            i.putExtra("windowTitle", "Select your profile photo");

            try {
                activity.startActivityForResult(i, 1);
            } catch (Exception ignore) {
                // no image picker could be started, so the avatar stays as it is
            }
        }
    }
}
