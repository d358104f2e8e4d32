/*
 * Wraps the ApiNotifications Retrofit interface for listing, reading, deleting and configuring
 * notifications. Every method starts an asynchronous Retrofit call and hands the raw ResponseBody
 * to the caller's callback, and none adds the access token. init picks the fake or the real
 * Retrofit instance.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.sources.remote.api.services.ApiNotifications;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ApiNotificationsManager extends ApiBaseManager {


    /**
     * Set by init from one of the two Retrofit instances and used by every method.
     */
    ApiNotifications service;

    public ApiNotificationsManager() {
        this.init(false);
    }

    public ApiNotificationsManager(boolean isUsingFake) {
        this.init(isUsingFake);
    }

    public void init(boolean isUsingFake) {
        if(isUsingFake){
            service = getFakeRetrofitInstance().create(ApiNotifications.class);
        }else{
            service = getRetrofitInstance().create(ApiNotifications.class);
        }
    }

    /**
     * The list calls getAllNoti, getReadNoti, getSeedNoti and getUnreadNoti take no arguments
     * beyond the callback.
     */
    public void getAllNoti(Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.getAllNoti();
        call.enqueue(callback);
    }

    public void markAllNotiAsRead(Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.markAllNotiAsRead();
        call.enqueue(callback);
    }

    public void getReadNoti(Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.getReadNoti();
        call.enqueue(callback);
    }

    public void getSeedNoti(Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.getSeedNoti();
        call.enqueue(callback);
    }

    /**
     * The three settings are forwarded as longs in the order convertEnable, new_book,
     * popular_book.
     */
    public void notiSettings(long convertEnable, long new_book, long popular_book, Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.notiSettings(convertEnable,new_book,popular_book);
        call.enqueue(callback);
    }

    public void getUnreadNoti(Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.getUnreadNoti();
        call.enqueue(callback);
    }

    /**
     * Notification ids are Strings here and in markNotiAsRead, passed unchanged to the service.
     */
    public void deleteNoti(String id, Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.deleteNoti(id);
        call.enqueue(callback);
    }

    public void markNotiAsRead(String id, Callback<ResponseBody> callback){
        Call<ResponseBody> call = service.markNotiAsRead(id);
        call.enqueue(callback);
    }





}
