// Stand-in for HMS ads' interstitial: loads for a non-empty slot id, shows as a plain dialog.
package com.huawei.hms.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class InterstitialAd {
    private String adId;
    private AdListener listener = new AdListener();
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Loads and reports synchronously, failing only on an empty id, whereas HMS loads over the
     * network and reports later.
     */
    public void loadAd(AdParam adParam) {
        loaded = adId != null && !adId.isEmpty();
        if (loaded) listener.onAdLoaded();
        else listener.onAdFailed(AdParam.INVALID_REQUEST);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Ad " + adId).setPositiveButton("Close", null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        listener.onAdClosed();
                    }
                }).show();
        listener.onAdOpened();
    }
}
