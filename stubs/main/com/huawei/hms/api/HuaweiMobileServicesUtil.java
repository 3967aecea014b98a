// Stand-in for HMS base: keeps the application; reset() gives tests a clean device.
package com.huawei.hms.api;

import android.app.Application;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;

public class HuaweiMobileServicesUtil {
    private static Application sApplication;

    public static void setApplication(Application app) {
        sApplication = app;
    }

    public static Application getApplication() {
        return sApplication;
    }

    /** No ID signed in, no owned purchase, no buoy, init succeeds, no update. */
    public static void reset() {
        sApplication = null;
        AccountAuthManager.signedInId = null;
        Iap.OWNED.clear();
        Games.BUOY.clear();
        JosApps.initFailCode = 0;
        JosApps.antiAddictionCallback = null;
        JosApps.update = null;
        JosApps.compulsory = false;
    }
}
