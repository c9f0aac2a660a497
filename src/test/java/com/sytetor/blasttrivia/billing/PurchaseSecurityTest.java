package com.sytetor.blasttrivia.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.util.Base64;

import com.sytetor.blasttrivia.PurchaseStatus;

/**
 * The check of the Market's signed purchase data. The app ships no key; this test signs with a
 * throwaway key of its own, so that each refusal below is seen to come from its own check.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSecurityTest {

    @After
    public void noKey() {
        PurchaseSecurity.publicKey = null;
    }

    @Test
    public void refusesUnsignedUnknownNonceOrUncheckableData() throws Exception {
        KeyPair keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        KeyPair otherKeys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        String data = "{\"nonce\":" + PurchaseSecurity.generateNonce() + ",\"orders\":[{\"notificationId\":\"n1\","
                + "\"orderId\":\"o1\",\"packageName\":\"com.sytetor.blasttrivia\",\"productId\":\"full_version\","
                + "\"purchaseTime\":1300000000000,\"purchaseState\":0}]}";
        String signature = sign(data, keys.getPrivate());

        // Without the app's key nothing verifies, however it is signed.
        assertNull(PurchaseSecurity.verifyPurchase(data, signature));

        PurchaseSecurity.publicKey = Base64.encodeToString(keys.getPublic().getEncoded(), Base64.NO_WRAP);
        assertNull("unsigned", PurchaseSecurity.verifyPurchase(data, null));
        assertNull("unsigned", PurchaseSecurity.verifyPurchase(data, ""));
        assertNull("signed by another key", PurchaseSecurity.verifyPurchase(data, sign(data, otherKeys.getPrivate())));
        String unknownNonce = data.replaceFirst("\"nonce\":-?\\d+", "\"nonce\":42");
        assertNull("unknown nonce", PurchaseSecurity.verifyPurchase(unknownNonce, sign(unknownNonce, keys.getPrivate())));

        // Control: correctly signed data with the nonce the app generated is read, once.
        ArrayList<VerifiedPurchase> purchases = PurchaseSecurity.verifyPurchase(data, signature);
        assertEquals(1, purchases.size());
        assertEquals("full_version", purchases.get(0).productId);
        assertEquals(PurchaseStatus.PURCHASED, purchases.get(0).purchaseState);
        assertEquals("n1", purchases.get(0).notificationId);
        assertNull("a nonce is used once", PurchaseSecurity.verifyPurchase(data, signature));
    }

    private static String sign(String data, PrivateKey key) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(key);
        signer.update(data.getBytes("UTF-8"));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }
}
