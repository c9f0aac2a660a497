/*
 * Background thread that sends the user id and the game to saveGameV2 and reports whether the
 * service answered true.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

import java.util.HashMap;

final class SaveGameThread extends Thread {
	private final Handler handler;
	final SaveGameRequest request;
	
	SaveGameThread(SaveGameRequest request, Handler handler)
	{
		this.request = request;
		this.handler = handler;
	}
	
	@Override
	public final void run() {
		Object soapObject = null;
		boolean success = false;
		
		HashMap<String, Object> args = new HashMap<String, Object>();
		args.put("userId", request.user.getId());
		args.put("game", request.game);
		
		soapObject = request.callMethod(args, "saveGameV2");
		
		// A failed call, or any text other than true ignoring case, counts as failure.
		if (soapObject != null)
			success = Boolean.parseBoolean(soapObject.toString());
		
		// The result is posted even on failure, so the callback always fires once.
		handler.post(new SaveGameResultNotifier(this, success));
	}
}
