package com.sytetor.blasttrivia;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Listener for the rate app click. Disables the feedback nag, opens
 * the store listing and closes the activity.
 */
final class RateAppListener implements DialogInterface.OnClickListener {
    private TitleActivity activity;

    RateAppListener(TitleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The nag is disabled before the title screen is left.
        activity.disableFeedbackNag();
        
        final String marketUri = "market://details?id=com.example.quizapp";
        Intent marketListing = new Intent(Intent.ACTION_VIEW, Uri.parse(marketUri));
        
        try {
            activity.startActivity(marketListing);
        } catch (ActivityNotFoundException e) {
            // no installed app handles the market: scheme; the title screen still closes
        }
        // The title activity finishes right after the listing is opened.
        activity.finish();
    }
}
