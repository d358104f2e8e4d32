/*
 * Serves user, library and book-list data by routing each call to a remote or a local
 * UserContract. Draft and published lists emit the server result, which is first cached into the
 * story table, and then the local result; remote failures are swallowed so the local data still
 * arrives. The tab listings come only from the server and are tagged with the tab they belong to.
 * Searches, recent searches and the queries on locally held stories are local-only, and profile,
 * account and bulk book actions are remote-only. The replace methods swap the cached server
 * stories for a full fresh download. One shared instance is kept in a static field.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.dao.AppDatabase;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCategories;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelUpdateProfile;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;

public class UserRepository implements UserContract {

    @Nullable
    private static UserRepository instance;

    @NonNull
    private final UserContract local;
    @NonNull
    private final UserContract remote;


    /**
     * Creates the shared instance on the first call only; later calls return it and ignore the
     * arguments passed.
     */
    public static UserRepository getInstance(@NonNull UserContract local, @NonNull UserContract remote){

        if(instance == null){

            instance = new UserRepository(local, remote);
        }
        return instance;
    }

    public UserRepository(@NonNull UserContract local, @NonNull UserContract remote){
        this.local = local;
        this.remote = remote;
        // Every construction overwrites the shared instance, so getInstance afterwards returns the
        // most recently built repository.
        instance = this;
    }

    @Override
    public Flowable<List<Story>> getDraftBooks(int page, int offset) {
        // concat subscribes to the local source only after the remote branch completes, so the
        // remote list is emitted first and the local list second. onErrorResumeNext sits after
        // map, so both a network failure and a failed insert turn into an empty branch and the
        // local list still follows.
        return Flowable.concat(remote.getDraftBooks(page, offset)
                .map(new Function<List<Story>, List<Story>>() {
                    @Override
                    public List<Story> apply(List<Story> storyList) throws Exception {

                        // The list is written through AppDatabase directly, not through the local
                        // contract, and the write finishes before the local source is subscribed.
                        AppDatabase.getInstance().storyDao().insertAll(storyList);
                        return storyList;
                    }
                }).onErrorResumeNext(Flowable.empty()), local.getDraftBooks(page, offset));

    }

    @Override
    public Flowable<List<Story>> getPublishedBooks(int page, int offset) {
        // Same order as getDraftBooks: a cached remote list first, then the local list, with
        // remote and insert failures swallowed.
        return Flowable.concat(remote.getPublishedBooks(page, offset)
                .map(new Function<List<Story>, List<Story>>() {
                    @Override
                    public List<Story> apply(List<Story> storyList) throws Exception {

                        AppDatabase.getInstance().storyDao().insertAll(storyList);
                        return storyList;
                    }
                }).onErrorResumeNext(Flowable.empty()), local.getPublishedBooks(page, offset));


    }

    @Override
    public Flowable<Story> getLastDraft() {
        return local.getLastDraft();
    }

    @Override
    public Flowable<List<Book>> getReadingList(int page, int offset) {
        return remote.getReadingList(page, offset)
                .doOnNext(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) {
                        // Each book is tagged in place with its tab value, so the emitted list
                        // carries the tag.
                        for (int i = 0; i < books.size(); i++) {
                            books.get(i).setBelongToTab(GridBookAdapter.GridBookType.READING_LIST.getValue());
                        }

                    }
                });
    }

    @Override
    public Flowable<List<Book>> getMyLibrary(int page, int offset) {
        return remote.getMyLibrary(page, offset)
                .doOnNext(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) {
                        for (int i = 0; i < books.size(); i++) {
                            books.get(i).setBelongToTab(GridBookAdapter.GridBookType.LIBRARY.getValue());
                        }

                    }
                });
    }

    @Override
    public Flowable<List<Book>> getMyWorks(int page, int offset) {
        return remote.getMyWorks(page, offset)
                .doOnNext(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> books) throws Exception {
                        for (int i = 0; i < books.size(); i++) {
                            books.get(i).setBelongToTab(GridBookAdapter.GridBookType.MY_WORKS.getValue());
                            // bookId is copied into id unless it is -1: bookId 42 gives id 42,
                            // while -1 leaves id unchanged.
                            if (books.get(i).getBookId().intValue() != -1) {
                                books.get(i).setId(books.get(i).getBookId().intValue());
                            }
                        }
                    }
                });
    }

    @Override
    public Flowable<List<Book>> getArchivedBooks(long page, long offset) {
        // Unlike the three tab listings above, archived books are passed through without a tab
        // tag.
        return remote.getArchivedBooks(page, offset);
    }

    @Override
    public Flowable<List<Book>> searchReadingList(String title, int page, int offset) {
        // Searches run only against the local source, so they only find books already stored
        // locally.
        return local.searchReadingList(title, page, offset);
    }

    @Override
    public Flowable<List<Book>> searchMyLibrary(String title, int page, int offset) {
        return local.searchMyLibrary(title, page, offset);
    }

    @Override
    public Flowable<List<Book>> searchMyWorks(String title, int page, int offset) {
        return local.searchMyWorks(title, page, offset);
    }

    @Override
    public Flowable<List<RecentSearch>> getAllRecentSearch(long userId) {
        return local.getAllRecentSearch(userId);
    }

    @Override
    public void saveRecentSearch(RecentSearch recentSearch) {
        local.saveRecentSearch(recentSearch);
    }

    @Override
    public void updateRecentSearch(RecentSearch recentSearch) {
        local.updateRecentSearch(recentSearch);
    }

    @Override
    public Single<User> getUserInfo() {
        return  remote.getUserInfo();
    }

    @Override
    public Single<BaseResponse<String>> updateAvatar(String imgPath) {
        return remote.updateAvatar(imgPath);
    }

    @Override
    public Single<BaseResponse<String>> updateCover(String imgPath) {
        return remote.updateCover(imgPath);
    }

    @Override
    public Single<BaseResponse<User>> updateUser(ApiModelUpdateProfile model) {
        return remote.updateUser(model);
    }

    /**
     * Returns a plain list synchronously rather than a stream; the replace methods call the
     * published variant inside their map step.
     */
    @Override
    public List<Story> getAllDraftBooksNotInLocal() {
        return local.getAllDraftBooksNotInLocal();
    }

    @Override
    public Flowable<List<Story>> getAllDraftBooksInLocal() {
        return local.getAllDraftBooksInLocal();
    }


    @Override
    public List<Story> getAllPublishedBooksNotInLocal() {
        return local.getAllPublishedBooksNotInLocal();
    }

    @Override
    public Flowable<BaseResponse> addBookToLibrary(long bookId) {
        return remote.addBookToLibrary(bookId);
    }

    @Override
    public void saveBooks(List<Book> list) {
        local.saveBooks(list);
    }

    @Override
    public void deleteBooks(List<Book> list) {
        local.deleteBooks(list);
    }


    public Flowable<List<Story>> getAllPublishedBooksAndReplace() {
        // Requests page 1 with Integer.MAX_VALUE as the offset. There is no error handler here, so
        // a network or database failure reaches the subscriber, unlike getPublishedBooks.
        return remote.getPublishedBooks(1, Integer.MAX_VALUE)
                .map(new Function<List<Story>, List<Story>>() {
                    @Override
                    public List<Story> apply(List<Story> stories) throws Exception {

                        // The stories returned by getAllPublishedBooksNotInLocal are deleted
                        // before the server list is inserted, so the table holds the fresh
                        // download in their place. A null or empty result skips the delete.
                        List<Story> currentBooks = getAllPublishedBooksNotInLocal();

                        if(currentBooks != null && currentBooks.size() > 0) {
                            local.deleteStories(currentBooks);
                        }
                        AppDatabase.getInstance().storyDao().insertAll(stories);


                        return stories;
                    }
                });
    }

    public Flowable<List<Story>> getAllDraftBooksAndReplace() {
        // Mirrors getAllPublishedBooksAndReplace for drafts: it downloads all drafts, deletes
        // those from getAllDraftBooksNotInLocal, inserts the download and lets errors through.
        return remote.getDraftBooks(1, Integer.MAX_VALUE)
                .map(new Function<List<Story>, List<Story>>() {
                    @Override
                    public List<Story> apply(List<Story> stories) throws Exception {

                         List<Story> currentBooks = getAllDraftBooksNotInLocal();

                         if(currentBooks != null && currentBooks.size() > 0) {
                             local.deleteStories(currentBooks);
                         }
                         AppDatabase.getInstance().storyDao().insertAll(stories);


                        return stories;
                    }
                });
    }


    public Flowable<List<Story>> getDraftAndPublishBooks(int page, int offset){

        // mergeDelayError interleaves the emissions of both lists in arrival order and holds back
        // an error until both sources finish. Each source already swallows remote and insert
        // failures, so only an error from a local source can surface here.
        return Flowable.mergeDelayError(getDraftBooks(page, offset), getPublishedBooks(page, offset));

    }

    @Override
    public Single<User> getOtherUser(String userId) {
        return remote.getOtherUser(userId);
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId) {
        return remote.getBooksByUser(userId);
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId, int page, int offset) {
        return remote.getBooksByUser(userId, page, offset);
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getProfileRecommendations(long bookId, long userId) {
        return remote.getProfileRecommendations(bookId, userId);
    }

    @Override
    public Single<BaseResponse<String>> likeCategories(ApiModelCategories model) {
        return remote.likeCategories(model);
    }

    @Override
    public Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(ApiModelArchiveUnarchive model) {
        return remote.archiveUnarchiveMultipleBooks(model);
    }

    @Override
    public Single<BaseResponse<String>> deleteMultipleBooks(String ids) {
        return remote.deleteMultipleBooks(ids);
    }

    @Override
    public Flowable<BaseResponse> restoreBook(String id) {
        return remote.restoreBook(id);
    }

    @Override
    public Flowable<BaseResponse> verifyPhoneOtp(String otp) {
        return remote.verifyPhoneOtp(otp);
    }

    @Override
    public Flowable<BaseResponse> submitPhoneOtp(String oldPhone, String newPhone) {
        return remote.submitPhoneOtp(oldPhone, newPhone);
    }

    @Override
    public void deleteStories(List<Story> list) {

    }
}
