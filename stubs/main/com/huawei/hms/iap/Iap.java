// Stand-in for HMS IAP entry: the IAP client and the owned, unconsumed purchases.
package com.huawei.hms.iap;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Iap {
    /** Owned, unconsumed purchases: {purchase data, signature, algorithm}. */
    public static final List<String[]> OWNED = new ArrayList<String[]>();

    public static IapClient getIapClient(Activity activity) {
        return new IapClient();
    }

    public static void putOwnedPurchase(String data, String signature, String algorithm) {
        OWNED.add(new String[]{data, signature, algorithm});
    }
}
