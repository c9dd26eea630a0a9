/*
 * Drives one screen that takes four numeric entries, each with a two-state unit button, and shows
 * a percentage computed from them as the result button's text. Each field's text watcher acts only
 * while its field has focus: it parses the text, updates the shared number fields, recomputes the
 * result when all four entries are positive and counts edits to pace banner reloads and
 * interstitial showings. Unit choices persist in shared preferences and are restored in onCreate
 * before the button and text listeners are attached. Ads and the consent form load asynchronously
 * through callbacks that set or clear the interstitial and form references held by the activity.
 */
package com.syrovan.fena;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

/**
 * All state lives in fields shared by the anonymous listeners created in onCreate, so every
 * handler reads the values the other handlers last stored.
 */
public class MainActivity extends AppCompatActivity {
    ConstraintLayout parentLayout;

    /**
     * Each licznik counter's parity picks its row's unit: odd means the first label (mmol/L or
     * mg/dL), even the second, and every click adds one. focusx holds 1 to 4 for the field last
     * edited while focused, and stays 0 until then; ustawfokus reads it.
     */
    Button button1, button2, button3, button4, wynikBtn;
    int button1licznik, button2licznik, button3licznik, button4licznik, focusx;
    EditText editTextNumer1, editTextNumer2, editTextNumer3, editTextNumer4;
    /**
     * number2a and number2b hold the same row 2 entry in its two units, kept in step by the factor
     * 88.4017 (b = a × 88.4017); number4a and number4b do the same for row 4. Rows 1 and 3 keep
     * one value each because their toggles do not change the parsed number. Each value is written
     * only by its own field's watcher, so the formula uses the last values those watchers stored.
     */
    double number1, number2a, number2b, number3, number4a, number4b, wynik;

    private static final String AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private AdView adView;
    private FrameLayout adContainerView;
    private InterstitialAd mInterstitialAd;
    /**
     * Counts focused text changes across all four fields and paces both ad types; onCreate sets it
     * to 0.
     */
    int licznik;
    private ConsentInformation consentInformation;
    private ConsentForm consentForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Set tag for under age of consent
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder().setTagForUnderAgeOfConsent(false).build();
        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        // The update runs asynchronously and the form loads only after it succeeds. A failure is
        // ignored, and the banner below is requested either way because onCreate does not wait for
        // consent.
        consentInformation.requestConsentInfoUpdate(
                this,
                params,
                new ConsentInformation.OnConsentInfoUpdateSuccessListener() {
                    @Override
                    public void onConsentInfoUpdateSuccess() {
                        // The consent information state was updated.
                        // You are now ready to check if a form is available.
                        if (consentInformation.isConsentFormAvailable()) {
                            loadForm();
                        }
                    }
                },
                new ConsentInformation.OnConsentInfoUpdateFailureListener() {
                    @Override
                    public void onConsentInfoUpdateFailure(FormError formError) {
                    }
                });

        // Each counter starts at 1 (odd, first unit), and the preference block below overrides it.
        button1licznik = 1;
        button2licznik = 1;
        button3licznik = 1;
        button4licznik = 1;

        number1 = 0;
        number2a = 0;
        number2b = 0;
        number3 = 0;
        number4a = 0;
        number4b = 0;


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // The container must be found before getAdSize runs, because that method reads its width.
        adContainerView = findViewById(R.id.adContainerView);

        // Create a new ad view.
        adView = new AdView(this);
        adContainerView.addView(adView);
        adView.setAdUnitId(AD_UNIT_ID);

        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);

        loadBanner();

        parentLayout = findViewById(R.id.parentlayout);

        // Returning false leaves the touch unconsumed, so the layout still handles it after the
        // keyboard is hidden.
        parentLayout.setOnTouchListener((v, event) -> {
            ukryklawiature();
            return false;
        });
        // Preloads the first interstitial so that pokazinterstitial has an ad ready when licznik
        // first reaches 40.
        zaladujinterstitial();

        licznik = 0;

        editTextNumer1 = findViewById(R.id.editTextNumber1);
        editTextNumer2 = findViewById(R.id.editTextNumber2);
        editTextNumer3 = findViewById(R.id.editTextNumber3);
        editTextNumer4 = findViewById(R.id.editTextNumber4);

        button1 = findViewById(R.id.button1);
        button2 = findViewById(R.id.button2);
        button3 = findViewById(R.id.button3);
        button4 = findViewById(R.id.button4);

        wynikBtn = findViewById(R.id.wynik);

        // A stored 1 means the row's second unit, and the default 0, which is also what a first
        // launch reads, means the first. One editor is created here and reused by all four click
        // handlers.
        SharedPreferences sharedpreferences = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor myEdit = sharedpreferences.edit();

        int sp1 = sharedpreferences.getInt("button1", 0);
        int sp2 = sharedpreferences.getInt("button2", 0);
        int sp3 = sharedpreferences.getInt("button3", 0);
        int sp4 = sharedpreferences.getInt("button4", 0);

        // Restoring sets the counter to 2 or 1 so its parity matches the label, and a later click
        // then flips both together.
        if (sp1 == 1) {
            button1.setText("mEq/L");
            button1licznik = 2;
        } else {
            button1.setText("mmol/L");
            button1licznik = 1;
        }
        if (sp2 == 1) {
            button2.setText("µmol/L");
            button2licznik = 2;
        } else {
            button2.setText("mg/dL");
            button2licznik = 1;
        }
        if (sp3 == 1) {
            button3.setText("mEq/L");
            button3licznik = 2;
        } else {
            button3.setText("mmol/L");
            button3licznik = 1;
        }
        if (sp4 == 1) {
            button4.setText("µmol/L");
            button4licznik = 2;
        } else {
            button4.setText("mg/dL");
            button4licznik = 1;
        }
        // The four watchers share one bundle, so each logged event also carries keys that earlier
        // failures in other fields put there.
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing focus before the update means the field's watcher, which acts only
                // while its field has focus, skips any text change made here. ustawfokus then
                // hands focus back to the field last edited.
                editTextNumer1.clearFocus();
                button1licznik++;
                // Example: a counter restored as 1 becomes 2 on the first click, which is even, so
                // the label becomes mEq/L and 1 is stored. A second click makes it 3 and switches
                // back. number1 is left as it was.
                if (button1licznik % 2 == 0) {
                    button1.setText("mEq/L");
                    myEdit.putInt("button1", 1);
                    myEdit.apply();
                } else {
                    button1.setText("mmol/L");
                    myEdit.putInt("button1", 0);
                    myEdit.apply();
                }
                ustawfokus();
            }

        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Focus is cleared before the converted text is written below, so while the field
                // lacks focus its watcher does not reparse the two-decimal text and overwrite
                // number2a and number2b with rounded figures.
                editTextNumer2.clearFocus();
                button2licznik++;
                if (button2licznik % 2 == 0) {
                    button2.setText("µmol/L");
                    myEdit.putInt("button2", 1);
                    myEdit.apply();

                    // Shows the value already held in the other unit, formatted to two decimals
                    // with a dot and Latin digits, so that the watchers parse it in any locale. A
                    // zero value leaves the text as it is. The result label is not recomputed,
                    // since it uses number2a either way.
                    if (number2b > 0) {
                        editTextNumer2.setText(String.format(Locale.US, "%.2f", number2b));
                    }
                } else {
                    button2.setText("mg/dL");
                    myEdit.putInt("button2", 0);
                    myEdit.apply();
                    // Switching back writes the stored number2a rather than a value reparsed from
                    // the µmol/L text. Example: 1.00 typed in mg/dL shows 88.40 after one click
                    // and 1.00 again after the next.
                    if (number2a > 0) {
                        editTextNumer2.setText(String.format(Locale.US, "%.2f", number2a));
                    }
                }
                ustawfokus();
            }

        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same handling as row 1: only the label and the stored preference change, and
                // number3 keeps its value.
                editTextNumer3.clearFocus();
                button3licznik++;
                if (button3licznik % 2 == 0) {
                    button3.setText("mEq/L");
                    myEdit.putInt("button3", 1);
                    myEdit.apply();
                } else {
                    button3.setText("mmol/L");
                    myEdit.putInt("button3", 0);
                    myEdit.apply();
                }
                ustawfokus();
            }

        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same order as row 2: focus is cleared before the converted text is written, then
                // restored by ustawfokus.
                editTextNumer4.clearFocus();
                button4licznik++;
                if (button4licznik % 2 == 0) {
                    button4.setText("µmol/L");
                    myEdit.putInt("button4", 1);
                    myEdit.apply();

                    // Example: 2.00 typed in mg/dL stores number4b = 176.8034, which appears as
                    // 176.80 after switching.
                    if (number4b > 0) {
                        editTextNumer4.setText(String.format(Locale.US, "%.2f", number4b));
                    }
                } else {
                    button4.setText("mg/dL");
                    myEdit.putInt("button4", 0);
                    myEdit.apply();
                    if (number4a > 0) {
                        editTextNumer4.setText(String.format(Locale.US, "%.2f", number4a));
                    }
                }
                ustawfokus();
            }

        });

        editTextNumer1.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The hasFocus check makes text set by code on an unfocused field skip parsing,
                // computing and counting.
                if (editTextNumer1.hasFocus()) {
                    focusx = 1;
                    try {
                        String A = editTextNumer1.getText().toString();
                        // Each comma becomes a dot so that both decimal separators parse, for
                        // example "1,5" becomes "1.5".
                        for (int i = 0; i < A.length(); i++) {
                            if (A.charAt(i) == ',') {
                                A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                            }
                        }
                        // The "0" prefix makes empty text parse as 0 and accepts a leading dot: ""
                        // gives 0, ".5" gives 0.5 and "12" becomes "012", which is 12. Text such
                        // as "-" becomes "0-" and throws into the catch.
                        number1 = Double.parseDouble("0" + A);
                        // These checks parse each field's text again, a comma read as a dot. Any
                        // text Double.parseDouble still rejects ends in the catch below, which
                        // resets the result label and logs the field's text.
                        double c1 = Double.parseDouble("0" + editTextNumer1.getText().toString().replace(',', '.'));
                        double c2 = Double.parseDouble("0" + editTextNumer2.getText().toString().replace(',', '.'));
                        double c3 = Double.parseDouble("0" + editTextNumer3.getText().toString().replace(',', '.'));
                        double c4 = Double.parseDouble("0" + editTextNumer4.getText().toString().replace(',', '.'));
                        // The non-short-circuit & evaluates all four comparisons, which have no
                        // side effects here. Any empty or zero field leaves the label as a bare %
                        // instead of computing.
                        if (c1 > 0 & c2 > 0 & c3 > 0 & c4 > 0) {

                            // Example: number1 = 140, number2a = 1, number3 = 100 and number4a =
                            // 50 give 1 × 100 × 100 / (140 × 50) = 1.428…, shown as 1.43 %.
                            wynik = (number2a * number3 * 100) / (number1 * number4a);

                            // The default locale may print a decimal comma, which is harmless
                            // because this label is only displayed and never parsed back.
                            String formattedWynik = String.format(Locale.getDefault(), "%.2f", wynik);
                            wynikBtn.setText(formattedWynik + " %");
                        } else {
                            wynikBtn.setText("%");
                        }
                    } catch (Exception e) {
                        wynikBtn.setText("%");
                        String wywaliloEditText1 = editTextNumer1.getText().toString();
                        bundle.putString("wywaliloEditText1", wywaliloEditText1);
                        mFirebaseAnalytics.logEvent("FENa_wywalilo", bundle);
                    }
                    // Example: the 19th, 38th, 57th and 76th edits reload the banner, while the
                    // 40th and 80th show an interstitial. At 760, which is divisible by both, only
                    // the interstitial runs because its test comes first.
                    licznik++;
                    if (licznik % 40 == 0) {
                        pokazinterstitial();
                    } else if (licznik % 19 == 0) {
                        loadBanner();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        editTextNumer2.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (editTextNumer2.hasFocus()) {
                    focusx = 2;
                    try {
                        // Even parity means the field holds µmol/L text. It is parsed into
                        // number2b and divided by 88.4017 to give number2a, the value the formula
                        // uses; for example, typing 88.4017 gives 1.0.
                        if (button2licznik % 2 == 0) {
                            String A = editTextNumer2.getText().toString();
                            for (int i = 0; i < A.length(); i++) {
                                if (A.charAt(i) == ',') {
                                    A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                                }
                            }
                            number2b = Double.parseDouble("0" + A);
                            number2a = number2b / 88.4017;
                        } else {
                            String A = editTextNumer2.getText().toString();
                            for (int i = 0; i < A.length(); i++) {
                                if (A.charAt(i) == ',') {
                                    A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                                }
                            }
                            // With odd parity the mg/dL text goes straight into number2a, and
                            // number2b is derived so that a later unit switch can display it.
                            number2a = Double.parseDouble("0" + A);
                            number2b = number2a * 88.4017;
                        }
                        double c1 = Double.parseDouble("0" + editTextNumer1.getText().toString().replace(',', '.'));
                        double c2 = Double.parseDouble("0" + editTextNumer2.getText().toString().replace(',', '.'));
                        double c3 = Double.parseDouble("0" + editTextNumer3.getText().toString().replace(',', '.'));
                        double c4 = Double.parseDouble("0" + editTextNumer4.getText().toString().replace(',', '.'));
                        if (c1 > 0 & c2 > 0 & c3 > 0 & c4 > 0) {
                            // Every watcher uses the same formula, so whichever field changes, the
                            // label reflects the latest stored values of all four.
                            wynik = (number2a * number3 * 100) / (number1 * number4a);
                            String formattedWynik = String.format(Locale.getDefault(), "%.2f", wynik);
                            wynikBtn.setText(formattedWynik + " %");
                        } else {
                            wynikBtn.setText("%");
                        }
                    } catch (Exception e) {
                        wynikBtn.setText("%");
                        String wywaliloEditText2 = editTextNumer2.getText().toString();
                        bundle.putString("wywaliloEditText2", wywaliloEditText2);
                        mFirebaseAnalytics.logEvent("FENa_wywalilo", bundle);
                    }
                    licznik++;
                    if (licznik % 40 == 0) {
                        pokazinterstitial();
                    } else if (licznik % 19 == 0) {
                        loadBanner();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

       editTextNumer3.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (editTextNumer3.hasFocus()) {
                    focusx = 3;
                    try {
                        String A = editTextNumer3.getText().toString();
                        for (int i = 0; i < A.length(); i++) {
                            if (A.charAt(i) == ',') {
                                A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                            }
                        }
                        // number3 goes into the numerator, and its row's unit toggle has no effect
                        // on it.
                        number3 = Double.parseDouble("0" + A);
                        double c1 = Double.parseDouble("0" + editTextNumer1.getText().toString().replace(',', '.'));
                        double c2 = Double.parseDouble("0" + editTextNumer2.getText().toString().replace(',', '.'));
                        double c3 = Double.parseDouble("0" + editTextNumer3.getText().toString().replace(',', '.'));
                        double c4 = Double.parseDouble("0" + editTextNumer4.getText().toString().replace(',', '.'));
                        if (c1 > 0 & c2 > 0 & c3 > 0 & c4 > 0) {
                            wynik = (number2a * number3 * 100) / (number1 * number4a);
                            String formattedWynik = String.format(Locale.getDefault(), "%.2f", wynik);
                            wynikBtn.setText(formattedWynik + " %");
                        } else {
                            wynikBtn.setText("%");
                        }
                    } catch (Exception e) {
                        wynikBtn.setText("%");
                        String wywaliloEditText3 = editTextNumer3.getText().toString();
                        bundle.putString("wywaliloEditText3", wywaliloEditText3);
                        mFirebaseAnalytics.logEvent("FENa_wywalilo", bundle);
                    }
                    licznik++;
                    if (licznik % 40 == 0) {
                        pokazinterstitial();
                    } else if (licznik % 19 == 0) {
                        loadBanner();
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        editTextNumer4.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                if (editTextNumer4.hasFocus()) {
                    focusx = 4;
                    try {
                        // Row 4 converts in the same way as row 2, and number4a, the first-unit
                        // value, is what enters the divisor.
                        if (button4licznik % 2 == 0) {
                            String A = editTextNumer4.getText().toString();
                            for (int i = 0; i < A.length(); i++) {
                                if (A.charAt(i) == ',') {
                                    A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                                }
                            }
                            number4b = Double.parseDouble("0" + A);
                            number4a = number4b / 88.4017;
                        } else {
                            String A = editTextNumer4.getText().toString();
                            for (int i = 0; i < A.length(); i++) {
                                if (A.charAt(i) == ',') {
                                    A = A.substring(0, i) + "." + A.substring(i + 1, A.length());
                                }
                            }
                            number4a = Double.parseDouble("0" + A);
                            number4b = number4a * 88.4017;
                        }
                        double c1 = Double.parseDouble("0" + editTextNumer1.getText().toString().replace(',', '.'));
                        double c2 = Double.parseDouble("0" + editTextNumer2.getText().toString().replace(',', '.'));
                        double c3 = Double.parseDouble("0" + editTextNumer3.getText().toString().replace(',', '.'));
                        double c4 = Double.parseDouble("0" + editTextNumer4.getText().toString().replace(',', '.'));
                        if (c1 > 0 & c2 > 0 & c3 > 0 & c4 > 0) {
                            wynik = (number2a * number3 * 100) / (number1 * number4a);
                            String formattedWynik = String.format(Locale.getDefault(), "%.2f", wynik);
                            wynikBtn.setText(formattedWynik + " %");
                        } else {
                            wynikBtn.setText("%");
                        }
                    } catch (Exception e) {
                        wynikBtn.setText("%");
                        String wywaliloEditText4 = editTextNumer4.getText().toString();
                        bundle.putString("wywaliloEditText4", wywaliloEditText4);
                        mFirebaseAnalytics.logEvent("FENa_wywalilo", bundle);
                    }
                    // This shares the counter with the other three watchers, so the ad pacing
                    // depends on the total number of edits and not on any single field.
                    licznik++;
                    if (licznik % 40 == 0) {
                        pokazinterstitial();
                    } else if (licznik % 19 == 0) {
                        loadBanner();
                    }
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });

        // Field 1 gets initial focus, but focusx stays 0 until a watcher runs, so ustawfokus does
        // nothing before the first edit.
        editTextNumer1.requestFocus();

    }

    /**
     * Hides the soft keyboard using the window token of the focused view, or null when no view has
     * focus. HIDE_NOT_ALWAYS leaves the keyboard open if it was shown with SHOW_FORCED.
     */
    private void ukryklawiature() {
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        inputManager.hideSoftInputFromWindow((null == getCurrentFocus()) ? null :
                        getCurrentFocus().getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }


    /**
     * Loads one interstitial and stores it in mInterstitialAd. Showing it clears the reference so
     * the same ad is shown at most once, and dismissal starts loading the next one. After a failed
     * load the reference is null and no new load is requested here.
     */
    public void zaladujinterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, "ca-app-pub-0000000000000000/1111111111", adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                zaladujinterstitial();
                            }

                            // A failed show leaves mInterstitialAd set, so the next multiple of 40
                            // tries the same ad again.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Does nothing while no ad is loaded, so a 40th edit that falls between a showing and the next
     * completed load passes without an interstitial.
     */
    public void pokazinterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.show(this);
        }
    }


    /**
     * Reuses the single AdView, with each call sending a new request for its banner. It is called
     * from onCreate, on every 19th edit that is not also a 40th, and after consent is obtained.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Example: widthPixels 1080 at density 2.75 gives 392.7, which rounds to 393.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = getResources().getDisplayMetrics().density;
        float screenWidth = Math.round(outMetrics.widthPixels / density);
        // In onCreate this runs before the first layout pass, where getWidth normally returns 0,
        // so the screen width is used.
        float adWidthPixels = adContainerView.getWidth();

        // Fall back to the screen width while the container has not been laid out yet.
        if (adWidthPixels == 0) {
            adWidthPixels = screenWidth;
        }

        int adWidth = (int) adWidthPixels;
        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Returns focus to the field last edited while focused. focusx 0 matches no case, so nothing
     * is focused.
     */
    public void ustawfokus() {
        switch (focusx) {
            case 1:
                editTextNumer1.requestFocus();
                break;
            case 2:
                editTextNumer2.requestFocus();
                break;
            case 3:
                editTextNumer3.requestFocus();
                break;
            case 4:
                editTextNumer4.requestFocus();
                break;
        }
    }

    /**
     * Loads the consent form and shows it only while the status is REQUIRED. Each dismissal calls
     * loadForm again, which loads a fresh form, and the cycle ends once the status is no longer
     * REQUIRED.
     */
    public void loadForm() {
        UserMessagingPlatform.loadConsentForm(
                this,
                new UserMessagingPlatform.OnConsentFormLoadSuccessListener() {
                    @Override
                    public void onConsentFormLoadSuccess(ConsentForm consentForm) {
                        MainActivity.this.consentForm = consentForm;

                        // Automatically show an updated form in case of change in consent status
                        if (MainActivity.this.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED) {
                            consentForm.show(
                                    MainActivity.this,
                                    new ConsentForm.OnConsentFormDismissedListener() {
                                        @Override
                                        public void onConsentFormDismissed(FormError formError) {
                                            // Handle dismissal by reloading flow
                                            if (MainActivity.this.consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                                // Obtained consent triggers another banner request
                                                // in addition to the one made in onCreate.
                                                loadBanner();
                                            }
                                            loadForm();
                                        }
                                    });
                        }
                    }
                },
                new UserMessagingPlatform.OnConsentFormLoadFailureListener() {
                    // A load failure is dropped, and no retry is scheduled from here.
                    @Override
                    public void onConsentFormLoadFailure(FormError formError) {
                    }
                }
        );
    }
}
