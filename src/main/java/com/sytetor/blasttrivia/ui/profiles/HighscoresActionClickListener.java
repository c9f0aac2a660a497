package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Handles the click event on the action button.
 */
final class HighscoresActionClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresActionClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.loadPreviousRange(activity);
    }
}
