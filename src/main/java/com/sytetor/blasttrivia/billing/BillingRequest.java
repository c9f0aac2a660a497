/*
 * Base for market billing requests. runRequest tries to send at once; when no market service is
 * bound, it starts binding and queues the request in BillingService.pendingRequests. A sent
 * request with a non-negative ID is stored in BillingService.requestCallbacks, so the later
 * RESPONSE_CODE can reach its responseCodeReceived. Subclasses build their bundle with
 * makeRequestBundle and return the market's request ID from sendRequest.
 */
package com.sytetor.blasttrivia.billing;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.sytetor.blasttrivia.BillingResult;

/**
 * A request to the Market billing service. It is sent at once when the service is bound, or queued
 * in BillingService.pendingRequests until onServiceConnected sends it.
 */
abstract class BillingRequest {

	private BillingService service;
	private int startId;
	
	
	/** Initializes an instance of the BillingRequest class.
	 * @param service The service through which this request is sent.
	 * @param startId The start ID of the service request, or -1.
	 */
	public BillingRequest(BillingService service, int startId) {
		this.service = service;
		this.startId = startId;
	}
	
	public int getStartId() {
		return startId;
	}
	
	/** Sends the request now if the market service is bound; otherwise queues it and binds.
	 * @return False if the request could neither be sent nor queued.
	 */
	public boolean runRequest() {
		if (runIfConnected()) {
			return true;
		}
		// The request is queued only when binding starts; if bindMarketService returns false, it
		// is dropped and the caller gets false.
		if (service.bindMarketService()) {
			BillingService.pendingRequests.add(this);
			return true;
		}
		return false;
	}
	
	/** Sends the request if the market service is bound.
	 * @return True if the request was sent.
	 */
	public boolean runIfConnected() {
		// The shared static marketService is null until bound, and onRemoteException resets it to
		// null.
		if (BillingService.marketService != null) {
			try {
				long requestId = sendRequest();
				// Only real request IDs wait for a RESPONSE_CODE; -1 means none will come.
				if (requestId >= 0) {
					BillingService.requestCallbacks.put(requestId, this);
				}
				return true;
			} catch (RemoteException e) {
				// After a RemoteException the method returns false, so runRequest falls back to
				// binding and queuing the request.
				onRemoteException(e);
			}
		}
		return false;
	}
	
	/** Sends the request to the market service.
	 * @return The request ID from the market, or -1.
	 */
	protected abstract long sendRequest() throws RemoteException;
	
	protected void onRemoteException(RemoteException e) {
		Log.w("BillingRequest", "Remote billing service crashed: " + e);
		// Clearing the shared reference makes every later request bind again before sending.
		BillingService.marketService = null;
	}
	
	protected Bundle makeRequestBundle(String method) {
		Bundle request = new Bundle();
		request.putString("BILLING_REQUEST", method);
		// Every request carries version 1 and this app's package name.
		request.putInt("API_VERSION", 1);
		request.putString("PACKAGE_NAME", service.getPackageName());
		return request;
	}
	
	protected void logResponseCode(Bundle response) {
		// getInt yields 0 when the reply has no RESPONSE_CODE key.
		BillingResult responseCode = BillingResult.fromCode(
				response.getInt("RESPONSE_CODE"));
		Log.i("BillingRequest", getClass().getSimpleName() + " answered " + responseCode);
	}
	
	/** Called with the RESPONSE_CODE the market broadcasts for this request's ID.
	 */
	void responseCodeReceived(BillingResult responseCode) {
	}
}
