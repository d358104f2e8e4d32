/*
 * Persists and reads stories for the current user through the story DAO of AppDatabase, and
 * updates book cover and title through its book DAO. getInstance builds one shared object.
 * storeStory defers its insert until the returned stream is subscribed. updateStory, the Story
 * overload of publishStory, deleteStory and updateBookCoverAndTitle write to the database
 * immediately on the calling thread. Story reads pass the id that UserManager reports for the
 * signed-in user.
 */
package com.drasavik.data.sources.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.common.base.Preconditions;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.network.UploadListener;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.StoryContract;
import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Action;

/**
 * Concrete implementation of the story data source.
 *
 *
 */
public class StoriesLocalDataSource implements StoryContract {
    //region singleton
    @Nullable
    private static StoriesLocalDataSource instance = null;

    /**
     * The context and scheduler are only used on the first call, when they build the instance;
     * arguments to later calls are ignored.
     */
    public static StoriesLocalDataSource getInstance(@NonNull Context context,
                                                     @NonNull BaseSchedulerProvider scheduleProvider){
        if (instance == null){
            instance = new StoriesLocalDataSource(
                    context, scheduleProvider);
        }
        return instance;
    }
    //endregion singleton

    private StoriesLocalDataSource(@NonNull Context context,
                                   @NonNull BaseSchedulerProvider scheduleProvider){
        // Both arguments are validated but not kept, so a null fails fast with
        // NullPointerException even though the instance never uses them.
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(scheduleProvider, "scheduleProvider cannot be null");
    }

    @Override
    public Flowable<Story> sendStoryToServer(@NonNull Story story) {
        return null;
    }

    @Override
    public Flowable<Story> storeStory(@NonNull final Story story) {
        // fromAction defers the insert until subscription, and toFlowable turns the Completable
        // into a stream that emits no Story, only completion or the insert's error.
        return Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                AppDatabase.getInstance().storyDao().insert(story);
            }
        })
        .toFlowable();
    }

    @Override
    public Maybe<Story> getStory(long storyId) {
        // Passes the signed-in user's id from UserManager along with storyId to the DAO lookup.
        return AppDatabase.getInstance().storyDao().getStory(UserManager.getInstance().getId(), storyId);
    }

    @Override
    public Flowable<BaseResponse<Story>> updateAllChapters(long storyId, ApiModelAllChapters chapters) {
        return null;
    }

    @Override
    public Flowable<Story> updateStory(@NonNull final Story story) {
        // Acts as an upsert: a result of zero or less from updateStory means no row was changed,
        // so the story is inserted instead. Both calls run synchronously before the empty Flowable
        // is returned, so subscribers get only completion.
        if (AppDatabase.getInstance().storyDao().updateStory(story) <= 0){
            AppDatabase.getInstance().storyDao().insert(story);
        }
        return Flowable.empty();
    }

    @Override
    public Flowable<BaseResponse<String>> importDoc(String link, UploadListener progressListener) {
        return null;
    }

    @Override
    public Flowable<BaseResponse<Chapter>> importLink(String link) {
        return null;
    }

    @Override
    public Flowable<Story> initial() {
        return null;
    }

    @Override
    public Flowable<BaseResponse> publishStory(@NonNull long storyId) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> publishStory(@NonNull Story story) {
        // Unlike updateStory, this only updates and inserts nothing when no row matches; the
        // returned empty stream carries no response.
        AppDatabase.getInstance().storyDao().updateStory(story);
        return Flowable.empty();
    }

    @Override
    public void deleteStory(Story story) {
        AppDatabase.getInstance().storyDao().delete(story);
    }

    @Override
    public Flowable<BaseResponse<String>> uploadCover(long storyId, String mCurrentPhotoPath) {
        return null;
    }

    @Override
    public Flowable<Story> uploadEpub(long storyId, String filePath, UploadListener uploadListener) {
        return null;
    }

    @Override
    public void updateBookCoverAndTitle(long idBook, String coverImg, String name) {
        AppDatabase.getInstance().bookDao().updateBookCoverAndTitle(idBook, coverImg, name);
    }
}
