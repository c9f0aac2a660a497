package com.sytetor.blasttrivia.soap;

/**
 * Receives the parsed UserSignInResponse once a sign-in request finishes.
 */
public interface UserSignInCallback {
	void onResponse( UserSignInResponse response );
}
