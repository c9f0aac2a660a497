/*
 * Callback contract implemented by BillingObserver: one method for the support check, one to open
 * a buy page, and two for the market's answers to purchase and restore requests.
 */
package com.sytetor.blasttrivia.billing;

import android.app.PendingIntent;
import android.content.Intent;

import com.sytetor.blasttrivia.BillingResult;

/**
 * Receives the billing events that PurchaseObserverRegistry passes on.
 */
public interface PurchaseListener {

	void onBillingSupported(boolean supported);
	
	/** Opens the market's buy page for a purchase request. */
	void startBuyPage(PendingIntent purchaseIntent, Intent intent);
	
	void onRequestPurchaseResponse(BillingResult responseCode);
	
	void onRestoreTransactionsResponse(BillingResult responseCode);
}
