/*
 * Fetches the app configuration, sending the user's access token only when one is present.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.sources.remote.api.services.ApiConfig;

import io.reactivex.Flowable;

public class ApiConfigManager extends ApiBaseManager {


    ApiConfig service;

    public ApiConfigManager() {
        this.init();
    }


    public void init() {
        // The service is always built from the real Retrofit instance; this manager has no fake
        // option.
        service = getRetrofitInstance().create(ApiConfig.class);
    }



    public Flowable<Object> getAppConfigs() {

        // A null or empty token selects the service overload without a token; for example, a null
        // token calls getAppConfigs() with no arguments.
        String accessToken = getTokenHeader();

        if (accessToken == null || accessToken.equalsIgnoreCase("")) {
            return service.getAppConfigs();
        } else
            return service.getAppConfigs(accessToken);
    }

}
