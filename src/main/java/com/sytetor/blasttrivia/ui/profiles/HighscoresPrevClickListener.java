/*
 * Click listener that ignores the clicked view and passes its stored activity to the static
 * HighscoresActivity.loadPreviousRange.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click handler that loads the previous range of the high scores.
 */
final class HighscoresPrevClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresPrevClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.loadPreviousRange(activity);
    }
}
