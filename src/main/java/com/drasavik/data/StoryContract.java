/*
 * Declares story authoring operations: creating, storing, updating, publishing and deleting
 * stories, plus uploading an EPUB or cover, importing a document or link, and replacing all
 * chapters. Most operations return RxJava Flowables, and progress on uploads is reported through
 * an UploadListener.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;

import com.drasavik.commons.network.UploadListener;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;

public interface StoryContract {

public Flowable<Story> initial();

    public Flowable<Story> sendStoryToServer(@NonNull Story story);

    public Flowable<Story> storeStory(@NonNull Story story);

    /**
     * The listener is passed alongside the upload so that progress can be reported while the
     * Flowable is pending.
     */
    Flowable<Story> uploadEpub(long storyId, String title, UploadListener listener);

    Flowable<BaseResponse<String>> uploadCover(long storyId, String cover_path);

    Flowable<BaseResponse<String>> importDoc(String file_name, UploadListener uploadListener);

    Flowable<BaseResponse<Chapter>> importLink(String url);

    Flowable<BaseResponse<Story>> updateAllChapters(long bookId, ApiModelAllChapters apiModelAllChapters);

    Flowable<Story> updateStory(@NonNull Story story);

    Flowable<BaseResponse> publishStory(@NonNull long bookId);

    /**
     * publishStory can be called either with just a book id or with a full Story.
     */
    Flowable<BaseResponse> publishStory(@NonNull Story story);

    void deleteStory(Story story);

    /**
     * A Maybe can complete with no value, so callers must handle the case where no story is found
     * as well as success and error.
     */
    Maybe<Story> getStory(long storyId);

    void updateBookCoverAndTitle(long bookId, String title, String coverPic);
}
