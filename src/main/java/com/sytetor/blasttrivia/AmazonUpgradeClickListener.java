/*
 * Click handler that TitleActivity.onResume binds to the upgrade button for Amazon ad-supported
 * builds; a click shows a short toast on the application context.
 */
package com.sytetor.blasttrivia;

import android.view.View;
import android.widget.Toast;

final class AmazonUpgradeClickListener implements View.OnClickListener
{
	private TitleActivity activity;
	
	AmazonUpgradeClickListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Toast t = Toast.makeText(activity.getApplicationContext(), "TODO: add link to Amazon full version", Toast.LENGTH_SHORT);
		t.show();
	}
}
