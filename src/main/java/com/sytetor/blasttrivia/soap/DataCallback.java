package com.sytetor.blasttrivia.soap;

/**
 * Receives a HighScoresResponse, which UserDataResultNotifier delivers on the handler's thread.
 */
public interface DataCallback {
	void onResult( HighScoresResponse response );
}
