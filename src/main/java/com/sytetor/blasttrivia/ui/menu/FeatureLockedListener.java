package com.sytetor.blasttrivia.ui.menu;

import android.view.View;
import android.widget.Toast;

/**
 * Click handler for a feature locked until the full version is bought. It shows a long toast and
 * reports no option.
 */
final class FeatureLockedListener implements View.OnClickListener
{
	private OptionsMenu options;

	FeatureLockedListener(OptionsMenu options) 
	{
		this.options = options;
	}

	@Override
	public final void onClick(final View v)
	{	
		Toast.makeText(options.context, "This feature is only available in the full version. "
				+ "Click the \"Upgrade\" button on the title screen for more info.", 
				Toast.LENGTH_LONG).show();
	}
}
