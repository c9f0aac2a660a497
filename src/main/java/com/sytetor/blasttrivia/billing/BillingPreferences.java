package com.sytetor.blasttrivia.billing;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AndroidRuntimeException;

import com.sytetor.blasttrivia.util.AesCrypto;

/**
 * init must be called before any other method here, because prefs and fullVersionKey are only set
 * there.
 */
public final class BillingPreferences {

	private static SharedPreferences prefs;
	
	public static void init(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The preference key is stored encrypted with the device's Android ID, so the stored
		// flag's key differs on every device.
		fullVersionKey = encryptKey("full_version", context);
	}
	
	
	/** Stores an entry in the preferences file indicating that
	 * the application has performed its initial initialization.
	 */
	public static void setInitialized() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean("init", true);
		editor.commit();
	}
	
	public static boolean isInitialized() {
		return prefs.getBoolean("init", false);
	}
	
	
	private static String fullVersionKey;
	/**
	 * An empty state means neither value has been set in this process, so isPurchased falls back
	 * to the stored preference.
	 */
	private static String purchaseState = "";
	
	public static void setPurchased(boolean isPurchased) {
		if (isPurchased == true) {
			purchaseState = "purchased";
		}
		else {
			purchaseState = "not_purchased";
		}

		SharedPreferences.Editor editor = prefs.edit();
		if (isPurchased) {
			editor.putBoolean(fullVersionKey, isPurchased);
		}
		else {
			// A not-purchased state removes the entry instead of storing false. An absent key
			// reads as false.
			editor.remove(fullVersionKey);
		}
		editor.commit();
	}
	
	public static boolean isPurchased() {
		// The state cached in this class takes precedence over the
		// value stored in the SharedPreferences.
		if (purchaseState.equals("purchased")) {
			return true;
		}
		if (!purchaseState.equals("not_purchased")) {
			return prefs.getBoolean(fullVersionKey, false);
		}
		return false;
	}

	/***
	 * Encrypts a key for the preferences store with a device-specific key.
	 * @param key String key.
	 * @return Encrypted key.
	 */
	private static String encryptKey(String key, Context context) {
		String encKey = null;
		try {
			encKey = AesCrypto.encryptAes(AesCrypto.getAndroidId(context), 
					key);
		} catch (Exception e) {
			e.printStackTrace();
			// Without an encrypted key the purchase flag cannot be stored or read, so the failure
			// is fatal.
			throw new AndroidRuntimeException("Could not encrypt preference key");
		}
		return encKey;
	}
	
	
}
