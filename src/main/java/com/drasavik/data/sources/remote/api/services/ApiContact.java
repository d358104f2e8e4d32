/*
 * Sends a message to the administrators as a form-encoded POST of category, name, email and
 * message, returning an unexecuted Call with the raw response body.
 */
package com.drasavik.data.sources.remote.api.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiContact {
    @FormUrlEncoded
    @POST("api/contact/admin")
    Call<ResponseBody> contactAdmin(@Field("category") String category, @Field("name") String name,
                                    @Field("email") String email, @Field("message") String message);
}
