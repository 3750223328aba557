package com.melvolix.learnitalianvocabulary;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Robolectric tests that drive the main menu, the learn flow with its ad and loading dialog, the
 * settings screen and the word and test screens. Each test starts with fresh preferences, so
 * defaults apply unless a test saves a setting before opening a screen. The helpers open
 * activities, tap views while advancing the main looper, and read back which activity was started
 * and what text is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Expected both as the shared text inside the chooser and as the data of the rate intent.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.melvolix.learnitalianvocabulary";
    private final Context app = RuntimeEnvironment.getApplication();
    private final List<String> words = Arrays.asList(app.getResources().getStringArray(R.array.words));
    private final List<String> meanings = Arrays.asList(app.getResources().getStringArray(R.array.meanings));

    /**
     * Each call consumes the recorded start, so a second call returns null unless something else
     * was started in between.
     */
    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /**
     * Reads the theme's isLightTheme attribute, whose nonzero data marks the day theme; night mode
     * gives zero.
     */
    private static boolean isLight(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.isLightTheme, value, true);
        return value.data != 0;
    }

    /**
     * The Learn page's first child is its label, which shows in the current language.
     */
    private static String learnText(Activity activity) {
        return ((TextView) ((ViewGroup) activity.findViewById(R.id.pageOne)).getChildAt(0)).getText().toString();
    }

    /**
     * Four seconds of looper time cover the one-second check and the three seconds after it in the
     * learn tests, so the loading dialog and ad finish before the started activity is read.
     */
    private static String tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        return started(activity);
    }

    /**
     * setup runs the activity through create, start and resume without an intent.
     */
    private static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Uses the launcher intent, so this also checks that the menu is the launch activity.
     */
    private MainActivityTwo open() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(MainActivityTwo.class, launch).setup().get();
    }

    @Test
    public void opensTheMenuInTheSavedTheme() {
        MainActivityTwo day = open();
        // Night mode defaults to off, so the first menu uses the day theme.
        assertTrue(isLight(day));
        assertEquals("Learn", learnText(day));
        // The language spinner offers 14 rows.
        assertEquals(14, ((Spinner) day.findViewById(R.id.langSpinner)).getCount());
        assertTrue(((ViewGroup) day.findViewById(R.id.adView)).getChildAt(0) instanceof AdView);
        // The theme is read when an activity is created, so only a menu opened after saving the
        // setting comes out dark.
        new SharedPref(app).setNightModeState(true);
        assertFalse(isLight(open()));
    }

    @Test
    public void choosingALanguageStoresItAndRecreatesInIt() {
        ActivityController<MainActivityTwo> controller = Robolectric.buildActivity(MainActivityTwo.class).setup();
        ((Spinner) controller.get().findViewById(R.id.langSpinner)).setSelection(5);
        shadowOf(getMainLooper()).idle();
        assertEquals(5, app.getSharedPreferences("myPrefs", 0).getInt("Value", 0));
        assertEquals("ru", app.getSharedPreferences("Location", 0).getString("Lang", null));
        assertEquals("Учить", learnText(controller.get()));
        assertEquals("вода", text(open(WordsCard.class), R.id.meaning));
    }

    @Test
    public void learnShowsLoadingThenCardsThroughTheAdThenDirectly() {
        MainActivityTwo activity = open();
        activity.findViewById(R.id.pageOne).performClick();
        // One second after the tap the loading dialog is up; three seconds later it is gone and
        // the cards have started after the ad.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(WordsCard.class.getName(), started(activity));
        // The cards start exactly once for the first tap.
        assertNull(started(activity));
        assertEquals(WordsCard.class.getName(), tap(activity, R.id.pageOne));
    }

    @Test
    public void learnOpensTheCardsWhenTheAdFailsToShow() {
        // showError is static and outlives the test, so it is cleared before the assertion, where
        // a failure can no longer skip the reset.
        InterstitialAd.showError = new AdError();
        String opened = tap(open(), R.id.pageOne);
        InterstitialAd.showError = null;
        assertEquals(WordsCard.class.getName(), opened);
    }

    @Test
    public void leavingDuringLoadingClosesTheDialogAndOpensNothing() {
        ActivityController<MainActivityTwo> controller = Robolectric.buildActivity(MainActivityTwo.class).setup();
        controller.get().findViewById(R.id.pageOne).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Destroying the menu during loading closes the dialog, and no screen starts after the
        // remaining time.
        controller.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(started(controller.get()));
    }

    @Test
    public void learnOpensTheListInListMode() {
        // false is list mode, so Learn opens the list instead of the cards.
        new SharedPref(app).setViewModeState(false);
        assertEquals(WordsList.class.getName(), tap(open(), R.id.pageOne));
    }

    @Test
    public void testButtonOpensTheTest() {
        assertEquals(TestPage.class.getName(), tap(open(), R.id.pageTwo));
    }

    @Test
    public void menuOpensSettingsSharesAndRates() {
        MainActivityTwo activity = open();
        shadowOf(activity).clickMenuItem(R.id.item_settings);
        assertEquals(SettingsActivity.class.getName(), started(activity));
        // Share starts a chooser wrapping an intent whose text is the store link; like starts a
        // view intent with the same link as its data.
        shadowOf(activity).clickMenuItem(R.id.item_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(STORE, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        shadowOf(activity).clickMenuItem(R.id.item_like);
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void cardsStepThroughEveryWordAndBackToTheFirst() {
        WordsCard card = open(WordsCard.class);
        // The loop runs one step past the last word, so at i equal to the word count the index
        // wraps to 0 and the first word must show again.
        for (int i = 0; i <= words.size(); i++) {
            assertEquals(words.get(i % words.size()), text(card, R.id.word));
            assertEquals(meanings.get(i % words.size()), text(card, R.id.meaning));
            card.findViewById(R.id.next).performClick();
        }
    }

    @Test
    public void listShowsEveryWordWithItsMeaning() {
        // WordsList sets the ListView as its whole content, so it is the content frame's first
        // child.
        ViewGroup content = open(WordsList.class).findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        assertEquals(words.size(), list.getCount());
        // The separator must be the same en dash with spaces used by WordsList.
        for (int i = 0; i < words.size(); i++) assertEquals(words.get(i) + " – " + meanings.get(i), list.getItemAtPosition(i));
    }

    @Test
    public void testCountsRightAnswersTellsWrongOnesAndShowsTheScore() {
        TestPage page = open(TestPage.class);
        Button[] buttons = { page.findViewById(R.id.answer1), page.findViewById(R.id.answer2), page.findViewById(R.id.answer3), page.findViewById(R.id.answer4) };
        Set<String> asked = new HashSet<>();
        for (int i = 0; i < words.size(); i++) {
            // The shown word is looked up in the word list to find the meaning it should have.
            String right = meanings.get(words.indexOf(text(page, R.id.testWord)));
            asked.add(right);
            Set<String> choices = new HashSet<>();
            Button pick = null;
            for (Button button : buttons) {
                choices.add(button.getText().toString());
                // For the first three questions the right button is picked, and after that a wrong
                // one; every question offers a wrong button, since there are four distinct
                // choices.
                if (button.getText().toString().equals(right) == (i < 3)) pick = button;
            }
            assertEquals(4, choices.size());
            assertTrue(choices.contains(right));
            pick.performClick();
            assertEquals(i < 3 ? "Right!" : "Wrong! It means: " + right, text(page, R.id.testResult));
        }
        // Collecting the right meanings proves that each word was asked once, given that the
        // meanings differ from each other.
        assertEquals(words.size(), asked.size());
        // Three right answers out of the 10 words.
        assertEquals("3 / 10", text(page, R.id.testWord));
        assertEquals(View.GONE, buttons[0].getVisibility());
    }

    @Test
    public void nightToggleSavesAndReopensDarkWithNightImages() {
        SettingsActivity settings = open(SettingsActivity.class);
        // Switching night mode saves it, finishes settings and starts settings again. The new
        // screen is dark, its toggle is checked and it shows the night image.
        settings.findViewById(R.id.nightSwitch).performClick();
        assertTrue(new SharedPref(app).loadNightModeState());
        assertTrue(settings.isFinishing());
        assertEquals(SettingsActivity.class.getName(), started(settings));
        SettingsActivity dark = open(SettingsActivity.class);
        assertFalse(isLight(dark));
        assertTrue(((ToggleButton) dark.findViewById(R.id.nightSwitch)).isChecked());
        assertEquals(R.drawable.night, shadowOf(((ImageView) dark.findViewById(R.id.NightImage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void viewTogglesSaveTheModeAndBackOpensTheMenu() {
        SettingsActivity settings = open(SettingsActivity.class);
        // The list toggle saves false, and a reopened settings screen shows the card toggle
        // unchecked. Tapping it saves card mode again and restarts settings, while back and the
        // home menu item both start the main menu.
        settings.findViewById(R.id.listSwitch).performClick();
        assertFalse(new SharedPref(app).loadViewModeState());
        settings = open(SettingsActivity.class);
        assertFalse(((ToggleButton) settings.findViewById(R.id.cardSwitch)).isChecked());
        settings.findViewById(R.id.cardSwitch).performClick();
        assertTrue(new SharedPref(app).loadViewModeState());
        assertEquals(SettingsActivity.class.getName(), started(settings));
        settings.onBackPressed();
        assertEquals(MainActivityTwo.class.getName(), started(settings));
        shadowOf(settings).clickMenuItem(R.id.item_home);
        assertEquals(MainActivityTwo.class.getName(), started(settings));
    }
}
