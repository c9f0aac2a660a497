/*
 * Maps the range spinner position to searchPeriod, with 0 meaning ALL_TIME and 1 meaning TODAY,
 * and then reloads the scores through HighscoresActivity.loadScores.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles changes to the search range spinner.
 */
final class HighscoresPeriodSelectedListener implements AdapterView.OnItemSelectedListener {

    private HighscoresActivity activity;

    HighscoresPeriodSelectedListener(HighscoresActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        switch (position) {
            case 0:
                activity.searchPeriod = HighscoresRange.ALL_TIME;
                break;

            case 1:
                activity.searchPeriod = HighscoresRange.TODAY;
                break;

            // Any other position keeps the previous searchPeriod, but loadScores still runs, so
            // the scores reload with the old range.
            default:
                break;
        }

        HighscoresActivity.loadScores(activity);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
