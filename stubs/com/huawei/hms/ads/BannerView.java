// Stand-in for HMS ads' banner: a plain coloured strip once loaded for a non-empty slot id.
package com.huawei.hms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class BannerView extends TextView {
    private String adId;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void loadAd(AdParam adParam) {
        if (adId == null || adId.isEmpty()) return;
        setText("Ad " + adId);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(40, 90, 160));
        setMinHeight(150);
    }
}
