// Stand-in for HMS game services' client: init only logs, the stand-in services need no set-up.
package com.huawei.hms.jos;

import android.util.Log;

public class JosAppsClient {
    public void init() {
        Log.i("JosAppsClient", "init");
    }
}
