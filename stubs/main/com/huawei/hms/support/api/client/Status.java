// Stand-in for HMS client Status: code, message and an optional resolution Intent.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

public class Status {
    private final int code;
    private final String message;
    private final Intent resolution;

    public Status(int code, String message) {
        this(code, message, null);
    }

    public Status(int code, String message, Intent resolution) {
        this.code = code;
        this.message = message;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return code;
    }

    public String getStatusMessage() {
        return message;
    }

    public String getErrorString() {
        return message;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        // Starts the Intent directly with startActivityForResult, whereas an HMS Status holds a
        // PendingIntent for its resolution.
        activity.startActivityForResult(resolution, requestCode);
    }

    @Override
    public String toString() {
        return "Status{" + code + ", " + message + "}";
    }
}
