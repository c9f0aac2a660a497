/*
 * Opens HighscoresActivity and finishes the profile screen, so the two screens swap instead of
 * stacking; HighscoresProfileClickListener performs the reverse switch.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;
import android.view.View;

/**
 * Handler that switches to the high scores activity.
 */
final class ProfileToHighscoresClickListener implements View.OnClickListener {

    private ProfileActivity activity;

    ProfileToHighscoresClickListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), HighscoresActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
