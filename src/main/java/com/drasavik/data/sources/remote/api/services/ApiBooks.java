/*
 * Retrofit service interface declaring the app's HTTP endpoints for books, categories, coupons,
 * the store page, tabs, reading progress, reports and search; Retrofit builds the implementation
 * at runtime from the annotations. The return type sets how callers consume each request:
 * Observable, Flowable and Single need an RxJava call adapter registered on the Retrofit instance,
 * while Call<ResponseBody> hands back the raw body for the caller to parse and close. Overloads
 * that share a path differ only in which query parameters or headers they send, so the server
 * applies its defaults for any that are left out. Every Authorization value is passed per call
 * exactly as given, with no scheme prefix added.
 */
package com.drasavik.data.sources.remote.api.services;

import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.ChapterTrack;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.data.datamodels.RateResult;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.Tab;
import com.drasavik.data.datamodels.Tag;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCategoriesUpdate;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCode;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCouponGenerate;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCouponGift;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCouponRedeem;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelCouponRetrieve;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRating;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelTracking;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.CombinedData;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiBooks {

    /**
     * Sends no paging parameters, so the server's default page and page size apply.
     */
    @GET("api/books/recommends")
    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends();

    /**
     * Query parameters are appended in declaration order, so getRecommends(2, 20) requests
     * api/books/recommends?page=2&page_size=20; primitive longs are always sent, including 0.
     */
    @GET("api/books/recommends")
    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(@Query("page") long page,
                                                                 @Query("page_size") long page_size);

    /**
     * Adds category_id before the paging values, e.g. (4, 1, 20) gives
     * ?category_id=4&page=1&page_size=20.
     */
    @GET("api/books/recommends")
    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(@Query("category_id") long categoryId,
                                                                 @Query("page") long page,
                                                                 @Query("page_size") long page_size);

    /**
     * Returns the whole category list in one response, not a PagedDataModel.
     */
    @GET("api/books/categories")
    Observable<BaseResponse<List<Category>>> getListCategory();

    @GET("api/books/articles")
    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles();

    @GET("api/books/articles")
    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles(@Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/latest")
    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew();

    @GET("api/books/latest")
    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew(@Header("Authorization") String token, @Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/latest")
    Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew(@Header("Authorization") String token, @Query("category_id") long categoryId, @Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/staff-pick")
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getBookStaffPick(@Header("Authorization") String token);

    @GET("api/books/staff-pick")
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getBookStaffPick(@Header("Authorization") String token,
                                                                               @Query("page") long page,
                                                                               @Query("page_size") long page_size);

    @GET("api/books/trending")
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook();

    @GET("api/books/trending")
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook(@Header("Authorization") String token, @Query("page") long page, @Query("page_size") long page_size);

    /**
     * Unlike the token overload above, this category-filtered variant sends no Authorization
     * header.
     */
    @GET("api/books/trending")
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook(@Query("category_id") long categoryId, @Query("page") long page, @Query("page_size") long page_size);

    /**
     * Uses the best-sellers path, separate from best-selling below, and returns the raw body
     * rather than a parsed BaseResponse, so the caller must execute or enqueue the Call and close
     * the ResponseBody.
     */
    @GET("api/books/best-sellers")
    Call<ResponseBody> getBestSeller(@Query("category_id") long categoryId, @Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/best-selling")
    Observable<BaseResponse<PagedDataModel<BestSelling>>> getBestSelling(@Header("Authorization") String Token,
                                                                         @Query("page") long page, @Query("page_size") long page_size);

    /**
     * Dates go out as the caller's strings; Retrofit URL-encodes them but does no date formatting,
     * so the caller must supply the format the server expects.
     */
    @GET("api/books/top-authors")
    Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(@Query("date_start") String dateStart, @Query("date_end") String dateEnd);

    @GET("api/books/top-authors")
    Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(@Query("date_start") String dateStart, @Query("date_end") String dateEnd, @Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/top-books")
    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(@Header("Authorization") String token, @Query("date_start") String dateStart, @Query("date_end") String dateEnd);

    @GET("api/books/top-books")
    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(@Header("Authorization") String token, @Query("date_start") String dateStart, @Query("date_end") String dateEnd, @Query("page") long page, @Query("page_size") long page_size);

    /**
     * The id is put into the path, so (5, 1, 20) requests
     * api/books/category/5/top?page=1&page_size=20.
     */
    @GET("api/books/category/{id}/top")
    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooksByCategory(@Path("id") long id, @Query("page") long page, @Query("page_size") long page_size);

    @GET("api/books/new-topic")
    Call<ResponseBody> getNewTopic();

    /**
     * The id is a String path value that Retrofit URL-encodes by default, so a slash inside it
     * becomes %2F instead of adding a path segment.
     */
    @GET("api/books/{id}/chapters")
    Call<ResponseBody> getBookChapters(@Path("id") String id);

    @GET("api/books/{id}/chapters/{chapter}")
    Call<ResponseBody> getBookChapter(@Path("id") String id, @Path("chapter") String chapter);

    @POST("api/books/{id}/like")
    Call<ResponseBody> likeBook(@Path("id") long id);

    /**
     * Despite its effect, this is a GET, and the no-cache header keeps an HTTP cache from
     * answering with a stored response. The raw BaseResponse type leaves the payload untyped.
     */
    @GET("api/books/{id}/remove-vote")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse> removeVote(@Header("Authorization") String token,
                                      @Path("id") long id);

    @GET("api/books/{id}/vote")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse> voteBook(@Header("Authorization") String token,
                                    @Path("id") long id);

    /**
     * The same model type is sent as the body, serialized by the registered converter, and read
     * back as the response payload.
     */
    @POST("api/books/download-book")
    Flowable<BaseResponse<ApiModelDownloadBook>> downloadBook(@Header("Authorization") String token,
                                                              @Body ApiModelDownloadBook book);

    /**
     * The book id goes in the path and the rating values in the JSON body; the server's result is
     * parsed into RateResult.
     */
    @POST("api/books/{id}/rate")
    Flowable<BaseResponse<RateResult>> rateBook(@Header("Authorization") String token,
                                                @Path("id") long id,
                                                @Body ApiModelRating ratings);

    @POST("api/books/{id}/delete")
    Call<ResponseBody> deleteBook(@Path("id") long id);

    /**
     * Serializes the entire Book object as the request body.
     */
    @POST("api/books")
    Call<ResponseBody> storeABook(@Body Book book);

    @GET("api/books/statistic")
    Call<ResponseBody> getBookStatistic();

    @GET("api/books/{id}/edit")
    Call<ResponseBody> getBookContent(@Path("id") long id);

    @Multipart
    @POST("api/books/categories/image/upload")
    Observable<BaseResponse<String>> uploadCategoryImage(@Part MultipartBody.Part file);

    @POST("api/books/categories/updateRecentSearch")
    Call<ResponseBody> updateCategory(@Body ApiModelCategoriesUpdate categoriesUpdate);

    @FormUrlEncoded
    @POST("api/book/coupon/generate")
    Call<ResponseBody> couponGenerate(@Body ApiModelCouponGenerate generate);

    @FormUrlEncoded
    @POST("api/book/coupon/gift")
    Call<ResponseBody> couponGift(@Body ApiModelCouponGift gift);

    @FormUrlEncoded
    @POST("api/book/coupon/deactivate")
    Call<ResponseBody> couponActivate(@Body ApiModelCode code);

    @FormUrlEncoded
    @GET("api/book/coupon/claimbookgift")
    Call<ResponseBody> claimBookGift(@Body ApiModelCode code);

    @FormUrlEncoded
    @POST("api/book/coupon/redeem")
    Call<ResponseBody> couponRedeem(@Body ApiModelCouponRedeem redeem);

    @FormUrlEncoded
    @GET("api/book/coupon/retrieve")
    Call<ResponseBody> couponRetrieve(@Body ApiModelCouponRetrieve retrieve);

    /**
     * The book id is a String here, URL-encoded into the path like getBookChapters.
     */
    @GET("api/books/{id}/related")
    Call<ResponseBody> getRelatedBooksOfBook(@Path("id") String BookId);

    /**
     * Sends platform, app version and an int seed as headers, the seed as its decimal string; only
     * the page number is a query parameter, with no page_size.
     */
    @GET("api/store")
    Observable<BaseResponse<PagedDataModel<StoreBlock>>> getStorePage(@Header("Authorization") String token,
                                                                      @Header("platform") String platform,
                                                                      @Header("AppVersion") String appVersion,
                                                                      @Header("Seed") int seed,
                                                                      @Query("page") long page);

    @GET
    Observable<BaseResponse<PagedDataModel<Book>>> loadTabsOrBookData(@Header("Authorization") String token,
                                                                       @Header("AppVersion") String appVersion,
                                                                       @Header("Seed") int seed,
                                                                       @Url String url,
                                                                       @Query("page") long page,
                                                                       @Query("page_size") long page_size);

    /**
     * The leading slash resolves against the host root, so any path segment in the base URL is
     * dropped here, unlike the relative paths used everywhere else.
     */
    @GET("/api/books/tabs/{id}")
    Flowable<BaseResponse<PagedDataModel<Book>>> getTab(@Header("Authorization") String token,
                                                        @Path("id") long id, @Query("page") long page, @Query("page_size") long pageSize);

    /**
     * Shares its path with getAuthorTabs but adds category_id and returns the raw body, while the
     * next method parses the response into a list of Tab.
     */
    @GET("api/books/authors/stories")
    Call<ResponseBody> getStoryByAuthor(@Header("Authorization") String token, @Query("category_id") long categoryId);

    @GET("api/books/authors/stories")
    Observable<BaseResponse<List<Tab>>> getAuthorTabs(@Header("Authorization") String token);

    /**
     * GET reads the saved position, while trackReading below POSTs an ApiModelTracking body to the
     * same path; both parse the reply into ChapterTrack.
     */
    @GET("api/books/{id}/track-reading")
    Observable<BaseResponse<ChapterTrack>> getProgressReading(@Header("Authorization") String token, @Path("id") long bookId);

    @POST("api/books/{id}/track-reading")
    Observable<BaseResponse<ChapterTrack>> trackReading(@Header("Authorization") String token, @Path("id") long id, @Body ApiModelTracking track);

    @GET("api/books/categories/getCategory/{id}")
    Observable<BaseResponse<CombinedData>> getBookByCategory(@Header("Authorization") String token, @Path("id") long id);

    /**
     * The page number is an int here, unlike the long page values elsewhere; the overload above
     * sends no page at all.
     */
    @GET("api/books/categories/getCategory/{id}")
    Observable<BaseResponse<CombinedData>> getBookByCategory(@Header("Authorization") String token, @Path("id") long id, @Query("page") int pageNumber);

    /**
     * GET variant with no reason; the overload below POSTs the reason as a form field, sent as its
     * decimal string.
     */
    @GET("api/books/{id}/reports")
    Call<ResponseBody> reportBook(@Path("id") long id);

    @FormUrlEncoded
    @POST("api/books/{id}/reports")
    Call<ResponseBody> reportBook(@Path("id") long id, @Field("reason") long reason);

    /**
     * The reason is form-encoded as the "reason" field, and the no-cache header keeps the POST
     * from being answered out of an HTTP cache.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("api/books/{id}/flag")
    Flowable<BaseResponse> flagBook(@Header("Authorization") String token,
                                    @Field("reason") String reason,
                                    @Path("id") long id);

    /**
     * Same shape as flagBook, but it targets a comment id under api/comments.
     */
    @Headers("Cache-Control: no-cache")
    @FormUrlEncoded
    @POST("api/comments/{id}/flag")
    Flowable<BaseResponse> flagComment(@Header("Authorization") String token,
                                       @Field("reason") String reason,
                                       @Path("id") long id);

    @GET("api/books/{id}")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<Book>> getBasicDetail(@Header("Authorization") String token,
                                                @Path("id") long id);

    /**
     * Returns the server's payload as a plain String inside BaseResponse.
     */
    @GET("api/books/{id}/buy")
    Flowable<BaseResponse<String>> buyBook(
                                           @Header("Authorization") String authorization,
                                           @Path("id") long id);

    /**
     * Retrofit omits a null key from the query string; show_adult is an int flag here, while
     * searchTag sends a boolean.
     */
    @GET("api/books/search/stories")
    @Headers("Cache-Control: no-cache")
    Flowable<BaseResponse<PagedDataModel<Book>>> searchStory(@Header("Authorization") String token,
                                                             @Query("key") String key,
                                                             @Query("show_adult") int showAdult,
                                                             @Query("page") long page,
                                                             @Query("page_size") long pageSize);

    /**
     * Unlike searchStory, this sends no Authorization header and no no-cache header.
     */
    @GET("api/books/search/articles")
    Flowable<BaseResponse<PagedDataModel<Book>>> searchArticles(@Query("key") String key,
                                                                @Query("show_adult") int showAdult,
                                                                @Query("page") long page,
                                                                @Query("page_size") long pageSize);

    /**
     * Single emits exactly one parsed response or an error, with no stream of further values.
     */
    @GET("api/books/languages")
    Single<BaseResponse<List<Language>>> getListLanguages();

    /**
     * The boolean show_adult is sent as "true" or "false", and the response is parsed as a single
     * Tag object rather than a paged list.
     */
    @GET("api/books/search/tags")
    Flowable<BaseResponse<Tag>> searchTag(@Header("Authorization") String token,
                                          @Query("key") String key,
                                          @Query("show_adult") boolean showAdult,
                                          @Query("page") long page,
                                          @Query("page_size") long pageSize);

    @GET("api/books/tags")
    Single<BaseResponse<List<Tag>>> getListTags();

    /**
     * The tag key is URL-encoded into the path, so spaces or slashes in it do not change the
     * route.
     */
    @GET("api/books/tags/{key}/related")
    Call<ResponseBody> getTagRelated(@Path("key") String key);

    @GET("api/books/tags/{key}")
    Flowable<BaseResponse<PagedDataModel<Book>>> getTagDetails(@Path("key") String key,
                                                               @Query("page") long page,
                                                               @Query("page_size") long pageSize);

    /**
     * Author results are parsed as Owner pages, with the same key, flag and paging parameters as
     * searchArticles.
     */
    @GET("api/books/search/authors")
    Flowable<BaseResponse<PagedDataModel<Owner>>> searchAuthors(@Query("key") String key,
                                                                @Query("show_adult") int showAdult,
                                                                @Query("page") long page,
                                                                @Query("page_size") long pageSize);

}
