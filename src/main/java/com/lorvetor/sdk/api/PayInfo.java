/*
 * Holds the payment data string that the game hands to a plugin's pay method.
 */
package com.lorvetor.sdk.api;

/**
 * <p>支付参数，serverPayData为游戏服务端下发的支付数据（JSON）</p>
 */
public class PayInfo {

    private String serverPayData;

    public String getServerPayData() {
        return serverPayData;
    }

    public void setServerPayData(String serverPayData) {
        this.serverPayData = serverPayData;
    }
}
