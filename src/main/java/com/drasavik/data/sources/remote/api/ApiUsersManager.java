/*
 * Wraps the ApiUsers Retrofit service for account, login, library, reading-list, social, follow
 * and report endpoints. init builds the service proxy once, from the fake Retrofit or from
 * getRetrofitInstance(true). Each method delegates to that proxy and mostly passes its arguments
 * through unchanged. Most calls add getTokenHeader(); the login, registration and forgot-password
 * calls, and some user and book lookups, are sent without it. Methods come in two shapes: void
 * methods that enqueue a retrofit2 Call and report to the caller's Callback, and methods that
 * return an RxJava Single, Flowable or Observable for the caller to subscribe to.
 */
package com.drasavik.data.sources.remote.api;

import com.drasavik.data.datamodels.Account;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.ApiBaseAnalyticsModel;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelAccessToken;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBooks;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCategories;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelEmail;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRegister;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelSocialRegister;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelUpdateProfile;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.data.sources.remote.api.services.ApiUsers;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Callback;

public class ApiUsersManager extends ApiBaseManager {
    /**
     * Set by init from both constructors; init is public, so a later call swaps the instance that
     * every method uses.
     */
    ApiUsers service;

    public ApiUsersManager() {
        init(false);
    }

    public ApiUsersManager(boolean isFake) {
        init(isFake);
    }

    public void init(boolean isFake) {
        if (isFake) {
            service = getFakeRetrofitInstance().create(ApiUsers.class);
        } else {
            // Real requests use getRetrofitInstance(true), whereas ApiStoriesManager calls the
            // overload that takes no argument.
            service = getRetrofitInstance(true).create(ApiUsers.class);
        }
    }

    /**
     * offset and limit are forwarded as given; no range check happens here.
     */
    public Flowable<BaseResponse<PagedDataModel<Book>>> listBookArchive(long offset, long limit) {
        return service.listBookArchive(getTokenHeader(), offset, limit);
    }

    public void archiveBookInLibrary(String bookId, Callback<ResponseBody> callback) {
        // enqueue sends the request asynchronously and returns at once; the result, including HTTP
        // errors and network failures, arrives only through the callback, and every
        // callback-taking method in this class works this way.
        service.archiveBookInLibrary(getTokenHeader(), bookId).enqueue(callback);
    }

    public Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(ApiModelArchiveUnarchive
                                           apiModelArchiveUnarchive) {
        // The Single emits one parsed BaseResponse or one error; Retrofit's RxJava adapter starts
        // the request on subscription, so building the Single alone sends nothing.
        return service.archiveUnarchiveMultipleBooks(getTokenHeader(), apiModelArchiveUnarchive);
    }

    public Single<BaseResponse<String>> deleteMultipleBooks(String ids) {
        // All ids go in one String argument; its format is left to the caller and is not checked
        // here.
        return service.deleteMultipleBooks(getTokenHeader(), ids);
    }

    public void getUserCategory(Callback<ResponseBody> callback) {
        service.getUserCategory(getTokenHeader()).enqueue(callback);
    }

    public void likeCategory(long idCategory, Callback<ResponseBody> callback) {
        service.likeCategory(getTokenHeader(), idCategory).enqueue(callback);
    }

    public Single<BaseResponse<String>> likeCategories(ApiModelCategories apiModelCategories) {
        // Batch form of likeCategory: the whole selection goes in one ApiModelCategories body, and
        // the result comes back as a Single instead of through a callback.
        return service.likeCategories(getTokenHeader(), apiModelCategories);
    }

    public void unlikeCategory(long idCategory, Callback<ResponseBody> callback) {
        service.unlikeCategory(getTokenHeader(), idCategory).enqueue(callback);
    }

    public void changePassword(String oldPassword, String newPassword, String confirm, Callback<ResponseBody>
            callback) {
        // All three password strings go to the server unchecked; nothing here compares newPassword
        // with confirm.
        service.changePassword(getTokenHeader(), oldPassword, newPassword, confirm).enqueue
                (callback);
    }

    public void createBookMark(long bookId, String currentPosition, Callback<ResponseBody> callback) {
        service.createBookMark(getTokenHeader(), bookId, currentPosition).enqueue(callback);
    }

    public void deactivateUserAccount(Callback<ResponseBody> callback) {
        service.deactivateUserAccount(getTokenHeader()).enqueue(callback);
    }

    public void fbAccountConnect(String akita, Callback<ResponseBody> callback) {
        // Unlike loginFBAccount, this connect call carries the token header.
        service.fbAccountConnect(getTokenHeader(), akita).enqueue(callback);
    }

    public Single<BaseResponse<Account>> loginFBAccount(ApiModelAccessToken apiModelAccessToken) {
        // Sent without the token header. The overload that runs is chosen at compile time by the
        // argument type: ApiModelAccessToken here, ApiModelSocialRegister in the next one.
        return service.loginFBAccount(apiModelAccessToken);
    }

    public Single<BaseResponse<Account>> loginFBAccount(ApiModelSocialRegister
                                                                apiModelSocialRegister) {
        return service.loginFBAccount(apiModelSocialRegister);
    }

    public Single<BaseResponse<Account>> googleLogin(ApiModelAccessToken apiModelAccessToken) {
        return service.googleLogin(apiModelAccessToken);
    }

    public Single<BaseResponse<Account>> googleLogin(ApiModelSocialRegister apiModelSocialRegister) {
        // Same overload pairing as loginFBAccount; the ApiModelSocialRegister form also goes
        // without a token header.
        return service.googleLogin(apiModelSocialRegister);
    }

    public void shareFB(String message, String uri, String accessToken, Callback<ResponseBody> callback) {
        service.shareFB(getTokenHeader(), message, uri, accessToken).enqueue(callback);
    }

    public void deleteSuggestedFollower(long idAuthor, Callback<ResponseBody> callback) {
        service.deleteSuggestedFollower(getTokenHeader(), idAuthor).enqueue(callback);
    }

    public void deleteSuggestedFollowing(long idAuthor, Callback<ResponseBody> callback) {
        service.deleteSuggestedFollowing(getTokenHeader(), idAuthor).enqueue(callback);
    }

    public Single<BaseResponse<String>> forgotPassword(ApiModelEmail apiModelEmail) {
        // Needs no session: only the email model is sent, with no token header.
        return service.forgotPassword(apiModelEmail);
    }

    public void getThumbnail(String thumbW, String thumbH, Callback<ResponseBody> callback) {
        service.getThumbnail(getTokenHeader(), thumbW, thumbH).enqueue(callback);
    }

    public void getListBookmark(Callback<ResponseBody> callback) {
        service.getListBookmark(getTokenHeader()).enqueue(callback);
    }

    public void gAccountConnect(String akita, Callback<ResponseBody> callback) {
        service.gAccountConnect(getTokenHeader(), akita).enqueue(callback);
    }

    public void loginGAccount(String akita, Callback<ResponseBody> callback) {
        // Unlike gAccountConnect, this login call sends only akita and no token header.
        service.loginGAccount(akita).enqueue(callback);
    }

    public void followInterests(long interestId, Callback<ResponseBody> callback) {
        service.followInterests(getTokenHeader(), interestId).enqueue(callback);
    }

    public Flowable<BaseResponse> addBookToLibrary(long bookId) {
        // Returns a raw BaseResponse without a type argument, so no typed payload is declared.
        return service.addBookToLibrary(getTokenHeader(), bookId);
    }

    public void checkBookUpdate(String lastUpdated, Callback<ResponseBody> callback) {
        // lastUpdated is passed on exactly as given; no date parsing or formatting happens here.
        service.checkBookUpdate(getTokenHeader(), lastUpdated).enqueue(callback);
    }

    public void deleteBookFromLibrary(long bookIds, Callback<ResponseBody> callback) {
        // Takes one long id per call.
        service.deleteBookFromLibrary(getTokenHeader(), bookIds).enqueue(callback);
    }

    public void updateBookInLibrary(String params, Callback<ResponseBody> callback) {
        service.updateBookInLibrary(getTokenHeader(), params).enqueue(callback);
    }

    public void listBanks(Callback<ResponseBody> callback) {
        service.listBanks(getTokenHeader()).enqueue(callback);
    }

    public Observable<BaseResponse<Account>> login(ApiModelLogin apiModelLogin) {
        // login, sessionlogin and register return an Observable rather than a Single, and none of
        // them carries the token header.
        return service.login(apiModelLogin);
    }

    public Observable<BaseResponse<Account>> sessionlogin(String sessionId) {
        return service.sessionlogin(sessionId);
    }

    public Single<BaseResponse<String>> logout(ApiBaseAnalyticsModel analyticsModel) {
        // The analytics model is sent in the logout body alongside the token header.
        return service.logout(getTokenHeader(), analyticsModel);
    }

    public Single<BaseResponse<User>> getCurrentUser() {
        return service.getCurrentUser(getTokenHeader());
    }

    public Single<BaseResponse<User>> getOtherUser(String userId) {
        // Looks up another user by id without the token header, unlike getCurrentUser.
        return service.getOtherUser(userId);
    }

    public Flowable<BaseResponse<PagedDataModel<Book>>> getMyLibraryTab(long offset,
                                                                        long limit) {
        // The My* tab loaders all take the same inputs: the token header plus offset and limit,
        // returned as a Flowable of a paged Book model.
        return service.myLibraryTab(getTokenHeader(), offset, limit);
    }

    public Flowable<BaseResponse<PagedDataModel<Book>>> getMyReadingListTab(long offset,
                                                                            long limit) {
        return service.myReadingListTab(getTokenHeader(), offset, limit);
    }

    public Flowable<BaseResponse<String>> addToReadingList(ApiModelBooks apiModelSelectedBooks) {
        // Adding and removing use the same ApiModelBooks body type, so the same selection object
        // can be sent to either one.
        return service.addToReadingList(getTokenHeader(), apiModelSelectedBooks);
    }

    public Flowable<BaseResponse<String>> removeFromReadingList(ApiModelBooks apiModelSelectedBooks) {
        return service.removeFromReadingList(getTokenHeader(), apiModelSelectedBooks);
    }

    public Flowable<BaseResponse<PagedDataModel<Book>>> getMyWorksTab(long offset, long limit) {
        return service.myWorksTab(getTokenHeader(), offset, limit);
    }

    public void readingList(long offset, long limit, Callback<ResponseBody> callback) {
        service.readingList(getTokenHeader(), offset, limit).enqueue(callback);
    }

    public Single<BaseResponse<PagedDataModel<Book>>> recommendsTab(long offset, long limit) {
        // Pages like the tab loaders but returns a Single.
        return service.recommendsTab(getTokenHeader(), offset, limit);
    }

    public Observable<BaseResponse<Account>> register(ApiModelRegister apiModelRegister) {
        return service.register(apiModelRegister);
    }

    public void activate(Callback<ResponseBody> callback) {
        service.activate(getTokenHeader()).enqueue(callback);
    }

    public void comparisionReport(String rangeType, Callback<ResponseBody> callback) {
        // The report methods pass their type and rangeType strings straight through; no value is
        // checked here.
        service.comparisionReport(getTokenHeader(), rangeType).enqueue(callback);
    }

    public void documentReport(String type, String rangeType, Callback<ResponseBody> callback) {
        service.documentReport(getTokenHeader(), type, rangeType).enqueue(callback);
    }

    public void documentBookReport(String type, String rangeType, Callback<ResponseBody> callback) {
        service.documentBookReport(getTokenHeader(), type, rangeType).enqueue(callback);
    }

    public void earningsReport(String type, String rangeType, Callback<ResponseBody> callback) {
        service.earningsReport(getTokenHeader(), type, rangeType).enqueue(callback);
    }

    public void salesReport(String type, String rangeType, Callback<ResponseBody> callback) {
        service.salesReport(getTokenHeader(), type, rangeType).enqueue(callback);
    }

    public void reportVisitor(String type, String rangeType, Callback<ResponseBody> callback) {
        service.reportVisitor(getTokenHeader(), type, rangeType).enqueue(callback);
    }

    public void resetPassword(String userId, String newPassword, Callback<ResponseBody> callback) {
        // Unlike forgotPassword, this call carries the token header and sends the new password
        // together with the user id.
        service.resetPassword(getTokenHeader(), userId, newPassword).enqueue(callback);
    }

    public void saveUserAccountDetails(String accountId, String accountType, Callback<ResponseBody> callback) {
        service.saveUserAccountDetails(getTokenHeader(), accountId, accountType).enqueue(callback);
    }

    public void streamReport(long bookId, long chapterId, String rangeType, Callback<ResponseBody> callback) {
        service.streamReport(getTokenHeader(), bookId, chapterId, rangeType).enqueue(callback);
    }

    public void streamType(Callback<ResponseBody> callback) {
        service.streamType(getTokenHeader()).enqueue(callback);
    }

    public void suggestedAuthors(long offset, long limit, Callback<ResponseBody> callback) {
        service.suggestedAuthors(getTokenHeader(), offset, limit).enqueue(callback);
    }

    public void getUserTags(long offset, long limit, Callback<ResponseBody> callback) {
        service.getUserTags(getTokenHeader(), offset, limit).enqueue(callback);
    }

    public void followTag(String tags, Callback<ResponseBody> callback) {
        service.followTag(getTokenHeader(), tags).enqueue(callback);
    }

    public void connectTwAccount(String token, String tokenSecret, Callback<ResponseBody> callback) {
        // This connect call carries the token header; directLoginTwAccount and loginTwAccount
        // below send the same token pair without it.
        service.connectTwAccount(getTokenHeader(), token, tokenSecret).enqueue(callback);
    }

    public void directLoginTwAccount(String token, String tokenSecret, Callback<ResponseBody> callback) {
        service.directLoginTwAccount(token, tokenSecret).enqueue(callback);
    }

    public void loginTwAccount(String token, String tokenSecret, Callback<ResponseBody> callback) {
        service.loginTwAccount(token, tokenSecret).enqueue(callback);
    }

    public void requestTwToken(String username, Callback<ResponseBody> callback) {
        service.requestTwToken(getTokenHeader(), username).enqueue(callback);
    }

    public void twShare(String token, String tokenSecret, String message, String link, Callback<ResponseBody>
            callback) {
        // Sends the message and link with the caller's token pair as well as the session token
        // header.
        service.twShare(getTokenHeader(), token, tokenSecret, message, link).enqueue(callback);
    }

    public Single<BaseResponse<User>> updateUserProfile(ApiModelUpdateProfile
                                                                updateProfile) {
        return service.updateUserProfile(getTokenHeader(), updateProfile);
    }

    public Single<BaseResponse<String>> uploadUserAvatar(String imagePath) {
        // getMultipartBodyFromPath turns the image path into a multipart part named avatar. It
        // goes through the shared service with no upload listener, unlike the story document and
        // epub uploads.
        MultipartBody.Part body = getMultipartBodyFromPath(imagePath, "avatar");
        return service.uploadUserAvatar(getTokenHeader(), body);
    }

    public Single<BaseResponse<String>> uploadUserBackgroundImage(String imagePath) {
        // Same flow as uploadUserAvatar, with the form field named image_cover.
        MultipartBody.Part body = getMultipartBodyFromPath(imagePath, "image_cover");
        return service.uploadUserBackgroundImage(getTokenHeader(), body);
    }

    public void getOtherUserProfile(long userId, Callback<ResponseBody> callback) {
        service.getOtherUserProfile(getTokenHeader(), userId).enqueue(callback);
    }

    public void blockUser(long idUser, Callback<ResponseBody> callback) {
        service.blockUser(getTokenHeader(), idUser).enqueue(callback);
    }

    public void followUser(long idUser, Callback<ResponseBody> callback) {
        service.followUser(getTokenHeader(), idUser).enqueue(callback);
    }

    public void getOthersFollower(long userId, Callback<ResponseBody> callback) {
        service.getOthersFollower(getTokenHeader(), userId).enqueue(callback);
    }

    public void getListFollower(long userId, long offset, long limit, Callback<ResponseBody> callback) {
        // This call pages with offset and limit, whereas getOthersFollower and getOthersFollowing
        // take only a user id.
        service.getListFollower(getTokenHeader(), userId, offset, limit).enqueue(callback);
    }

    public void getOthersFollowing(long idUser, Callback<ResponseBody> callback) {
        service.getOthersFollowing(getTokenHeader(), idUser).enqueue(callback);
    }

    public void userRecommendsTab(long userId, long offset, long limit, Callback<ResponseBody> callback) {
        service.userRecommendsTab(getTokenHeader(), userId, offset, limit).enqueue(callback);
    }

    public void getUserWorksTab(long userId, long offset, long limit, Callback<ResponseBody> callback) {
        service.getUserWorksTab(getTokenHeader(), userId, offset, limit).enqueue(callback);
    }

    public void unfollowUser(long idUser, Callback<ResponseBody> callback) {
        service.unfollowUser(getTokenHeader(), idUser).enqueue(callback);
    }

    public Single<BaseResponse<PagedDataModel<Story>>> getUserDraftBooks(int offset, int limit) {
        // Drafts and published books take int offset and limit, where the other paged calls here
        // take long.
        return service.getUserDraftBooks(getTokenHeader(), offset, limit);
    }

    public Flowable<BaseResponse<PagedDataModel<Story>>> getUserPublishedBooks(int offset, int limit) {
        // toFlowable turns the service result into a Flowable, so published books use the same
        // stream type as the Flowable tab loaders, while drafts stay a Single.
        return service.getUserPublishedBooks(getTokenHeader(), offset, limit).toFlowable();
    }

    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId) {
        // This overload sends no offset or limit; the next one adds them. Neither carries the
        // token header.
        return service.getBooksByUser(userId);
    }

    public Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(String userId, int offset, int limit) {
        return service.getBooksByUser(userId, offset, limit);
    }

    public Flowable<BaseResponse> restoreBook(String bookId) {
        // restoreBook, verifyPhoneOtp and submitPhoneOtp return raw BaseResponse Flowables and
        // carry the token header.
        return service.restoreBook(getTokenHeader(), bookId);
    }

    public Flowable<BaseResponse> verifyPhoneOtp(String otp) {
        return service.verifyPhoneOtp(getTokenHeader(), otp);
    }

    public Flowable<BaseResponse> submitPhoneOtp(String phoneCode, String phoneNumber) {
        // phoneCode and phoneNumber are sent as separate arguments; they are not joined here.
        return service.submitPhoneOtp(getTokenHeader(), phoneCode, phoneNumber);
    }



}
