// Stand-in for HMS in-app purchases' environment check result.
package com.huawei.hms.iap.entity;

public class IsEnvReadyResult {
}
