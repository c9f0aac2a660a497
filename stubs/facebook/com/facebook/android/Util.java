// Stand-in for the Facebook Android SDK's com.facebook.android.Util (only parseJson, with org.json).
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	private Util() {
	}

	/**
	 * Parses a Graph API reply; a reply carrying an "error" object, or "false", throws FacebookError.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		if (response == null || response.equals("false")) {
			throw new FacebookError("request failed");
		}
		// Unlike the SDK, a bare "true" reply is not wrapped and fails here.
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.optJSONObject("error");
			throw new FacebookError(error != null ? error.optString("message") : json.getString("error"));
		}
		return json;
	}
}
