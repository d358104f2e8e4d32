/*
 * Shows the preference screen inside the shared fragment container layout. It uses the framework
 * PreferenceFragment, and so the framework fragment manager, not the support one.
 */
package com.drasavik.features.AppSetting;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;

/**
 * App settings from R.xml.preferences (the "adult_content" switch), kept in the default shared
 * preferences that OkadaApp.getShowAdultContentFlag reads.
 */
public class AppSettingsActivity extends BaseActivity {

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.title_settings);
        backIcon.setVisibility(View.VISIBLE);
        // replace swaps out whatever fragment already sits in the container, so a repeated init
        // leaves one settings fragment there instead of stacking copies.
        getFragmentManager().beginTransaction()
                .replace(R.id.fragmentContainer, new SettingsFragment())
                .commit();
    }

    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
