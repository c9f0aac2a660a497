/*
 * Click handler that TitleActivity.onResume binds to the upgrade button in Android Market builds
 * while nothing is purchased; a click opens BillingActivity.
 */
package com.sytetor.blasttrivia;

import android.content.Intent;
import android.view.View;

import com.sytetor.blasttrivia.billing.BillingActivity;

final class BillingClickListener implements View.OnClickListener
{
	private TitleActivity activity;
	
	BillingClickListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		activity.startActivity(new Intent(activity.getApplicationContext(), BillingActivity.class));
	}
}
