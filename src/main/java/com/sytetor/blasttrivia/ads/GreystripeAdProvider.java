/*
 * Shows ads through the Greystripe SDK with priority 2, with the SDK set to landscape in the
 * constructor. If initialize throws, sdk stays null and show always returns false.
 */
package com.sytetor.blasttrivia.ads;

import android.content.res.Configuration;

import com.greystripe.android.sdk.GSSDK;

public final class GreystripeAdProvider extends AdProvider {
	
	private int unitKind = 1;
	private String appId = "YOUR_GREYSTRIPE_APP_ID";
	private GSSDK sdk;

	public GreystripeAdProvider(AdManager manager) {
		super(manager, 2);
		try {
			this.sdk = GSSDK.initialize(manager.activity.getApplicationContext(), this.appId);
			this.sdk.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
		} catch (Exception ex) {
		}
	}

	@Override
	public final boolean show() {
		if (this.sdk != null)
			try {
				// Any exception from displayAd also ends in false, so AdManager moves on to the
				// next provider.
				return this.sdk.displayAd(this.manager.activity);
			} catch (Exception ex) {
			}
		return false;
	}
}
