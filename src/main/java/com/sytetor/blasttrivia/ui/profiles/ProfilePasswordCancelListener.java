/*
 * Dialog button listener bound to one ProfileActivity; which is ignored, so positive, negative and
 * neutral all lead to the same dismissal.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.DialogInterface;

/**
 * Dismisses the activity-managed dialog with id 11, whichever button was pressed.
 */
final class ProfilePasswordCancelListener implements DialogInterface.OnClickListener {
	private ProfileActivity activity;
	ProfilePasswordCancelListener(ProfileActivity profileActivity) {
		this.activity = profileActivity;
	} 
	
    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	// dismissDialog throws IllegalArgumentException when dialog 11 was never shown through
    	// showDialog on this activity.
    	activity.dismissDialog(11);
    }
}
