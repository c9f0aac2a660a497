// Stand-in for GSSDK of the Greystripe Android ad SDK, with only the members this app calls.
// No ad service is reached: displayAd() shows nothing and answers that no ad was shown.
package com.greystripe.android.sdk;

import android.content.Context;

public final class GSSDK {

    private GSSDK() {
    }

    public static GSSDK initialize(Context context, String appId) {
        return new GSSDK();
    }

    public void setOrientation(int orientation) {
    }

    public boolean displayAd(Context context) {
        return false;
    }
}
