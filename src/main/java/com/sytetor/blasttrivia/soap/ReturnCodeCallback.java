package com.sytetor.blasttrivia.soap;

/**
 * Receives a ReturnCodeResponse carrying the outcome of an asynchronous request.
 */
public interface ReturnCodeCallback {
	void onResult( ReturnCodeResponse response );
}
