/*
 * Shows the settings screen, where toggles change the night-mode and card/list view-mode flags
 * kept by SharedPref. The theme and saved language are applied before the layout is built, then
 * the toggles and images are set to match the stored flags. Each toggle change writes its flag and
 * restarts this activity so the new theme or state takes effect. Leaving by back or by the home
 * menu item starts a fresh MainActivityTwo, which reads the new flags in its onCreate.
 */
package com.melvolix.learnitalianvocabulary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;
import java.util.Objects;

public class SettingsActivity extends AppCompatActivity{
    String language;
    private SharedPref sharedpref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sharedpref = new SharedPref(this);
        // Theme and locale are both applied before super.onCreate and setContentView so the
        // inflated views pick them up.
        if (sharedpref.loadNightModeState()){
            setTheme(R.style.DarkTheme);
        }
        else setTheme(R.style.AppTheme);
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        actionBar.setDisplayShowTitleEnabled(false);
        loadLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ToggleButton toggle = findViewById(R.id.nightSwitch);
        ToggleButton toggleCard = findViewById(R.id.cardSwitch);
        ToggleButton toggleList = findViewById(R.id.listSwitch);

        ImageView nightImage = findViewById(R.id.NightImage);
        ImageView cardImage = findViewById(R.id.cardImage);
        ImageView listImage = findViewById(R.id.listImage);

        // The three images follow the night flag, with one drawable set for night and another for
        // day.
        if (sharedpref.loadNightModeState()) {
            nightImage.setImageResource(R.drawable.night);
            cardImage.setImageResource(R.drawable.cardp);
            listImage.setImageResource(R.drawable.listp);
            toggle.setChecked(true);
        }
        else  {
            nightImage.setImageResource(R.drawable.day);
            cardImage.setImageResource(R.drawable.carda);
            listImage.setImageResource(R.drawable.lista);
            toggle.setChecked(false);
        }
        // Listeners are attached only after the initial setChecked calls, so restoring the stored
        // state neither writes preferences nor restarts the screen.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedpref.setNightModeState(isChecked);
                restartApp();
            }
        });
        // The card and list toggles show the one view-mode flag from opposite sides: true checks
        // card, false checks list.
        if (sharedpref.loadViewModeState()){
            toggleCard.setChecked(true);
            toggleList.setChecked(false);
        }
        else  {
            toggleCard.setChecked(false);
            toggleList.setChecked(true);
        }

        toggleCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                sharedpref.setViewModeState(isChecked);
                restartApp();
            }
        });
        toggleList.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Inverted because both toggles write the same flag. For example, checking list
                // stores false; after the restart card shows unchecked and list checked, which
                // MainActivityTwo reads as mode 1.
                sharedpref.setViewModeState(!isChecked);
                restartApp();
            }
        });

    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_settings,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home starts a new MainActivityTwo, whose onCreate reapplies theme, view mode and
        // language.
        if(item.getItemId() ==R.id.item_home){
            Intent i = new Intent(this,MainActivityTwo.class);
            startActivity(i);
        }
        if (item.getItemId() == R.id.item_share){
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Learn Italian Vocabulary");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melvolix.learnitalianvocabulary");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        }
        if (item.getItemId() == R.id.item_like){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.melvolix.learnitalianvocabulary");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Starts a new copy and finishes this one, so the changed theme and state apply without
     * leaving the old copy on the back stack.
     */
    private void restartApp() {
        Intent i = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(i);
        finish();
    }
    @Override
    public void onBackPressed() {
        // After the default back handling, a fresh MainActivityTwo is started so it picks up the
        // flags changed here, since it reads them only in onCreate.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), MainActivityTwo.class);
        startActivity(i);
        finish();
    }
    /**
     * Same steps as MainActivityTwo.loadLocale, reading the language code from "Location"/"Lang"
     * with "en" as the default.
     */
    private void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Location", MODE_PRIVATE);
        language = prefs.getString("Lang", "en");
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }
}
