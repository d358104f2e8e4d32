/*
 * Wraps the ApiBooks Retrofit interface so callers reach book, store, search, coupon, article,
 * author and reading-progress endpoints through one object. Each method forwards its arguments to
 * the matching service method. Where the endpoint takes them, it adds the access token, platform,
 * version or session seed from ApiBaseManager. Methods returning void start an asynchronous
 * Retrofit call and report through the supplied callback; the rest return an RxJava Observable,
 * Flowable or Single for the caller to subscribe to. The service field is set by init, which both
 * constructors call, so every method depends on construction having finished first.
 */
package com.drasavik.data.sources.remote.api;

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
import com.drasavik.data.sources.remote.api.services.ApiBooks;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public class ApiBooksManager extends ApiBaseManager {

    /**
     * Retrofit proxy for ApiBooks; each init call replaces it, so the fake or real choice follows
     * the most recent init.
     */
    ApiBooks service;

    /**
     * The no-argument constructor always builds the service from the real Retrofit instance.
     */
    public ApiBooksManager() {
        this.init(false);
    }

    public ApiBooksManager(boolean isUsingFake) {
        this.init(isUsingFake);
    }

    /**
     * A true flag builds the proxy from getFakeRetrofitInstance, otherwise from
     * getRetrofitInstance; for example, new ApiBooksManager(true) routes every later call through
     * the fake instance.
     */
    public void init(boolean isUsingFake) {
        if (isUsingFake) {
            service = getFakeRetrofitInstance().create(ApiBooks.class);
        } else {
            service = getRetrofitInstance().create(ApiBooks.class);
        }
    }

    //region Others

    //region Coupon
    public void claimBookGift(ApiModelCode data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.claimBookGift(data);
        call.enqueue(callback);
    }

    public void couponActivate(ApiModelCode data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.couponActivate(data);
        call.enqueue(callback);
    }

    public void couponGenerate(ApiModelCouponGenerate data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.couponGenerate(data);
        call.enqueue(callback);
    }

    public void couponGift(ApiModelCouponGift data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.couponGift(data);
        call.enqueue(callback);
    }

    public void couponRedeem(ApiModelCouponRedeem data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.couponRedeem(data);
        call.enqueue(callback);
    }

    public void couponRetrieve(ApiModelCouponRetrieve data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.couponRetrieve(data);
        call.enqueue(callback);
    }
    //endregion

    public void storeABook(Book data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.storeABook(data);
        call.enqueue(callback);
    }


    /**
     * The paged form sends page and size; the no-argument overload below leaves both out of the
     * service call.
     */
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles(long page, long size) {
        return service.getArticles(page, size);
    }

    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getArticles() {
        return service.getArticles();
    }


    public void getStoryByAuthor(long id, Callback<ResponseBody> callback) {
        // Unlike the other callback methods around it, this one sends the access token along with
        // the author id.
        Call<ResponseBody> call = service.getStoryByAuthor(getTokenHeader(),id);
        call.enqueue(callback);
    }

    //endregion


    //region Category
    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId) {
        // Without a page argument the service overload picks the page; pass page to step through
        // results.
        return service.getBookByCategory(getTokenHeader(), categoryId);
    }

    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId, int page) {
        return service.getBookByCategory(getTokenHeader(), categoryId, page);
    }
    //endregion

    //region TopAuthor
    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(
            String type,
            String time_period,
            long page,
            long size) {
        // Top authors are requested without the access token, while getTopBooks below sends it.
        return service.getTopAuthors(type, time_period, page, size);
    }

    public Observable<BaseResponse<PagedDataModel<Author>>> getTopAuthors(
            String type,
            String time_period) {
        return service.getTopAuthors(type, time_period);
    }
    //endregion

    //region Best Seller
    public void getBestSeller(long id, long year, long month, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getBestSeller(id, year, month);
        call.enqueue(callback);
    }
    //endregion

    //region for Book Store
    public Observable<BaseResponse<PagedDataModel<BestSelling>>> getBestSelling(long page, long size){
        return service.getBestSelling(getTokenHeader(), page, size);
    }

    public Observable<BaseResponse<List<Category>>> getListCategory() {
        return service.getListCategory();
    }

    public Observable<BaseResponse<String>> uploadCategoryImage(String path) {
        // Wraps the file at path as a multipart part named "image". If that helper returns null,
        // no request is made and the returned Observable completes without emitting, so
        // subscribers see only onComplete.
        MultipartBody.Part image = getMultipartBodyFromPath(path, "image");

        if (image != null) {
            return service.uploadCategoryImage(image);
        }

        return Observable.empty();
    }

    public void updateCategory(ApiModelCategoriesUpdate data, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.updateCategory(data);
        call.enqueue(callback);
    }

    /**
     * A Single emits exactly one response or an error, unlike the Observable-based list calls
     * here.
     */
    public Single<BaseResponse<List<Language>>> getListLanguages() {
        return service.getListLanguages();
    }

    /**
     * The first argument is dropped, so this sends the same request as getWhatNew(page, size); for
     * example, getWhatNew(9, 1, 20) asks for page 1 with size 20.
     */
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew(long ignored, long page, long size) {
        return service.getWhatNew(getTokenHeader(), page, size);
    }

    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew(long page, long size) {
        return service.getWhatNew(getTokenHeader(), page, size);
    }

    /**
     * The no-argument form calls the service without the access token, unlike both paged forms.
     */
    public Observable<BaseResponse<PagedDataModel<NewAndArticle>>> getWhatNew() {
        return service.getWhatNew();
    }

    public void getNewTopic(Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getNewTopic();
        call.enqueue(callback);
    }

    /**
     * As with getWhatNew, the leading argument is ignored; no getRecommends overload sends the
     * access token.
     */
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long ignored, long page, long size) {
        return service.getRecommends(page, size);
    }

    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long page, long size) {
        return service.getRecommends(page, size);
    }

    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends() {
        return service.getRecommends();
    }

    /**
     * Search results come back as Flowable; only the story and tag searches carry the access
     * token.
     */
    public Flowable<BaseResponse<PagedDataModel<Book>>> searchArticles(String search, int sort, long page, long size) {
        return service.searchArticles(search, sort, page, size);
    }

    public Flowable<BaseResponse<PagedDataModel<Owner>>> searchAuthors(String search, int sort, long page, long size) {
        return service.searchAuthors(search, sort, page, size);
    }

    public Flowable<BaseResponse<PagedDataModel<Book>>> searchStory(String search, int sort, long page, long size) {
        return service.searchStory(getTokenHeader(), search, sort, page, size);
    }

    /**
     * popular is forwarded as a boolean flag, and the response holds a single Tag rather than a
     * paged list.
     */
    public Flowable<BaseResponse<Tag>> searchTag(String search, boolean popular, long page, long size) {
        return service.searchTag(getTokenHeader(), search, popular, page, size);
    }
    //endregion

    //region Trending
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getBookStaffPick(long page, long size) {
        // Both staff-pick overloads send the token; the shorter one omits page and size.
        return service.getBookStaffPick(getTokenHeader(), page, size);
    }

    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getBookStaffPick() {
        return service.getBookStaffPick(getTokenHeader());
    }

    public void getBookStatistic(Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getBookStatistic();
        call.enqueue(callback);
    }

    public Single<BaseResponse<List<Tag>>> getListTags() {
        return service.getListTags();
    }

    /**
     * Tag details are requested by the tag string alone, with no access token.
     */
    public Flowable<BaseResponse<PagedDataModel<Book>>> getTagDetails(String tag, long page, long size) {
        return service.getTagDetails(tag, page, size);
    }

    public void getTagRelated(String tag, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getTagRelated(tag);
        call.enqueue(callback);
    }
    //endregion

    //region Top Book
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(
            String type,
            String time_period,
            long page,
            long size) {
        // Top books send the token, but getTopBooksByCategory below does not.
        return service.getTopBooks(getTokenHeader(), type, time_period, page, size);
    }

    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(
            String type,
            String time_period) {
        return service.getTopBooks(getTokenHeader(), type, time_period);
    }

    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooksByCategory(long category_id,
                                                                                   long page, long size) {
        return service.getTopBooksByCategory(category_id, page, size);
    }
    //endregion


    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook(long ignored, long page, long size) {
        // The leading argument is ignored, so this matches getTrendingBook(page, size); the
        // no-argument overload further down omits the token.
        return service.getTrendingBook(getTokenHeader(), page, size);
    }

    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook(long page, long size) {
        return service.getTrendingBook(getTokenHeader(), page, size);
    }

    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrendingBook() {
        return service.getTrendingBook();
    }


    //region Book

    public Flowable<BaseResponse<Book>> getBasicDetail(long bookId) {
        // Detail, purchase, rating, progress, download, vote and flag calls attach the access
        // token. The chapter, content, delete, like, related and report calls go out without it
        // and answer through callbacks.
        return service.getBasicDetail(getTokenHeader(), bookId);
    }

    public Flowable<BaseResponse<String>> buyBook(long bookId) {
        return service.buyBook(getTokenHeader(), bookId);
    }

    /**
     * The book id is a String here and in getBookChapter and getRelatedBooksOfBook, while the
     * other book calls take a long.
     */
    public void getBookChapters(String bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getBookChapters(bookId);
        call.enqueue(callback);
    }

    public void getBookChapter(String bookId, String id, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getBookChapter(bookId, id);
        call.enqueue(callback);
    }

    public void deleteBook(long bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.deleteBook(bookId);
        call.enqueue(callback);
    }

    public void getBookContent(long bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getBookContent(bookId);
        call.enqueue(callback);
    }

    public void likeBook(long bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.likeBook(bookId);
        call.enqueue(callback);
    }

    public Flowable<BaseResponse<RateResult>> rateBook(long bookId, ApiModelRating rating) {
        return service.rateBook(getTokenHeader(), bookId, rating);
    }

    public void getRelatedBooksOfBook(String bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.getRelatedBooksOfBook(bookId);
        call.enqueue(callback);
    }

    public void reportBook(long bookId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.reportBook(bookId);
        call.enqueue(callback);
    }

    /**
     * This overload adds a reason id; the two-argument form sends the report with no reason.
     */
    public void reportBook(long bookId, long reasonId, Callback<ResponseBody> callback) {
        Call<ResponseBody> call = service.reportBook(bookId, reasonId);
        call.enqueue(callback);
    }

    public Observable<BaseResponse<ChapterTrack>> getProgressReading(long bookId) {
        return service.getProgressReading(getTokenHeader(), bookId);
    }

    /**
     * Posts the tracking model for the book and emits a ChapterTrack, the same type
     * getProgressReading returns.
     */
    public Observable<BaseResponse<ChapterTrack>> trackReading(long bookId, ApiModelTracking tracking) {
        return service.trackReading(getTokenHeader(), bookId, tracking);
    }

    public Flowable<BaseResponse<ApiModelDownloadBook>> downloadBook(long bookId) {
        // The request body is built here from the caller's book id and a constant device id, then
        // posted with the token.
        ApiModelDownloadBook key = new ApiModelDownloadBook();
        key.setBookId(bookId);
        key.setDeviceId(1234);
        return service.downloadBook(getTokenHeader(), key);
    }

    public Flowable<BaseResponse> voteBook(long bookId) {
        return service.voteBook(getTokenHeader(), bookId);
    }

    public Flowable<BaseResponse> flagBook(String reason, long storyVoteId) {
        // The reason text goes with storyVoteId; these vote and flag calls return an untyped
        // BaseResponse, so callers see only the envelope.
        return service.flagBook(getTokenHeader(), reason, storyVoteId);
    }

    public Flowable<BaseResponse> flagComment(String reason, long commentId) {
        return service.flagComment(getTokenHeader(), reason, commentId);
    }

    public Flowable<BaseResponse> removeVote(long bookId) {
        return service.removeVote(getTokenHeader(), bookId);
    }
    //endregion

    //region Author
    public Observable<BaseResponse<List<Tab>>> getAUthorTabs() {
        // Both author-tab calls attach the access token; getTab pages by tabId, page and size.
        return service.getAuthorTabs(getTokenHeader());
    }

    public Flowable<BaseResponse<PagedDataModel<Book>>> getTab(long tabId, long page, long size) {
        return service.getTab(getTokenHeader(), tabId, page, size);
    }
    //endregion

    //region Common Page
    public Observable<BaseResponse<PagedDataModel<StoreBlock>>> getStorePage(long page){
        // Sends every ApiBaseManager value with the page: token, platform and version strings, and
        // session seed. No size is sent.
        return service.getStorePage(getTokenHeader(), getAppPlatform(), getAppVersion(), getSessionSeed(), page);
    }
    //endregion

    public Observable<BaseResponse<PagedDataModel<Book>>> loadTabsOrBookData(String type,
                                                                             long page,
                                                                             long size) {
        // Same values as getStorePage except the platform string; type, page and size are
        // forwarded unchanged.
        return service.loadTabsOrBookData(getTokenHeader(),
                getAppVersion(),
                getSessionSeed(),
                type,
                page,
                size);
    }

}
