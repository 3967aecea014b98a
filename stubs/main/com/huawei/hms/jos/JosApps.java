// Stand-in for HMS game init and update clients, with the state tests set.
package com.huawei.hms.jos;

import android.content.Context;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

public class JosApps {
    /** Status code init fails with; 0: it succeeds. */
    public static int initFailCode;
    /** The callback the last init kept. */
    public static AntiAddictionCallback antiAddictionCallback;
    /** The update the check answers, null: none. */
    public static ApkUpgradeInfo update;
    /** The update is forced and the person cancels it. */
    public static boolean compulsory;

    public static JosAppsClient getJosAppsClient(Context context) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Context context) {
        return new AppUpdateClient();
    }
}
