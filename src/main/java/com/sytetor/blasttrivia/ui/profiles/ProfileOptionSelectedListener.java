/*
 * Turns edit spinner picks into dialogs, with positions 1 to 4 showing dialogs 9, 7, 11 and 8.
 */
package com.sytetor.blasttrivia.ui.profiles;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handles selections in the profile activity's edit spinner by showing the matching dialog,
 * then resets the spinner selection.
 */
final class ProfileOptionSelectedListener implements AdapterView.OnItemSelectedListener {

    private ProfileActivity activity;

    ProfileOptionSelectedListener(ProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
        switch (position) {
            case 1:
                activity.showDialog(9);
                break;

            case 2:
                activity.showDialog(7);
                break;

            case 3:
                activity.showDialog(11);
                break;

            case 4:
                activity.showDialog(8);
                break;

            default:
                break;
        }

        // Resetting to position 0 lets the spinner act as a menu, so the same option can be picked
        // again. The reset may call this method once more with position 0, which falls to default
        // and opens nothing.
        activity.editSpinner.setSelection(0);
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
        activity.editSpinner.setSelection(0);
    }
}
