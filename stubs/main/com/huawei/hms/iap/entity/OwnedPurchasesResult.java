// Stand-in for HMS IAP: owned purchases, their signatures and algorithm.
package com.huawei.hms.iap.entity;

import java.util.List;

public class OwnedPurchasesResult {
    private final List<String> data;
    private final List<String> signatures;
    private final String algorithm;

    public OwnedPurchasesResult(List<String> data, List<String> signatures, String algorithm) {
        this.data = data;
        this.signatures = signatures;
        this.algorithm = algorithm;
    }

    public List<String> getInAppPurchaseDataList() {
        return data;
    }

    public List<String> getInAppSignature() {
        return signatures;
    }

    public String getSignatureAlgorithm() {
        return algorithm;
    }
}
