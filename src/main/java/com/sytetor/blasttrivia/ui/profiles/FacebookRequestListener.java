/*
 * Takes the result of the asynchronous Facebook request and wraps each outcome in a Runnable
 * posted to the activity's handler. As a result, parsing and error reporting run on the handler's
 * thread. On success the raw response string goes to FacebookResponseParser. Each kind of failure
 * gets its own runnable, and only the Facebook error passes its exception along.
 */
package com.sytetor.blasttrivia.ui.profiles;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

final class FacebookRequestListener implements AsyncFacebookRunner.RequestListener {
	final LoginActivity activity;
	FacebookRequestListener(LoginActivity loginActivity) {
		this.activity = loginActivity;
	}
	
	@Override
	public final void onComplete(String response, Object state) {
		activity.handler.post(new FacebookResponseParser(this, response));
	}

	@Override
	public final void onIOException(IOException e, Object state) {
		activity.handler.post(new FacebookIoErrorRunnable(this));
	}

	@Override
	public final void onFileNotFoundException(FileNotFoundException e,
		Object state) {
		activity.handler.post(new FacebookFileNotFoundRunnable(this));
	}

	@Override
	public final void onMalformedURLException(MalformedURLException e,
		Object state) {
		activity.handler.post(new FacebookMalformedUrlRunnable(this));
	}

	@Override
	public final void onFacebookError(FacebookError e, Object state) {
	   // Request failure
		activity.handler.post(new FacebookErrorDismissRunnable(this, e));
	}
}
