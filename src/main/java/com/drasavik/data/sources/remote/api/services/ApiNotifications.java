/*
 * Retrofit declarations for notifications: saving three notification preferences, listing read,
 * unread, seed or all notifications, marking one or all as read, and deleting one by uuid. Every
 * method returns an unexecuted Call with the raw ResponseBody, which the caller parses and must
 * close.
 */
package com.drasavik.data.sources.remote.api.services;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ApiNotifications {

    /**
     * Each preference goes out as a long form field written as decimal text.
     */
    @FormUrlEncoded
    @POST("api/notifications/settings")
    Call<ResponseBody> notiSettings(@Field("notification_for_purchase") long notification_for_purchase,
                                    @Field("notification_for_review") long notification_for_review,
                                    @Field("notification_for_review_conversation") long notification_for_review_conversation);

    @GET("api/notifications/read")
    Call<ResponseBody> getReadNoti();

    @GET("api/notifications/unread")
    Call<ResponseBody> getUnreadNoti();

    @GET("api/notifications/seed")
    Call<ResponseBody> getSeedNoti();

    /**
     * Marking as read uses GET, and the uuid is URL-encoded into the path segment.
     */
    @GET("api/notifications/{uuid}/mark-as-read")
    Call<ResponseBody> markNotiAsRead(@Path("uuid") String uuid);

    @GET("api/notifications/mark-as-read")
    Call<ResponseBody> markAllNotiAsRead();

    @DELETE("api/notifications/{uuid}")
    Call<ResponseBody> deleteNoti(@Path("uuid") String uuid);

    @GET("api/notifications")
    Call<ResponseBody> getAllNoti();
}
