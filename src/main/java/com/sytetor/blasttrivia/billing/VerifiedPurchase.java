/*
 * Package-private holder for one verified order: its state, notification id, product id, order id,
 * purchase time and payload. All six are set by the constructor, and the fields are non-final and
 * readable across the billing package.
 */
package com.sytetor.blasttrivia.billing;

import com.sytetor.blasttrivia.PurchaseStatus;

/**
 * One order from signed data that passed PurchaseSecurity.verifyPurchase.
 */
final class VerifiedPurchase {

	PurchaseStatus purchaseState;
	/** Null when the market sent no notification for this order, so there is nothing to confirm. */
	String notificationId;
	String productId;
	String orderId;
	long purchaseTime;
	String developerPayload;
	
	VerifiedPurchase(PurchaseStatus purchaseState, String notificationId, String productId,
			String orderId, long purchaseTime, String developerPayload) {
		this.purchaseState = purchaseState;
		this.notificationId = notificationId;
		this.productId = productId;
		this.orderId = orderId;
		this.purchaseTime = purchaseTime;
		this.developerPayload = developerPayload;
	}
}
