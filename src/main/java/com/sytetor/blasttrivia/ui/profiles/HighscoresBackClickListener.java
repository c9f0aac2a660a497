/*
 * Click listener that finishes the high scores activity, uncovering whichever screen lies below it
 * in the back stack.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;

/**
 * Back button handler that closes the high scores screen.
 */
final class HighscoresBackClickListener implements View.OnClickListener {

    private HighscoresActivity activity;

    HighscoresBackClickListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
