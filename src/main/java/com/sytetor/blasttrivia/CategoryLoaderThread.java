/*
 * Runs the category request on a worker thread and hands the result to the UI through the handler.
 * A non-empty title array is stored in the static SubmitQuestionActivity.categories and
 * PopulateSpinnerRunnable is posted; anything else posts CategoryLoadFailedRunnable.
 */
package com.sytetor.blasttrivia;

import android.os.Handler;

import com.sytetor.blasttrivia.soap.BlastSoapClient;

/**
 * Loads the category titles for the submit form and posts the outcome back to the
 * activity's handler.
 */
final class CategoryLoaderThread extends Thread {
    final SubmitQuestionActivity activity;
    private final Handler handler;

    CategoryLoaderThread(SubmitQuestionActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public final void run() {
        String[] titles = null;

        try {
            titles = BlastSoapClient.getCategoryTitles();
        } catch (Exception ex) {
            // a reply that is not a list of titles counts as a failed load
        }

        // A null result, which happens when the call threw, and an empty array both count as a
        // failure.
        if (titles != null && titles.length > 0) {
            // Stored before the post, so the posted runnable finds the titles when it runs on the
            // handler's thread.
            SubmitQuestionActivity.categories = titles;
            handler.post(new PopulateSpinnerRunnable(this));
        } else {
            handler.post(new CategoryLoadFailedRunnable(this));
        }
    }
}
