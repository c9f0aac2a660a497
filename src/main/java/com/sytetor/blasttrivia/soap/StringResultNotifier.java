package com.sytetor.blasttrivia.soap;

/**
 * Runs on the handler's thread and passes a UserImageThread result, as text, to the callback of
 * that thread's owner.
 */
final class StringResultNotifier implements Runnable {
	private UserImageThread owner;
	private final Object result;

	StringResultNotifier(UserImageThread thread, Object result) {
		owner = thread;
		this.result = result;
	}

	@Override
	public final void run() {
		String strResult = null;

		if (result != null) {
			strResult = result.toString();
			// an empty SOAP value is rendered as "anyType{}"
			if (strResult.equals("anyType{}"))
				strResult = "";
			// Null reaches the callback only when the call returned nothing, so callers can tell a
			// failure from an empty value.
			owner.owner.callback.onResult(strResult);
		} else
			owner.owner.callback.onResult(null);
	}
}
