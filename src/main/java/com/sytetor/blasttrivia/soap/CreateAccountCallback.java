package com.sytetor.blasttrivia.soap;

/**
 * Receives the parsed account-creation result that CreateAccountThread posts back.
 */
public interface CreateAccountCallback {
	void onResponse( CreateAccountResponse response );
}
