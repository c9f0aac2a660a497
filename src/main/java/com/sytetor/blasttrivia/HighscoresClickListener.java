/*
 * Click handler on the game summary screen that opens HighscoresActivity with an explicit intent
 * on the application context, without finishing the summary activity.
 */
package com.sytetor.blasttrivia;

import android.content.Intent;
import android.view.View;

import com.sytetor.blasttrivia.ui.profiles.HighscoresActivity;

final class HighscoresClickListener implements View.OnClickListener
{
	private GameSummaryActivity activity;
	
	HighscoresClickListener(GameSummaryActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onClick(View v)
	{
		Intent intent = new Intent(activity.getApplicationContext(), HighscoresActivity.class);
		activity.startActivity(intent);
	}
}
