package com.syrovan.fena;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Starts MainActivity under Robolectric, its host here, and lets a person use it from a terminal:
 * after the start and after each command read from standard input it prints the screen and the log
 * lines written since. Commands: "type N TEXT", "tap NAME", "touch", "restart". Run as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /** The log tags of the stand-ins; MainActivity writes no log lines of its own. */
    private static final Set<String> TAGS = Set.of("Ads", "Consent", "FirebaseAnalytics");
    private ActivityController<MainActivity> controller;
    private int logsShown;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        controller = launch();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            System.out.println("> " + line);
            String[] words = line.trim().split(" ", 3);
            MainActivity activity = controller.get();
            try {
                switch (words[0]) {
                    case "type":
                        type(field(activity, Integer.parseInt(words[1])), words.length > 2 ? words[2] : "");
                        break;
                    case "tap":
                        tap(activity, words[1]);
                        break;
                    case "touch":
                        touch(activity);
                        break;
                    case "restart":
                        controller = restart(controller);
                        break;
                    default:
                        throw new IllegalArgumentException("no such command");
                }
            } catch (RuntimeException e) {
                System.out.println(e + "; commands: type N TEXT, tap NAME, touch, restart");
            }
            show();
        }
    }

    /** Starts MainActivity as the system does: create, start, resume, visible. */
    static ActivityController<MainActivity> launch() {
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Closes the app, which takes the soft keyboard down, and opens it again. */
    static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) {
        MainActivity activity = controller.get();
        keyboard(activity).hideSoftInputFromWindow(activity.parentLayout.getWindowToken(), 0);
        controller.pause().stop().destroy();
        return launch();
    }

    static EditText field(MainActivity activity, int number) {
        return new EditText[] {activity.editTextNumer1, activity.editTextNumer2,
                activity.editTextNumer3, activity.editTextNumer4}[number - 1];
    }

    /** Taps the field, which focuses it and raises the soft keyboard, then replaces its text key by key. */
    static void type(EditText field, String text) {
        field.requestFocus();
        keyboard(field.getContext()).showSoftInput(field, 0);
        while (field.length() > 0) {
            field.getText().delete(field.length() - 1, field.length());
        }
        for (char key : text.toCharArray()) {
            field.append(String.valueOf(key));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the open dialog's button with that label, or else the view with that id. */
    static void tap(MainActivity activity, String name) {
        View view = activity.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
        for (Button button : dialogButtons()) {
            if (button.getText().toString().equals(name)) {
                view = button;
            }
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The buttons of the open dialog, none while no dialog is open. */
    private static List<Button> dialogButtons() {
        List<Button> buttons = new ArrayList<>();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                if (dialog.getButton(which).getVisibility() == View.VISIBLE) {
                    buttons.add(dialog.getButton(which));
                }
            }
        }
        return buttons;
    }

    /** Touches the background, where no view lies. */
    static void touch(MainActivity activity) {
        long now = SystemClock.uptimeMillis();
        activity.parentLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.parentLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    static InputMethodManager keyboard(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private void show() {
        MainActivity activity = controller.get();
        Button[] units = {activity.button1, activity.button2, activity.button3, activity.button4};
        for (int number = 1; number <= 4; number++) {
            System.out.println("field " + number + ": [" + field(activity, number).getText() + "] " + units[number - 1].getText());
        }
        System.out.println("result: " + activity.wynikBtn.getText());
        System.out.println("keyboard: " + (shadowOf(keyboard(activity)).isSoftInputVisible() ? "up" : "down"));
        List<Button> buttons = dialogButtons();
        if (!buttons.isEmpty()) {
            System.out.print("dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            for (Button button : buttons) {
                System.out.print(" [" + button.getText() + "]");
            }
            System.out.println();
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (ShadowLog.LogItem item : logs.subList(logsShown, logs.size())) {
            if (TAGS.contains(item.tag)) {
                System.out.println("log " + item.tag + ": " + item.msg);
            }
        }
        logsShown = logs.size();
    }
}
