package com.sytetor.blasttrivia;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.sytetor.blasttrivia.soap.UserProfile;

/**
 * Listener for saving a profile name change.
 */
final class ProfileNameSaveListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;
    
    private final View dialogView;
    
    ProfileNameSaveListener(final TitleActivity activity, final View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Dialog 1 is shown and flagged before the profile update starts.
        activity.showDialog(1);
        activity.progressShown = true;
        
        final EditText newTextBox = (EditText)dialogView.findViewById(R.id.et_new_text);
        
        // Surrounding whitespace is trimmed, and an empty name is not rejected here.
        final String newName = newTextBox.getText().toString().trim();
        
        // The new name goes on a fresh profile built from stored data, so the other fields are
        // sent unchanged.
        final UserProfile newProfile = activity.profileManager.loadUser();
        
        activity.getApplicationContext();
        
        newProfile.setNewDisplayName(newName);
        
        TitleActivity.updateProfile(activity, newProfile);
        dialog.dismiss();
    }
}
