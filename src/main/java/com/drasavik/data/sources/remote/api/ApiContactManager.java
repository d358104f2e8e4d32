/*
 * Sends a contact message to the admin through the ApiContact Retrofit interface, built from the
 * fake or the real Retrofit instance by init.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.sources.remote.api.services.ApiContact;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ApiContactManager extends ApiBaseManager {

    ApiContact service;

    public ApiContactManager() {
        this.init(false);
    }

    public ApiContactManager(boolean isUsingFake) {
        this.init(isUsingFake);
    }

    public void init(boolean isUsingFake) {
        if (isUsingFake) {
            service = getFakeRetrofitInstance().create(ApiContact.class);
        } else {
            service = getRetrofitInstance().create(ApiContact.class);
        }
    }

    /**
     * The four strings go to the service in order, with no access token, and the raw ResponseBody
     * is passed to the callback.
     */
    public void contactAdmin(String type, String subject, String name, String email, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.contactAdmin(type, subject, name, email);
        call.enqueue(callback);
    }


}
