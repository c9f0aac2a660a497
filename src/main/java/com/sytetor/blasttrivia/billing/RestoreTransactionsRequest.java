/*
 * Sends one RESTORE_TRANSACTIONS call to the market billing service, tagged with a fresh nonce,
 * and passes the final response code to PurchaseObserverRegistry. The nonce stays in a field so
 * that a RemoteException can remove it from PurchaseSecurity again.
 */
package com.sytetor.blasttrivia.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.sytetor.blasttrivia.BillingResult;
import com.sytetor.blasttrivia.Store;

/**
 * Asks the market for every item this user has bought. Each one arrives as a
 * PURCHASE_STATE_CHANGED broadcast, and the end of the restore as a RESPONSE_CODE.
 */
final class RestoreTransactionsRequest extends BillingRequest {

	/**
	 * Set at the start of each sendRequest, so onRemoteException always removes the nonce of the
	 * attempt that failed.
	 */
	private long nonce;
	
	
	/** Initializes an instance of the RestoreTransactionsRequest class.
	 * @param service The service through which this request is sent.
	 */
	public RestoreTransactionsRequest(BillingService service) {
		super(service, -1);
	}
	
	@Override
	protected final long sendRequest() throws RemoteException {
		// Generated before the bundle is built, because it travels in the request under the NONCE
		// key.
		nonce = PurchaseSecurity.generateNonce();
		Bundle request = makeRequestBundle(
				"RESTORE_TRANSACTIONS");
		request.putLong("NONCE", nonce);
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		
		logResponseCode(response);
		// A response without REQUEST_ID yields Store.lastCheckTime as the returned id.
		return response.getLong("REQUEST_ID", Store.lastCheckTime);
	}
	
	@Override
	protected final void onRemoteException(RemoteException e) {
		super.onRemoteException(e);
		// The base handling runs first, then this attempt's nonce is dropped so it does not stay
		// registered.
		PurchaseSecurity.removeNonce(nonce);
	}
	
	@Override
	void responseCodeReceived(BillingResult responseCode) {
		PurchaseObserverRegistry.onRestoreResponseCode(responseCode);
	}
}
