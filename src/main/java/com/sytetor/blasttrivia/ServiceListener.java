/*
 * Base callback for service results with empty default bodies, so a subclass such as
 * LoginResultListener overrides only the results it needs.
 */
package com.sytetor.blasttrivia;

import com.sytetor.blasttrivia.soap.CreateAccountResponse;
import com.sytetor.blasttrivia.soap.ReturnResponse;
import com.sytetor.blasttrivia.soap.UserSignInResponse;

public abstract class ServiceListener
{	
	public void onCreateAccountResult(CreateAccountResponse response) {}
	public void onLoginResult(UserSignInResponse response) {}
	public void onSyncResult(ReturnResponse response) {}
	public void onStateChanged() {}
}
