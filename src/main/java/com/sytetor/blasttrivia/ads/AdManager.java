/*
 * Holds the ad providers for one activity and shows at most one ad per showNext call. The
 * constructor puts a Millennial and a Greystripe provider into a queue ordered by
 * AdPriorityComparator. showNext then asks each provider in turn and stops at the first one whose
 * show returns true.
 */
package com.sytetor.blasttrivia.ads;

import android.app.Activity;

import java.util.Comparator;
import java.util.Iterator;
import java.util.PriorityQueue;

public final class AdManager {
	
	public Activity activity;
	
	private PriorityQueue providers;

	public AdManager(Activity activity, boolean disabled) {
		// When disabled, activity and providers stay null, so showNext does nothing.
		if (disabled)
			return;
		// This is set before the providers are built because their constructors read
		// manager.activity.
		this.activity = activity;
		Comparator priorityComparator = new AdPriorityComparator();
		this.providers = new PriorityQueue(10, priorityComparator);
		
		MillennialAdProvider millennial = new MillennialAdProvider(this);
		this.providers.add(millennial);
		GreystripeAdProvider greystripe = new GreystripeAdProvider(this);
		this.providers.add(greystripe);
	}

	public final void showNext() {
		if (this.providers != null) {
			Iterator iterator = this.providers.iterator();
			while (iterator.hasNext()) {
				AdProvider adProvider = (AdProvider) iterator.next();
				if (adProvider.show())
					break;
			}
		}
	}

}
