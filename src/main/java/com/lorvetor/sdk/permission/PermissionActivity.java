/*
 * Runs an Android runtime-permission request for a caller and reports the outcome to a listener.
 * checkAndRequestPermissions stores the permissions, force flag and listener in static fields, and
 * it starts this activity only when some permission is still missing. onCreate then asks the
 * system for the missing ones, and onRequestPermissionsResult reports grant or denial and clears
 * the statics. In force mode a denial shows a toast and re-requests after three seconds through
 * the main-thread handler.
 */
package com.lorvetor.sdk.permission;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.lorvetor.sdk.utils.PackageUtils;
import com.lorvetor.sdk.utils.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import xw.android.support.annotation.Nullable;
import xw.android.support.v4.app.ActivityCompat;
import xw.android.support.v4.content.ContextCompat;

public class PermissionActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Results that arrive with any other request code are treated as not granted.
     */
    private static int REQUEST_PERMISSION_CODE = 16;
    private static boolean sIsForce;
    private static OnPermissionListener sOnPermissionListener;
    private static String[] sPermissions;
    /**
     * Used only for the delayed re-request in force mode; the message itself is ignored.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            PermissionActivity.this.requestPermissions();
        }
    };

    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean isForce, OnPermissionListener listener) {
        if (activity != null && permissions != null && listener != null) {
            // Below API 23, or when the app targets below API 23, permissions are granted at
            // install time, so the listener hears granted at once and neither the statics nor the
            // activity are touched.
            int targetSdkVersion = PackageUtils.getPackageInfo(activity).applicationInfo.targetSdkVersion;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || targetSdkVersion < Build.VERSION_CODES.M) {
                listener.onPermissionGranted();
                return;
            }
            sPermissions = permissions;
            sIsForce = isForce;
            sOnPermissionListener = listener;
            // The statics are set before the activity starts, because the new instance reads the
            // request only through them.
            if (getNotGrantedPermissions(activity, permissions).size() > 0) {
                activity.startActivity(new Intent(activity, PermissionActivity.class));
            } else {
                sOnPermissionListener.onPermissionGranted();
            }
        }
    }

    /**
     * Returns, in input order, each permission whose check is not PERMISSION_GRANTED; a duplicate
     * in the input appears twice, and an empty input gives an empty list.
     */
    public static List<String> getNotGrantedPermissions(Context context, String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(permission);
            }
        }
        return permissionList;
    }

    private void requestPermissions() {
        if (sPermissions == null) {//recreated by the system after the process died: no request is pending
            finish();
            return;
        }
        List<String> permissionList = getNotGrantedPermissions(this, sPermissions);
        // Only the still-missing permissions are requested, so a force-mode retry does not ask
        // again for ones granted earlier.
        if (permissionList.size() > 0) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), REQUEST_PERMISSION_CODE);
            return;
        }
        sOnPermissionListener.onPermissionGranted();
        sPermissions = null;
        sOnPermissionListener = null;
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean allPermissionGranted = false;
        // An empty grantResults array (request cancelled) counts as not granted.
        if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
            allPermissionGranted = true;
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionGranted = false;
                    break;
                }
            }
        }
        // Each branch except the force retry clears the static request and finishes, so the next
        // checkAndRequestPermissions starts fresh.
        if (allPermissionGranted) {
            sOnPermissionListener.onPermissionGranted();
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        } else if (sIsForce) {
            Toast.makeText(this, getString(ResourceIds.StringIds.permission_denied_tip), Toast.LENGTH_LONG).show();
            // The activity stays open; after 3000 ms requestPermissions runs again and finishes at
            // once if everything was granted in the meantime.
            this.mHandler.sendEmptyMessageDelayed(0, 3000);
        } else {
            sOnPermissionListener.onPermissionDenied();
            sPermissions = null;
            sOnPermissionListener = null;
            finish();
        }
    }
}
