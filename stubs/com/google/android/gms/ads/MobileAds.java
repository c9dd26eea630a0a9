// Stand-in for Google Mobile Ads, which can't be reached here: initialisation completes at once.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        Log.i("Ads", "initialized");
        listener.onInitializationComplete(new InitializationStatus());
    }
}
