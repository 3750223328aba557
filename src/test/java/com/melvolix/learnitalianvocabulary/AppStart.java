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
import java.util.Deque;

/**
 * The start: launches the activity that the manifest declares as launcher, the way the Android
 * host does, and prints its screen. -Dclicks=pageOne,next,... taps views or menu items by id name
 * (langSpinner:3 picks a spinner row, back presses Back), waits out the loading dialog and prints each screen again.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
        screens.push(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
        for (String click : System.getProperty("clicks", "").split(",")) {
            if (click.isEmpty() || screens.isEmpty()) continue;
            String[] parts = click.split(":");
            Activity activity = screens.peek().get();
            int id = app.getResources().getIdentifier(parts[0], "id", app.getPackageName());
            View view = activity.findViewById(id);
            System.out.println("> " + click);
            if (view instanceof Spinner) ((Spinner) view).setSelection(Integer.parseInt(parts[1]));
            else if (view != null) view.performClick();
            else if (click.equals("back")) activity.onBackPressed();
            else shadowOf(activity).clickMenuItem(id);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (activity.isFinishing()) screens.pop();
            if (next != null && next.getComponent() != null) screens.push(open(next));
            else if (next != null) System.out.println("sent " + next + " " + next.getExtras());
            if (screens.isEmpty()) System.out.println("== closed");
            else if (next == null || next.getComponent() == null) print(screens.peek().get());
        }
    }

    private static ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        print(controller.get());
        return controller;
    }

    private static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + (new SharedPref(activity).loadNightModeState() ? " (night)" : " (day)"));
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) view;
            for (int i = 0; i < adapterView.getCount(); i++) {
                System.out.println(indent + (view instanceof Spinner && i == adapterView.getSelectedItemPosition() ? "* " : "- ") + adapterView.getItemAtPosition(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + (view instanceof CompoundButton ? (((CompoundButton) view).isChecked() ? "[x] " : "[ ] ") : "") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i), indent);
        }
    }
}
