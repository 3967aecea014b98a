// Stand-in for HMS IAP: result of the environment check.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
