/*
 * Extends BookContract with server calls for store pages, recommendations, trending, staff picks,
 * best sellers, book details and downloads, search, tabs, categories, flagging, buying, rating,
 * voting, image upload and top-book charts. Most list results come as BaseResponse of
 * PagedDataModel, while the search methods emit plain lists. Calls mix Observable and Flowable.
 */
package com.drasavik.data;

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

import java.util.List;

public interface BookRemoteContract extends BookContract {

    Observable<BaseResponse<PagedDataModel<StoreBlock>>> getStorePage(long storePageId);

    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends();

    /**
     * Recommendation overloads cover default paging, paging for a given book id, and plain offset
     * and limit.
     */
    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long bookId, long offset, long limit);

    Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long offset,long limit);

    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending();

    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long offset,long limit);

    /**
     * This trending overload adds a category id filter to offset and limit.
     */
    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long offset,long limit,long categoryId);

    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick();

    Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick(long offset,long limit);

    Observable<BaseResponse<PagedDataModel<BestSelling>>> getBestSelling(long offset,long limit);

    Flowable<BaseResponse<Book>> getBasicDetail(long bookId);

    Flowable<BaseResponse<ApiModelDownloadBook>> getDownloadBook(long bookId);

    Observable<BaseResponse<List<Tab>>> getAuthorTabs();

    /**
     * Each search takes a keyword, a search type and paging, and emits an unwrapped list rather
     * than a BaseResponse.
     */
    Flowable<List<Book>> searchArticles(String keyword, int searchType, long offset, long limit);

    Flowable<List<Book>> searchStories(String keyword, int searchType, long offset, long limit);

    Flowable<List<Owner>> searchAuthors(String keyword, int searchType, long offset, long limit);

    /**
     * Tag search takes the tag with offset and limit but no search type.
     */
    Flowable<List<Book>> searchTagsDetail(String tag,long offset,long limit);

    /**
     * Takes a type string, an id and a category id, and returns one page of books.
     */
    Observable<BaseResponse<PagedDataModel<Book>>> getTabsOrBookData(String type, long id, long categoryId);

    Flowable<BaseResponse<PagedDataModel<Book>>> getTab(long categoryId,long offset,long limit);

    /**
     * The one-argument form takes a long category id. The overload below takes a long book id and
     * an int category id.
     */
    Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId);

    Observable<BaseResponse<CombinedData>> getBookByCategory(long bookId,int categoryId);

    /**
     * Flagging a book or a comment sends a comment string and returns a raw BaseResponse with no
     * typed payload.
     */
    Flowable<BaseResponse> flagBook(String comment,long bookId);

    Flowable<BaseResponse> flagComment(String comment,long commentId);

    Flowable<BaseResponse<String>> buyBook(long bookId);

    /**
     * Sends an ApiModelRating for the book and returns a RateResult.
     */
    Flowable<BaseResponse<RateResult>> rateBook(long bookId, ApiModelRating apiModelRating);

    /**
     * Voting and removing a vote take only the book id and return a raw BaseResponse.
     */
    Flowable<BaseResponse> voteBook(long bookId);

    Flowable<BaseResponse> removeVote(long bookId);

    /**
     * Takes a file path string and returns a String payload.
     */
    Observable<BaseResponse<String>> uploadCategoryImage(String filePath);

    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String period, String range);

    /**
     * Top books by category take offset and limit before the category id, unlike the
     * period-and-range forms.
     */
    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooksByCategory(long offset, long limit, long category_id);

    /**
     * Same query as the two-argument getTopBooks, with explicit offset and limit for paging.
     */
    Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String period, String range, long offset, long limit);

}
