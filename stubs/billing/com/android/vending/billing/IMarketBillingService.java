/*
 * Stand-in for the Android Market in-app billing service (com.android.vending.billing.IMarketBillingService,
 * billing API v1), which no registry serves. Own code: only the members the app calls. It answers like a
 * Market that sells nothing: billing is supported, every purchase request fails with
 * RESULT_ITEM_UNAVAILABLE, and a restore succeeds without finding any purchase. It never sends a
 * PURCHASE_STATE_CHANGED, so it can never make the app paid. As the Market does, it answers each request
 * that has a request ID once more with a RESPONSE_CODE broadcast to the requesting package.
 */
package com.android.vending.billing;

import android.app.ActivityThread;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMarketBillingService extends IInterface {

	Bundle sendBillingRequest(Bundle request) throws RemoteException;

	public static abstract class Stub extends Binder implements IMarketBillingService {

		/** Any binder, including the null one a test environment connects with, gets the stand-in. */
		public static IMarketBillingService asInterface(IBinder binder) {
			// Generated AIDL code returns null for a null binder and otherwise a proxy to the
			// Market; this stub always makes a new UnpaidMarket.
			return new UnpaidMarket();
		}
	}

	final class UnpaidMarket implements IMarketBillingService {
		private static final int RESULT_OK = 0;
		private static final int RESULT_ITEM_UNAVAILABLE = 4;
		private static final int RESULT_DEVELOPER_ERROR = 5;
		private static long lastRequestId = 0;

		@Override
		public Bundle sendBillingRequest(Bundle request) {
			String method = request.getString("BILLING_REQUEST");
			Bundle response = new Bundle();
			if ("CHECK_BILLING_SUPPORTED".equals(method)) {
				response.putInt("RESPONSE_CODE", RESULT_OK);
				return response;
			}
			int code;
			if ("REQUEST_PURCHASE".equals(method)) {
				code = RESULT_ITEM_UNAVAILABLE;
			} else if ("RESTORE_TRANSACTIONS".equals(method) || "GET_PURCHASE_INFORMATION".equals(method)
					|| "CONFIRM_NOTIFICATIONS".equals(method)) {
				code = RESULT_OK;
			} else {
				response.putInt("RESPONSE_CODE", RESULT_DEVELOPER_ERROR);
				return response;
			}
			long requestId = ++lastRequestId;
			response.putInt("RESPONSE_CODE", code);
			response.putLong("REQUEST_ID", requestId);

			Intent answer = new Intent("com.android.vending.billing.RESPONSE_CODE");
			answer.setPackage(request.getString("PACKAGE_NAME"));
			answer.putExtra("request_id", requestId);
			answer.putExtra("response_code", code);
			ActivityThread.currentApplication().sendBroadcast(answer);
			return response;
		}

		@Override
		public IBinder asBinder() {
			// A real proxy returns the remote binder; this one has none and gives null.
			return null;
		}
	}
}
