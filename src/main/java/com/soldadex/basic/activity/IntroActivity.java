/*
 * Shows three onboarding slides on first launch and then opens MainActivity. The "firstTime"
 * preference decides: a missing key counts as true, and openMainActivity writes false. On every
 * later launch the activity forwards at once and never adds slides.
 */
package com.soldadex.basic.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.fragment.app.Fragment;

import com.github.paolorotolo.appintro.AppIntro;
import com.github.paolorotolo.appintro.AppIntroFragment;
import com.github.paolorotolo.appintro.model.SliderPage;
import com.soldadex.R;

public class IntroActivity extends AppIntro {
    SharedPreferences prefs;

    /**
     * Done, Skip and the not-first-launch path all end here. MainActivity is started, the flag is
     * cleared, and this activity finishes so Back does not return to it.
     */
    public void openMainActivity() {
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("firstTime", false);
        // apply writes the flag asynchronously. It is already in memory for the next getBoolean.
        editor.apply();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // A missing key counts as a first launch.
        if (!prefs.getBoolean("firstTime", true)) {
            openMainActivity();
        } else {
            addSlide(AppIntroFragment.newInstance(new SliderPage("FAST AND RELIABLE", "SoldaDex always makes sure to connect you with fastest available server.", R.drawable.vpn, R.color.mddarkblue)));
            addSlide(AppIntroFragment.newInstance(new SliderPage("MULTIPLE LOCATION", "Many locations to choose from.", R.drawable.location, R.color.mddarkblue)));
            addSlide(AppIntroFragment.newInstance(new SliderPage("SECURE YOURSELF", "Get Started", R.drawable.secure, R.color.mddarkblue)));
        }
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
        openMainActivity();
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
        openMainActivity();
    }
}
