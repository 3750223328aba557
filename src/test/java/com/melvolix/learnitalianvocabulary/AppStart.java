/*
 * Runs the app as a scripted session and prints each screen as text. The clicks system property is
 * a comma-separated list, where each entry is a view id name, "id:index" to pick a spinner
 * position, "back", or a menu item id name. The loop keeps a stack of running activities. After
 * each click it starts whatever the activity launched, drops the activity if it is finishing, and
 * prints the screen on top. print walks that screen's view tree.
 */
package com.melvolix.learnitalianvocabulary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;

/** The start: runs the launcher activity and prints each screen; README.md tells how. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ArrayDeque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The leading comma yields an empty first entry, so the first pass only starts the launch
        // intent and prints the opening screen before any click.
        for (String click : ("," + System.getProperty("clicks", "")).split(",")) {
            if (!click.isEmpty()) {
                Activity activity = screens.peek().get();
                String[] parts = click.split(":");
                // getIdentifier gives 0 for an unknown name, such as "back", so no view is found
                // and the later branches decide.
                int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
                View view = activity.findViewById(id);
                System.out.println("> " + click);
                if (view instanceof Spinner) ((Spinner) view).setSelection(Integer.parseInt(parts[1]));
                else if (view != null) view.performClick();
                else if (click.equals("back")) activity.onBackPressed();
                else shadowOf(activity).clickMenuItem(id);
                // Four seconds of main-looper time let delayed work such as the loading dialog
                // finish before the started activity is read.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
                // This is reassigned on every click, so a click that starts nothing leaves next
                // null and the same or previous screen is printed again.
                next = shadowOf(activity).getNextStartedActivity();
                if (activity.isFinishing()) screens.pop();
            }
            // A chooser carries its real intent in EXTRA_INTENT, which is unwrapped so the printed
            // action, data and text are those of the shared intent.
            Intent sent = next != null && next.hasExtra(Intent.EXTRA_INTENT) ? next.getParcelableExtra(Intent.EXTRA_INTENT) : next;
            // An intent without a component, such as a chooser or a view action, goes outside the
            // app and is only printed; an in-app one is built and pushed as the new top screen.
            if (next != null && next.getComponent() == null) System.out.println("sent " + sent.getAction() + " " + sent.getDataString() + " " + sent.getStringExtra(Intent.EXTRA_TEXT));
            else if (next != null) screens.push(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
            // When the last activity has finished there is nothing left to print, so the session
            // ends even if clicks remain.
            if (screens.isEmpty()) return;
            Activity shown = screens.peek().get();
            System.out.println("== " + shown.getClass().getSimpleName() + (new SharedPref(shown).loadNightModeState() ? " (night)" : " (day)"));
            print(shown.getWindow().getDecorView());
        }
    }

    /**
     * Hidden views and their subtrees are skipped.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        // AdapterView is checked before ViewGroup because it is one too. Its items are printed
        // from the adapter instead of its child views, with "*" marking a spinner's selected item.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) System.out.println((view instanceof Spinner && i == list.getSelectedItemPosition() ? "  * " : "  - ") + list.getItemAtPosition(i));
        } else if (view instanceof TextView) {
            // Buttons are TextViews, so they print their labels; a checkable one gets a checkbox
            // mark showing its state.
            System.out.println((view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "  [x] " : "  [ ] ") : "  ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
