/*
 * Writes the stored full-version flag from one purchase notice. It acts only when the product id
 * is BuyButtonListener.PRODUCT_ID, and it stores true only for PurchaseStatus.PURCHASED.
 */
package com.sytetor.blasttrivia.billing;

import com.sytetor.blasttrivia.PurchaseStatus;

/**
 * Applies one verified purchase state to the stored full-version flag. Other products are ignored.
 */
final class PurchaseUpdateTask implements Runnable {

	private PurchaseStatus purchaseState;
	private String productId;
	private long purchaseTime;
	private String developerPayload;
	
	PurchaseUpdateTask(PurchaseStatus purchaseState, String productId, long purchaseTime,
			String developerPayload) {
		this.purchaseState = purchaseState;
		this.productId = productId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
	
	@Override
	public final void run() {
		// Calling equals on the constant also covers a null productId, which returns here instead
		// of throwing.
		if (!BuyButtonListener.PRODUCT_ID.equals(productId)) {
			return;
		}
		// Several tasks may run at once on their own threads.
		synchronized (PurchaseUpdateTask.class) {
			// Every state other than PURCHASED stores false, so a later notice of another state
			// for this product turns the full version off.
			BillingPreferences.setPurchased(purchaseState == PurchaseStatus.PURCHASED);
		}
	}
}
