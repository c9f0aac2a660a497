/*
 * Shows full-screen Millennial Media ads with priority 1, the number that ranks first under
 * AdPriorityComparator. The constructor builds an MMAdView for the manager's activity, registers
 * this object as its listener and starts a fetch. Each show displays what is loaded and then
 * starts a new fetch. The listener callbacks only write their event name to the log under one tag.
 */
package com.sytetor.blasttrivia.ads;

import android.util.Log;

import com.millennialmedia.android.MMAdView;
import com.millennialmedia.android.MMAdView.MMAdListener;

public final class MillennialAdProvider extends AdProvider implements MMAdListener {
	
	private int adUnitKind = 2;
	
	private String adUnitId = "YOUR_MILLENNIAL_APID";
	
	private MMAdView adView;

	public MillennialAdProvider(AdManager manager) {
		super(manager, 1);
		this.adView = new MMAdView(manager.activity, this.adUnitId, "MMFullScreenAdTransition", true, null);
		this.adView.setId(1897808290);
		this.adView.setListener(this);
		this.adView.fetch();
	}

	@Override
	public final boolean show() {
		// The result goes back to AdManager.showNext, which tries the next provider when it is
		// false.
		boolean result = this.adView.display();
		// The fetch runs whether or not display succeeded, so a failed show still requests a new
		// ad.
		this.adView.fetch();
		return result;
	}

	@Override
	public final void MMAdCachingCompleted(MMAdView adView, boolean success) {
		Log.i("MillennialMediaAdSDK", "MMAdCachingCompleted");
		
	}

	@Override
	public final void MMAdClickedToNewBrowser(MMAdView adView) {
		Log.i("MillennialMediaAdSDK", "MMAdClickedToNewBrowser");
		
	}

	@Override
	public final void MMAdClickedToOverlay(MMAdView adView) {
		Log.i("MillennialMediaAdSDK", "MMAdClickedToOverlay");
		
	}

	@Override
	public final void MMAdFailed(MMAdView adView) {
		// A failure is only logged; nothing is retried until the next show call fetches again.
		Log.i("MillennialMediaAdSDK", "MMAdFailed");
		
	}

	@Override
	public final void MMAdOverlayLaunched(MMAdView adView) {
		Log.i("MillennialMediaAdSDK", "MMAdOverlayLaunched");
		
	}

	@Override
	public final void MMAdRequestIsCaching(MMAdView adView) {
		Log.i("MillennialMediaAdSDK", "MMAdRequestIsCaching");
		
	}

	@Override
	public final void MMAdReturned(MMAdView adView) {
		Log.i("MillennialMediaAdSDK", "MMAdReturned");
		
	}
}
