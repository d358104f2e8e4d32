/*
 * Declares the Retrofit HTTP endpoints for stories: fetching, creating, updating, publishing,
 * uploading an EPUB or cover, adding or updating chapters and importing content. Each method takes
 * the Authorization header value as its first argument, so callers must supply the key on every
 * call. Most methods return RxJava streams that start the request when subscribed, but addChapter
 * and updateChapter return a Retrofit Call that the caller must execute or enqueue.
 */
package com.drasavik.data.sources.remote.api.services;

import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelInitial;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelStoryCover;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

public interface ApiStories {

    /**
     * The no-cache request header makes any HTTP cache revalidate with the server, so a stale copy
     * of the story is not returned.
     */
    @GET("api/stories/{id}")
    @Headers("Cache-Control: no-cache")
    Maybe<BaseResponse<Story>> getStory(@Header("Authorization") String apikey, @Path("id") long storyId);

    @POST("api/stories")
    Flowable<BaseResponse<Story>> storeAStory(@Header("Authorization") String apikey, @Body Story story);

    /**
     * Unlike the other story endpoints, this one expects the story body directly rather than
     * wrapped in BaseResponse.
     */
    @PUT("api/stories/{id}")
    Flowable<Story> updateAStory(@Header("Authorization") String apikey, @Body Story story, @Path("id") long storyId);

    @PUT("api/stories/{id}/chapters")
    Flowable<BaseResponse<Story>> updateAllChapters(@Header("Authorization") String apikey, @Path("id") long storyId, @Body ApiModelAllChapters bulkChapters);

    /**
     * The raw BaseResponse type leaves the payload untyped, so callers can only rely on the
     * wrapper's own fields.
     */
    @POST("api/stories/{id}/publish")
    Flowable<BaseResponse> publish(@Header("Authorization") String apikey, @Path("id") long storyId);

    /**
     * The caller builds the MultipartBody.Part, including its form name and media type.
     */
    @Multipart
    @POST("api/stories/epub/{id}")
    Flowable<BaseResponse<Story>> uploadEpub(@Header("Authorization") String apikey, @Path("id") long storyId, @Part MultipartBody.Part file);

    @POST("api/stories/initial")
    Flowable<BaseResponse<Story>> initial(@Header("Authorization") String apikey, @Body ApiModelInitial initialStory);

    @POST("api/stories/{id}/covers")
    Flowable<BaseResponse<String>> uploadCover(@Header("Authorization") String apikey, @Path("id") long storyId, @Body ApiModelStoryCover encodedBase64);

    /**
     * The result is the raw ResponseBody, so the caller parses the response and checks the status
     * itself.
     */
    @POST("api/stories/{id}/add-chapter")
    Call<ResponseBody> addChapter(@Header("Authorization") String apikey, @Path("id") long storyId, @Body Chapter chapter);

    @Multipart
    @POST("api/stories/import-doc")
    Flowable<BaseResponse<String>> importDoc(@Header("Authorization") String apikey, @Part MultipartBody.Part file);

    @Multipart
    @POST("api/stories/import-link")
    Flowable<BaseResponse<Chapter>> importLink(@Header("Authorization") String apikey, @Part MultipartBody.Part file);


    /**
     * Both the story id and the chapter number fill path segments, and the chapter body is sent as
     * the request body.
     */
    @POST("api/stories/{id}/chapters/{chapter}/update")
    Call<ResponseBody> updateChapter(@Header("Authorization") String apikey, @Path("id") long storyId,
                                     @Path("chapter") long chapterNumber, @Body Chapter chapter);

}
