/*
 * Drives the search screen: when started it gives the view a fixed list of section blocks, then
 * loads the user's recent searches and, unless switched off, the past week's top books and
 * authors, pushing each result to the view on the UI scheduler. Every subscription goes into one
 * CompositeDisposable that finish clears. Queries are broadcast on the default EventBus as
 * SearchTextEvent and saved as recent searches unless they match the newest loaded one.
 */
package com.drasavik.features.search;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.AuthorContract;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.search.domain.events.SearchTextClearedEvent;
import com.drasavik.features.search.domain.events.SearchTextEvent;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SearchPresenter extends AbsPresenter implements SearchContract.Presenter {

    private SearchContract.View contactView;
    private Context context;
    @NonNull
    private final BookRepository bookRepository;
    @NonNull
    private final UserRepository userRepository;
    @NonNull
    private final AuthorContract authorRepository;

    /**
     * Each holds the last successful result, and each load replaces the reference. recentSearches
     * starts empty and its first element is what search compares against to skip duplicate saves.
     */
    private List<TopBook> dataTopBooks = new ArrayList<>();
    private List<Author> dataTopAuthors = new ArrayList<>();
    private List<RecentSearch> recentSearches = new ArrayList<>();
    /**
     * Read only in subscribe, so showTopBooksAuthors(false) must come before start to skip both
     * top-list loads.
     */
    private boolean showTopBooksAuthors = true;

    public SearchPresenter(SearchContract.View contactView,
                           Context context,
                           @NonNull BookRepository bookRepository,
                           @NonNull UserRepository userRepository,
                           @NonNull AuthorContract authorRepository,
                           @NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        // The view receives this presenter before the repositories and schedulers below are
        // assigned, so contactView must be non-null and should not call back into the presenter
        // from setPresenter.
        this.contactView.setPresenter(this);
        this.context = context;
        this.bookRepository = bookRepository;
        this.userRepository = userRepository;
        this.authorRepository = authorRepository;

        // schedulerProvider and compositeDisposable are inherited from AbsPresenter, and every
        // subscription in this class relies on them.
        this.schedulerProvider = schedulerProvider;
        compositeDisposable = new CompositeDisposable();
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
        // The blocks reach the view first, and the loads below are asynchronous, so their data
        // arrives later.
        initBlocks();
        getRecentSearch();
        if (showTopBooksAuthors) {
            getTopBooks();
            getTopAuthors();
        }
    }

    @Override
    public void unSubscribe() {
        // clear disposes running subscriptions but leaves the container usable, so a later start
        // can add new ones.
        compositeDisposable.clear();
    }

    @Override
    public void getRecentSearch() {
        compositeDisposable.add(userRepository.getAllRecentSearch(UserManager.getInstance().getId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<RecentSearch>>() {
                    @Override
                    public void accept(List<RecentSearch> data) throws Exception {
                        // An empty result keeps the previous list, so the view is reloaded with
                        // what it had before, which is the empty list on first load.
                        if (data.size() > 0)
                            recentSearches = data;
                        contactView.loadRecentSearch(recentSearches);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                }));
    }

    @Override
    public void getTopBooks() {
        // Requests the window from one week ago to today with the same fixed numeric arguments as
        // getTopAuthors. A failed or unsuccessful response leaves the view unchanged and only
        // prints the error.
        Disposable disposable = bookRepository.getTopBooks(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1L, 7L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<TopBook>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<TopBook>> data) throws Exception {
                        if (data != null && data.isSuccess()) {
                            dataTopBooks = data.getData().getData();
                            contactView.loadTopBooks(dataTopBooks);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void getTopAuthors() {
        Disposable disposable = authorRepository.getTopAuthors(TimeUtils.getOneWeekBeforeDateOnly(), TimeUtils.getCurrentDateOnly(), 1L, 7L)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<Author>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<Author>> response) throws Exception {
                        // Unlike getTopBooks, this also requires the outer payload to be present
                        // before reading the inner list.
                        if (response != null && response.isSuccess() && response.getData() != null) {
                            dataTopAuthors = response.getData().getData();
                            contactView.loadTopAuthors(dataTopAuthors);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override
    public void search(String text) {
        // Null or empty text neither posts nor saves, but whitespace-only text passes this check.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The posted event carries the original untrimmed text. The subscription is tracked, so
        // finish can cancel a pending post.
        compositeDisposable.add(Flowable.just(text)
                .debounce(1, TimeUnit.SECONDS)  // consume input after a delay of 1 second
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (!TextUtils.isEmpty(s)) {
                            EventBus.getDefault().post(new SearchTextEvent(text));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        e.printStackTrace();
                    }
                }));
        // Saving is requested at once, apart from the posted event, and is skipped when the newest
        // loaded entry equals the trimmed query. With head "poems", " poems " saves nothing, but
        // "Poems" is saved with its text untrimmed. recentSearches changes only in
        // getRecentSearch, so a repeat before reloading is saved again.
        if (recentSearches.size() > 0) {
            if (recentSearches.get(0).getContent().equals(text.trim())) {
                return;
            }
        }
        RecentSearch recentSearch = new RecentSearch(text, UserManager.getInstance().getId());
        userRepository.saveRecentSearch(recentSearch);
    }

    @Override
    public void clearSearchResult() {
        // Only broadcasts; recentSearches and stored searches are left untouched.
        EventBus.getDefault().post(new SearchTextClearedEvent());
    }

    @Override
    public void initBlocks() {
        List<Block> data = new ArrayList<>();

        Block recentSearch = new Block(ResUtils.getString(R.string.Recent_searches)
                , false
                , ""
                , Block.TypeUI.SEARCH_RECENT
                , Block.TypeGroup.SEARCH_RECENT);

        Block top_books = new Block(ResUtils.getString(R.string.top_books)
                , true
                , ""
                , Block.TypeUI.BOOK_DETAIL
                , Block.TypeGroup.TOP_BOOK);

        Block custom_ad = new Block(""
                , false
                , ""
                , Block.TypeUI.SEARCH_PAGE_AD
                , Block.TypeGroup.SEARCH_PAGE_AD);

        Block top_authors = new Block(ResUtils.getString(R.string.top_authors)
                , true
                , ""
                , Block.TypeUI.AUTHORS
                , Block.TypeGroup.TOP_AUTHOR);

        // The view receives this order rather than the declaration order: recent searches, ad, top
        // books, top authors.
        data.add(recentSearch);
        data.add(custom_ad);
        data.add(top_books);
        data.add(top_authors);
        contactView.initBlocks(data);
    }

    @Override
    public void showTopBooksAuthors(boolean isShow) {
        // Takes effect at the next subscribe; loads already running are neither cancelled nor
        // repeated.
        showTopBooksAuthors = isShow;
    }
}
