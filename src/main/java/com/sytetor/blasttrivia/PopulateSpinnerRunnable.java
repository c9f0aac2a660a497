/*
 * Fills the category spinner from the shared category list, reaching the activity through the
 * owning loader thread.
 */
package com.sytetor.blasttrivia;

import android.widget.ArrayAdapter;

/**
 * Runnable that fills the category spinner with the loaded
 * categories and dismisses dialog 0.
 */
final class PopulateSpinnerRunnable implements Runnable {
    private CategoryLoaderThread owner;

    PopulateSpinnerRunnable(CategoryLoaderThread owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ArrayAdapter<String> adapter = 
            new ArrayAdapter<String>(owner.activity.getApplicationContext(),
                    R.layout.spinner_item,
                    SubmitQuestionActivity.categories);

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        owner.activity.categorySpinner.setAdapter(adapter);

        // Dialog 0 is dismissed only after the adapter is set, so it stays up until the categories
        // can be picked.
        owner.activity.dismissDialog(0);
    }
}
