/*
 * Fronts book data by implementing both the remote and local book contracts and handing each call
 * to one of two injected implementations. Catalogue, search, rating, voting, flagging, purchase
 * and download-detail calls go to the remote implementation, and its RxJava stream is returned
 * unchanged. Shelf lists, download flags, archiving, deletion and inserts go to the local
 * implementation. getBooks is the one method that reads both, merging their streams. The shared
 * instance sits in a static field that both getInstance and the constructor write, so whichever
 * ran last decides what getInstance returns.
 */
package com.drasavik.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CreateBook;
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

public class BookRepository implements BookRemoteContract, BookLocalContract {

    /**
     * Null until the first construction, then overwritten by every later constructor call, whether
     * it came through getInstance or new.
     */
    @Nullable
    private static BookRepository instance;
    /**
     * Receives the shelf, download-state, archive and deletion calls; it is fixed at construction,
     * so changing the source means building a new repository.
     */
    @NonNull
    private final BookLocalContract localBookImplementation;
    /**
     * Receives every server-backed call; it is also fixed at construction.
     */
    @NonNull
    private final BookRemoteContract remoteBookImplementation;

    // initialize
    public static BookRepository getInstance(@NonNull BookLocalContract localBookRepository,
                                             @NonNull BookRemoteContract remoteBookRepository) {
        // Once an instance exists the arguments are ignored, so a second call with a different
        // pair of sources still returns the repository already stored.
        if (instance == null) {
            instance = new BookRepository(localBookRepository, remoteBookRepository);
        }
        return instance;
    }

    // pass your preference in the parameter(Webservice or Local Database)
    public BookRepository(BookLocalContract localBookRepository, BookRemoteContract remoteBookRepository) {
        this.localBookImplementation = localBookRepository;
        this.remoteBookImplementation = remoteBookRepository;
        // A repository built with new also becomes the one getInstance returns, replacing any
        // earlier instance.
        instance = this;
    }

    @Override
    public void getBook(BookContract.GetBookCallBack callBack) {
        // Only the local implementation is asked for the single book; the remote source is not
        // consulted.
        localBookImplementation.getBook(new BookContract.GetBookCallBack() {
            @Override
            public void onBookLoaded(Book book) {

            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    @Override
    public Flowable<List<Book>> getBooks() {
        // Flowable.merge subscribes to both sources at once and passes each list on as it arrives,
        // so the order of server and stored lists is not fixed. The merged stream completes only
        // after both sources complete, and an error from either one ends it.
        return Flowable.merge(remoteBookImplementation.getBooks(), localBookImplementation.getBooks());
    }

    @Override
    public void saveBook(@NonNull Book book) {
        // Saving is local only; nothing is sent to the server from here.
        localBookImplementation.saveBook(book);
    }

    @Override
    public Observable<BaseResponse<String>> uploadCategoryImage(String path) {
        return remoteBookImplementation.uploadCategoryImage(path);
    }

    @Override
    public Flowable<List<CreateBook>> getCreateBooks() {
        return localBookImplementation.getCreateBooks();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending() {
        // The no-argument forms of getTrending, getStaffPick and getRecommends pass no paging
        // values. The overloads further down forward page and pageSize explicitly.
        return remoteBookImplementation.getTrending();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick() {
        return remoteBookImplementation.getStaffPick();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends() {
        return remoteBookImplementation.getRecommends();
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<BestSelling>>> getBestSelling(long page, long pageSize) {
        return remoteBookImplementation.getBestSelling(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String type, String period) {
        return remoteBookImplementation.getTopBooks(type, period);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long categoryId, long page, long pageSize) {
        // This category-filtered form forwards categoryId ahead of the page and pageSize pair.
        return remoteBookImplementation.getTrending(categoryId, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getTrending(long page, long pageSize) {
        return remoteBookImplementation.getTrending(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TrendingAndPick>>> getStaffPick(long page, long pageSize) {
        return remoteBookImplementation.getStaffPick(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long categoryId, long page, long pageSize) {
        return remoteBookImplementation.getRecommends(categoryId, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getRecommends(long page, long pageSize) {
        return remoteBookImplementation.getRecommends(page, pageSize);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooks(String type, String period, long page, long pageSize) {
        return remoteBookImplementation.getTopBooks(type, period, page, pageSize);
    }

    @Override
    public Flowable<List<Book>> searchStories(String searchTerm, int sortBy, long page, long pageSize) {
        // Unlike the catalogue calls above, the four search methods return plain lists with no
        // BaseResponse wrapper. Their sortBy and paging values are forwarded unchecked.
        return remoteBookImplementation.searchStories(searchTerm, sortBy, page, pageSize);
    }

    @Override
    public Flowable<List<Book>> searchArticles(String searchTerm, int sortBy, long page, long pageSize) {
        return remoteBookImplementation.searchArticles(searchTerm, sortBy, page, pageSize);
    }

    @Override
    public Flowable<List<Book>> searchTagsDetail(String searchTerm, long page, long pageSize) {
        return remoteBookImplementation.searchTagsDetail(searchTerm, page, pageSize);
    }

    @Override
    public Flowable<List<Owner>> searchAuthors(String searchTerm, int sortBy, long page, long pageSize) {
        return remoteBookImplementation.searchAuthors(searchTerm, sortBy, page, pageSize);
    }

    @Override
    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId) {
        return remoteBookImplementation.getBookByCategory(categoryId);
    }

    @Override
    public Observable<BaseResponse<CombinedData>> getBookByCategory(long categoryId, int pageSize) {
        return remoteBookImplementation.getBookByCategory(categoryId, pageSize);
    }

    @Override
    public Flowable<BaseResponse<ApiModelDownloadBook>> getDownloadBook(long bookId) {
        // Download, purchase and basic-detail calls are remote only and come back as Flowable
        // rather than Observable.
        return remoteBookImplementation.getDownloadBook(bookId);
    }

    @Override
    public Flowable<BaseResponse<String>> buyBook(long bookId) {
        return remoteBookImplementation.buyBook(bookId);
    }

    @Override
    public Flowable<BaseResponse<Book>> getBasicDetail(long bookId) {
        return remoteBookImplementation.getBasicDetail(bookId);
    }

    @Override
    public Flowable<List<Book>> getBookReadingList(int page, int pageSize) {
        // Shelf lists are read from the local store only and are paged with int values, whereas
        // the remote calls use long values.
        return localBookImplementation.getBookReadingList(page, pageSize);
    }

    @Override
    public Flowable<List<Book>> getBookMyLibrary(int page, int pageSize) {
        return localBookImplementation.getBookMyLibrary(page, pageSize);
    }

    @Override
    public Flowable<List<Book>> getBookMyWorks(int page, int pageSize) {
        return localBookImplementation.getBookMyWorks(page, pageSize);
    }

    @Override
    public void updateDownloadCompleted(long bookId) {
        // Download-state flags change local records only; this layer does not tell the server.
        localBookImplementation.updateDownloadCompleted(bookId);
    }

    @Override
    public void updateDownloadNotCompleted(long bookId) {
        localBookImplementation.updateDownloadNotCompleted(bookId);
    }


    @Override
    public void updateBookArchived(List<Long> bookId) {
        // The archive, unarchive and deleted-flag updates each take a list of ids and forward it
        // as given, so an empty list is passed through as well.
        localBookImplementation.updateBookArchived(bookId);
    }

    @Override
    public void updateBookUnarchived(List<Long> bookId) {
        localBookImplementation.updateBookUnarchived(bookId);
    }

    @Override
    public void updateDeletedBooks(List<Long> bookId) {
        localBookImplementation.updateDeletedBooks(bookId);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<TopBook>>> getTopBooksByCategory(long bookId, long page, long category_id) {
        // Values are forwarded by position as bookId, page, then category_id, so callers must keep
        // that order.
        return remoteBookImplementation.getTopBooksByCategory(bookId, page, category_id);
    }

    @Override
    public Flowable<List<Book>> getDownloadedReadingList(int pageSize) {
        // The downloaded-book queries take only a size and no page number.
        return localBookImplementation.getDownloadedReadingList(pageSize);
    }

    @Override
    public Flowable<List<Book>> getDownloadedMyLibrary(int pageSize) {
        return localBookImplementation.getDownloadedMyLibrary(pageSize);
    }

    @Override
    public Flowable<List<Book>> getDownloadedMyWorks(int pageSize) {
        return localBookImplementation.getDownloadedMyWorks(pageSize);
    }

    @Override
    public Flowable<List<Book>> getDownloadedBooks(int downloadSize, int availableSpace) {
        // Both numbers are handed to the local source unchanged; this layer applies no limit of
        // its own based on them.
        return localBookImplementation.getDownloadedBooks(downloadSize, availableSpace);
    }

    @Override
    public void deleteFromReadingList(int bookId) {
        // These shelf deletions take int ids, while deleteWithBookId below takes a long id.
        localBookImplementation.deleteFromReadingList(bookId);
    }

    @Override
    public void deleteFromMyLibrary(int bookId) {
        localBookImplementation.deleteFromMyLibrary(bookId);
    }

    @Override
    public void deleteFromMyWorks(int bookId) {
        localBookImplementation.deleteFromMyWorks(bookId);
    }

    @Override
    public void delete(int bookId, int type) {
        // type is forwarded unchecked, so what it selects is decided by the local implementation.
        localBookImplementation.delete(bookId, type);
    }

    @Override
    public void deleteWithBookId(long bookId, int type) {
        localBookImplementation.deleteWithBookId(bookId, type);
    }

    @Override
    public void insert(Book book) {
        // insert and saveBook are separate local calls, and this layer does not choose between
        // them.
        localBookImplementation.insert(book);
    }


    @Override
    public Flowable<BaseResponse<RateResult>> rateBook(long bookId, ApiModelRating rating) {
        // Rating, voting, flagging and vote removal go to the remote source only; no local record
        // is touched here.
        return remoteBookImplementation.rateBook(bookId, rating);
    }

    @Override
    public Flowable<BaseResponse> voteBook(long bookId) {
        return remoteBookImplementation.voteBook(bookId);
    }

    @Override
    public Flowable<BaseResponse> flagBook(String reason, long bookId) {
        // In both flag methods the reason comes before the id, the reverse of the id-first order
        // used elsewhere.
        return remoteBookImplementation.flagBook(reason,bookId);
    }

    @Override
    public Flowable<BaseResponse> flagComment(String reason, long commentId) {
        return remoteBookImplementation.flagComment(reason,commentId);
    }

    @Override
    public Flowable<BaseResponse> removeVote(long bookId) {
        return remoteBookImplementation.removeVote(bookId);
    }

    @Override
    public Observable<BaseResponse<List<Tab>>> getAuthorTabs() {
        return remoteBookImplementation.getAuthorTabs();
    }

    @Override
    public Flowable<BaseResponse<PagedDataModel<Book>>> getTab(long tabId, long page, long perPage) {
        return remoteBookImplementation.getTab(tabId, page, perPage);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<StoreBlock>>> getStorePage(long page) {
        return remoteBookImplementation.getStorePage(page);
    }

    @Override
    public Observable<BaseResponse<PagedDataModel<Book>>> getTabsOrBookData(String tabId, long perPage, long page) {
        // Here perPage comes before page, the reverse of the order in getTab above, so arguments
        // must be passed in this order.
        return remoteBookImplementation.getTabsOrBookData(tabId, perPage, page);
    }
}
