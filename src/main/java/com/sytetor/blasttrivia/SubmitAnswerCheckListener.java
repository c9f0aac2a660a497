package com.sytetor.blasttrivia;

import android.widget.CompoundButton;

/**
 * Listener for check changes on the answer buttons.
 * Ensures that only one answer is checked at a time
 * by clearing all answers other than the current one.
 */
final class SubmitAnswerCheckListener implements CompoundButton.OnCheckedChangeListener {
    private SubmitQuestionActivity activity;

    SubmitAnswerCheckListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Acts only when a box becomes checked; unchecking does nothing. If these boxes use this
        // listener, each setChecked(false) call comes back here with isChecked false and stops.
        if (isChecked) {
            if (buttonView != activity.answer1Correct) {
                activity.answer1Correct.setChecked(false);
            }
            
            if (buttonView != activity.answer2Correct) {
                activity.answer2Correct.setChecked(false);
            }
            
            if (buttonView != activity.answer3Correct) {
                activity.answer3Correct.setChecked(false);
            }
            
            if (buttonView != activity.answer4Correct) {
                activity.answer4Correct.setChecked(false);
            }
        }
    }
}
