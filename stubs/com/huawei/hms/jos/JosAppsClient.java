// Stand-in for HMS game services' client: init marks the services ready.
package com.huawei.hms.jos;

public class JosAppsClient {
    public static boolean initialized;

    public void init() {
        initialized = true;
    }
}
