package com.sytetor.blasttrivia.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.sytetor.blasttrivia.Store;

/**
 * Represents a request to load the purchases from the Android Market.
 *  
 */
final class PurchaseInfoRequest extends BillingRequest {
	
	private BillingService service;
	private long nonce;
	private String[] notifyIds;
		
	
	/** Initializes an instance of the PurchaseInfoRequest class.
	 * @param service The service through which this request is sent.
	 * @param startId The start ID of the service request.
	 * @param notifyIds The notification IDs to request information for.
	 */
	public PurchaseInfoRequest(BillingService service, 
			int startId, String[] notifyIds) {
		super(service, startId);
		
		this.service = service;
		this.notifyIds = notifyIds;
	}
	
	@Override
	protected final long sendRequest() throws RemoteException {
		// A fresh nonce is generated on each send and kept in a field, so a failed send can
		// discard it.
		nonce = PurchaseSecurity.generateNonce();
		Bundle request = makeRequestBundle(
				"GET_PURCHASE_INFORMATION");
        request.putLong("NONCE", nonce);
        request.putStringArray("NOTIFY_IDS", notifyIds);
        Bundle response = BillingService.marketService.sendBillingRequest(request);
		
		logResponseCode(response);
		return response.getLong("REQUEST_ID", Store.lastCheckTime);
	}
	
	@Override
	protected final void onRemoteException(RemoteException e) {
		super.onRemoteException(e);
		// The nonce is discarded because no purchase information will arrive for a request that
		// failed remotely.
		PurchaseSecurity.removeNonce(nonce);
	}
}
