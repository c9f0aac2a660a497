package com.sytetor.blasttrivia.billing;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IMarketBillingService;
import com.sytetor.blasttrivia.BillingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

/**
 * The market binding, the request callbacks and the queued requests are static, so every instance
 * shares them.
 */
public class BillingService extends Service implements ServiceConnection  {

	static HashMap requestCallbacks;
	static IMarketBillingService marketService;
	static LinkedList pendingRequests;
	
	static {
		requestCallbacks = new HashMap();
		pendingRequests = new LinkedList();
	}
	
	/**
	 * Initializes the billing service.
	 *
	 * @param context the context
	 */
	public final void initialize(Context context) {
	    // This object is created with new rather than started by the system. Attaching the context
	    // lets it call bindService and other context methods.
	    attachBaseContext(context);
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}	
	
	
	/**
	 * Called when the service is started.
	 * @param intent An Intent whose action indicates which action should
	 * be performed:
	 * <ul>
	 *  <li>com.sytetor.blasttrivia.CONFIRM_NOTIFICATION</li>
	 *  <li>com.sytetor.blasttrivia.GET_PURCHASE_INFORMATION</li>
	 *  <li>com.android.vending.billing.PURCHASE_STATE_CHANGED</li>
	 *  <li>com.android.vending.billing.RESPONSE_CODE</li>
	 * </ul>
	 * @param startId identifies the start request.
	 */
	@Override
	public void onStart(Intent intent, int startId) {
		
		String action = intent.getAction();
		if ("com.sytetor.blasttrivia.CONFIRM_NOTIFICATION".equals(action)) {
			// Confirm the notifications with the market.
			String[] notifyIds = intent.getStringArrayExtra(
					"notification_id");
			this.confirmNotifications(startId, notifyIds);
		}
		else if ("com.sytetor.blasttrivia.GET_PURCHASE_INFORMATION".equals(action)) {
			// The single notification ID is wrapped in an array to match the request's signature.
			String[] notifyIds = new String[1];
			notifyIds[0] = intent.getStringExtra("notification_id");
			new PurchaseInfoRequest(this, startId, notifyIds).runRequest();
		}
		else if ("com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			String signedData = intent.getStringExtra("inapp_signed_data");
            String signature = intent.getStringExtra("inapp_signature");
            ArrayList<VerifiedPurchase> purchases = PurchaseSecurity.verifyPurchase(signedData, signature);
            // Null means the signed data failed verification. Nothing is updated or confirmed in
            // that case.
            if (purchases == null) {
                return;
            }
            ArrayList<String> notifyList = new ArrayList<String>();
            for (VerifiedPurchase pi : purchases) {
                // Only purchases that carry a notification ID are confirmed. Each purchase state
                // is applied on its own thread, so the updates can finish in any order.
                if (pi.notificationId != null) {
                    notifyList.add(pi.notificationId);
                }
                // Handle the purchase state on a separate thread.
                new Thread(new PurchaseUpdateTask(pi.purchaseState, pi.productId,
                        pi.purchaseTime, pi.developerPayload)).start();
            }
            if (!notifyList.isEmpty()) {
                String[] notifyIds =
                    notifyList.toArray(new String[notifyList.size()]);
                this.confirmNotifications(startId, notifyIds);
            }
		}
		else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)) {
			// A missing request ID becomes -1. A missing response code becomes RESULT_ERROR.
			long requestId = intent.getLongExtra(
					"request_id", -1);
			int responseCodeIndex = intent.getIntExtra(
					"response_code", 
					BillingResult.RESULT_ERROR.ordinal());
			BillingResult responseCode = 
				BillingResult.fromCode(responseCodeIndex);

			BillingRequest reqCallback = (BillingRequest)requestCallbacks.get(
					requestId);
			if (reqCallback != null) {
				reqCallback.responseCodeReceived(responseCode);
			}
			// Each callback is used at most once. Unknown IDs are ignored.
			requestCallbacks.remove(requestId);			
		}
	}
	
	/** Binds this service to the Market billing service.
	 * @return True if the bind request was successful.
	 */
	final boolean bindMarketService() {
		try {
			Intent intent = new Intent("com.android.vending.billing.MarketBillingService.BIND");
			intent.setPackage("com.android.vending");
			boolean bindResult = bindService(intent, this, Context.BIND_AUTO_CREATE);
			if (bindResult) {
				return true;
			} else {
				Log.e("BillingService", "Could not bind to service.");
			}
		} catch (SecurityException e) {
			Log.e("BillingService", "Security exception: " + e);
		}
		return false;
	}
	
	/** Calls the CHECK_BILLING_SUPPORTED method
	 */
	public final boolean isBillingSupported() {
		return new CheckSupportedRequest(this).runRequest();
	}
	
	
	/** Sends a purchase request for the given item.
	 */
	public final boolean requestPurchase(String purchaseId) {
		return new PurchaseRequest(this, purchaseId).runRequest();
	}
	
	public final boolean restoreTransactions() {
		return new RestoreTransactionsRequest(this).runRequest();
	}
	
	private boolean confirmNotifications(int startId, String[] notifyIds) {
		return new ConfirmNotificationsRequest(this, 
				startId, notifyIds).runRequest();
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		// Queued requests are sent in FIFO order. peek is used so a request that fails to send
		// stays at the head for the next connection.
		marketService = 
			IMarketBillingService.Stub.asInterface(service);

		int maxStartId = -1;
		while (true) {
			BillingRequest request = (BillingRequest)pendingRequests.peek();
			if (request == null) {
				break;
			}
			
			boolean isRequestSent = request.runIfConnected();
			if (isRequestSent) {
				// If a request has finished, remove it from the pending
				// requests list and update the maximum ID that we need
				// to stop.
				pendingRequests.remove();
				if (maxStartId < request.getStartId()) {
					maxStartId = request.getStartId();
				}
			}
			else {
				// If a request could not be sent, bind to the
				// service again.
				bindMarketService();
				// Returns without stopping the service, so requests still queued survive until the
				// rebind.
				return;
			}
		}
		
		// The service is stopped only if at least one request with a start ID of 0 or more was
		// sent. Requests with start ID -1 never count.
		if (maxStartId >= 0) {
			stopSelf(maxStartId);
		}
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		Log.w("BillingService", "Billing service disconnected");
		// Null marks the market service as unavailable to the requests that use it.
		marketService = null;
	}
	
	/**
	 * Unbinds from the MarketBillingService.
	 */
	public final void unbindMarketService() {
	    try {
	        unbindService(this);
	    } catch (IllegalArgumentException e) {
	        // Thrown if the service is not bound
	    }
	}

}
