// Stand-in for HMS IAP helper: reads the sign-in page's reply to an IAP sign-in.
package com.huawei.hms.iap.util;

import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hms.support.account.AccountAuthManager;

public class IapClientHelper {
    /** 0 when the reply signed an ID in, else 60000. */
    public static int parseRespCodeFromIntent(Intent reply) {
        String id = reply == null ? null : reply.getStringExtra(AccountAuthManager.EXTRA_UNION_ID);
        if (TextUtils.isEmpty(id)) {
            return 60000;
        }
        AccountAuthManager.signedInId = id;
        return 0;
    }
}
