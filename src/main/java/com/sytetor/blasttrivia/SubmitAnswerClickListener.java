package com.sytetor.blasttrivia;

import android.view.View;

/**
 * Listener for clicks on the answer buttons.
 * Ensures that only one answer is checked at a time
 * by clearing all answers other than the current one.
 */
final class SubmitAnswerClickListener implements View.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitAnswerClickListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every box except the clicked view is unchecked. The clicked box keeps whatever state the
        // click gave it, so at most one stays checked.
        if (v != activity.answer1Correct) {
            activity.answer1Correct.setChecked(false);
        }

        if (v != activity.answer2Correct) {
            activity.answer2Correct.setChecked(false);
        }

        if (v != activity.answer3Correct) {
            activity.answer3Correct.setChecked(false);
        }

        if (v != activity.answer4Correct) {
            activity.answer4Correct.setChecked(false);
        }
    }
}
