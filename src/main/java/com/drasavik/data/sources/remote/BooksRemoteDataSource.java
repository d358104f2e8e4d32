/*
 * Serves book-store data from the remote API by forwarding each request to the books API manager
 * held by the ApiManager singleton and returning its reactive stream. Most methods hand back the
 * manager's Observable or Flowable of BaseResponse unchanged, so callers unwrap the response
 * envelope and check success themselves. The four search methods instead map the paged envelope
 * down to its plain list, and only the author search falls back to an empty list when the response
 * fails or carries no data. One shared instance is created lazily through getInstance, and the
 * private constructor keeps other code from creating more.
 */
package com.drasavik.data.sources.remote;

import android.support.annotation.NonNull;

import com.drasavik.data.BookContract;
import com.drasavik.data.BookRemoteContract;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Owner;
import com.drasavik.data.datamodels.RateResult;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.Tab;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRating;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.CombinedData;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class BooksRemoteDataSource implements BookRemoteContract {
    /**
     * Holds the one shared instance and stays null until the first getInstance call.
     */
    private static BooksRemoteDataSource instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share one data source.
     */
    public static BooksRemoteDataSource getInstance() {
        if (instance == null) {
            instance = new BooksRemoteDataSource();
        }
        return instance;
    }

    private BooksRemoteDataSource() {
        // do nothing
    }

    @Override
    public void getBook(BookContract.GetBookCallBack getBookCallBack) {

    }

    @Override
    public void saveBook(@NonNull Book book) {

    }

    /**
     * Makes no network call: Flowable.fromArray with one argument emits the new empty list as a
     * single item and then completes, so subscribers receive exactly one empty list.
     */
    @Override
    public Flowable<List<Book>> getBooks() {
        List<Book> tasks = new ArrayList<>();
        return Flowable.fromArray(tasks);
    }

    /**
     * Passes the data string straight to the API manager, and the result carries a String payload
     * inside the BaseResponse envelope.
     */
    @Override
    public Observable<BaseResponse<String>> uploadCategoryImage(String data) {
        return ApiManager.getInstance().getApiBooksManager().uploadCategoryImage(data);
    }

    /**
     * The no-argument overloads of getTrending, getStaffPick and getRecommends call the manager's
     * matching no-argument methods, so any paging choice is made in that layer.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending() {
        return ApiManager.getInstance().getApiBooksManager().getTrendingBook();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick() {
        return ApiManager.getInstance().getApiBooksManager().getBookStaffPick();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends() {
        return ApiManager.getInstance().getApiBooksManager().getRecommends();
    }

    /**
     * page and pageSize are forwarded unchanged with no range checking here, so zero or negative
     * values reach the API manager as given.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<BestSelling>>> getBestSelling(long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getBestSelling(page,pageSize);
    }

    /**
     * startDate and endDate are passed on as plain strings, and their format is not checked or
     * parsed here.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String startDate, String endDate) {
        return ApiManager.getInstance().getApiBooksManager().getTopBooks(startDate,endDate);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long categoryId, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTrendingBook(categoryId,page,pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTrendingBook(page,pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick(long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getBookStaffPick(page,pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long userId, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getRecommends(userId,page,pageSize);
    }

    /**
     * Differs from the three-argument overload only by leaving out pageSize, which the manager's
     * two-argument method then handles.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long userId, long page) {
        return ApiManager.getInstance().getApiBooksManager().getRecommends(userId,page);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String startDate, String endDate, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTopBooks(startDate,endDate,page,pageSize);
    }


    /**
     * Unlike the pass-through methods, this unwraps the response: the outer getData gives the
     * PagedDataModel, and the inner getData gives its list of books. If the outer getData returns
     * null, dereferencing it throws inside map, and RxJava delivers that to subscribers as onError
     * rather than as a list.
     */
    @Override
    public Flowable<List<Book>> searchStories(String q, int count, long page, long size) {
        return ApiManager.getInstance().getApiBooksManager().searchStory(q,count,page,size).map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
            @Override
            public List<Book> apply(BaseResponse<PagedDataModel<Book>> bookBaseResponse) throws Exception {
                return bookBaseResponse.getData().getData();
            }
        });
    }

    /**
     * Applies the same two-level unwrapping as searchStories, here to the article search results.
     */
    @Override
    public Flowable<List<Book>> searchArticles(String q, int count, long page, long size) {
        return ApiManager.getInstance().getApiBooksManager().searchArticles(q,count,page,size).map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
            @Override
            public List<Book> apply(BaseResponse<PagedDataModel<Book>> bookBaseResponse) throws Exception {
                return bookBaseResponse.getData().getData();
            }
        });
    }

    /**
     * Searches by tag name rather than by query text and takes no count argument, but unwraps the
     * book list in the same way as searchStories.
     */
    @Override
    public Flowable<List<Book>> searchTagsDetail(String tagName, long page, long size) {
        return ApiManager.getInstance().getApiBooksManager().getTagDetails(tagName,page,size)
                        .map(new Function<BaseResponse<PagedDataModel<Book>>, List<Book>>() {
                            @Override
                            public List<Book> apply(BaseResponse<PagedDataModel<Book>> bookBaseResponse) throws Exception {
                                return bookBaseResponse.getData().getData();
                            }
                        });
    }

    @Override
    public Flowable<List<Owner>> searchAuthors(String q, int count, long page, long size) {
        return ApiManager.getInstance().getApiBooksManager().searchAuthors(q,count,page,size)
                .map(new Function<BaseResponse<PagedDataModel<Owner>>, List<Owner>>() {
                    @Override
                    public List<Owner> apply(BaseResponse<PagedDataModel<Owner>> ownerBaseResponse) throws Exception {
                        // Returns the list only when the response reports success and has a data
                        // object. Otherwise subscribers get an empty list instead of an error; for
                        // example, a failed response with null data yields a new empty ArrayList.
                        return ownerBaseResponse.isSuccess() && ownerBaseResponse.getData() != null
                                ? ownerBaseResponse.getData().getData()
                                : new ArrayList<Owner>();
                    }
                });
    }

    /**
     * Returns a Flowable while the listing methods return Observable, so callers of this class
     * have to handle both RxJava types.
     */
    @Override
    public Flowable<BaseResponse<ApiModelDownloadBook>> getDownloadBook(long bookId) {
        return ApiManager.getInstance().getApiBooksManager().downloadBook(bookId);
    }

    @Override
    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId) {
        return ApiManager.getInstance().getApiBooksManager().getBookByCategory(categoryId);
    }

    /**
     * Adds a page number as an int, whereas the other paged methods take long values.
     */
    @Override
    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId, int page) {
        return ApiManager.getInstance().getApiBooksManager().getBookByCategory(categoryId,page);
    }

    @Override
    public Flowable<BaseResponse<String>> buyBook(long bookId) {
        return ApiManager.getInstance().getApiBooksManager().buyBook(bookId);
    }

    @Override
    public Flowable<BaseResponse<Book>> getBasicDetail(long bookId) {
        return ApiManager.getInstance().getApiBooksManager().getBasicDetail(bookId);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooksByCategory(long categoryId, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTopBooksByCategory(categoryId,page,pageSize);
    }

    @Override
    public Flowable<BaseResponse<RateResult>> rateBook(long bookId, ApiModelRating rating) {
        return ApiManager.getInstance().getApiBooksManager().rateBook(bookId,rating);
    }

    /**
     * voteBook, flagBook, flagComment and removeVote use the raw BaseResponse type with no payload
     * type, so callers can only inspect the envelope itself.
     */
    @Override
    public Flowable<BaseResponse> voteBook(long bookId) {
        return ApiManager.getInstance().getApiBooksManager().voteBook(bookId);
    }

    /**
     * flag is forwarded unchanged as a string, with no validation in this method.
     */
    @Override
    public Flowable<BaseResponse> flagBook(String flag, long bookId) {
        return ApiManager.getInstance().getApiBooksManager().flagBook(flag,bookId);
    }

    @Override
    public Flowable<BaseResponse> flagComment(String flag, long bookId) {
        return ApiManager.getInstance().getApiBooksManager().flagComment(flag,bookId);
    }

    @Override
    public Flowable<BaseResponse> removeVote(long bookId) {
        return ApiManager.getInstance().getApiBooksManager().removeVote(bookId);
    }

    @Override
    public Observable<BaseResponse<List<Tab>>> getAuthorTabs() {
        // Delegates to the manager method spelled getAUthorTabs, and the list of tabs arrives
        // directly in the envelope rather than wrapped in a PagedDataModel.
        return ApiManager.getInstance().getApiBooksManager().getAUthorTabs();
    }

    /**
     * Returns the paged envelope as a Flowable without unwrapping it, unlike the search methods,
     * so callers reach the books through getData twice.
     */
    @Override
    public Flowable<BaseResponse<PagedDataModel<Book>>> getTab(long tabId, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().getTab(tabId, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<StoreBlock>>> getStorePage(long pageId) {
        return ApiManager.getInstance().getApiBooksManager().getStorePage(pageId);
    }

    /**
     * Forwards appTag and the paging values to the manager's loadTabsOrBookData, which has a
     * different name from this method, and returns the paged result as it comes.
     */
    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getTabsOrBookData(String appTag, long page, long pageSize) {
        return ApiManager.getInstance().getApiBooksManager().loadTabsOrBookData(appTag, page, pageSize);
    }
}
