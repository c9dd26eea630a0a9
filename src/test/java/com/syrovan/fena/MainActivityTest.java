/*
 * Drives MainActivity under Robolectric through the Start helpers and checks what a person would
 * see: unit labels and saved unit choices, the percentage built from the four fields, unit
 * conversion, keyboard hiding, the analytics event for unreadable input, the consent dialog and
 * how often ads load. Ads, consent and analytics are checked mostly by counting or reading log
 * lines under the tags Ads, Consent and FirebaseAnalytics. Each test launches its own activity,
 * and tests that restart or recreate it go through the returned ActivityController.
 */
package com.syrovan.fena;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.LocaleList;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.Locale;

/** The jobs of MainActivity, started as the app starts it, with the stand-ins of stubs/. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** How many log lines of that tag hold that text. */
    private static long logged(String tag, String text) {
        // Matches by substring, so "banner" counts every banner load line, whatever its ad unit
        // and width.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /** Makes that many edits in field 3, one key each. */
    private static void keys(MainActivity activity, int count) {
        // Unlike Start.type, this keeps the field's text and appends one character per edit, so
        // count is exactly the number of text changes.
        activity.editTextNumer3.requestFocus();
        for (int i = 0; i < count; i++) {
            activity.editTextNumer3.append("1");
        }
    }

    /**
     * Fills fields 1 to 4 in that order from the first four texts; an empty text clears its field.
     */
    private static void typeAll(MainActivity activity, String... texts) {
        for (int number = 1; number <= 4; number++) {
            Start.type(Start.field(activity, number), texts[number - 1]);
        }
    }

    @Test
    public void startLabelsUnitsFromSavedChoices() {
        // commit writes before the launch below, so the activity already finds choice 1 for
        // buttons 2 and 3.
        RuntimeEnvironment.getApplication().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE)
                .edit().putInt("button2", 1).putInt("button3", 1).commit();
        MainActivity activity = Start.launch().get();
        assertEquals("mmol/L", activity.button1.getText().toString());
        assertEquals("µmol/L", activity.button2.getText().toString());
        assertEquals("mEq/L", activity.button3.getText().toString());
        assertEquals("mg/dL", activity.button4.getText().toString());
        assertEquals("%", activity.wynikBtn.getText().toString());
        assertTrue(activity.editTextNumer1.hasFocus());
    }

    @Test
    public void computeShowsPercentOnlyWhileEveryFieldHasANumber() {
        ActivityController<MainActivity> controller = Start.launch();
        MainActivity activity = controller.get();
        typeAll(activity, "140", "1", "20", "100");
        // These values agree with field 3 × field 2 ÷ (field 1 × field 4) × 100: 20 × 1 ÷ 14000 ×
        // 100 ≈ 0.14, and with 1.5 in field 2 it is ≈ 0.21.
        assertEquals("0.14 %", activity.wynikBtn.getText().toString());
        // A keyboard that writes German types a decimal comma.
        activity.editTextNumer2.setImeHintLocales(new LocaleList(Locale.GERMANY));
        Start.type(activity.editTextNumer2, "1,5");
        // The comma is read as a decimal point, so 1,5 counts as 1.5.
        assertEquals("0.21 %", activity.wynikBtn.getText().toString());
        Start.type(activity.editTextNumer3, "");
        assertEquals("%", activity.wynikBtn.getText().toString());
        // A turn of the screen makes a new activity, whose numbers start at 0.
        activity = controller.recreate().get();
        Start.type(activity.editTextNumer3, "20");
        // Only field 3 is typed on the new activity, so the result stays bare.
        assertEquals("%", activity.wynikBtn.getText().toString());
    }

    /**
     * The de-rDE locale gives the result a decimal comma, while the field texts below keep a
     * point.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void unitButtonRewritesItsFieldAndFocusesTheFieldEditedLast() {
        MainActivity activity = Start.launch().get();
        typeAll(activity, "140", "", "20", "100");
        Start.type(activity.editTextNumer2, "1.5");
        assertEquals("0,21 %", activity.wynikBtn.getText().toString());
        Start.tap(activity, "button2");
        assertEquals("µmol/L", activity.button2.getText().toString());
        // Converting keeps the quantity: 1.5 in the old unit is rewritten as 132.60, so the result
        // stays 0,21.
        assertEquals("132.60", activity.editTextNumer2.getText().toString());
        assertEquals("0,21 %", activity.wynikBtn.getText().toString());
        assertTrue(activity.editTextNumer2.hasFocus());
        Start.type(activity.editTextNumer3, "20");
        assertEquals("0,21 %", activity.wynikBtn.getText().toString());
        Start.tap(activity, "button2");
        assertEquals("mg/dL", activity.button2.getText().toString());
        // A second tap cycles back to mg/dL and turns 132.60 back into 1.50.
        assertEquals("1.50", activity.editTextNumer2.getText().toString());
        Start.tap(activity, "button1");
        assertEquals("mEq/L", activity.button1.getText().toString());
        assertEquals("140", activity.editTextNumer1.getText().toString());
    }

    @Test
    public void unitChoiceOutlastsARestart() {
        ActivityController<MainActivity> controller = Start.launch();
        Start.tap(controller.get(), "button4");
        // restart destroys the activity and launches a fresh one, so the label can only come from
        // the saved choice.
        assertEquals("µmol/L", Start.restart(controller).get().button4.getText().toString());
    }

    @Test
    public void touchOnTheBackgroundHidesTheKeyboard() {
        MainActivity activity = Start.launch().get();
        Start.type(activity.editTextNumer1, "1");
        // Start.type raises the soft keyboard; Start.touch then sends a down and an up at (1, 1)
        // on the background layout.
        assertTrue(shadowOf(Start.keyboard(activity)).isSoftInputVisible());
        Start.touch(activity);
        assertFalse(shadowOf(Start.keyboard(activity)).isSoftInputVisible());
    }

    @Test
    public void badInputResetsTheResultAndLogsTheText() {
        MainActivity activity = Start.launch().get();
        typeAll(activity, "140", "1", "20", "100");
        // A keyboard that writes Egyptian Arabic types Arabic-Indic digits, here 1 and 5.
        activity.editTextNumer1.setImeHintLocales(new LocaleList(Locale.forLanguageTag("ar-EG")));
        // The field keeps these characters, but they give no number.
        Start.type(activity.editTextNumer1, "\u0661\u0665");
        assertEquals("\u0661\u0665", activity.editTextNumer1.getText().toString());
        assertEquals("%", activity.wynikBtn.getText().toString());
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FirebaseAnalytics");
        // The analytics class logs the event name and then each key=value of its bundle, so this
        // is one event with a single parameter holding field 1's text.
        assertEquals("FENa_wywalilo wywaliloEditText1=\u0661\u0665", events.get(events.size() - 1).msg);
    }

    @Test
    public void answeredConsentReloadsTheBannerAndIsNotAskedAgain() {
        ActivityController<MainActivity> controller = Start.launch();
        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        Start.tap(controller.get(), "Consent");
        assertFalse(form.isShowing());
        // One banner load at launch and one more once consent is given.
        assertEquals(2, logged("Ads", "banner"));
        Start.restart(controller);
        // The answer is kept in its own preferences file, so after restart the status is OBTAINED
        // and the form is not shown again.
        assertEquals(1, logged("Consent", "consent form shown"));
    }

    @Test
    public void consentFormClosedUnansweredShowsAgainWithoutBanner() {
        Start.launch();
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // Dialog dismissal runs through the main looper, so idling lets the dismiss listener and
        // whatever it triggers run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(2, logged("Consent", "consent form shown"));
        assertEquals(1, logged("Ads", "banner"));
    }

    @Test
    public void bannerReloadsEvery19thEditThatIsNotA40th() {
        MainActivity activity = Start.launch().get();
        // 320 is the default Robolectric screen width in dp, passed through unchanged by the
        // adaptive size.
        assertEquals(1, logged("Ads", "loaded, width 320"));
        keys(activity, 18);
        assertEquals(1, logged("Ads", "banner"));
        keys(activity, 1);
        assertEquals(2, logged("Ads", "banner"));
        keys(activity, 21);
        // By edit 40 reloads came at edits 19 and 38, three banner lines in all with the launch
        // one.
        assertEquals(3, logged("Ads", "banner"));
    }

    @Test
    public void interstitialShowsEvery40thEditAndTheNextOneLoads() {
        MainActivity activity = Start.launch().get();
        keys(activity, 39);
        assertEquals(0, logged("Ads", "shown"));
        keys(activity, 1);
        assertEquals(1, logged("Ads", "shown"));
        // One interstitial loads at launch and, since showing closes it at once, another right
        // after the 40th edit.
        assertEquals(2, logged("Ads", "interstitial ca-app-pub-0000000000000000/1111111111 loaded"));
        keys(activity, 40);
        assertEquals(2, logged("Ads", "shown"));
    }
}
