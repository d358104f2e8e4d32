/*
 * Declares user-related data operations: paged draft, published and library lists, title searches,
 * recent searches, profile and image updates, other users' books and recommendations, bulk
 * archive, delete and restore, and phone OTP steps. Streaming results use Flowable and one-shot
 * calls use Single. Methods returning a plain List or void hand back their result directly, with
 * no reactive wrapper.
 */
package com.drasavik.data;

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

import java.util.List;

public interface UserContract {

    Flowable<List<Story>> getDraftBooks(int page, int offset);

    Flowable<List<Story>> getPublishedBooks(int page, int offset);


    /**
     * Unlike getAllDraftBooksInLocal, this returns a plain List rather than a Flowable, so the
     * caller gets the result directly.
     */
    List<Story> getAllDraftBooksNotInLocal();

    Flowable<List<Story>> getAllDraftBooksInLocal();

    List<Story> getAllPublishedBooksNotInLocal();


    Flowable<Story> getLastDraft();

    Flowable<List<Book>> getReadingList(int page, int offset);

    Flowable<List<Book>> getMyLibrary(int page, int offset);

    Flowable<List<Book>> getMyWorks(int page, int offset);

    /**
     * Takes long page and offset, unlike the other paged methods, which use int.
     */
    Flowable<List<Book>> getArchivedBooks(long page, long offset);

    Flowable<List<Book>> searchReadingList(String title, int page, int offset);

    Flowable<List<Book>> searchMyLibrary(String title, int page, int offset);

    Flowable<List<Book>> searchMyWorks(String title, int page, int offset);

    /**
     * Recent searches are requested per user through userId.
     */
    Flowable<List<RecentSearch>> getAllRecentSearch(long userId);

    /**
     * Returns void, so callers get no result or completion signal.
     */
    void saveRecentSearch(final RecentSearch recentSearch);

    void updateRecentSearch(final RecentSearch recentSearch);

    Single<User> getUserInfo();

    Single<BaseResponse<String>> updateAvatar(String imgPath);

    Single<BaseResponse<String>> updateCover(String imgPath);

    Single<BaseResponse<User>> updateUser(ApiModelUpdateProfile model);

    void saveBooks(List<Book> list);

    void deleteStories(List<Story> list);

    void deleteBooks(List<Book> list);

    Flowable<BaseResponse> addBookToLibrary(long bookId);

    Single<User> getOtherUser(String userId);

    /**
     * This overload takes no page or offset, unlike the three-argument version below.
     */
    Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId);

    Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId, int page, int offest);

    Single<BaseResponse<PagedDataModel<Book>>> getProfileRecommendations(long bookId, long userId);

    Single<BaseResponse<String>> likeCategories(ApiModelCategories model);

    Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(ApiModelArchiveUnarchive model);

    /**
     * All book ids are passed together in a single String.
     */
    Single<BaseResponse<String>> deleteMultipleBooks(String ids);

    Flowable<BaseResponse> restoreBook(String id);

    Flowable<BaseResponse> verifyPhoneOtp(String otp);

    /**
     * Takes both the old and the new phone number.
     */
    Flowable<BaseResponse> submitPhoneOtp(String oldPhone, String newPhone);
}
