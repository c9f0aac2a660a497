package com.sytetor.blasttrivia;

import android.view.View;

/**
 * Listener for the close button. Closes the activity.
 */
final class SubmitCloseClickListener implements View.OnClickListener {
    private SubmitQuestionActivity activity;

    SubmitCloseClickListener(SubmitQuestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Closes at once, with no confirmation dialog and nothing saved from the form.
        activity.finish();
    }
}
