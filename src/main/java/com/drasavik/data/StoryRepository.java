/*
 * Puts a local and a remote StoryContract behind one StoryContract and picks per operation which
 * source serves it. Saves and publishes go to the server first; on success the server's answer is
 * mirrored locally, and on failure the story is flagged local and written to the local store.
 * Reading one story prefers the server and falls back to local on error. Uploads and imports use
 * only the remote source, while deletes and cover or title changes use only the local one. One
 * shared instance is kept in a static field.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.commons.network.UploadListener;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelAllChapters;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.functions.Consumer;

public class StoryRepository implements StoryContract{

    @Nullable
    private static StoryRepository instance;

    @NonNull
    private final StoryContract local;
    @NonNull
    private final StoryContract remote;


    /**
     * Creates the shared instance on the first call only; later calls return it and ignore the
     * arguments passed.
     */
    public static StoryRepository getInstance(@NonNull StoryContract local, @NonNull StoryContract remote){

        if(instance == null){

            instance = new StoryRepository(local, remote);
        }
        return instance;
    }

    public StoryRepository(StoryContract local, @NonNull StoryContract remote){
        this.local = local;
        this.remote = remote;
        // Every construction overwrites the shared instance, so getInstance afterwards returns the
        // most recently built repository.
        instance = this;
    }



    /**
     * Stores the story on the server.
     */
    @Override
    public Flowable<Story> sendStoryToServer(@NonNull final Story story) {

        // Unlike storeStory, this makes only the remote call and never touches the local store, on
        // success or failure.
        return remote.storeStory(story);
    }

    /**
     *Called when the user calls save, it tries to store data in the server it that succeed
     * save it to local DB and delete the offline copy if it exists otherwise it save it to local DB
     */
    @Override
    public Flowable<Story> storeStory(@NonNull final Story story) {
        return remote.storeStory(story)
                .doOnNext(new Consumer<Story>() {
                    @Override
                    public void accept(Story remoteStory) throws Exception {

                        if(remoteStory != null){

                            // The server id is copied into storyId only when positive: id 57 gives
                            // storyId 57, while id 0 leaves storyId unchanged.
                            if(remoteStory.getId() > 0)
                            {
                                remoteStory.setStoryId(remoteStory.getId());
                            }

                            local.updateStory(remoteStory);
                            // The story as passed in is removed only after the server's copy has
                            // been written locally.
                            local.deleteStory(story);
                        }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    // doOnError only observes, so the error still reaches the subscriber after the
                    // story is flagged local and stored.
                    story.setLocal(true);
                    local.updateStory(story);

                    throwable.printStackTrace();

                    }
                });
    }

    @Override
    public Maybe<Story> getStory(long storyId) {
        // Falls back only when the remote call errors; a remote Maybe that completes empty yields
        // nothing. The local Maybe is built when getStory is called, not when the error happens.
        return remote.getStory(storyId)
                .onErrorResumeNext(local.getStory(storyId));
    }

    @Override
    public Flowable<BaseResponse<String>> uploadCover(long bookId , String imgPath) {
        return remote.uploadCover(bookId , imgPath);
    }


    @Override
    public Flowable<Story> updateStory(@NonNull Story story) {

        // concatWith subscribes to the remote update only after the local store completes, so a
        // local error keeps the remote update from being subscribed.
        return local.storeStory(story).concatWith(remote.updateStory(story));
    }


    /**
     *Called when the user change the stats to public, it tries to store data and then
     * ensure it was posted to the server then  delete the offline copy if it exists otherwise it
     * save it to local DB
     */
    @Override
    public Flowable<BaseResponse> publishStory(@NonNull final Story story) {

        return remote.publishStory(story.getStoryId())
                .doAfterNext(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                    // This runs after each response has been delivered downstream: success deletes
                    // the local copy, while failure keeps it flagged local.
                    if(baseResponse.isSuccess()) {

                        local.deleteStory(story);

                    }else{

                        story.setLocal(true);
                        local.updateStory(story);

                    }
                    }
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        story.setLocal(true);
                        local.updateStory(story);

                        throwable.printStackTrace();


                    }
                });
    }

    @Override
    public Flowable<BaseResponse> publishStory(@NonNull long storyId) {
        return  Flowable.empty();
    }

    @Override
    public Flowable<BaseResponse<String>> importDoc(String docPath, UploadListener uploadListener) {

        return remote.importDoc(docPath, uploadListener);

    }

    @Override
    public Flowable<BaseResponse<Chapter>> importLink(String link) {
        return remote.importLink(link);
    }

    @Override
    public void deleteStory(Story story) {
        local.deleteStory(story);
    }

    @Override
    public Flowable<Story> initial() {
        return remote.initial();
    }

    @Override
    public Flowable<Story> uploadEpub(long id, String filePath, UploadListener listener) {
        return remote.uploadEpub(id, filePath, listener);
    }

    /**
     * Update story after changes are done in chapters and paragraphs
     */
    @Override
    public Flowable<BaseResponse<Story>> updateAllChapters(long bookId, ApiModelAllChapters book) {
        return remote.updateAllChapters(bookId, book);
    }

    @Override
    public void updateBookCoverAndTitle(long bookId, String coverName, String title) {
        local.updateBookCoverAndTitle(bookId, coverName, title);
    }

}
