/*
 * Fetches the app configuration as an untyped Object, with or without an Authorization header;
 * callers inspect the parsed structure themselves.
 */
package com.drasavik.data.sources.remote.api.services;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;

public interface ApiConfig {

    @GET("api/appConfigurations")
    Flowable<Object> getAppConfigs(@Header("Authorization") String token);

    @GET("api/appConfigurations")
    Flowable<Object> getAppConfigs();
}
