/*
 * Carries a dialog ID to the activity's handler, so billing callbacks open BillingActivity dialogs
 * through the handler rather than directly.
 */
package com.sytetor.blasttrivia.billing;

/**
 * Shows one of BillingActivity's dialogs from the UI thread.
 */
final class BillingDialogRunnable implements Runnable {

	private BillingActivity activity;
	private int id;
	
	BillingDialogRunnable(BillingActivity activity, int id) {
		this.activity = activity;
		this.id = id;
	}
	
	@Override
	public final void run() {
		activity.showDialog(id);
	}
}
