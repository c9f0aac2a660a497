/*
 * Translates billing broadcasts into intents for BillingService and starts the service with them.
 * Only three actions are handled; any other broadcast returns early without starting the service.
 */
package com.sytetor.blasttrivia.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands the market's billing broadcasts to BillingService. IN_APP_NOTIFY becomes a request for the
 * purchase information; RESPONSE_CODE and PURCHASE_STATE_CHANGED keep their action and extras.
 */
public class BillingReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		Intent serviceIntent = new Intent(context, BillingService.class);
		if ("com.android.vending.billing.IN_APP_NOTIFY".equals(action)) {
			serviceIntent.setAction("com.sytetor.blasttrivia.GET_PURCHASE_INFORMATION");
			// Only the notification_id extra is carried over; the broadcast's other extras are
			// dropped for this action.
			serviceIntent.putExtra("notification_id", intent.getStringExtra("notification_id"));
		}
		else if ("com.android.vending.billing.RESPONSE_CODE".equals(action)
				|| "com.android.vending.billing.PURCHASE_STATE_CHANGED".equals(action)) {
			serviceIntent.setAction(action);
			// putExtras(intent) copies all of the broadcast's extras into the service intent.
			serviceIntent.putExtras(intent);
		}
		else {
			return;
		}
		context.startService(serviceIntent);
	}
}
