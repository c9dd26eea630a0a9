// Stand-in for Google Mobile Ads, which can't be reached here: a request for one ad.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
