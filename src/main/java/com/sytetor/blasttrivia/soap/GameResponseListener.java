package com.sytetor.blasttrivia.soap;

/**
 * Callback invoked with the parsed response to a game request.
 */
public interface GameResponseListener {
	
	/** Called when a game response has been received.
	 */
	public void onResponse(GameResponse game);

}
