package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.CreateAccountResponse;
import com.sytetor.blasttrivia.soap.ReturnResponse;
import com.sytetor.blasttrivia.soap.UserSignInResponse;

/**
 * Every callback is empty by default, so a subclass overrides only the results it handles.
 */
public abstract class ServiceListener
{	
	public void onPurchaseResult(CreateAccountResponse mess) {}
	public void onLoginResult(UserSignInResponse mess) {}
	public void onSyncResult(ReturnResponse mess) {}
	public void onStateChanged() {}
}
