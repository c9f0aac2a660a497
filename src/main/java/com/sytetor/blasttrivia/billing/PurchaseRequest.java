/*
 * Builds and sends a REQUEST_PURCHASE bundle for one product ID. A PURCHASE_INTENT in the market's
 * reply goes to the registry for the listeners' buy page. The returned request ID is what
 * BillingRequest stores, so the later RESPONSE_CODE reaches responseCodeReceived.
 */
package com.sytetor.blasttrivia.billing;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;

import com.sytetor.blasttrivia.BillingResult;
import com.sytetor.blasttrivia.Store;

/**
 * Asks the market to buy an item. The market's buy page is opened through the listener, and the
 * outcome arrives later as a RESPONSE_CODE for the returned request ID.
 */
final class PurchaseRequest extends BillingRequest {

	private String productId;
	
	
	/** Initializes an instance of the PurchaseRequest class.
	 * @param service The service through which this request is sent.
	 * @param productId The market's ID of the item to buy.
	 */
	public PurchaseRequest(BillingService service, String productId) {
		super(service, -1);
		
		this.productId = productId;
	}
	
	@Override
	protected final long sendRequest() throws RemoteException {
		Bundle request = makeRequestBundle(
				"REQUEST_PURCHASE");
		request.putString("ITEM_ID", productId);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		
		logResponseCode(response);
		PendingIntent purchaseIntent = response.getParcelable("PURCHASE_INTENT");
		// Without a purchase intent no buy page opens; the response code is still logged.
		if (purchaseIntent != null) {
			// An empty Intent is passed as the fill-in intent.
			PurchaseObserverRegistry.onRequestIntent(purchaseIntent, new Intent());
		}
		return response.getLong("REQUEST_ID", Store.lastCheckTime);
	}
	
	@Override
	void responseCodeReceived(BillingResult responseCode) {
		PurchaseObserverRegistry.onResponseCode(responseCode);
	}
}
