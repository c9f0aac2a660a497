/*
 * Receives the fetched message of the day and puts it into the title activity's message view.
 */
package com.sytetor.blasttrivia;

final class MessageViewListener implements ResultCallback
{
	private TitleActivity activity;
	
	MessageViewListener(TitleActivity activity)
	{
		super();
		this.activity = activity;
	}

	public final void onResult(String result)
	{
		activity.messageView.setText(result);
	}
}
