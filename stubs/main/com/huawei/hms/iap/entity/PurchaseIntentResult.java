// Stand-in for HMS IAP: purchase intent result whose Status resolves to the cashier.
package com.huawei.hms.iap.entity;

import com.huawei.hms.support.api.client.Status;

public class PurchaseIntentResult {
    private final Status status;

    public PurchaseIntentResult(Status status) {
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    public String getErrMsg() {
        return status.getStatusMessage();
    }
}
