// Stand-in for Google Mobile Ads, which can't be reached here: a banner that loads at once, without
// network, and logs each load with its width.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    private String adUnitId;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest adRequest) {
        Log.i("Ads", "banner " + adUnitId + " loaded, width " + adSize.width);
    }
}
