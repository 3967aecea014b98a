// Stand-in for HMS update client: answers the update a test set, shows a plain update dialog.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (JosApps.update == null) {
            intent.putExtra("status", 0);
        } else {
            intent.putExtra("status", 1);
            intent.putExtra("updatesdk_update_info", JosApps.update);
            intent.putExtra("compulsoryUpdateCancel", JosApps.compulsory);
        }
        callBack.onUpdateInfo(intent);
    }

    /**
     * OK only closes this plain dialog; the HMS update dialog goes on to download the new version.
     */
    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
        new AlertDialog.Builder(context)
                .setTitle("Update")
                .setMessage("New version " + info.getVersionName())
                .setCancelable(!force)
                .setPositiveButton("OK", null)
                .show();
    }
}
