/*
 * Confirm handler for a text-entry dialog. It shows progress, trims the et_new_text entry, sets it
 * as the email on the stored user and syncs the profile.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.sytetor.blasttrivia.R;
import com.sytetor.blasttrivia.soap.UserProfile;

/**
 * Handler which processes an email update.
 */
final class ProfileFieldSaveListener implements DialogInterface.OnClickListener {

    private ProfileActivity activity;
    private final View dialogView;

    ProfileFieldSaveListener(ProfileActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.showProgress();

        EditText newDataField = (EditText)dialogView.findViewById(R.id.et_new_text);
        String newData = newDataField.getText().toString().trim();
        // The profile is reloaded from the manager on each click, so the change applies to the
        // latest stored copy; an empty entry is synced as an empty email.
        UserProfile profile = activity.profileManager.loadUser();

        profile.setEmail(newData);
        activity.profileManager.syncProfile(profile);
    }
}
