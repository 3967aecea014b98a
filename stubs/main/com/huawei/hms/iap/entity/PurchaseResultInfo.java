// Stand-in for HMS IAP: the cashier's reply.
package com.huawei.hms.iap.entity;

public class PurchaseResultInfo {
    private final int returnCode;
    private final String data;
    private final String signature;
    private final String algorithm;
    private final String errMsg;

    public PurchaseResultInfo(int returnCode, String data, String signature, String algorithm, String errMsg) {
        this.returnCode = returnCode;
        this.data = data;
        this.signature = signature;
        this.algorithm = algorithm;
        this.errMsg = errMsg;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getInAppPurchaseData() {
        return data;
    }

    public String getInAppDataSignature() {
        return signature;
    }

    public String getSignatureAlgorithm() {
        return algorithm;
    }

    public String getErrMsg() {
        return errMsg;
    }
}
