/*
 * Loads and shows an interstitial ad on demand, hiding the game's banner while the ad is up and
 * bringing it back when loading fails or the ad closes. openInsert posts loadAd to the UI thread.
 * loadAd builds a fresh ad with a listener whose onAdLoaded calls showInterstitialAd. The activity
 * itself only calls super.onCreate; the work runs through static members on AppActivity.activity.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;

public class InterstitialActivity extends Activity {
    private static final String TAG = "test insert";
    /**
     * Starts as the production id. When PayConstants.isTest is set, loadAd overwrites it with the
     * first test id, and that value stays for later loads.
     */
    private static String AD_ID = AdIds.interstitialAdId;
    /**
     * Replaced on every loadAd. showInterstitialAd reads this field, so a load callback from an
     * older ad acts on the newest one.
     */
    private static InterstitialAd interstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

//    打开插屏广告
    public static void openInsert(){
        Log.e("openInsert", "test");
        // Posting lets the game call openInsert from any thread while ad creation and loading
        // happen on the UI thread.
        AppActivity.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadAd();
            }
        });
    }
//    加载插屏广告
    private static void loadAd(){
        if(PayConstants.isTest)
            AD_ID = TestAdIds.interstitialAdId[0].adId;

        interstitialAd = new InterstitialAd(AppActivity.activity);
        interstitialAd.setAdId(AD_ID);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // 广告加载成功，此处将展示插屏广告。
                Log.e(TAG, "insert onAdLoaded");
                showInterstitialAd();
            }
            @Override
            public void onAdFailed(int errorCode) {
                // 广告加载失败。
                Log.e(TAG, "insert onAdFailed:"+errorCode);
                AppActivity.showBanner();
            }
            @Override
            public void onAdClosed() {
                // 广告关闭。
                Log.e(TAG, "insert onAdClosed");
                AppActivity.showBanner();
            }
            @Override
            public void onAdClicked() {
                // 广告被点击。
                Log.e(TAG, "insert onAdClicked");
            }
            @Override
            public void onAdLeave() {
                // 广告离开应用（广告跳转外部浏览器）时调用。
                Log.e(TAG, "insert onAdLeave");
            }
            @Override
            public void onAdOpened() {
                // 广告打开。
                Log.e(TAG, "insert onAdOpened");
            }
            @Override
            public void onAdImpression() {
                // 广告曝光。
                Log.e(TAG, "insert onAdImpression");
            }
        });
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);
    }
//    显示插屏广告
    private static void showInterstitialAd() {
        // If the ad has not finished loading, this display chance is skipped and the banner is
        // shown instead.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show(AppActivity.activity);
            AppActivity.hideBanner();
        } else {
            // 广告未加载成功，跳过此次展示机会，可以进行其他行为处理。
            AppActivity.showBanner();
        }
    }
}
