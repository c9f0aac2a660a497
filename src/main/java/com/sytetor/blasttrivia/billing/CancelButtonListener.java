/*
 * Click handler that closes BillingActivity without touching the billing service or any pending
 * request.
 */
package com.sytetor.blasttrivia.billing;

import android.view.View;

/**
 * Leaves the billing screen.
 */
final class CancelButtonListener implements View.OnClickListener {

	private BillingActivity activity;
	
	CancelButtonListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
