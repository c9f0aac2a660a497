/*
 * Dialog button listener that only dismisses the dialog it was clicked in, leaving the profile and
 * the profile manager untouched.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

/**
 * Dismisses the dialog without saving anything.
 */
final class ProfileDialogCancelListener implements DialogInterface.OnClickListener {

    private ProfileActivity activity;

    ProfileDialogCancelListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
