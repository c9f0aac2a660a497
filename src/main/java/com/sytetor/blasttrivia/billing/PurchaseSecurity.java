/*
 * Guards the purchase data the market sends back. generateNonce makes a random nonce and remembers
 * it for a request. verifyPurchase accepts data only if it is signed, its signature checks against
 * the app key, and its nonce is still remembered; it then turns each order into a
 * VerifiedPurchase. A nonce is forgotten once data carrying it passes the check, so the same data
 * is not taken twice.
 */
package com.sytetor.blasttrivia.billing;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.sytetor.blasttrivia.PurchaseStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Nonces for the requests that ask for purchase data, and the check of the market's signed
 * purchase data.
 */
final class PurchaseSecurity {

	/**
	 * The app's Base64-encoded RSA public key from the market. The app holds no market key, so no
	 * signed data verifies and no purchase can take effect.
	 */
	private static final String publicKey = null;
	
	private static final SecureRandom random = new SecureRandom();
	/**
	 * Nonces handed out and not yet seen in checked data; it is static, so every request in the
	 * process shares it.
	 */
	private static final HashSet<Long> knownNonces = new HashSet<Long>();
	
	static long generateNonce() {
		// nextLong covers the full long range, negatives included.
		long nonce = random.nextLong();
		knownNonces.add(nonce);
		return nonce;
	}
	
	static void removeNonce(long nonce) {
		knownNonces.remove(nonce);
	}
	
	/** Checks the market's signed data and reads its orders.
	 * @param signedData The JSON string the market signed.
	 * @param signature The Base64 signature of signedData.
	 * @return The orders, or null if the data is unsigned, the signature does not match the app's
	 * key, the data cannot be read or its nonce was not generated here.
	 */
	static ArrayList<VerifiedPurchase> verifyPurchase(String signedData, String signature) {
		if (signedData == null || TextUtils.isEmpty(signature)) {
			Log.w("PurchaseSecurity", "Purchase data is not signed");
			return null;
		}
		if (!verify(signedData, signature)) {
			Log.w("PurchaseSecurity", "Signature does not match the purchase data");
			return null;
		}
		
		ArrayList<VerifiedPurchase> purchases = new ArrayList<VerifiedPurchase>();
		try {
			JSONObject data = new JSONObject(signedData);
			// optLong gives 0 when the nonce is missing, so such data passes only if 0 was once
			// generated.
			long nonce = data.optLong("nonce");
			if (!knownNonces.contains(nonce)) {
				Log.w("PurchaseSecurity", "Unknown nonce: " + nonce);
				return null;
			}
			// Removed before the orders are read, so data that then fails to parse has still used
			// up its nonce.
			removeNonce(nonce);
			
			JSONArray orders = data.optJSONArray("orders");
			// A missing orders array yields an empty list rather than null.
			for (int i = 0; orders != null && i < orders.length(); i++) {
				JSONObject order = orders.getJSONObject(i);
				// purchaseState, productId and purchaseTime are required, and a missing one leads
				// to null through the JSONException branch; notificationId, orderId and
				// developerPayload are optional and become null.
				purchases.add(new VerifiedPurchase(
						PurchaseStatus.fromIndex(order.getInt("purchaseState")),
						order.has("notificationId") ? order.getString("notificationId") : null,
						order.getString("productId"),
						order.optString("orderId", null),
						order.getLong("purchaseTime"),
						order.optString("developerPayload", null)));
			}
		} catch (JSONException e) {
			Log.w("PurchaseSecurity", "Cannot read purchase data: " + e);
			return null;
		}
		return purchases;
	}
	
	private static boolean verify(String signedData, String signature) {
		if (publicKey == null) {
			return false;
		}
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes("UTF-8"));
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			Log.w("PurchaseSecurity", "Signature check failed: " + e);
			return false;
		}
	}
}
