package com.sytetor.blasttrivia.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.sytetor.blasttrivia.BillingResult;
import com.sytetor.blasttrivia.Store;

/**
 * Asks {@link BillingService} whether billing is supported.
 *  
 */
final class CheckSupportedRequest extends BillingRequest {

	private BillingService service;
		
	
	/** Initializes an instance of the CheckSupportedRequest class.
	 * @param service The service through which this request is sent.
	 */
	public CheckSupportedRequest(BillingService service) {
		// Start ID -1 keeps this request from ever triggering stopSelf.
		super(service, -1);
		
		this.service = service;
	}
	
	@Override
	protected final long sendRequest() throws RemoteException {
		Bundle request = makeRequestBundle(
				"CHECK_BILLING_SUPPORTED");
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		
		// A RESULT_OK response is reported to the listener as billing supported.
		PurchaseObserverRegistry.onPurchaseChanged(response.getInt(
				"RESPONSE_CODE") ==
					BillingResult.RESULT_OK.ordinal());
		// No request ID is read from the response. Store.lastCheckTime is returned instead.
		return Store.lastCheckTime;
	}

}
