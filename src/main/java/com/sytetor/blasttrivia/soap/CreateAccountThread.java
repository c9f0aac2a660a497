/*
 * Background thread that sends the request's profile to the createAccount service method and wraps
 * the reply in a CreateAccountResponse.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class CreateAccountThread extends Thread
{
	private final Handler handler;
	final UserTask request;
	

	CreateAccountThread(UserTask request, Handler handler)
	{
		this.request = request;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		CreateAccountResponse response;
		
		try
		{
		HashMap<String, Object> args = new HashMap<String, Object>();
		
		args.put("user", request.profile);
		
		// A reply that is not a SoapObject throws ClassCastException, which the catch turns into
		// the failure response; a null reply also yields code 1.
		SoapObject result = (SoapObject)request.callMethod(args, "createAccount");
		
		response = new CreateAccountResponse(result);
		}
		catch (Exception e)
		{
			response = new CreateAccountResponse();
		}
		
		// Without a callback the result is dropped.
		if (request.callback != null)
			handler.post(new CreateAccountResultNotifier(this, response));
	}
}
