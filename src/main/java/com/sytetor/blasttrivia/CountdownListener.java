/*
 * Receives CountdownTimer's remaining-time percentage and its time-up signal.
 */
package com.sytetor.blasttrivia;

public interface CountdownListener
{
	public void onFinished();
	public void onProgress(int percent);
}
