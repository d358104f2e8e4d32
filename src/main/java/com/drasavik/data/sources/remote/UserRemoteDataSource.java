/*
 * Implements the user contract remotely by forwarding each call to the users manager of
 * ApiManager's shared instance. List endpoints arrive as paged, wrapped responses. The list
 * methods unwrap each one to the page's items and put a fresh empty list in its place when the
 * payload or its inner list is missing. The library, reading-list, works and archive methods also
 * return an empty list when the response reports failure. Profile, upload and book-management
 * calls return the server's wrapped response unchanged and leave success checks to the caller.
 */
package com.drasavik.data.sources.remote;

import android.support.annotation.Nullable;

import com.drasavik.data.UserContract;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCategories;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelUpdateProfile;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class UserRemoteDataSource implements UserContract {

    /**
     * Stays null until getInstance first runs, then holds the shared object.
     */
    @Nullable
    private static UserRemoteDataSource instance;

    /**
     * Creates the instance on first use and returns the same object afterwards; the private
     * constructor makes this the only way to obtain one.
     */
    public static UserRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new UserRemoteDataSource();
        }

        return instance;
    }

    private UserRemoteDataSource() {

    }


    /**
     * The outer getData gives the paged model, and its getData gives the item list; if either is
     * null, the result is an empty list. isSuccess is not consulted, so a failed response that
     * still carries stories returns them. The manager's result is not a Flowable, so toFlowable
     * adapts it to the contract's type after the map.
     */
    @Override
    public Flowable<List<Story>> getDraftBooks(int page,int size) {
        return ApiManager.getInstance()
                .getApiUsersManager()
                .getUserDraftBooks(page,size)
                .map(new Function<BaseResponse<PagedDataModel<Story>>, List<Story>>() {
                    @Override
                    public List<Story> apply(BaseResponse<PagedDataModel<Story>> listBaseResponse) throws Exception {
                        if (listBaseResponse.getData() == null || listBaseResponse.getData() .getData() == null) {
                            return new ArrayList<Story>();
                        }

                        return listBaseResponse.getData().getData();
                    }
                }).toFlowable();
    }

    /**
     * Unwraps the same way as getDraftBooks, but the manager already returns a Flowable, so no
     * conversion follows the map.
     */
    @Override
    public Flowable<List<Story>> getPublishedBooks(int page,int size) {
        return ApiManager.getInstance()
                .getApiUsersManager()
                .getUserPublishedBooks(page,size)
                .map(new Function<BaseResponse<PagedDataModel<Story>>, List<Story>>() {
                    @Override
                    public List<Story> apply(BaseResponse<PagedDataModel<Story>> listBaseResponse) throws Exception {
                        if (listBaseResponse.getData() == null || listBaseResponse.getData() .getData() == null) {
                            return new ArrayList<Story>();
                        }

                        return listBaseResponse.getData().getData();
                    }
                });
    }

    @Override
    public Flowable<Story> getLastDraft() {
        return Flowable.empty();
    }

    /**
     * The guard here also checks isSuccess. For example, a response with isSuccess false that
     * carries a page of three books yields an empty list, not the three books.
     */
    @Override
    public Flowable<List<Book>> getReadingList(int page, int size) {
        return ApiManager.getInstance().getApiUsersManager().getMyReadingListTab(page,size)
                .map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
                    @Override
                    public List<Book> apply(BaseResponse<PagedDataModel<Book>> createTagBaseResponse) throws Exception {
                        // The null checks run first and short-circuit, so getData().getData() is
                        // reached only when the outer data exists, and isSuccess is read only when
                        // both levels are present.
                        if (createTagBaseResponse.getData() == null || createTagBaseResponse.getData().getData() == null || !createTagBaseResponse.isSuccess())
                        {
                            return new ArrayList<Book>();
                        }
                        return createTagBaseResponse.getData().getData();
                    }
                });
    }

    /**
     * Uses the same guarded unwrap as getReadingList, applied to the library tab.
     */
    @Override
    public Flowable<List<Book>> getMyLibrary(int page, int size) {
        return ApiManager.getInstance().getApiUsersManager().getMyLibraryTab(page,size)
                .map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
                    @Override
                    public List<Book> apply(BaseResponse<PagedDataModel<Book>> createTagBaseResponse) throws Exception {
                        if (createTagBaseResponse.getData() == null || createTagBaseResponse.getData().getData() == null ||  !createTagBaseResponse.isSuccess())
                        {
                            return new ArrayList<Book>();
                        }
                        return createTagBaseResponse.getData().getData();
                    }
                });
    }

    /**
     * Uses the same guarded unwrap as getReadingList, applied to the works tab.
     */
    @Override
    public Flowable<List<Book>> getMyWorks(int page, int size) {
        return ApiManager.getInstance().getApiUsersManager().getMyWorksTab(page,size)
                .map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
                    @Override
                    public List<Book> apply(BaseResponse<PagedDataModel<Book>> createTagBaseResponse) throws Exception {
                        if (createTagBaseResponse.getData() == null || createTagBaseResponse.getData().getData() == null ||  !createTagBaseResponse.isSuccess())
                        {
                            return new ArrayList<Book>();
                        }
                        return createTagBaseResponse.getData().getData();
                    }
                });
    }

    /**
     * Takes long paging arguments, unlike the int ones of the other list methods, and passes them
     * unchanged to listBookArchive. The unwrap is the same as in getReadingList.
     */
    @Override
    public Flowable<List<Book>> getArchivedBooks(long page, long pageSize) {
        return ApiManager.getInstance().getApiUsersManager()
                .listBookArchive(page,pageSize)
                .map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
                    @Override
                    public List<Book> apply(BaseResponse<PagedDataModel<Book>> booksArchive) throws Exception {
                        if (booksArchive.getData() == null || booksArchive.getData().getData() == null || !booksArchive.isSuccess())
                        {
                            return new ArrayList<Book>();
                        }
                        return booksArchive.getData().getData();
                    }
                });
    }

    @Override
    public Flowable<List<Book>> searchReadingList(String query, int page, int size) {
        return null;
    }

    @Override
    public Flowable<List<Book>> searchMyLibrary(String query, int page, int size) {
        return null;
    }

    @Override
    public Flowable<List<Book>> searchMyWorks(String query, int page, int size) {
        return null;
    }

    @Override
    public Flowable<List<RecentSearch>> getAllRecentSearch(long currentUserId) {
        return Flowable.empty();
    }

    @Override
    public Single<User> getUserInfo() {

        return ApiManager.getInstance().getApiUsersManager().getCurrentUser()
                .map(new Function<BaseResponse<User>, User>() {
                    @Override
                    public User apply(BaseResponse<User> booksArchive) throws Exception {
                        if (booksArchive.getData() == null || booksArchive.getData() == null || !booksArchive.isSuccess())
                        {
                            return null;
                        }
                        return booksArchive.getData();
                    }
                });
    }

    @Override
    public Single<User> getOtherUser(String id) {
        return ApiManager.getInstance().getApiUsersManager().getOtherUser(id)
                .map(new Function<BaseResponse<User>, User>() {
                    @Override
                    public User apply(BaseResponse<User> booksArchive) throws Exception {
                        if (booksArchive.getData() == null || booksArchive.getData() == null || !booksArchive.isSuccess())
                        {
                            return null;
                        }
                        return booksArchive.getData();
                    }
                });
    }

    /**
     * Uploads the image at the path as the avatar and returns the wrapped String payload for the
     * caller to read.
     */
    @Override
    public Single<BaseResponse<String>> updateAvatar(String path) {
        return ApiManager.getInstance().getApiUsersManager().uploadUserAvatar(path);
    }

    /**
     * The cover goes to the manager's background-image upload; there is no separate cover call.
     */
    @Override
    public Single<BaseResponse<String>> updateCover(String path) {
        return ApiManager.getInstance().getApiUsersManager().uploadUserBackgroundImage(path);
    }

    /**
     * Returns the updated user still wrapped, so the caller can check success before using it.
     */
    @Override
    public Single<BaseResponse<User>> updateUser(ApiModelUpdateProfile profile) {
        return ApiManager.getInstance().getApiUsersManager().updateUserProfile(profile);
    }

    @Override
    public void saveRecentSearch(RecentSearch recentSearch) {

    }

    @Override
    public void updateRecentSearch(RecentSearch recentSearch) {

    }

    @Override
    public void deleteBooks(List<Book> list) {

    }

    @Override
    public void deleteStories(List<Story> list) {

    }

    @Override
    public void saveBooks(List<Book> list) {

    }

    /**
     * The untyped response gives the caller only the success fields, not a payload.
     */
    @Override
    public Flowable<BaseResponse> addBookToLibrary(long id) {
        return ApiManager.getInstance().getApiUsersManager().addBookToLibrary(id);
    }

    @Override
    public Flowable<List<Story>> getAllDraftBooksInLocal() {
        return null;
    }

    @Override
    public List<Story> getAllDraftBooksNotInLocal() {
        return null;
    }

    @Override
    public List<Story> getAllPublishedBooksNotInLocal() {
        return null;
    }

    /**
     * This overload sends no paging arguments and relies on the manager's one-argument call for
     * whatever page it requests.
     */
    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId) {
        return ApiManager.getInstance().getApiUsersManager().getBooksByUser(userId);
    }

    /**
     * This overload passes the page and page size through for explicit paging.
     */
    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId, int page, int pageSize) {
        return ApiManager.getInstance().getApiUsersManager().getBooksByUser(userId, page, pageSize);
    }

    /**
     * Recommendations come from the manager's recommendsTab and keep the paged wrapper rather than
     * being unwrapped to a list.
     */
    @Override
    public Single<BaseResponse<PagedDataModel<Book>>> getProfileRecommendations(long page, long pageSize) {
        return ApiManager.getInstance().getApiUsersManager().recommendsTab(page,pageSize);
    }

    @Override
    public Single<BaseResponse<String>> likeCategories(ApiModelCategories model) {
        return ApiManager.getInstance().getApiUsersManager().likeCategories(model);
    }

    /**
     * A single model carries the whole multi-book request, and the response comes back wrapped
     * with a String payload.
     */
    @Override
    public Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(ApiModelArchiveUnarchive model) {
        return ApiManager.getInstance().getApiUsersManager().archiveUnarchiveMultipleBooks(model);
    }

    /**
     * The books to delete are passed as one String rather than a model object, unchanged.
     */
    @Override
    public Single<BaseResponse<String>> deleteMultipleBooks(String model) {
        return ApiManager.getInstance().getApiUsersManager().deleteMultipleBooks(model);
    }

    @Override
    public Flowable<BaseResponse> restoreBook(String bookId) {
        return ApiManager.getInstance().getApiUsersManager().restoreBook(bookId);
    }

    /**
     * Sends only the code for verification, while submitPhoneOtp sends the code together with a
     * phone number; both return the untyped response.
     */
    @Override
    public Flowable<BaseResponse> verifyPhoneOtp(String otp) {
        return ApiManager.getInstance().getApiUsersManager().verifyPhoneOtp(otp);
    }

    @Override
    public Flowable<BaseResponse> submitPhoneOtp(String otp, String phoneNumber) {
        return ApiManager.getInstance().getApiUsersManager().submitPhoneOtp(otp,phoneNumber);
    }
}
