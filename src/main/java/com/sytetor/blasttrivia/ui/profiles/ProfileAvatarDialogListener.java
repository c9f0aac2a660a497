/*
 * Handles the profile screen's avatar dialog, which is dismissed before either action. Option 0
 * clears the stored image and shows the default avatar resource. Any other option opens a system
 * image picker whose result returns to the activity under request code 1.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;
import android.content.Intent;

import com.sytetor.blasttrivia.R;

/**
 * Handles the profile avatar dialog click events.
 */
final class ProfileAvatarDialogListener implements DialogInterface.OnClickListener {

    private ProfileActivity activity;

    ProfileAvatarDialogListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Unlike the new profile flow, no pending bitmap is kept here; the image is cleared in the
        // profile manager at once.
        if (which == 0) {
            activity.profileManager.setImage("");
            activity.avatarView.setImageResource(R.drawable.avatar_default);
        } else {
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
