/*
 * Button listener that dismisses dialog 8 through the activity, whichever dialog it is attached
 * to; dialog 8 is the one opened by edit spinner position 4.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

/**
 * Simple listener that dismisses dialog 8 of the profile screen.
 */
final class ProfileDialogDismissListener implements DialogInterface.OnClickListener {

    private ProfileActivity activity;

    ProfileDialogDismissListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dismissDialog(8);
    }
}
