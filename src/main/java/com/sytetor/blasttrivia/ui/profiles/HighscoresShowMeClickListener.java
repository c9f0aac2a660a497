/*
 * Click listener that ignores the clicked view and hands its stored activity to the static
 * HighscoresActivity.findUserScore.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click handler that finds the current user in the high scores.
 */
final class HighscoresShowMeClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresShowMeClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.findUserScore(activity);
    }
}
