/*
 * Checks that PurchaseSecurity.verifyPurchase returns null for signed purchase data it cannot
 * verify, even when the JSON carries a nonce just made by generateNonce, so a matching nonce alone
 * never counts as a purchase.
 */
package com.sytetor.blasttrivia.billing;

import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The check of the Market's signed purchase data refuses what it cannot verify.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSecurityTest {

    @Test
    public void refusesDataItCannotVerify() {
        String order = ",\"orders\":[{\"notificationId\":\"n1\",\"orderId\":\"o1\","
                + "\"packageName\":\"com.sytetor.blasttrivia\",\"productId\":\"full_version\","
                + "\"purchaseTime\":1300000000000,\"purchaseState\":0}]}";
        // The nonce goes in as a bare JSON number ahead of an orders array with one order for the
        // app's package, so the signature check is the only thing left to refuse it.
        String known = "{\"nonce\":" + PurchaseSecurity.generateNonce() + order;

        // The app holds no key, so even data with the app's own nonce is not taken as a purchase.
        assertNull("no key", PurchaseSecurity.verifyPurchase(known, "c2lnbmF0dXJl"));
    }
}
