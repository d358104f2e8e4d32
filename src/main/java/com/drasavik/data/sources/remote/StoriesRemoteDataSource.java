/*
 * Implements the story contract against the remote API: each working method fetches the stories
 * manager from ApiManager's shared instance and forwards the call. Where the contract expects a
 * bare Story, a map step pulls the story out of the server's BaseResponse wrapper. Calls that
 * return chapters, strings or publish results keep the wrapper, so the caller checks them. The
 * upload and import calls pass the caller's UploadListener through unchanged.
 */
package com.drasavik.data.sources.remote;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.commons.network.UploadListener;
import com.drasavik.data.StoryContract;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Function;

public class StoriesRemoteDataSource implements StoryContract {

    /**
     * Stays null until getInstance first runs, then refers to the one shared object.
     */
    @Nullable
    private static StoriesRemoteDataSource instance;

    /**
     * Creates the instance on first use and returns the same one after that; the private
     * constructor leaves this as the only way to get one.
     */
    public static StoriesRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new StoriesRemoteDataSource();
        }

        return instance;
    }

    private StoriesRemoteDataSource() {}

    /**
     * Remotely, sending and storing are the same operation: this delegates to storeStory, so both
     * post through storeAStory.
     */
    @Override
    public Flowable<Story> sendStoryToServer(@NonNull Story story) {
        return storeStory(story);
    }

    /**
     * Emits the Story taken from the response's data, not the object passed in. A response with
     * null data makes the map return null, which RxJava turns into an error on the stream.
     */
    @Override
    public Flowable<Story> storeStory(@NonNull Story story) {
        return ApiManager.getInstance().getApiStoriesManager()
                .storeAStory(story)
                .map(new Function<BaseResponse<Story>, Story>() {
                    @Override
                    public Story apply(BaseResponse<Story> storyBaseResponse) throws Exception {
                        return storyBaseResponse.getData();
                    }
                });
    }

    @Override
    public void deleteStory(Story story) {

    }


    @Override
    public void updateBookCoverAndTitle(long idBook, String editedTitle, String editedPhotoUrl) {

    }

    /**
     * Returns a Maybe because the manager's getStory does; the map keeps that type and only
     * unwraps the story.
     */
    @Override
    public Maybe<Story> getStory(long storyId) {
        return ApiManager.getInstance().getApiStoriesManager()
                .getStory(storyId)
                .map(new Function<BaseResponse<Story>, Story>() {
                    @Override
                    public Story apply(BaseResponse<Story> storyBaseResponse) throws Exception {
                        return storyBaseResponse.getData();
                    }
                });
    }

    /**
     * The String payload of the upload response is left wrapped for the caller to read.
     */
    @Override
    public Flowable<BaseResponse<String>> uploadCover(long storyId, String imagePath) {
        return ApiManager.getInstance().getApiStoriesManager().uploadCover(storyId,imagePath);
    }

    /**
     * No unwrap step is needed, because the manager's updateAStory already emits a Story rather
     * than a BaseResponse.
     */
    @Override
    public Flowable<Story> updateStory(@NonNull Story story) {
        return ApiManager.getInstance().getApiStoriesManager().updateAStory(story);
    }

    @Override
    public Flowable<BaseResponse> publishStory(@NonNull Story story) {
        return Flowable.empty();
    }

    /**
     * Publishing by id goes through the manager's publish call, and its untyped response is
     * returned as is.
     */
    @Override
    public Flowable<BaseResponse> publishStory(@NonNull long storyId) {
        return ApiManager.getInstance().getApiStoriesManager().publish(storyId);
    }

    /**
     * The file path and listener go straight to the manager, and the result keeps its wrapper with
     * a String payload.
     */
    @Override
    public Flowable<BaseResponse<String>> importDoc(String path, UploadListener listener) {
        return ApiManager.getInstance().getApiStoriesManager().importDoc(path,listener);
    }

    /**
     * The response carries a Chapter, not a Story, and stays wrapped.
     */
    @Override
    public Flowable<BaseResponse<Chapter>> importLink(String link) {
        return ApiManager.getInstance().getApiStoriesManager().importLink(link);
    }

    /**
     * Requests the initial story from the server and unwraps it the same way storeStory does.
     */
    @Override
    public Flowable<Story> initial() {
        return ApiManager.getInstance().getApiStoriesManager().initial().map(new Function<BaseResponse<Story>, Story>() {
            @Override
            public Story apply(BaseResponse<Story> storyBaseResponse) throws Exception {
                return storyBaseResponse.getData();
            }
        });
    }

    /**
     * The map strips the wrapper, so subscribers receive the Story built from the uploaded file.
     */
    @Override
    public Flowable<Story> uploadEpub(long storyId, String filePath, UploadListener listener) {
        return ApiManager.getInstance().getApiStoriesManager().uploadEpub(storyId,filePath,listener).map(new Function<BaseResponse<Story>, Story>() {
            @Override
            public Story apply(BaseResponse<Story> storyBaseResponse) throws Exception {
                return storyBaseResponse.getData();
            }
        });
    }

    /**
     * The chapter model is sent under the given story id, and the updated story comes back still
     * wrapped.
     */
    @Override
    public Flowable<BaseResponse<Story>> updateAllChapters(long id, ApiModelAllChapters model) {
        return ApiManager.getInstance().getApiStoriesManager().updateAllChapters(id,model);
    }

}
