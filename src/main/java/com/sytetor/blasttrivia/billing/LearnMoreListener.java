/*
 * Dialog button handler that opens the help address it was built with in the app that handles
 * ACTION_VIEW for it; the billing screen is not finished.
 */
package com.sytetor.blasttrivia.billing;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * "Learn more" on the billing error dialogs: opens the market's help page.
 */
final class LearnMoreListener implements DialogInterface.OnClickListener {

	private BillingActivity activity;
	private Uri helpUri;
	
	LearnMoreListener(BillingActivity activity, Uri helpUri) {
		this.activity = activity;
		this.helpUri = helpUri;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, helpUri));
	}
}
