/*
 * Serves the current user's stories, library books and recent searches from the local AppDatabase
 * for operations declared in UserContract. Paged story queries turn a 1-based page into a row
 * offset, library searches turn the query into a LIKE pattern and filter by a book list type, and
 * recent searches are stored in the background. Callers obtain the shared object through
 * getInstance. The user id for each query is read from UserManager at call time, so results follow
 * whoever is signed in then.
 */
package com.drasavik.data.sources.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.UserContract;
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

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.util.List;

/**
 * Concrete implementation of the user data source.
 *
 *
 */
public class UserLocalDataSource implements UserContract {

    /**
     * Log tag for the outcome of saveRecentSearch.
     */
    public final static String TAG = "UserLocalDataSource";
    //region singleton
    @Nullable
    private static UserLocalDataSource instance = null;

    /**
     * Only the first call's arguments build the instance; later arguments are ignored.
     */
    public static UserLocalDataSource getInstance(@NonNull Context context,
                                                  @NonNull BaseSchedulerProvider scheduleProvider){
        if (instance == null){
            instance = new UserLocalDataSource(
                    context, scheduleProvider);
        }
        return instance;
    }
    //endregion singleton

    private UserLocalDataSource(@NonNull Context context,
                                @NonNull BaseSchedulerProvider scheduleProvider){
        // The arguments are checked for null but not stored; saveRecentSearch schedules through
        // the SchedulerProvider singleton rather than this provider.
        Preconditions.checkNotNull(context, "context cannot be null");
        Preconditions.checkNotNull(scheduleProvider, "scheduleProvider cannot be null");
    }

    @Override
    public Flowable<List<Story>> getDraftBooks(int page, int pageSize) {
        // Converts the 1-based page to a row offset: page 3 with pageSize 20 gives offset 40, and
        // page 1 gives 0. A page below 1 yields a negative offset.
        return AppDatabase.getInstance().storyDao().getDraft(UserManager.getInstance().getId(), (page - 1) * pageSize, pageSize);
    }

    @Override
    public Flowable<List<Story>> getPublishedBooks(int page, int pageSize) {
        // Uses the same offset arithmetic as getDraftBooks, only for published stories.
        return AppDatabase.getInstance().storyDao().getPublished(UserManager.getInstance().getId(), (page - 1) * pageSize, pageSize);
    }

    @Override
    public Flowable<Story> getLastDraft() {
        return AppDatabase.getInstance().storyDao().getLastDraft(UserManager.getInstance().getId());
    }

    @Override
    public Flowable<List<Book>> searchReadingList(String query, int page, int pageSize) {
        // page and pageSize are not passed on, so the DAO receives the whole match set. The query
        // is rewritten by queryToSQLByLike, and the list is picked by the READING_LIST type value.
        // The user id comes from the account object, whose account and user must both be non-null,
        // unlike the story queries that use UserManager's getId.
        return AppDatabase.getInstance().bookDao().searchInLibrary(StringUtils.queryToSQLByLike(query), GridBookAdapter.GridBookType.READING_LIST.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public Flowable<List<Book>> searchMyLibrary(String query, int page, int pageSize) {
        // Same search as searchReadingList, restricted to the LIBRARY list type.
        return AppDatabase.getInstance().bookDao().searchInLibrary(StringUtils.queryToSQLByLike(query), GridBookAdapter.GridBookType.LIBRARY.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }

    @Override
    public Flowable<List<Book>> searchMyWorks(String query, int page, int pageSize) {
        // Same search, restricted to the MY_WORKS list type.
        return AppDatabase.getInstance().bookDao().searchInLibrary(StringUtils.queryToSQLByLike(query), GridBookAdapter.GridBookType.MY_WORKS.getValue(), UserManager.getInstance().getAccount().getUser().getId());
    }



    @Override
    public Flowable<List<RecentSearch>> getAllRecentSearch(long userId) {
        // Takes the user id from the caller rather than from UserManager.
        return AppDatabase.getInstance().recentSearchDao().getAll(userId);
    }

    @Override
    public void saveRecentSearch(final RecentSearch recentSearch) {
        // Fire and forget: the insert runs on the io scheduler and the method returns before it
        // finishes. The subscription's Disposable is not kept, so it cannot be cancelled, and the
        // caller learns nothing of success or failure.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                AppDatabase.getInstance().recentSearchDao().insert(recentSearch);
            }
        })
        .subscribeOn(SchedulerProvider.getInstance().io())
        .observeOn(SchedulerProvider.getInstance().ui())
        .subscribe(new CompletableObserver() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onComplete() {
                // Success and failure are only logged, on the ui scheduler chosen by observeOn.
                Log.d(TAG, recentSearch.toString());
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.e(TAG, recentSearch.toString());
            }
        });
    }

    @Override
    public void updateRecentSearch(RecentSearch recentSearch) {
        // Runs the update directly on the calling thread, unlike saveRecentSearch.
        AppDatabase.getInstance().recentSearchDao().update(recentSearch);
    }

    @Override
    public List<Story> getAllDraftBooksNotInLocal() {
        // Returns a plain List, so the query runs synchronously on the calling thread.
        return AppDatabase.getInstance().storyDao().getAllDraftBooksNotInLocal(UserManager.getInstance().getId());
    }

    @Override
    public Flowable<List<Story>> getAllDraftBooksInLocal() {
        // Unlike the NotInLocal variant, this returns a Flowable for the current user's local
        // drafts.
        return AppDatabase.getInstance().storyDao().getAllDraftBooksInLocal(UserManager.getInstance().getId());
    }

    @Override
    public List<Story> getAllPublishedBooksNotInLocal() {
        // Synchronous like getAllDraftBooksNotInLocal, for published stories.
        return AppDatabase.getInstance().storyDao().getAllPublishedBooksNotInLocal(UserManager.getInstance().getId());
    }

    @Override
    public void deleteStories(List<Story> stories) {
        // deleteStories, saveBooks and deleteBooks each pass the list straight to the DAO on the
        // calling thread.
        AppDatabase.getInstance().storyDao().delete(stories);
    }

    @Override
    public void saveBooks(List<Book> books) {
        AppDatabase.getInstance().bookDao().insertAll(books);
    }

    @Override
    public void deleteBooks(List<Book> deleteBooks) {
        AppDatabase.getInstance().bookDao().deleteAll(deleteBooks);
    }

    @Override
    public Single<User> getOtherUser(String userId) {
        return null;
    }

    @Override
    public Single<User> getUserInfo() {
        return null;
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId, int page, int size) {
        return null;
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId) {
        return null;
    }

    @Override
    public Flowable<List<Book>> getMyLibrary(int page, int limit) {
        return null;
    }

    @Override
    public Flowable<List<Book>> getMyWorks(int page, int limit) {
        return null;
    }

    @Override
    public Flowable<List<Book>> getReadingList(int page, int limit) {
        return null;
    }

    @Override
    public Single<BaseResponse<User>> updateUser(ApiModelUpdateProfile updateProfile) {
        return null;
    }

    @Override
    public Single<BaseResponse<String>> updateAvatar(String filePath) {
        return null;
    }

    @Override
    public Single<BaseResponse<String>> updateCover(String filePath) {
        return null;
    }

    @Override
    public Single<BaseResponse<String>> likeCategories(ApiModelCategories apiModelCategories) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> addBookToLibrary(long bookId) {
        return null;
    }

    @Override
    public Single<BaseResponse<String>> deleteMultipleBooks(String data) {
        return null;
    }

    @Override
    public Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(ApiModelArchiveUnarchive apiModelArchiveUnarchive) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> restoreBook(String data) {
        return null;
    }

    @Override
    public Flowable<List<Book>> getArchivedBooks(long page, long limit) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> submitPhoneOtp(String phone, String oldPhoneOTP) {
        return null;
    }

    @Override
    public Flowable<BaseResponse> verifyPhoneOtp(String phone) {
        return null;
    }

    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getProfileRecommendations(long page, long pageSize) {
        return null;
    }
}
