/*
 * Wraps an AppConfigContract and forwards getAppConfig to it. getInstance builds a static instance
 * on its first call. The constructor does not register itself, so instances made with new are
 * never returned by getInstance.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import io.reactivex.Flowable;

public class AppConfigRepository implements AppConfigContract {

    @Nullable
    private static AppConfigRepository instance = null;

    @NonNull
    private final AppConfigContract remote;

    /**
     * After the first call, the remote argument is ignored and the first instance is returned.
     */
    public static AppConfigRepository getInstance(@NonNull AppConfigContract remote) {
        if (instance == null) {
            instance = new AppConfigRepository(remote);
        }
        return instance;
    }

    public AppConfigRepository(@NonNull AppConfigContract remote) {
        this.remote = remote;
    }

    @Override
    public Flowable<Object> getAppConfig() {
        return remote.getAppConfig();
    }
}
