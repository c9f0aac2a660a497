// Stand-in for the Facebook Android SDK's com.facebook.android.Facebook (only the members the app
// calls). Facebook sign-in is not available in this build: authorize reports that at once.
package com.facebook.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class Facebook {

	private final String appId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		// Calls back before returning; the SDK answers only once its sign-in activity or dialog
		// ends.
		listener.onFacebookError(new FacebookError("Facebook sign-in is not available here."));
	}

	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
		// no sign-in activity is ever started, so there is nothing to complete
	}

	public String getAccessToken() {
		return null;
	}

	public long getAccessExpires() {
		return 0;
	}

	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
