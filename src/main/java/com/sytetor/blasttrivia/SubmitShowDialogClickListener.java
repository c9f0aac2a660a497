/*
 * Opens the activity's dialog 8 when the attached view is clicked; which view was clicked is
 * ignored.
 */
package com.sytetor.blasttrivia;

import android.view.View;

/**
 * Listener that shows the activity's dialog 8 on click.
 */
final class SubmitShowDialogClickListener implements View.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitShowDialogClickListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showDialog(8);
    }
}
