/*
 * Fetches top books for the view, either for a one-week window ending today or for a single
 * category, and keeps the last successful result in data. Because of that stored list, filter can
 * narrow the books to all, free or paid without another request. After construction the view calls
 * start, and subscribe picks the query from the category id given to the constructor. Each
 * request's subscription is added to the composite, which finish clears through unSubscribe.
 */
package com.drasavik.features.chart.book;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.home.groupbooklist.filter.FilterType;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;

public class TopBooksPresenter extends AbsPresenter implements TopBooksContract.Presenter, ThrowableTriggered {
    private TopBooksContract.View contactView;
    private Context context;
    private List<TopBook> data = new ArrayList<>();
    @NonNull
    private final BookRepository bookRepository;
    private long defaultCategoryId;

    /**
     * Registers this presenter with the view. It builds a CommonThrowable with this presenter as
     * its ThrowableTriggered callback, and that object is later used as the error consumer in
     * filter.
     */
    public TopBooksPresenter(TopBooksContract.View contactView, Context context, long defaultCategoryId, @NonNull BookRepository bookRepository, @NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        this.contactView.setPresenter(this);
        this.context = context;
        this.defaultCategoryId = defaultCategoryId;
        this.bookRepository = bookRepository;
        this.schedulerProvider = schedulerProvider;
        this.compositeDisposable = new CompositeDisposable();
        this.commonThrowable = new CommonThrowable(context, this);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // An id of -1 selects the date-window query; any other value is passed on as a category.
        // For example, 5 calls getTopBooksByCategory(5), while -1 calls getTopBooks.
        if (defaultCategoryId != -1) {
            getTopBooksByCategory(defaultCategoryId);
        } else {
            getTopBooks();
        }
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void getTopBooks() {
        // The progress bar is shown before the request starts. Both the success consumer and the
        // error consumer hide it again, so it never stays visible after the call ends.
        contactView.showProgressBar(true);
        // The window runs from one week before today up to today, using date-only values, and the
        // fixed arguments 1 and 100 are passed along with it.
        Disposable disposable = bookRepository.getTopBooks(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1L, 100L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TopBook>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TopBook>> pagedDataModelBaseResponse) throws Exception {
                        // The list is replaced and the view reloaded only for a non-null,
                        // successful response. Otherwise data and the view keep their previous
                        // books, but the progress bar is still hidden.
                        if ((pagedDataModelBaseResponse != null && pagedDataModelBaseResponse.isSuccess())) {
                            data = pagedDataModelBaseResponse.getData().getData();
                            contactView.loadData(data);
                        }
                        contactView.showProgressBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request is only logged. Data keeps its previous contents, so a
                        // later filter still works on the last books that loaded.
                        throwable.printStackTrace();
                        contactView.showProgressBar(false);
                    }
                });
        // Adding the subscription to the composite lets unSubscribe and finish dispose of a
        // request that is still in flight.
        compositeDisposable.add(disposable);
    }

    @Override
    public void getTopBooksByCategory(long categoryId) {
        contactView.showProgressBar(true);
        // This follows the same flow as getTopBooks, but it queries one category instead of a date
        // window, with the same fixed arguments 1 and 100.
        Disposable disposable = bookRepository.getTopBooksByCategory(categoryId, 1L, 100L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TopBook>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TopBook>> pagedDataModelBaseResponse) throws Exception {
                        if ((pagedDataModelBaseResponse != null && pagedDataModelBaseResponse.isSuccess())) {
                            data = pagedDataModelBaseResponse.getData().getData();
                            contactView.loadData(data);
                        }
                        contactView.showProgressBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        contactView.showProgressBar(false);

                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void bookMark(Book book) {

    }

    @Override
    public void unBookMark(Book book) {

    }

    @Override
    public void filter(final FilterType filterType) {
        // Filtering runs over the list held in memory, not a new request. Before any successful
        // load that list is empty, so the view receives an empty list. For example, three books
        // with one free give one book for FREE, two for PAID and three for ALL.
        Disposable disposable = Observable.fromIterable(data)
                .filter(new Predicate<TopBook>() {
                    @Override
                    public boolean test(TopBook book) throws Exception {
                        switch (filterType) {
                            case ALL:
                                return true;
                            case FREE:
                                return CurrencyUtils.isFree(book.getPrice());

                            case PAID:
                                return !CurrencyUtils.isFree(book.getPrice());

                            // Any FilterType value other than ALL, FREE or PAID drops every book.
                            default:
                                return false;
                        }
                    }
                })
                .toList()
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<TopBook>>() {
                    @Override
                    public void accept(List<TopBook> books) throws Exception {
                        contactView.loadData(books);
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);

    }

    @Override
    public void onThrowable() {

    }
}
