// Stand-in for MMAdView of the Millennial Media Android ad SDK, with only the members this app calls.
// No ad service is reached: fetch() reports a failed request through the listener, and display()
// shows nothing and answers that no ad was shown.
package com.millennialmedia.android;

import android.app.Activity;
import android.widget.FrameLayout;

import java.util.Hashtable;

public class MMAdView extends FrameLayout {

    private MMAdListener listener;

    public MMAdView(Activity activity, String apid, String adType, boolean flag,
            Hashtable<String, String> metaValues) {
        super(activity);
    }

    public void setListener(MMAdListener listener) {
        this.listener = listener;
    }

    /** There is no ad service to ask, so every request fails at once. */
    public void fetch() {
        if (listener != null) {
            listener.MMAdFailed(this);
        }
    }

    /** Nothing is ever cached, so nothing is shown. */
    public boolean display() {
        return false;
    }

    public interface MMAdListener {
        void MMAdReturned(MMAdView adView);

        void MMAdFailed(MMAdView adView);

        void MMAdClickedToNewBrowser(MMAdView adView);

        void MMAdClickedToOverlay(MMAdView adView);

        void MMAdOverlayLaunched(MMAdView adView);

        void MMAdRequestIsCaching(MMAdView adView);

        void MMAdCachingCompleted(MMAdView adView, boolean success);
    }
}
