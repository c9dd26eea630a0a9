// Stand-in for the User Messaging Platform, which can't be reached here: a plain dialog whose one
// button records consent as obtained. Any way the dialog closes reports the dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class ConsentForm {
    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    public void show(Activity activity, OnConsentFormDismissedListener dismissedListener) {
        Log.i("Consent", "consent form shown");
        new AlertDialog.Builder(activity)
                .setMessage("This app shows ads. Do you consent to the use of your data for them?")
                .setPositiveButton("Consent", (dialog, which) -> {
                    activity.getSharedPreferences(ConsentInformation.PREFERENCES, Context.MODE_PRIVATE)
                            .edit().putBoolean(ConsentInformation.OBTAINED, true).apply();
                    Log.i("Consent", "consent obtained");
                })
                .setOnDismissListener(dialog -> dismissedListener.onConsentFormDismissed(null))
                .show();
    }
}
