package com.melvolix.learnitalianvocabulary;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

/**
 * Saved settings: night mode (off by default) and view mode, where true means card view (the
 * default) and false means list view.
 */
public class SharedPref {
    private final SharedPreferences sharedPreferences;

    public SharedPref(Context context) {
        sharedPreferences = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }
    public void setNightModeState(Boolean state) {
        sharedPreferences.edit().putBoolean("NightMode", state).apply();
    }
    public Boolean loadNightModeState() {
        return sharedPreferences.getBoolean("NightMode", false);
    }
    public void setViewModeState(Boolean state) {
        sharedPreferences.edit().putBoolean("ViewMode", state).apply();
    }
    public Boolean loadViewModeState() {
        return sharedPreferences.getBoolean("ViewMode", true);
    }
    /**
     * Sets the saved theme and the language saved by the main menu ("Location"/"Lang") on a word
     * or test screen. Runs before super.onCreate, as in the main menu.
     */
    public static void applyThemeAndLanguage(AppCompatActivity activity) {
        activity.setTheme(new SharedPref(activity).loadNightModeState() ? R.style.DarkTheme : R.style.AppTheme);
        Locale locale = new Locale(activity.getSharedPreferences("Location", Context.MODE_PRIVATE).getString("Lang", "en"));
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        activity.getResources().updateConfiguration(configuration, activity.getResources().getDisplayMetrics());
    }
}
