/*
 * Resets the question form: both spinners return to their first item, all four correct boxes are
 * unchecked, every text field is emptied and focus goes back to the question field.
 */
package com.sytetor.blasttrivia;

import android.content.DialogInterface;

/**
 * Listener for the reset dialog button. Returns the form
 * to its default state and clears any entered data.
 */
final class SubmitResetDialogListener implements DialogInterface.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitResetDialogListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.categorySpinner.setSelection(0);
        activity.valueSpinner.setSelection(0);
        activity.questionText.setText("");
        // If SubmitAnswerCheckListener is attached, these unchecks pass through it with no effect,
        // since it acts only when a box becomes checked.
        activity.answer1Correct.setChecked(false);
        activity.answer2Correct.setChecked(false);
        activity.answer3Correct.setChecked(false);
        activity.answer4Correct.setChecked(false);
        activity.answer1Text.setText("");
        activity.answer2Text.setText("");
        activity.answer3Text.setText("");
        activity.answer4Text.setText("");
        activity.questionText.requestFocus();
    }

}
