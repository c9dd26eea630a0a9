// Stand-in for the User Messaging Platform, which can't be reached here: consent is required until
// the consent form has been answered, which is kept in a preferences file of its own.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ConsentInformation {
    static final String PREFERENCES = "ConsentStandIn";
    static final String OBTAINED = "obtained";

    public enum ConsentStatus { UNKNOWN, REQUIRED, NOT_REQUIRED, OBTAINED }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    private final SharedPreferences preferences;
    private boolean updated;

    ConsentInformation(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The UMP SDK fetches the status over the network and reports back later; this stub calls the
     * success listener at once and ignores params and the failure listener.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        updated = true;
        Log.i("Consent", "consent status " + getConsentStatus());
        successListener.onConsentInfoUpdateSuccess();
    }

    public boolean isConsentFormAvailable() {
        return updated;
    }

    public ConsentStatus getConsentStatus() {
        if (!updated) {
            return ConsentStatus.UNKNOWN;
        }
        return preferences.getBoolean(OBTAINED, false) ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
    }
}
