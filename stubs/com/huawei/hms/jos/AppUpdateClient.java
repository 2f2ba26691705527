// Stand-in for HMS app update: a newer version exists only once set in newerVersion.
package com.huawei.hms.jos;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

public class AppUpdateClient {
    public static String newerVersion;

    /**
     * Answers synchronously before returning, whereas HMS queries the store and calls back later.
     */
    public void checkAppUpdate(Context context, CheckUpdateCallBack callBack) {
        Intent intent = new Intent();
        if (newerVersion != null) intent.putExtra(UpdateKey.INFO, new ApkUpgradeInfo(newerVersion));
        callBack.onUpdateInfo(intent);
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean force) {
        new AlertDialog.Builder(context).setTitle("Update to " + info.version)
                .setCancelable(!force).setPositiveButton("Update", null).show();
    }
}
