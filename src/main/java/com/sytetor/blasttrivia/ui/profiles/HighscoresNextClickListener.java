/*
 * Click listener that ignores which view was clicked and calls the static
 * HighscoresActivity.loadNextRange with the activity given at construction.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Click handler that loads the next range of the high scores.
 */
final class HighscoresNextClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresNextClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HighscoresActivity.loadNextRange(activity);
    }
}
