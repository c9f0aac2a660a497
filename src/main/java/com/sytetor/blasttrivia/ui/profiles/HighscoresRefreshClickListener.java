package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click handler that refreshes the high scores.
 */
final class HighscoresRefreshClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresRefreshClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.findUserScore(activity);
    }
}
