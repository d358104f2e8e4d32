/*
 * Singleton that stores remote config values in the app's SharedPreferences and reads them back.
 * setConFigs takes the raw config JSON, pulls each value out with ParseConfigResponse, and writes
 * it under a key from Preferences. The getters read those keys with fixed defaults, so they return
 * null or a default until setConFigs has run.
 */
package com.drasavik.data.sources.Configs;

import android.content.SharedPreferences;

import com.drasavik.OkadaApp;

public class LocalConfigsManager {

    public boolean showAds;

    /**
     * Field initializers run in the private constructor, so OkadaApp.getInstance() must already
     * return an app with preferences when getINSTANCE is first called.
     */
    OkadaApp okadaApp = OkadaApp.getInstance();
    SharedPreferences sharedPreferences = okadaApp.getPreferences();
    /**
     * One editor is shared by every setter; each setter calls apply, so writes persist
     * asynchronously.
     */
    SharedPreferences.Editor editor = sharedPreferences.edit();
    public static LocalConfigsManager INSTANCE;

    public static LocalConfigsManager getINSTANCE() {
        if (null == INSTANCE) {
            INSTANCE = new LocalConfigsManager();
        }
        return INSTANCE;
    }


    public void setConFigs(String configs) {
        setMtnConfiguraions(ParseConfigResponse.getRechargeCardConfigs(configs));
        setMtnPinLengthConfiguraions(ParseConfigResponse.getRechargeCardPinLengthConfigs(configs));
        // The Etisalat key receives the same MTN denominations string that setMtnConfiguraions
        // stores.
        setEtisalatConfiguraions(ParseConfigResponse.getRechargeCardConfigs(configs));
        setAppVersionConfiguration(ParseConfigResponse.getCurrentAppVersion(configs));
        setShowAdsConfiguration(ParseConfigResponse.getShowAdsConfig(configs));
    }

    private void setAppVersionConfiguration(int currentAppVersion) {
        editor.putInt(Preferences.CURRENT_APP_VERSION, currentAppVersion);
        editor.apply();
    }

    private LocalConfigsManager() {

    }

    private void setEtisalatConfiguraions(String config) {
        editor.putString(Preferences.ETISALAT_KEY, config);
        editor.apply();
    }

    private void setMtnConfiguraions(String config) {
        editor.putString(Preferences.MTN_KEY, config);
        editor.apply();
    }

    private void setMtnPinLengthConfiguraions(String pinLengthRange) {
        editor.putString(Preferences.MTN_PIN_LENGTH, pinLengthRange);
        editor.apply();
    }

    private void setShowAdsConfiguration(boolean has)
    {
        editor.putBoolean(Preferences.SHOW_ADS, has);
        editor.apply();
    }

    public void setHasShownLocationRequest(boolean has)
    {
        editor.putBoolean(Preferences.HAS_SHOWN_LOCATION_REQUEST, has);
        editor.apply();
    }

    /**
     * Returns null until setConFigs has run, and "" if the config could not be parsed.
     */
    public String getEtisalatConfiguration() {
        return sharedPreferences.getString(Preferences.ETISALAT_KEY, null);
    }


    public String getMtnConfiguration() {
        return sharedPreferences.getString(Preferences.MTN_KEY, null);
    }

    public String getMtnPinLengthConfiguration() {
        return sharedPreferences.getString(Preferences.MTN_PIN_LENGTH, null);
    }

    /**
     * Defaults to true only when the key was never written; after setConFigs with a failed parse,
     * the stored value is false.
     */
    public boolean isShowAds()
    {
        return  sharedPreferences.getBoolean(Preferences.SHOW_ADS, true);
    }

    public boolean hasShownLocationRequest(){
        return sharedPreferences.getBoolean(Preferences.HAS_SHOWN_LOCATION_REQUEST, false);
    }
}
