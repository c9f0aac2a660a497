package com.sytetor.blasttrivia.billing;

import android.app.PendingIntent;
import android.content.Intent;

import com.sytetor.blasttrivia.BillingResult;

/***
 * This class is used to handle callbacks from the MarketBillingService
 * in a thread-safe way.
 *
 */
public class PurchaseObserverRegistry {
	
	/**
	 * Only one listener is held. Setting a new one replaces the previous one.
	 */
	static PurchaseListener listener;
	
	/***
	 * Assigns a listener for purchase-related events.
	 * @param listener PurchaseListener that will be notified when the
	 * purchase state changes.
	 */
	public static synchronized void setListener(PurchaseListener listener) {
		PurchaseObserverRegistry.listener = listener;
	}
	
	/***
	 * Removes the listener for purchase-related events.
	 */
	public static synchronized void clearListener() {
		PurchaseObserverRegistry.listener = null;
	}
	
	public static void onPurchaseChanged(boolean purchaseExists) {
		// If no listener has been registered, ignore this event.
		if (listener != null) {
			// A check-supported result reaches the listener as onBillingSupported.
			listener.onBillingSupported(purchaseExists);
		}
	}
	
	public static void onRequestIntent(PendingIntent requestIntent, 
			Intent nullIntent) {
		// If no listener has been registered, ignore this event.
		if (listener != null) {
			// Both intents are passed to the listener unchanged so it can open the buy page.
			listener.startBuyPage(requestIntent, nullIntent);
		}
	}
	
	public static void onResponseCode(BillingResult responseCode) {
		// If no listener has been registered, ignore this event.
		if (listener != null) {
			listener.onRequestPurchaseResponse(responseCode);
		}
	}
	
	public static void onRestoreResponseCode(BillingResult responseCode) {
		// If no listener has been registered, ignore this event.
		if (listener != null) {
			listener.onRestoreTransactionsResponse(responseCode);
		}
	}
	
}
