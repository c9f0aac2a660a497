/*
 * Dialog button handler that finishes BillingActivity; the dialog is not dismissed first, and
 * which button was pressed is ignored.
 */
package com.sytetor.blasttrivia.billing;

import android.content.DialogInterface;

/**
 * OK on the "already purchased" and "purchase succeeded" dialogs: leaves the billing screen.
 */
final class InfoDialogListener implements DialogInterface.OnClickListener {

	private BillingActivity activity;
	
	InfoDialogListener(BillingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
