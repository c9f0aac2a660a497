package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click handler that retries loading the high scores.
 */
final class HighscoresRetryClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresRetryClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.loadNextRange(activity);
    }
}
