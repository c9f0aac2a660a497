/*
 * Background thread that sends the request's UserProfile to updateUser and wraps the reply in a
 * ReturnResponse.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

import org.ksoap2.serialization.SoapObject;

final class UpdateUserThread extends Thread {
	private final Handler handler;
	final UserUpdateRequest request;

	UpdateUserThread(UserUpdateRequest request, Handler handler) {
		this.request = request;
		this.handler = handler;
	}

	@Override
	public final void run() {
		ReturnResponse response;
		
		try
		{
			HashMap<String, Object> args = new HashMap<String, Object>();
	
			args.put("user", request.user);
	
			// A reply that is not a SoapObject throws ClassCastException, and the catch builds the
			// default ReturnResponse instead.
			SoapObject result = (SoapObject)request.callMethod(args, "updateUser");
			response = new ReturnResponse(result);
		}
		catch (Exception e)
		{
			response = new ReturnResponse();
		}
		
		// Nothing is posted when no callback was given.
		if (request.callback != null)
			handler.post(new UpdateUserResultNotifier(this, response));
	}
}
