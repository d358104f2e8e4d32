/*
 * Wraps the ApiStories Retrofit service for creating, updating, importing and publishing stories
 * and chapters, and puts getTokenHeader() on every request. init builds the service proxy once,
 * from either the fake or the real Retrofit instance, and most methods hand their arguments
 * straight to it. The two file uploads instead build a separate upload Retrofit around the
 * caller's UploadListener. Results come back as RxJava streams, or through a retrofit2 Callback
 * after enqueue. uploadCover is the only method that changes its input: it turns an image path
 * into a prefixed Base64 string and skips the request when that gives nothing.
 */
package com.drasavik.data.sources.remote.api;

import android.text.TextUtils;

import com.drasavik.commons.network.UploadListener;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelInitial;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelStoryCover;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.services.ApiStories;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;

public class ApiStoriesManager extends ApiBaseManager {

    /**
     * Proxy created by init; both constructors call init, so it is non-null once construction
     * finishes.
     */
    ApiStories service;

    public ApiStoriesManager() {
        init(false);
    }

    public ApiStoriesManager(boolean isFake) {
        init(isFake);
    }

    /**
     * Public, so calling it again replaces service, and every later delegated call goes to the
     * newly chosen instance.
     */
    public void init(boolean isFake) {
        if (isFake) {
            service = getFakeRetrofitInstance().create(ApiStories.class);
        } else {
            service = getRetrofitInstance().create(ApiStories.class);
        }
    }

    public Flowable<BaseResponse<Story>> storeAStory(Story story) {
        return service.storeAStory(getTokenHeader(), story);
    }

    public Flowable<Story> updateAStory(Story story) {
        // The path id is read from the story itself, so the story must already carry its server
        // id; a null story throws NullPointerException here before any request is built.
        return service.updateAStory(getTokenHeader(), story, story.getStoryId());
    }

    public Flowable<BaseResponse<String>> uploadCover(long storyId, String imagePath) {
        String base64Image = StringUtils.pathImageToBase64(imagePath);
        ApiModelStoryCover requestBody;
        // TextUtils.isEmpty treats both null and "" as empty; in that case Flowable.empty()
        // completes without emitting anything and no request is made.
        if (!TextUtils.isEmpty(base64Image)) {
            requestBody = new ApiModelStoryCover();
            // The prefixBase64 string from the base class goes in front of the raw Base64 text.
            requestBody.setCover(prefixBase64 + base64Image);
            return service.uploadCover(getTokenHeader(), storyId, requestBody);
        } else {
            return Flowable.<BaseResponse<String>>empty();
        }
    }

    public Flowable<BaseResponse<String>> importDoc(String documentPath, UploadListener uploadListener) {
        MultipartBody.Part body = getMultipartBodyFromPath(documentPath, "doc");
        // A new Retrofit comes from getRetrofitUpload on each call, so progress reaches this
        // call's listener; neither the service field nor the fake choice made in init is used
        // here.
        return getRetrofitUpload(uploadListener).create(ApiStories.class).importDoc(getTokenHeader(), body);
    }

    public Flowable<BaseResponse<Chapter>> importLink(String link) {
        // The link goes as a multipart form field named link rather than as a JSON body.
        MultipartBody.Part part = MultipartBody.Part.createFormData("link", link);
        return service.importLink(getTokenHeader(), part);
    }

    public Maybe<BaseResponse<Story>> getStory(long storyId) {
        return service.getStory(getTokenHeader(), storyId);
    }

    public void addChapter(long storyId, Chapter chapter, Callback<ResponseBody> callback) {
        service.addChapter(getTokenHeader(), storyId, chapter).enqueue(callback);
    }

    public void updateChapter(long storyId, long chapterId, Chapter chapter, Callback<ResponseBody> callback) {
        service.updateChapter(getTokenHeader(), storyId, chapterId, chapter).enqueue(callback);
    }

    public Flowable<BaseResponse<Story>> updateAllChapters(long storyId, ApiModelAllChapters allChapters) {
        return service.updateAllChapters(getTokenHeader(), storyId, allChapters);
    }

    public Flowable<BaseResponse> publish(long storyId) {
        return service.publish(getTokenHeader(), storyId);
    }

    public Flowable<BaseResponse<Story>> initial() {
        return service.initial(getTokenHeader(), new ApiModelInitial());
    }

    public Flowable<BaseResponse<Story>> uploadEpub(long storyId, String epubPath, UploadListener
            uploadListener) {
        // Same per-call upload Retrofit as importDoc, with the file under the form field name
        // value and the story id as a separate argument.
        MultipartBody.Part body = getMultipartBodyFromPath(epubPath, "value");
        return getRetrofitUpload(uploadListener).create(ApiStories.class).uploadEpub
                (getTokenHeader(), storyId, body);
    }

}
