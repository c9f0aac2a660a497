package com.sytetor.blasttrivia.soap;

/**
 * Callback that receives a single boolean result.
 */
public interface BooleanListener {
	
	/***
	 * Event that is triggered when a boolean result is received.
	 * @param response The result that was received.
	 */
	public void onResult(boolean response);
}
