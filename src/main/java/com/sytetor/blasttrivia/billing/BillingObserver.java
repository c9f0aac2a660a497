/*
 * Receives billing events and updates BillingActivity. A support check posts an error or
 * already-bought dialog, or else enables the buy button and starts a restore. A purchase request
 * opens the market's buy page, and the purchase and restore responses pick a dialog or mark the
 * restore done.
 */
package com.sytetor.blasttrivia.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;

import com.sytetor.blasttrivia.BillingResult;

/**
 * Shows the billing events on BillingActivity. Dialogs are posted through the activity's handler.
 */
final class BillingObserver implements PurchaseListener {

	private BillingActivity activity;
	private Handler handler;
	
	BillingObserver(BillingActivity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}
	
	@Override
	public void onBillingSupported(boolean supported) {
		if (!supported) {
			// Billing unsupported dialog
			handler.post(new BillingDialogRunnable(activity, 2));
		}
		else if (BillingPreferences.isPurchased()) {
			// Already purchased dialog
			handler.post(new BillingDialogRunnable(activity, 3));
		}
		else {
			// The buy button is only enabled when billing works and nothing has been bought yet.
			activity.buyButton.setEnabled(true);
			// A restore is asked for here, when needed, before any purchase.
			BillingActivity.restoreTransactionsIfNeeded(activity);
		}
	}
	
	@Override
	public void startBuyPage(PendingIntent purchaseIntent, Intent intent) {
		try {
			// The intent sender is started with no flag changes (0, 0, 0); if it cannot be sent,
			// the error is only logged and no dialog appears.
			activity.startIntentSender(purchaseIntent.getIntentSender(), intent, 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			Log.e("BillingObserver", "Cannot open the buy page: " + e);
		}
	}
	
	@Override
	public void onRequestPurchaseResponse(BillingResult responseCode) {
		if (responseCode == BillingResult.RESULT_OK) {
			// Purchase succeeded dialog
			handler.post(new BillingDialogRunnable(activity, 4));
		}
		else if (responseCode != BillingResult.RESULT_USER_CANCELED) {
			// Purchase failed dialog; a user who backed out of the buy page is not told again.
			handler.post(new BillingDialogRunnable(activity, 5));
		}
	}
	
	@Override
	public void onRestoreTransactionsResponse(BillingResult responseCode) {
		// The restore is only done once it succeeded, so a failed one is tried again next time.
		if (responseCode == BillingResult.RESULT_OK) {
			BillingPreferences.setInitialized();
		}
	}
}
