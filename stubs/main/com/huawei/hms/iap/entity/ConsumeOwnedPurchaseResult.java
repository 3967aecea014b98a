// Stand-in for HMS IAP: consume result with the consumed purchase's data.
package com.huawei.hms.iap.entity;

public class ConsumeOwnedPurchaseResult {
    private final String data;

    public ConsumeOwnedPurchaseResult(String data) {
        this.data = data;
    }

    public String getConsumePurchaseData() {
        return data;
    }
}
