// Stand-in for HMS update SDK's result keys.
package com.huawei.updatesdk.service.otaupdate;

public class UpdateKey {
    public static final String INFO = "updatesdk_update_info";
}
