/*
 * Opens ProfileActivity and finishes the high scores screen, so the two screens replace each other
 * instead of stacking; ProfileToHighscoresClickListener does the reverse.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.content.Intent;
import android.view.View;

/**
 * Handler that switches to the profile screen.
 */
final class HighscoresProfileClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresProfileClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
