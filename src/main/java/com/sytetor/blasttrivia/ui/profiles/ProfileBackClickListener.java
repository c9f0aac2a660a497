/*
 * Back button listener that finishes the profile activity, uncovering whichever screen lies below
 * it in the back stack.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Back button click handler, returns to the previous activity.
 */
final class ProfileBackClickListener implements View.OnClickListener {

    private ProfileActivity activity;

    ProfileBackClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
