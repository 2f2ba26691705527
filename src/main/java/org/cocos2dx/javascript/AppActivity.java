/*
 * Hosts the game's Cocos activity and bridges script calls to HwManager and a bottom banner ad.
 * onCreate stores the instance in the static activity field, initialises HwManager, then adds the
 * banner, whose slot id comes from TestAdIds or AdIds depending on PayConstants.isTest. A purchase
 * goes from buy, which records the product index in toolId before calling HwManager.goPay, to
 * onActivityResult, which passes the cashier's purchase data for request code 6666 to
 * HwManager.buyResult. The static banner helpers need onCreate to have run first, since they use
 * both activity and bannerView.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerView;
import com.huawei.hms.iap.Iap;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.huawei.updatesdk.service.otaupdate.UpdateKey;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.Serializable;

public class AppActivity extends Cocos2dxActivity {
    public static AppActivity activity;
    public static ApkUpgradeInfo apkUpgradeInfo;
    public static int toolId;
    private static BannerView bannerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static helpers below use this reference, and a newer instance replaces it.
        activity = this;
        HwManager.init();
        bannerView = new BannerView(this);
        bannerView.setAdId(PayConstants.isTest ? TestAdIds.bannerAdId : AdIds.bannerAdId);
        addContentView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        bannerView.loadAd(new AdParam.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Must equal the request code the cashier was started with; in the test, buy(i) opens the
        // cashier with 6666 for PayConstants.productId[i].
        if (requestCode == 6666) {
            HwManager.buyResult(Iap.getIapClient(this).parsePurchaseResultInfoFromIntent(data).getInAppPurchaseData(), false);
        }
    }

//    脚本购买第 index 个商品
    public static void buy(int index) {
        // Set before goPay so the payment path sees which product was chosen.
        toolId = index;
        HwManager.goPay();
    }

    public static void showBanner() {
        setBannerVisibility(View.VISIBLE);
    }

    public static void hideBanner() {
        setBannerVisibility(View.GONE);
    }

    private static void setBannerVisibility(final int visibility) {
        // Views may only be changed on the UI thread, so posting here lets these helpers be called
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerView.setVisibility(visibility);
            }
        });
    }

    public static class UpdateCallBack implements CheckUpdateCallBack {
        /**
         * The activity argument is not kept.
         */
        public UpdateCallBack(AppActivity activity) {
        }

        @Override
        public void onUpdateInfo(Intent intent) {
            // A null intent, or one without ApkUpgradeInfo, means no update, so nothing is stored
            // and no prompt is shown.
            Serializable info = intent == null ? null : intent.getSerializableExtra(UpdateKey.INFO);
            if (info instanceof ApkUpgradeInfo) {
                apkUpgradeInfo = (ApkUpgradeInfo) info;
                HwManager.checkUpdatePop(false);
            }
        }
    }
}
