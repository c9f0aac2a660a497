/*
 * Carries a profile, its new password and a callback to an UpdatePasswordThread. execute builds
 * the Handler on the calling thread, so that thread needs a Looper.
 */
package com.sytetor.blasttrivia.soap;

import android.os.Handler;

public final class UpdatePasswordRequest extends BlastSoapClient {
	
	UserProfile user;
	UpdateUserCallback callback;
	String newPassword;
	
	public UpdatePasswordRequest(UserProfile user, String newPassword, UpdateUserCallback callback)
	{
		this.user = user;
		this.newPassword = newPassword;
		this.callback = callback;
	}
	
	public final void execute()
	{
		Handler handler = new Handler();
		new UpdatePasswordThread(this, handler).start();
	}
}
