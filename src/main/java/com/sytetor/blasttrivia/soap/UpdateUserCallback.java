package com.sytetor.blasttrivia.soap;

/**
 * Receives the ReturnResponse that UpdateUserResultNotifier delivers after an updateUser call.
 */
public interface UpdateUserCallback {
	void onResult( ReturnResponse response );
}
