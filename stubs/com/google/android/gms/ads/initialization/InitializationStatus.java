// Stand-in for Google Mobile Ads, which can't be reached here: the state after initialisation.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
