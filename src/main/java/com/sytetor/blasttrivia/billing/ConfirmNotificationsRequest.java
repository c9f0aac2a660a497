package com.sytetor.blasttrivia.billing;

import android.os.Bundle;
import android.os.RemoteException;

import com.sytetor.blasttrivia.Store;

/**
 * A {@link BillingRequest} that sends a Confirm Notifications method to 
 * {@link BillingService} and returns the request ID.
 */
final class ConfirmNotificationsRequest extends BillingRequest {
	
	private BillingService service;
	private String[] notifyIds;
		
	
	/** Initializes an instance of the ConfirmNotificationsRequest class.
	 * @param service The service through which this request is sent.
	 * @param startId The start ID of the service request.
	 * @param notifyIds A list of notification IDs to be confirmed.
	 */
	public ConfirmNotificationsRequest(BillingService service, 
			int startId, String[] notifyIds) {
		// The start ID lets the service stop itself once this confirmation has been sent.
		super(service, startId);
		
		this.service = service;
		this.notifyIds = notifyIds;
	}
	
	@Override
	protected final long sendRequest() throws RemoteException {
		Bundle request = makeRequestBundle(
				"CONFIRM_NOTIFICATIONS");
		request.putStringArray("NOTIFY_IDS", notifyIds);
		
		Bundle response = BillingService.marketService.sendBillingRequest(request);
		
		logResponseCode(response);
		// If the response carries no REQUEST_ID, Store.lastCheckTime is returned instead.
		return response.getLong("REQUEST_ID", Store.lastCheckTime);
	}
	
}
