/*
 * Exposes the app configuration as a Flowable of Object by delegating to the config manager of the
 * shared ApiManager, through one lazily created instance.
 */
package com.drasavik.data.sources.remote;

import com.drasavik.data.AppConfigContract;

import io.reactivex.Flowable;

public class AppConfigRemoteDataSource implements AppConfigContract {
    private static AppConfigRemoteDataSource instance;
    public static AppConfigRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new AppConfigRemoteDataSource();
        }
        return instance;
    }

    private AppConfigRemoteDataSource() {}
    @Override
    public Flowable<Object> getAppConfig() {
        return ApiManager.getInstance().getApiAppConfigManager().getAppConfigs();
    }
}
