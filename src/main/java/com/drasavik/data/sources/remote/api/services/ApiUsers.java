/*
 * Declares the Retrofit service for the user endpoints of the remote API. Retrofit builds the
 * implementation at runtime from each method's annotations: @Path values fill the URL template,
 * @Query values are appended, and @Body, @Field or @Part arguments become the request body.
 * Authenticated methods take the Authorization header value as a plain argument, so callers pass
 * the token on every call and nothing here holds it. Typed results come back as RxJava Single,
 * Observable or Flowable wrapping BaseResponse, which needs an RxJava 2 call adapter and a body
 * converter on the Retrofit instance. Call<ResponseBody> methods leave execution and parsing to
 * the caller.
 */
package com.drasavik.data.sources.remote.api.services;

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

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths have no leading slash, so Retrofit resolves them against the base URL and keeps any path
 * segments it already has. Methods that share a name differ only in parameter types, so the
 * compiler picks the overload, and with it the body shape, from the argument's static type.
 */
public interface ApiUsers {
    /**
     * The converter serializes ApiModelAccessToken as the body. The overload below posts to the
     * same gllogin path with an ApiModelSocialRegister instead. loginGAccount posts there a third
     * time, as a form with an access_token field and an untyped result.
     */
    @POST("api/users/gllogin")
    Single<BaseResponse<Account>> googleLogin(@Body ApiModelAccessToken accessToken);

    @POST("api/users/gllogin")
    Single<BaseResponse<Account>> googleLogin(@Body ApiModelSocialRegister model);

    /**
     * The fixed Cache-Control: no-cache header tells the HTTP client and any cache in between to
     * revalidate with the server rather than answer from a stored copy of this user.
     */
    @GET("api/users/me")
    @Headers("Cache-Control: no-cache")
    Single<BaseResponse<User>> getCurrentUser(@Header("Authorization") String apikey);

    /**
     * Retrofit URL-encodes the username before putting it in the path, so a name with a space or
     * slash stays one segment. A null value throws IllegalArgumentException when the call is
     * built.
     */
    @GET("api/users/{username}")
    Single<BaseResponse<User>> getOtherUser(@Path("username") String username);

    /**
     * Sends no page or page_size query at all. The overload below adds both, and because int
     * cannot be null, both keys are always present there.
     */
    @GET("api/users/{username}/profile/worksTab")
    Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(@Path("username") String username);

    /**
     * For example, page 2 with pageSize 20 requests
     * api/users/{username}/profile/worksTab?page=2&page_size=20.
     */
    @GET("api/users/{username}/profile/worksTab")
    Single<BaseResponse<PagedDataModel<Book>>> getBooksByUser(@Path("username") String username, @Query("page") int page, @Query("page_size") int pageSize);

    /**
     * Returns an Observable, unlike the Single used by the social logins. Retrofit's adapter emits
     * at most one item per request, so subscribers see onNext followed by onComplete, or onError.
     */
    @POST("api/users/login")
    Observable<BaseResponse<Account>> login(@Body ApiModelLogin data);

    @POST("api/users/register")
    Observable<BaseResponse<Account>> register(@Body ApiModelRegister data);

    /**
     * Needs no Authorization header: the request carries only the email model, and the reply
     * payload is a plain string.
     */
    @POST("api/users/forgot-password")
    Single<BaseResponse<String>> forgotPassword(@Body ApiModelEmail data);

    /**
     * PUT sends the converted ApiModelUpdateProfile and returns the User as the server now holds
     * it.
     */
    @PUT("api/users/update-profile")
    Single<BaseResponse<User>> updateUserProfile(@Header("Authorization") String apikey, @Body ApiModelUpdateProfile userModel);

    @Multipart
    @POST("api/users/upload-cover")
    Single<BaseResponse<String>> uploadUserBackgroundImage(@Header("Authorization") String apikey, @Part MultipartBody.Part file);

    /**
     * Same request shape as the cover upload, sent to upload-avatar. The returned string is
     * whatever payload the server puts in BaseResponse.
     */
    @Multipart
    @POST("api/users/upload-avatar")
    Single<BaseResponse<String>> uploadUserAvatar(@Header("Authorization") String apikey, @Part MultipartBody.Part file);

    /**
     * Logout sends the token in the header and the analytics model as the body in a single POST.
     */
    @POST("api/users/logout")
    Single<BaseResponse<String>> logout(@Header("Authorization") String apikey, @Body ApiBaseAnalyticsModel analytics);


    /**
     * Posts to fblogin with the social-register model. The next overload posts to the same path
     * with only an access-token model.
     */
    @POST("api/users/fblogin")
    Single<BaseResponse<Account>> loginFBAccount(@Body ApiModelSocialRegister model);

    @POST("api/users/fblogin")
    Single<BaseResponse<Account>> loginFBAccount(@Body ApiModelAccessToken token);


    /**
     * Long paging values are written as decimal text, just like int ones, so the wider type
     * matters only on the Java side. Flowable here lets the result join backpressure-aware
     * streams.
     */
    @GET("api/users/profile/myWorksTab")
    Flowable<BaseResponse<PagedDataModel<Book>>> myWorksTab(@Header("Authorization") String apikey, @Query("page") long pageNumber, @Query("page_size") long pageSize);

    @GET("api/users/profile/myLibraryTab")
    Flowable<BaseResponse<PagedDataModel<Book>>> myLibraryTab(@Header("Authorization") String apikey, @Query("page") long pageNumber, @Query("page_size") long pageSize);

    /**
     * Draft and published lists return pages of Story rather than Book, and they use int paging.
     */
    @GET("api/users/draft")
    Single<BaseResponse<PagedDataModel<Story>>> getUserDraftBooks(@Header("Authorization") String apikey, @Query("page") int pageNumber, @Query("page_size") int pageSize);

    @GET("api/users/published")
    Single<BaseResponse<PagedDataModel<Story>>> getUserPublishedBooks(@Header("Authorization") String apikey, @Query("page") int pageNumber, @Query("page_size") int pageSize);

    /**
     * Unlike the other profile tabs, returns a Single, so exactly one page or an error reaches the
     * subscriber.
     */
    @GET("api/users/profile/recommendsTab")
    Single<BaseResponse<PagedDataModel<Book>>> recommendsTab(@Header("Authorization") String apikey, @Query("page") long pageNumber, @Query("page_size") long pageSize);

    @FormUrlEncoded
    @POST("api/users/twconnect")
    Call<ResponseBody> connectTwAccount(@Header("Authorization") String apikey, @Field("oauth_token") String oauthToken,
                                        @Field("oauth_verifier") String oauthVerifier);


    /**
     * Carries no Authorization header. The access token and its secret in the form are the only
     * credentials sent.
     */
    @FormUrlEncoded
    @POST("api/users/twdirectlogin")
    Call<ResponseBody> directLoginTwAccount(@Field("access_token") String accessToken, @Field("access_token_secret") String accessTokenSecret);



    /**
     * Links a Facebook access token to the account named by the Authorization header. The raw
     * response body must be closed by whoever consumes it.
     */
    @FormUrlEncoded
    @POST("api/users/fbconnect")
    Call<ResponseBody> fbAccountConnect(@Header("Authorization") String apikey, @Field("access_token") String accessToken);

    /**
     * Same gllogin path as googleLogin, but form-encoded and returning the raw body unparsed.
     */
    @FormUrlEncoded
    @POST("api/users/gllogin")
    Call<ResponseBody> loginGAccount(@Field("access_token") String accessToken);


    /**
     * The only form-encoded login here that returns a typed Observable of Account instead of a raw
     * Call.
     */
    @FormUrlEncoded
    @POST("api/users/sessionlogin")
    Observable<BaseResponse<Account>> sessionlogin(@Field("session_id") String sessionId);

    /**
     * Like fbAccountConnect, attaches the given access token to the already authenticated account.
     */
    @FormUrlEncoded
    @POST("api/users/glconnect")
    Call<ResponseBody> gAccountConnect(@Header("Authorization") String apikey, @Field("access_token") String accessToken);


    /**
     * The long userId is turned into text for the path, so 42 gives
     * api/users/42/profile/recommendsTab.
     */
    @GET("api/users/{id}/profile/recommendsTab")
    Call<ResponseBody> userRecommendsTab(@Header("Authorization") String apikey, @Path("id") long userId,
                                         @Query("page") long pageNumber, @Query("page_size") long pageSize);

    /**
     * Addresses the works tab by numeric id with a token, whereas getBooksByUser uses the
     * username, sends no token and gets a typed result.
     */
    @GET("api/users/{id}/profile/worksTab")
    Call<ResponseBody> getUserWorksTab(@Header("Authorization") String apikey, @Path("id") long userId,
                                       @Query("page") long pageNumber, @Query("page_size") long pageSize);

    /**
     * Posts the oauth token and verifier pair as form fields, with no Authorization header.
     */
    @FormUrlEncoded
    @POST("api/users/twlogin")
    Call<ResponseBody> loginTwAccount(@Field("oauth_token") String oauthToken,
                                      @Field("oauth_verifier") String oauthVerifier);

    /**
     * Returns the raw category payload. The caller parses it.
     */
    @GET("api/users/category")
    Call<ResponseBody> getUserCategory(@Header("Authorization") String apikey);

    /**
     * The whole category selection goes in one converted body, unlike likeCategory and
     * unlikeCategory, which handle one id per request.
     */
    @POST("api/users/likeCategories")
    Single<BaseResponse<String>> likeCategories(@Header("Authorization") String apikey, @Body ApiModelCategories categories);

    /**
     * POST with no body parameter. Retrofit still sends an empty request body, because POST
     * requires one.
     */
    @POST("api/users/category/{id}/like")
    Call<ResponseBody> likeCategory(@Header("Authorization") String apikey, @Path("id") long category);

    /**
     * Mirror of likeCategory: the same id-in-path form with no body.
     */
    @POST("api/users/category/{id}/unlike")
    Call<ResponseBody> unlikeCategory(@Header("Authorization") String apikey, @Path("id") long category);

    /**
     * The follower id is part of the path, and hiding takes no body.
     */
    @POST("api/users/follower/{id}/hide")
    Call<ResponseBody> deleteSuggestedFollower(@Header("Authorization") String apikey, @Path("id") long follower);

    /**
     * Same as deleteSuggestedFollower, under the following path.
     */
    @POST("api/users/following/{id}/hide")
    Call<ResponseBody> deleteSuggestedFollowing(@Header("Authorization") String apikey, @Path("id") long following);

    /**
     * The id in the path is the user to follow, and the caller is identified only by the
     * Authorization header.
     */
    @POST("api/users/{id}/follow")
    Call<ResponseBody> followUser(@Header("Authorization") String apikey, @Path("id") long follower);

    /**
     * Counterpart of followUser on the unfollow path.
     */
    @POST("api/users/{id}/unfollow")
    Call<ResponseBody> unfollowUser(@Header("Authorization") String apikey, @Path("id") long following);

    /**
     * The long bookId is sent as decimal text in the form. A null content value is left out of the
     * form by Retrofit.
     */
    @FormUrlEncoded
    @POST("api/users/createBookmark")
    Call<ResponseBody> createBookMark(@Header("Authorization") String apikey, @Field("book_id") long bookId,
                                      @Field("content") String content);

    /**
     * Takes no paging arguments, so the request asks for the list without page or page_size.
     */
    @GET("api/users/getListBookmark")
    Call<ResponseBody> getListBookmark(@Header("Authorization") String apikey);


    @GET("api/users/getImage")
    Call<ResponseBody> getThumbnail(@Header("Authorization") String apikey, @Query("username") String userId,
                                    @Query("password") String bookName);

    /**
     * @param apikey    api key
     * @param page      page number
     * @param pageLimit number of books per page
     * @return list book has been reading
     */
    @GET("api/users/profile/readingBook")
    Call<ResponseBody> readingList(@Header("Authorization") String apikey, @Query("page") long page,
                                   @Query("page_size") long pageLimit);

    @FormUrlEncoded
    @POST("api/users/twshare")
    Call<ResponseBody> twShare(@Header("Authorization") String apikey,
                               @Field("access_token") String accessToken,
                               @Field("access_token_secret") String accessTokenSecret,
                               @Field("message") String message,
                               @Field("link") String link);

    /**
     * Same form as twShare without an access_token_secret field.
     */
    @FormUrlEncoded
    @POST("api/users/fbshare")
    Call<ResponseBody> shareFB(@Header("Authorization") String apikey,
                               @Field("access_token") String accessToken,
                               @Field("message") String message,
                               @Field("link") String link);

    /**
     * @param apikey api key
     * @param userId user id
     * @param page   page number
     * @param limit  number of followers per page
     * @return list of user's followers
     */
    @GET("api/users/{id}/followers")
    Call<ResponseBody> getListFollower(@Header("Authorization") String apikey, @Path("id") long userId,
                                       @Query("page") long page, @Query("page_size") long limit);

    /**
     * @param apikey    api key
     * @param page      page number
     * @param page_size book per page
     * @return list of archived books
     */
    @GET("api/users/archive")
    Flowable<BaseResponse<PagedDataModel<Book>>> listBookArchive(@Header("Authorization") String apikey, @Query("page") long page, @Query("page_size") long page_size);

    /**
     * @param apikey api key
     * @param bookId book id
     */
    @PUT("api/users/archive/{id}")
    Call<ResponseBody> archiveBookInLibrary(@Header("Authorization") String apikey, @Path("id") String bookId);



    /**
     * @param apikey api key
     * @param bookId book id
     * @return update book recentSearch time
     */
    @PUT("api/users/library/updateRecentSearch/{id}")
    Call<ResponseBody> updateBookInLibrary(@Header("Authorization") String apikey, @Path("id") String bookId);

    /**
     * @param apikey api key
     * @param bookId book id
     * @return check update book recentSearch time
     */
    @GET("api/users/library/check-updateRecentSearch/{id}")
    Call<ResponseBody> checkBookUpdate(@Header("Authorization") String apikey, @Path("id") String bookId);

    /**
     * @param apikey    api key
     * @param page      page number
     * @param page_size authors per page
     * @return list of suggested authors
     */
    @GET("api/users/suggest-author")
    Call<ResponseBody> suggestedAuthors(@Header("Authorization") String apikey, @Query("page") long page, @Query("page_size") long page_size);

    /**
     * @param apikey token key
     * @return list of banks
     */
    @GET("api/users/list-banks")
    Call<ResponseBody> listBanks(@Header("Authorization") String apikey);

    /**
     * @param apikey api key
     * @param userId user id
     * @return list of who user is following
     */
    @GET("api/users/{id}/following")
    Call<ResponseBody> getOthersFollowing(@Header("Authorization") String apikey, @Path("id") long userId);

    /**
     * @param apikey api key
     * @param userId user id
     * @return list of user's followers
     */
    @GET("api/users/{id}/follower")
    Call<ResponseBody> getOthersFollower(@Header("Authorization") String apikey, @Path("id") long userId);

    /**
     * Uses the same api/users/{…} template as getOtherUser, but fills it with a numeric id and
     * adds the Authorization header.
     */
    @GET("api/users/{id}")
    Call<ResponseBody> getOtherUserProfile(@Header("Authorization") String apikey, @Path("id") long userId);

    /**
     * @param apikey api key
     * @return list of tags that current user has been followed
     */
    @GET("api/users/tags")
    Call<ResponseBody> getUserTags(@Header("Authorization") String apikey, @Query("page") long page, @Query("page_size") long limit);

    /**
     * The tag key is URL-encoded into the path segment before the follow request is posted.
     */
    @POST("api/users/tags/{key}/follow")
    Call<ResponseBody> followTag(@Header("Authorization") String apikey, @Path("key") String key);

    /**
     * Sends only page, with no page_size, so the page length is left to the server.
     */
    @GET("api/users/interests")
    Call<ResponseBody> followInterests(@Header("Authorization") String apiKey, @Query("page") long page);

    /**
     * Blocking takes no body. The id in the path names the target.
     */
    @POST("api/users/{id}/block")
    Call<ResponseBody> blockUser(@Header("Authorization") String apikey, @Path("id") long userId);

    /**
     * @param apikey api key
     * @param bookId book that would be deleted
     */
    @DELETE("api/users/library/delete/{id}")
    Call<ResponseBody> deleteBookFromLibrary(@Header("Authorization") String apikey, @Path("id") long bookId);


    @FormUrlEncoded
    @HTTP(method = "DELETE", path = "api/users/library/delete", hasBody = true)
    Single<BaseResponse<String>> deleteMultipleBooks(@Header("Authorization") String apikey, @Field("books") String books);


    /**
     * The raw BaseResponse type declares no payload type, so the converter has no element type to
     * map the reply's data into.
     */
    @FormUrlEncoded
    @HTTP(method = "PUT", path = "api/users/library/restore", hasBody = true)
    Flowable<BaseResponse> restoreBook(@Header("Authorization") String apikey, @Field("books") String books);


     /**
      * All three password values travel as form fields, and the server decides whether they match.
      */
     @FormUrlEncoded
    @POST("api/users/change-password")
    Call<ResponseBody> changePassword(@Header("Authorization") String apikey, @Field("current_password") String currentPass,
                                      @Field("new_password") String newPass, @Field("confirm_password") String confirmPass);

    @FormUrlEncoded
    @POST("api/users/reset-password")
    Call<ResponseBody> resetPassword(@Header("Authorization") String apikey, @Field("password") String password,
                                     @Query("password_confirmation") String passwordConfirmation);

    /**
     * @param apikey    api key
     * @param dateStart start date
     * @param dateEnd   end date
     * @return visitor report of user
     */
    @GET("api/users/reports/visitors")
    Call<ResponseBody> reportVisitor(@Header("Authorization") String apikey, @Query("date_start") String dateStart, @Query("date_end") String dateEnd);

    /**
     * @param apikey api key
     * @param type   type of report
     * @return Comparison of report this type
     */
    @GET("api/users/reports/comparison")
    Call<ResponseBody> comparisionReport(@Header("Authorization") String apikey, @Query("type") String type);

    /**
     * @param apikey api key
     * @return Sales report of user
     */
    @GET("api/users/reports/sales")
    Call<ResponseBody> salesReport(@Header("Authorization") String apikey, @Query("date_start") String dateStart,
                                   @Query("date_end") String dateEnd);

    /**
     * @param apikey api key
     * @return Document report of user
     */
    @GET("api/users/reports/document")
    Call<ResponseBody> documentReport(@Header("Authorization") String apikey, @Query("date_start") String dateStart,
                                   @Query("date_end") String dateEnd);
    /**
     * @param apikey api key
     * @return Earnings report of user
     */
    @GET("api/users/reports/earnings")
    Call<ResponseBody> earningsReport(@Header("Authorization") String apikey, @Query("date_start") String dateStart,
                                    @Query("date_end") String dateEnd);

    /**
     * Same date_start and date_end range parameters as the other report calls, sent to
     * reports/download.
     */
    @GET("api/users/reports/download")
    Call<ResponseBody> documentBookReport(@Header("Authorization") String apikey, @Query("date_start") String dateStart,
                                      @Query("date_end") String dateEnd);

    /**
     * Returns the available stream types, which callers can pass as the type query to
     * streamReport.
     */
    @GET("api/users/stream/types")
    Call<ResponseBody> streamType(@Header("Authorization") String apikey);

    @GET("api/users/stream")
    Call<ResponseBody> streamReport(@Header("Authorization") String apikey, @Query("page") long page,
                                    @Query("page_size") long pageSize, @Query("type") String type);

 /**
  * Form-encoded PUT of the bank name and account number, using the path exactly as written.
  */
 @FormUrlEncoded
    @PUT("api/users/saveRecentSearch-account")
    Call<ResponseBody> saveUserAccountDetails(@Header("Authorization") String apikey, @Field("bank_name") String bankName,
                                @Field("account_number") String accountNumber);

    /**
     * The callback URL goes in a form field, so its reserved characters are percent-escaped in the
     * body.
     */
    @FormUrlEncoded
    @POST("api/users/twrequesttoken")
    Call<ResponseBody> requestTwToken(@Header("Authorization") String apikey, @Field("callback_url") String callbackUrl);

    /**
     * Lives under api/books rather than api/users, yet resolves against the same base URL because
     * the path is relative.
     */
    @POST("api/books/reading-list/add")
    Flowable<BaseResponse<String>> addToReadingList(@Header("Authorization") String apiKey, @Body ApiModelBooks books);

    /**
     * Same body model and path prefix as addToReadingList, and it reverses that operation.
     */
    @POST("api/books/reading-list/remove")
    Flowable<BaseResponse<String>> removeFromReadingList(@Header("Authorization") String apiKey, @Body ApiModelBooks books);

    /**
     * Paged like the profile tabs, but read from the books reading-list path.
     */
    @GET("api/books/reading-list/get")
    Flowable<BaseResponse<PagedDataModel<Book>>> myReadingListTab(@Header("Authorization") String apikey, @Query("page") long pageNumber, @Query("page_size") long pageSize);

    /**
     * Retrofit keeps the trailing slash, so this posts to api/users/archive/ with the
     * archive/unarchive model as the body.
     */
    @POST("api/users/archive/")
    Single<BaseResponse<String>> archiveUnarchiveMultipleBooks(@Header("Authorization") String apiKey, @Body ApiModelArchiveUnarchive items);

    /**
     * POST with only the path id. Retrofit sends an empty body, and the reply comes back as a raw
     * BaseResponse.
     */
    @POST("api/users/library/add/{id}")
    Flowable<BaseResponse> addBookToLibrary(@Header("Authorization") String apiKey, @Path("id") long bookId);

    /**
     * A GET that carries only the token. Nothing in the request besides the method path names the
     * action.
     */
    @GET("api/users/deactivate-account")
    Call<ResponseBody> deactivateUserAccount(@Header("Authorization") String apiKey);

    /**
     * Like deactivateUserAccount, a parameterless GET identified only by path and token.
     */
    @GET("api/users/register/activate")
    Call<ResponseBody> activate(@Header("Authorization") String apiKey);

    //      --------- PHONE AUTH --------------------
    @FormUrlEncoded()
    @Headers("Cache-Control: no-cache")
    @POST("api/users/verify-otp")
    Flowable<BaseResponse> submitPhoneOtp(@Header("Authorization") String apiKey, @Field("phone_number") String phoneNumber, @Field("OTP") String code);

    /**
     * Posts only phone_number to request-otp. The method above posts phone_number together with
     * OTP to verify-otp, and both disable caching with the same header.
     */
    @FormUrlEncoded()
    @Headers("Cache-Control: no-cache")
    @POST("api/users/request-otp")
    Flowable<BaseResponse> verifyPhoneOtp(@Header("Authorization") String apiKey, @Field("phone_number") String phoneNumber);
}
