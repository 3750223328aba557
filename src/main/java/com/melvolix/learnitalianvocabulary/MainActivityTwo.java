/*
 * Runs the home screen. It applies the stored theme, view mode and language before building the
 * layout, shows an adaptive banner, preloads one interstitial ad, and offers a spinner that
 * switches the app language. The spinner saves the chosen index and language code to preferences
 * and recreates the activity, whose next onCreate reads them back through loadLocale and
 * savedIndex. The learn and test areas each start a three-second countdown with a loading dialog.
 * On the learn path, a ready interstitial is shown and its callback opens the card or list word
 * screen by currentMode; otherwise the word screen opens directly.
 */
package com.melvolix.learnitalianvocabulary;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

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

import java.util.Locale;

public class MainActivityTwo extends AppCompatActivity {

    /**
     * Flag drawables passed to AdapterLanguage alongside the R.array.lang strings; their order
     * follows the listener's positions, so entry 0 sits beside the "en" case and entry 13 beside
     * "vi".
     */
    private final int[] images = { R.drawable.england, R.drawable.turkey, R.drawable.france, R.drawable.spanish, R.drawable.germany, R.drawable.russia, R.drawable.poland, R.drawable.china, R.drawable.southkorea, R.drawable.japan, R.drawable.indonesia, R.drawable.philippines, R.drawable.finland, R.drawable.vietnam };
    /**
     * Spinner index read from "myPrefs"/"Value" once in onCreate. The listener compares against it
     * and never updates it, because a changed language recreates the activity and the new instance
     * reads the stored value afresh.
     */
    private int savedIndex;
    /**
     * Preloaded interstitial, or null when none has loaded or the loaded one has been shown or
     * failed to show; the learn countdown checks it to choose between showing the ad and opening
     * the word screen directly.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Loading dialog shared by all three countdowns; onTick creates it only when none is showing,
     * and onFinish and onDestroy dismiss it.
     */
    Dialog alertDialog;
    /** The running loading countdown, cancelled in onDestroy. */
    private CountDownTimer loadingTimer;
    /**
     * Chosen once per onCreate and read both by the learn click and by the interstitial's
     * dismissal callback, so both open the same word screen.
     */
    private int currentMode;
    String language;
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Loading the saved theme preferences
        SharedPref sharedpref = new SharedPref(this);
        // The theme has to be set before super.onCreate and setContentView, or the inflated views
        // keep the default theme.
        if (sharedpref.loadNightModeState()){
            setTheme(R.style.DarkTheme);
        }
        else setTheme(R.style.AppTheme);

        //In order not to be confused
        //0 for CardView, 1 for List Mode
        if (sharedpref.loadViewModeState()) currentMode = 0;
        else currentMode = 1;
        // Applied before setContentView so every string resource in the layout resolves in the
        // saved language.
        loadLocale();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_two);

        RelativeLayout buttonLearnWord = findViewById(R.id.pageOne);
        RelativeLayout buttonTest = findViewById(R.id.pageTwo);
        Spinner spinner = findViewById(R.id.langSpinner);
        FrameLayout adContainer = findViewById(R.id.adView);

        SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
        // Defaults to 0, the English entry, when nothing has been stored yet.
        savedIndex = sharedPreferences.getInt("Value", 0);

        // Initialize the Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        // Create the ad_banner.
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_footer));
        // The banner is added in code so that loadBanner can size it from the measured screen
        // width before loading.
        adContainer.addView(mAdView);

        loadBanner();

        // Starts the single interstitial load for this activity instance; another load happens
        // only when onCreate runs again, for example after a language recreate.
        setAds();
        // The listener is attached before setAdapter and setSelection, so the initial
        // setSelection(savedIndex) below reaches it and stores the same index again.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // Every selection is stored, including the one the spinner reports after
                // setSelection(savedIndex). An index above 13 is stored too but sets no language.
                SharedPreferences sharedPreferences = getSharedPreferences("myPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt("Value", position);
                editor.apply();
                // Example: with savedIndex 0, picking position 2 stores 2 and "fr", and 0 != 2
                // triggers recreate. The new instance loads "fr" in loadLocale and reads
                // savedIndex 2, and its own setSelection(2) fires this switch with 2, which stores
                // the same values and stops there.
                switch (position) {
                    case 0: {
                        setLocale("en");
                        // This guard stops an endless loop. After recreate, onCreate selects the
                        // saved index again, which fires this listener with position equal to
                        // savedIndex, so no further recreate happens.
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 1: {
                        setLocale("tr");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 2: {
                        setLocale("fr");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 3: {
                        setLocale("es");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 4: {
                        setLocale("de");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 5:{
                        setLocale("ru");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 6:{
                        setLocale("pl");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 7:{
                        setLocale("zh");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 8:{
                        setLocale("ko");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 9:{
                        setLocale("ja");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 10:{
                        setLocale("id");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 11:{
                        setLocale("tl");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 12:{
                        setLocale("fi");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                    case 13:{
                        setLocale("vi");
                        if (savedIndex != position) {
                            recreate();
                        }
                    }
                    break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // AdapterLanguage receives the application context, the flag array and the language names.
        spinner.setAdapter(new AdapterLanguage(getApplicationContext(), images, getResources().getStringArray(R.array.lang)));
        spinner.setSelection(savedIndex);

        buttonLearnWord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches run the same countdown and differ only in the screen opened when
                // no interstitial is ready: WordsCard for mode 0, WordsList for mode 1.
                if (currentMode == 0) {
                    // With a 3000 ms total and a 1500 ms interval, the first tick comes right
                    // after start and shows the dialog. The tick about 1500 ms later finds it
                    // showing and returns, and onFinish at 3000 ms dismisses it.
                    loadingTimer = new CountDownTimer(3000, 1500) {
                        @Override
                        public void onTick(long l) {
                            // Show a single loading dialog per countdown
                            if (alertDialog != null && alertDialog.isShowing()) return;
                            alertDialog = new Dialog(MainActivityTwo.this,R.style.CustomAlertDialog);
                            alertDialog.setContentView(R.layout.loading);
                            alertDialog.show();
                        }

                        @Override
                        public void onFinish() {
                            alertDialog.dismiss();
                            // When the ad is shown, the word screen opens from its dismissal
                            // callback in setAds instead of here.
                            if (mInterstitialAd != null) {
                                mInterstitialAd.show(MainActivityTwo.this);
                            } else {
                                Intent openCard = new Intent(getApplicationContext(), WordsCard.class);
                                startActivity(openCard);
                            }
                        }
                    }.start();
                } else{
                        loadingTimer = new CountDownTimer(3000, 1500) {
                            @Override
                            public void onTick(long l) {
                                // Show a single loading dialog per countdown
                                if (alertDialog != null && alertDialog.isShowing()) return;
                                alertDialog = new Dialog(MainActivityTwo.this,R.style.CustomAlertDialog);
                                alertDialog.setContentView(R.layout.loading);
                                alertDialog.show();
                            }

                            @Override
                            public void onFinish() {
                                alertDialog.dismiss();
                                if (mInterstitialAd != null) {
                                    mInterstitialAd.show(MainActivityTwo.this);
                                }else {
                                    Intent openList = new Intent(getApplicationContext(), WordsList.class);
                                    startActivity(openList);
                                }
                            }
                        }.start();
                }
            }
        });

        buttonTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The test path never shows the interstitial; after the same 3000 ms countdown it
                // always opens TestPage.
                loadingTimer = new CountDownTimer(3000, 1500) {
                    @Override
                    public void onTick(long l) {
                        // Show a single loading dialog per countdown
                        if (alertDialog != null && alertDialog.isShowing()) return;
                        alertDialog = new Dialog(MainActivityTwo.this,R.style.CustomAlertDialog);
                        alertDialog.setContentView(R.layout.loading);
                        alertDialog.show();
                    }
                    @Override
                    public void onFinish() {
                        alertDialog.dismiss();
                        Intent openTest = new Intent(getApplicationContext(), TestPage.class);
                        startActivity(openTest);
                    }
                }.start();
            }
        });
    }
    /**
     * Loads one interstitial with the ad unit from R.string.gecis_ads. On success the ad is stored
     * in mInterstitialAd and given a callback that sends the user onward once the ad leaves the
     * screen.
     */
    public void setAds(){
        AdRequest mAdRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.gecis_ads), mAdRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {

                        mInterstitialAd = interstitialAd;

                        // This callback carries the navigation that the learn countdown skips when
                        // it shows the ad.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                if (currentMode == 0) {
                                    Intent openCard = new Intent(getApplicationContext(), WordsCard.class);
                                    startActivity(openCard);
                                }else {
                                    Intent openList = new Intent(getApplicationContext(), WordsList.class);
                                    startActivity(openList);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // The ad is not used again and the word screen opens without it.
                                mInterstitialAd = null;
                                // Reuses the dismissal path so that a failed show still reaches
                                // WordsCard or WordsList according to currentMode.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared as soon as the ad appears, so a later learn tap finds
                                // null and opens the word screen directly rather than reshowing
                                // this ad.
                                mInterstitialAd = null;
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // With no ad loaded, every learn countdown falls through to starting the
                        // word screen itself.
                        mInterstitialAd = null;
                    }
                });
    }
    @Override
    protected void onDestroy() {
        // A running countdown would otherwise open a screen from this destroyed activity.
        if (loadingTimer != null) loadingTimer.cancel();
        // Dismissing the dialog here keeps its window from outliving the activity.
        if (alertDialog != null) alertDialog.dismiss();
        super.onDestroy();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu,menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The three checks are independent ifs, and the superclass result is returned for every
        // item, including those handled here.
        if(item.getItemId() ==R.id.item_settings){
           Intent i = new Intent(this,SettingsActivity.class);
           startActivity(i);
        }
        // Sends a plain-text subject and store link through the system chooser.
        if (item.getItemId() == R.id.item_share){
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Learn Italian Vocabulary");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.melvolix.learnitalianvocabulary");
            startActivity(Intent.createChooser(sendIntent, "Share using"));
        }
        // Opens the app's store page with an ACTION_VIEW intent, handled by whatever app claims
        // that link.
        if (item.getItemId() == R.id.item_like){
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.melvolix.learnitalianvocabulary");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Only stores the language code under "Location"/"Lang". Nothing changes on screen until
     * loadLocale runs in a later onCreate, which is why the spinner recreates the activity.
     */
    private void setLocale(String lang) {
        SharedPreferences.Editor editor = getSharedPreferences("Location", MODE_PRIVATE).edit();
        editor.putString("Lang", lang);
        editor.apply();
    }
    /**
     * Reads the code saved by setLocale, defaulting to "en", makes it the default locale and
     * pushes it into this activity's resource configuration; SettingsActivity repeats the same
     * steps with the same preference keys.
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
    /**
     * Converts the window width from pixels to density-independent pixels for the adaptive banner;
     * for example, 1080 px at density 2.625 gives 1080 / 2.625 = 411.4, truncated to 411.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad_banner width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad_banner size and return for setting on the ad_banner view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Runs after mAdView has its ad unit and container, since the size is set and the load begun
     * here; no listener is attached, so load results are left to the view.
     */
    private void loadBanner() {
        // Create an ad_banner request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Set the adaptive ad_banner size on the ad_banner view.
        AdSize adSize = getAdSize();
        mAdView.setAdSize(adSize);

        // Start loading the ad_banner in the background.
        mAdView.loadAd(adRequest);
    }
}
