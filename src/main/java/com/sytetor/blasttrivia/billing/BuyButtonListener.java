/*
 * Click handler for the buy button: it asks BillingService to buy the product and shows dialog 1
 * when requestPurchase returns false.
 */
package com.sytetor.blasttrivia.billing;

import android.view.View;

/**
 * Asks the market to buy the full version.
 */
final class BuyButtonListener implements View.OnClickListener {

	/** The market's product ID of the full version. */
	static final String PRODUCT_ID = "full_version";
	
	private BillingActivity activity;
	
	BuyButtonListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		if (!activity.billingService.requestPurchase(PRODUCT_ID)) {
			// Cannot connect dialog
			activity.showDialog(1);
		}
	}
}
