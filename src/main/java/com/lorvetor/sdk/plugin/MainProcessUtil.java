/*
 * Tells whether the calling process is the app's main process by finding its own pid among the
 * running app processes and comparing that process's name with the package name. It returns false
 * when the process list is unavailable or the pid is not listed.
 */
package com.lorvetor.sdk.plugin;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * <p>判断当前进程是否为主进程（进程名等于包名）</p>
 */
public class MainProcessUtil {

    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am != null ? am.getRunningAppProcesses() : null;
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }
}
