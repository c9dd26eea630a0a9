// Stand-in for Google Mobile Ads, which can't be reached here: an ad that failed.
package com.google.android.gms.ads;

public class AdError {
}
