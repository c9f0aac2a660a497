/*
 * Click handler on the game summary screen that opens ProfileActivity with an explicit intent on
 * the application context, without finishing the summary activity.
 */
package com.sytetor.blasttrivia;

import android.content.Intent;
import android.view.View;

import com.sytetor.blasttrivia.ui.profiles.ProfileActivity;

final class ProfileClickListener implements View.OnClickListener
{
	private GameSummaryActivity activity;
	
	ProfileClickListener(GameSummaryActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(activity.getApplicationContext(), ProfileActivity.class);
		activity.startActivity(intent);
	}
}
