package com.sytetor.blasttrivia.soap;

/**
 * Receives a string result, possibly null or empty, from StringResultNotifier on the handler's
 * thread.
 */
public interface StringCallback {
	void onResult( String base64Encoded );
}
