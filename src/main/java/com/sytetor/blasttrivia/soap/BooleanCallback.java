package com.sytetor.blasttrivia.soap;

/**
 * Receives the success flag of an asynchronous request such as SaveGameRequest, on the handler's
 * thread.
 */
public interface BooleanCallback {
	void onResult( boolean value );
}
