// Stand-in for Google Mobile Ads, which can't be reached here: an ad that failed to load.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
