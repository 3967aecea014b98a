/*
 * Process-wide singleton that lazily finds the current Application by reflectively calling
 * android.app.ActivityThread.currentApplication, and holds the result behind a weak reference.
 */
package com.lorvetor.sdk.plugin;

import android.app.Application;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ApplicationSupport {
    private static final ApplicationSupport sInstance = new ApplicationSupport();
    private WeakReference<Application> mApplication;

    private ApplicationSupport() {
    }

    public static ApplicationSupport getInstance() {
        return sInstance;
    }

    /**
     * On the first call the lookup result is wrapped and the method recurses once to return the
     * referent. The reference is never refreshed, so a failed lookup or a collected Application
     * yields null from then on.
     */
    public Application getApplication() {
        if (this.mApplication != null) {
            return this.mApplication.get();
        }
        this.mApplication = new WeakReference<>(_getApplicationByReflect());
        return getApplication();
    }

    /**
     * Any of the caught reflection failures prints a stack trace and yields null.
     */
    Application _getApplicationByReflect() {
        try {
            Method forNameMethod = Class.class.getMethod("forName", String.class);
            forNameMethod.setAccessible(true);
            Class<?> activityThreadClass = (Class) forNameMethod.invoke(null, "android.app.ActivityThread");
            Method currentApplicationMethod = activityThreadClass.getDeclaredMethod("currentApplication");
            currentApplicationMethod.setAccessible(true);
            return (Application) currentApplicationMethod.invoke(null);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
            return null;
        }
    }
}
