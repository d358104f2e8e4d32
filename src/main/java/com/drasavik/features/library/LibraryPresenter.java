/*
 * Drives one tab of a book grid, chosen at construction as READING_LIST, LIBRARY or MY_WORKS, by
 * loading pages of nine books, tracking downloads and keeping a multi-book selection for archiving
 * and sharing. A page is first read from the local book store and shown, then fetched remotely.
 * For a signed-in account the remote books are tagged with tab, user, page and order, written over
 * the stored page, and the local load runs again, with skipFetchingRemoteNextTime stopping a
 * second remote call. Download callbacks and selection changes work on allBooks, the presenter's
 * copy of the shown books, and push results to the view or post EventBus events. Most view calls
 * check libraryView for null because finish detaches it.
 */
package com.drasavik.features.library;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.manager.DownloadManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.CreateBookIdArray;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.ShareUtils;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.events.NeedRefreshEvent;
import com.drasavik.features.library.domain.events.OnClearLongClick;
import com.drasavik.features.library.domain.events.ToggleMultiSelectionArchiveIcon;
import com.drasavik.features.library.domain.events.ToggleMultiSelectionIcon;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class LibraryPresenter extends AbsPresenter implements ThrowableTriggered, LibraryContract.Presenter {

    /**
     * Used for the remote lists, for saving fetched books and for the archive request.
     */
    @NonNull
    private final UserRepository userRepository;

    /**
     * Used for the local page cache: reading pages, deleting a page, download and archive flags,
     * and single-book insert or delete.
     */
    @NonNull
    private final BookRepository bookRepository;
    /**
     * Set to null by finish, so callbacks that arrive later test it before touching the view.
     */
    private LibraryContract.View libraryView;
    private GridBookAdapter.GridBookType type;
    private Context context;
    /**
     * One-based page number shared by subscribe, loadMore, refreshView and forceRefresh; the error
     * consumers also read it.
     */
    private int page = 1;
    /**
     * Set by loadMore and not cleared in this class, so once paging has begun every later
     * subscribe shows the progress indicator first.
     */
    private boolean isLoadMore = false;

    /**
     * Set by forceRefresh and cleared by showBooks when a view is attached; nothing in this class
     * reads it.
     */
    private boolean isRefreshing = false;

    /**
     * Books the presenter treats as on screen; download updates and selection positions index into
     * it. setAllBooks and initBooks replace its contents, and clearBook removes one page from it.
     */
    private List<Book> allBooks = new ArrayList<>();
    /**
     * Books currently picked in multi-selection; used by archive, share and the toolbar icon
     * events.
     */
    private List<Book> listChosenBooks = new ArrayList<>();
    /**
     * Breaks the local, remote, save, local cycle: saveNewData sets it before reloading, and the
     * next local load sees it, skips the remote call and resets it to false.
     */
    private boolean skipFetchingRemoteNextTime = false;
    private MixpanelHelper mixpanelHelper = new MixpanelHelper();

    public LibraryPresenter(LibraryContract.View libraryView, Context context,
                            @NonNull GridBookAdapter.GridBookType type,
                            @NonNull UserRepository userRepository,
                            @NonNull BookRepository bookRepository,
                            @NonNull BaseSchedulerProvider schedulerProvider) {
        this.libraryView = libraryView;
        this.type = type;
        this.context = context;
        this.userRepository = userRepository;
        this.bookRepository = bookRepository;
        this.schedulerProvider = schedulerProvider;
        // Collects the subscriptions so unSubscribe and finish can cancel them together.
        compositeDisposable = new CompositeDisposable();
        // Shared error consumer for remote calls; this presenter is passed as its callback target,
        // and onThrowable only hides the progress indicator.
        commonThrowable = new CommonThrowable(context, this);
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        // The view is dropped before clearing, and clear rather than dispose keeps the composite
        // usable if the presenter is started again.
        libraryView = null;
        compositeDisposable.clear();
    }

    @Override
    public void subscribe() {
        // Only a load-more shows progress up front; each tab loader also shows it when it starts.
        if (isLoadMore && libraryView != null) {
            libraryView.showProgress();
        }
        switch (type) {
            case READING_LIST:
                loadReadingTabLocal(page);
                break;
            case LIBRARY:
                loadMyLibraryTabLocal(page);
                break;
            case MY_WORKS:
                loadMyWorksTabLocal(page);
                break;
        }
    }

    @Override
    public void unSubscribe() {
        // Cancels pending work but keeps the view attached, unlike finish.
        compositeDisposable.clear();
    }

    @Override
    public void loadMore(int page) {
        // The passed page is not read; the next page comes from incrementing the field, and
        // subscribe then loads it through the current tab's local loader.
        isLoadMore = true;
        increasePage();
        subscribe();
    }

    private void increasePage() {
        page++;
    }

    /**
     * Load from local, falling back to remote on error
     */

    Consumer throwableReadingListLocal = new Consumer<Throwable>() {
        // A failed local read hides progress and falls back to the remote fetch for the page
        // field, which normally equals the page that failed.
        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError();
            loadReadingTab(page);
        }
    };

    @Override
    public void loadReadingTabLocal(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }

        // take(1) handles only the first list the local source emits, so later changes to the
        // stored rows do not redraw this page.
        Disposable disposable = bookRepository.getBookReadingList(page, 9)
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> list) throws Exception {
                        setNewData(list, page);
                        // On a first visit the remote fetch follows; on the reload triggered by
                        // saveNewData the flag is true, so the fetch is skipped and the flag
                        // reset.
                        if (!skipFetchingRemoteNextTime) {
                            loadReadingTab(page);
                        } else {
                            skipFetchingRemoteNextTime = false;
                        }

                    }
                }, throwableReadingListLocal);
        compositeDisposable.add(disposable);
    }

    Consumer throwableLibraryLocal = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError();
            loadMyLibraryTab(page);
        }
    };

    @Override
    public void loadMyLibraryTabLocal(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }
        // Same local-first flow as the reading list, for the library tab.
        Disposable disposable = bookRepository.getBookMyLibrary(page, 9)
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> list) throws Exception {
                        setNewData(list, page);
                        if (!skipFetchingRemoteNextTime) {
                            loadMyLibraryTab(page);
                        } else {
                            skipFetchingRemoteNextTime = false;
                        }
                    }
                }, throwableLibraryLocal);
        compositeDisposable.add(disposable);
    }

    Consumer throwableMyWorksLocal = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable throwable) throws Exception {
            handleError();
            loadMyWorksTab(page);
        }
    };

    @Override
    public void loadMyWorksTabLocal(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }

        // take(1) makes the source complete after its first list, which toList needs before it can
        // emit the rebuilt list.
        Disposable disposable = bookRepository.getBookMyWorks(page, 9)
                .take(1)
                .subscribeOn(schedulerProvider.io())
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {
                        // For this tab the downloaded file is keyed by the book id as text, not by
                        // the file name.
                        book.setDownloadCompleted(IOUtils.isBookExists(String.valueOf(book.getBookId())));
                        return book;
                    }
                })
                .toList()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> list) throws Exception {
                        setNewData(list, page);
                        if (!skipFetchingRemoteNextTime) {
                            loadMyWorksTab(page);
                        } else {
                            skipFetchingRemoteNextTime = false;
                        }
                    }
                }, throwableMyWorksLocal);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadReadingTab(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }
        // Unlike the other remote loaders there is no take(1), so each list this source emits runs
        // the handler again.
        Disposable disposable =
                userRepository.getReadingList(page, 9)
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<List<Book>>() {
                            @Override
                            public void accept(List<Book> bookList) throws Exception {
                                // Without an account the remote books are shown directly and
                                // nothing is stored locally.
                                if (UserManager.getInstance().getAccount() == null) {
                                    showBooks(bookList, page);
                                } else {
                                    // Order continues across pages, so the stored rows sort in one
                                    // sequence: for page 3 the nine books get orders 18 to 26.
                                    long order = (page - 1) * 9;
                                    for (Book book : bookList) {
                                        book.setBelongToTab(GridBookAdapter.GridBookType.READING_LIST.getValue());
                                        book.setPropertyOfUserId(UserManager.getInstance().getAccount().getUser().getId());
                                        book.setPage(page);
                                        book.setOrder(order++);
                                    }
                                    saveNewData(bookList, page);
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadMyLibraryTab(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }

        mixpanelHelper.trackPageOpened("Library/MyLibrary");

        // Remote library fetch; the download flag is set per book from whether its file name
        // exists on disk before the books are tagged and saved.
        Disposable disposable =
                userRepository.getMyLibrary(page, 9)
                        .take(1)
                        .subscribeOn(schedulerProvider.io())
                        .flatMap(new Function<List<Book>, Publisher<Book>>() {
                            @Override
                            public Publisher<Book> apply(List<Book> books) throws Exception {
                                return Flowable.fromIterable(books);
                            }
                        })
                        .map(new Function<Book, Book>() {
                            @Override
                            public Book apply(Book book) throws Exception {
                                // Library books are looked up on disk by file name, unlike
                                // MY_WORKS, which uses the book id.
                                book.setDownloadCompleted(IOUtils.isBookExists(book.getFileName()));
                                return book;
                            }
                        })
                        .toList()
                        .observeOn(schedulerProvider.ui())
                        .subscribe(new Consumer<List<Book>>() {
                            @Override
                            public void accept(List<Book> bookList) throws Exception {
                                if (UserManager.getInstance().getAccount() == null) {
                                    showBooks(bookList, page);
                                } else {
                                    long order = (page - 1) * 9;
                                    for (Book book : bookList) {
                                        book.setBelongToTab(GridBookAdapter.GridBookType.LIBRARY.getValue());
                                        book.setPropertyOfUserId(UserManager.getInstance().getAccount().getUser().getId());
                                        book.setPage(page);
                                        book.setOrder(order++);
                                    }
                                    saveNewData(bookList, page);
                                }
                            }
                        }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void loadMyWorksTab(final int page) {
        if (libraryView != null) {
            libraryView.showProgress();
        }

        mixpanelHelper.trackPageOpened("Library/MyWorks");

        // Remote works fetch; without take(1) toList emits only once the repository stream
        // completes.
        Disposable disposable = userRepository.getMyWorks(page, 9)
                .subscribeOn(schedulerProvider.io())
                .flatMap(new Function<List<Book>, Publisher<Book>>() {
                    @Override
                    public Publisher<Book> apply(List<Book> books) throws Exception {
                        return Flowable.fromIterable(books);
                    }
                })
                .map(new Function<Book, Book>() {
                    @Override
                    public Book apply(Book book) throws Exception {
                        // The file key depends on the tab: the book id as text for MY_WORKS,
                        // otherwise the file name, matching checkLocalBook.
                        book.setDownloadCompleted(type == GridBookAdapter.GridBookType.MY_WORKS ?
                                IOUtils.isBookExists(String.valueOf(book.getBookId())) :
                                IOUtils.isBookExists(book.getFileName()));
                        return book;
                    }
                })
                .toList()
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override
                    public void accept(List<Book> bookList) throws Exception {
                        if (UserManager.getInstance().getAccount() == null) {
                            showBooks(bookList, page);
                        } else {
                            long order = (page - 1) * 9;
                            for (Book book : bookList) {
                                book.setBelongToTab(GridBookAdapter.GridBookType.MY_WORKS.getValue());
                                book.setPropertyOfUserId(UserManager.getInstance().getAccount().getUser().getId());
                                book.setPage(page);
                                book.setOrder(order++);
                            }
                            saveNewData(bookList, page);
                        }
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    /**
     * Shared by the local error consumers and onThrowable; it only hides progress and does not
     * retry.
     */
    private void handleError() {
        if (libraryView != null) {
            libraryView.hideProgress();
        }
    }

    @Override
    public void onThrowable() {
        handleError();
    }

    /**
     * Replaces one page of the display: the view clears that page, the page's books are dropped
     * from allBooks, then the new list is shown. allBooks is not refilled here.
     */
    @Override
    public void setNewData(List<Book> bookList, int page) {
        if (libraryView != null) {
            libraryView.clearDisplaying(page);
        }
        // Removes the stale copies of this page before the new list is shown.
        clearBook(page);
        showBooks(bookList, page);
    }

    /**
     * Show data to view
     *
     * @param books
     */
    private void showBooks(List<Book> books, int page) {
        // With no view attached nothing is shown and isRefreshing stays as it is.
        if (libraryView != null) {
            isRefreshing = false;
            libraryView.showBooks(books, page);
            libraryView.hideProgress();
        }
    }

    /**
     * Stores a fetched page and then redraws it from the local store, so the view always shows
     * stored rows for a signed-in user.
     */
    @SuppressLint("RxLeakedSubscription")
    @Override
    public void saveNewData(final List<Book> list, final int page) {
        // An empty or null page means no more data, so paging is marked done and no local rows are
        // deleted.
        if (list == null || list.size() == 0) {
            if (libraryView != null) {
                libraryView.setLoadMoreDone();
                libraryView.hideProgress();
            }
        } else {
            // Set before the save so the reload that follows does not fetch the same page remotely
            // again.
            skipFetchingRemoteNextTime = true;
            // Keep the downloaded flag of books already stored locally, then replace the page
            Completable.fromAction(new Action() {
                @Override
                public void run() throws Exception {
                    // Runs on the io scheduler, where blocking for the first emission is allowed;
                    // it reads which books of this page and tab were already downloaded so the new
                    // rows keep that flag.
                    List<Book> downloadedBooks = bookRepository.getDownloadedBooks(page, type.getValue()).blockingFirst();
                    for (Book newBook : list) {
                        for (Book downloadedBook : downloadedBooks) {
                            // Books are matched by id, and the inner loop stops at the first
                            // match.
                            if (newBook.getId() == downloadedBook.getId()) {
                                newBook.setDownloadCompleted(true);
                                break;
                            }
                        }
                    }
                    // The old page is deleted before saving, so books removed on the server also
                    // disappear locally.
                    bookRepository.delete(page, type.getValue());
                    userRepository.saveBooks(list);
                }
            })
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Action() {
                        @Override
                        public void run() throws Exception {
                            // Reruns the local loader for the current page field, which shows the
                            // saved rows and, because of the skip flag, stops there.
                            LibraryPresenter.this.subscribe();
                        }
                    }, new BaseThrowable() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            super.accept(throwable);
                            Log.d("CHECKINGG", "ERROR ON SAVENEWDATA: " + throwable.getMessage());
                        }
                    });
        }
    }

    private void clearBook(int page) {
        // Walks from the end so removing an element does not shift indexes still to be checked;
        // e.g. with pages [1,2,2] and page 2 it removes index 2, then index 1.
        if (allBooks.size() != 0)
            for (int i = allBooks.size() - 1; i >= 0; i--) {
                if (allBooks.get(i).getPage() == page) {
                    allBooks.remove(i);
                }
            }
    }

    @Override
    public List<Book> getAllDisplayingBooks() {
        return allBooks;
    }

    /**
     * Download Book
     *
     * @param id
     */
    @Override
    public void downloadBook(long id, final String fileName) {
        if (libraryView != null) {
            libraryView.showProgress();
        }
        // Asks the server for the book's download path; on success the file download is handed to
        // DownloadManager under fileName, and progress is hidden whether or not the request
        // succeeded.
        Disposable disposable = bookRepository.getDownloadBook(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<ApiModelDownloadBook>>() {
                    @Override
                    public void accept(BaseResponse<ApiModelDownloadBook> response) throws Exception {
                        if (response.isSuccess()) {
                            // fileName is passed both as the first and the last argument; the path
                            // comes from the response data.
                            DownloadManager.getInstance().download(fileName, response.getData().getBookPath(), fileName);
                        } else {
                            ToastUtils.showLongMessage(R.string.download_fail);
                        }
                        if (libraryView != null) {
                            libraryView.hideProgress();
                        }
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);
    }

    @Override
    public void openBook(String path, Book book) {
        // The reader is told whether this is the MY_WORKS tab, and its loading callbacks drive
        // this view's progress indicator.
        boolean isOpenMyWorks = this.type == GridBookAdapter.GridBookType.MY_WORKS;
        ReadBookUtil.readBook(context, path, book, isOpenMyWorks, new LoadingListener() {
            @Override
            public void showLoading() {
                if (libraryView != null) libraryView.showProgress();
            }

            @Override
            public void hideLoading() {
                if (libraryView != null) libraryView.hideProgress();
            }
        });
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public void deleteBook(final long id, final int type) {
        // The int parameter named type shadows the tab field inside this method; the row delete
        // runs on the io scheduler.
        compositeDisposable.add(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                bookRepository.deleteWithBookId(id, type);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe());
    }

    @SuppressLint("RxSubscribeOnError")
    @Override
    public void insertBook(final Book book) {
        // Inserts one book into the local store on the io scheduler with no result reported back.
        compositeDisposable.add(Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                bookRepository.insert(book);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe());
    }

    @Override
    public void archiveBooks() {
        // With nothing selected no dialog is shown.
        if (listChosenBooks.size() == 0) {
            return;
        }
        // Ask for confirmation, worded for one or several selected books
        int archive_confirm_message
        = listChosenBooks.size() == 1 ? R.string.archive_confirm_single : R.string.archive_confirm_plural;

        // Archiving starts only after the user confirms; choosing no does nothing.
        AlertUtils.showYN(context, R.string.archive_confirm_title, archive_confirm_message, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                startArchiving();
            }

            @Override
            public void onNo() {

            }
        });
    }

    private void startArchiving() {
        libraryView.showProgress();
        // The chosen books are joined into one id string for a single request covering all of
        // them.
        String listBookIds = CreateBookIdArray.turnIntoString(listChosenBooks);
        ApiModelArchiveUnarchive apiModelArchiveUnarchive = new ApiModelArchiveUnarchive(listBookIds, 1);
        Disposable disposable = userRepository.archiveUnarchiveMultipleBooks(apiModelArchiveUnarchive)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        // Only a successful response updates the local rows; a failure shows the
                        // error text mapped from the response code.
                        if (stringBaseResponse.isSuccess()) {
                            updateArchivedBooks();
                        } else {
                            AlertUtils.showOk(context, ErrorCodeUtils.getError(stringBaseResponse.getCode()), new AlertUtils.SingleCallBack() {
                                @Override
                                public void onOk() {

                                }
                            });
                        }
                        libraryView.hideProgress();
                    }
                }, commonThrowable);
        compositeDisposable.add(disposable);
    }


    @Override
    public void refreshView() {
        // Clears the shown list, goes back to page 1 and reloads it through the local-first flow.
        libraryView.clearDisplayingList();
        page = 1;
        subscribe();
    }

    @Override
    public void forceRefresh() {
        // Only resets state; it loads nothing itself. Clearing the skip flag makes the next local
        // load also fetch remotely.
        page = 1;
        isRefreshing = true;
        skipFetchingRemoteNextTime = false;
    }

    @Override
    public void setAllBooks(List<Book> books) {
        // Copies the given books into allBooks rather than keeping the caller's list.
        allBooks.clear();
        allBooks.addAll(books);
    }

    private void updateArchivedBooks() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                // Uses the local ids of the chosen books, the same ids the server request was
                // built from.
                List<Long> ids = new ArrayList<Long>();
                for (Book book: listChosenBooks) {
                    ids.add(book.getId());
                }
                bookRepository.updateBookArchived(ids);
            }
        })
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                        // Selection UI is cleared first, then the refresh event follows 100
                        // milliseconds later; a failure in the update posts neither event.
                        EventBus.getDefault().post(new OnClearLongClick());
                        // The Handler is created in onComplete, which observeOn moves to the ui
                        // scheduler, so it binds to that thread's looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new NeedRefreshEvent());
                            }
                        }, 100);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }


    /**
     * Download
     **/

    @Override
    public void checkLocalBook(Book book) {
        // Opens a book already on disk, otherwise marks it pending and starts its download.
        String fileName = book.getFileName();
        long bookId; //Get bookId for MY WORKS. Get id for READING LIST & MY LIBRARY

        // MY_WORKS uses the book id both as the server id and as the local file name; the other
        // tabs use the id and the book's own file name.
        if (type == GridBookAdapter.GridBookType.MY_WORKS) {
            bookId = book.getBookId().intValue();
            fileName = String.valueOf(bookId);
        } else {
            bookId = book.getId();
        }
        // An empty result from IOUtils.bookExists means no local file was found.
        String bookPath = IOUtils.bookExists(fileName);

        if (TextUtils.isEmpty(bookPath)) {
            // Marks the book pending first so the grid shows it as waiting before the server
            // answers.
            pending(fileName);
            downloadBook(bookId, fileName);

            //If from "READING LIST", toast "Download in progress"
            if (type == GridBookAdapter.GridBookType.READING_LIST) {
                // Only the reading list shows this toast.
                libraryView.showToast("Download in progress");
            }
        } else {
            openBook(bookPath, book);
        }
    }

    /**
     * Update books from Download Manager
     *
     * @param fileName
     * @param plast
     * @param plength
     */
    @Override
    public void progress(final String fileName, final int plast, final int plength) {
        // Applies download progress to the matching book in allBooks and passes the updated list
        // to initBooks; this chain stays on the ui scheduler.
        compositeDisposable.add(
                Flowable.just(allBooks)
                        .flatMap(new Function<List<Book>, Publisher<Book>>() {
                            @Override
                            public Publisher<Book> apply(List<Book> listOut) throws Exception {
                                return Flowable.fromIterable(listOut);
                            }
                        })
                        .map(new Function<Book, Book>() {
                            @Override
                            public Book apply(Book book) throws Exception {
                                if (type == GridBookAdapter.GridBookType.MY_WORKS) {
                                    if (String.valueOf(book.getBookId()).equalsIgnoreCase(getFileName(fileName))) {
                                        // Percent is worked out in long so plast times 100 cannot
                                        // overflow int; e.g. 512000 of 1024000 bytes gives 50. A
                                        // zero plength throws ArithmeticException inside map,
                                        // which goes to commonThrowable.
                                        book.setPercent(((long) plast * 100) / plength);
                                    }
                                } else {
                                    if (book.getFileName().equalsIgnoreCase(getFileName(fileName))) {
                                        book.setPercent(((long) plast * 100) / plength);
                                    }
                                }
                                return book;
                            }
                        })
                        .toList()
                        .subscribeOn(schedulerProvider.ui())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(acceptDownload, commonThrowable)
        );

    }

    /**
     * Shared result handler for progress, completed and pending; it replaces allBooks with the
     * updated list and redraws the view.
     */
    Consumer acceptDownload = new Consumer<List<Book>>() {
        @Override
        public void accept(List<Book> listBook) throws Exception {
            initBooks(listBook);
        }
    };

    @Override
    public void completed(final String fileName) {
        // Marks the finished book downloaded both in memory and in the local store; the map runs
        // on the io scheduler, so the store update does not block the ui.
        compositeDisposable.add(
                Flowable.just(allBooks)
                        .flatMap(new Function<List<Book>, Publisher<Book>>() {
                            @Override
                            public Publisher<Book> apply(List<Book> listOut) throws Exception {
                                return Flowable.fromIterable(listOut);
                            }
                        })
                        .map(new Function<Book, Book>() {
                            @Override
                            public Book apply(Book book) throws Exception {
                                String name = type == GridBookAdapter.GridBookType.MY_WORKS ?
                                        String.valueOf(book.getBookId()) : book.getFileName();
                                if (name.equalsIgnoreCase(getFileName(fileName))) {
                                    book.setDownloadCompleted(true);
                                    // Persists the flag so the next saveNewData keeps it when it
                                    // replaces the page.
                                    bookRepository.updateDownloadCompleted(book.getId());
                                }
                                return book;
                            }
                        })
                        .toList()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(acceptDownload, commonThrowable)
        );
    }

    @Override
    public void pending(final String fileName) {
        // Flags the matching book as pending; the name is matched the same way as in completed,
        // case-insensitively against the stripped download name.
        compositeDisposable.add(
                Flowable.just(allBooks)
                        .flatMap(new Function<List<Book>, Publisher<Book>>() {
                            @Override
                            public Publisher<Book> apply(List<Book> listOut) throws Exception {
                                return Flowable.fromIterable(listOut);
                            }
                        })
                        .map(new Function<Book, Book>() {
                            @Override
                            public Book apply(Book book) throws Exception {
                                String name = type == GridBookAdapter.GridBookType.MY_WORKS ?
                                        String.valueOf(book.getBookId()) : book.getFileName();
                                if (name.equalsIgnoreCase(getFileName(fileName))) {
                                    book.setPending(true);
                                }
                                return book;
                            }
                        })
                        .toList()
                        .subscribeOn(schedulerProvider.io())
                        .observeOn(schedulerProvider.ui())
                        .subscribe(acceptDownload, commonThrowable)
        );
    }

    /**
     * Download names are reduced through StringUtils before being compared with a book's key.
     */
    public String getFileName(String fileName) {
        return StringUtils.getNameFromFileName(fileName);
    }

    @Override
    public void initBooks(List<Book> books) {
        // books is the new list built by toList, so clearing allBooks first does not empty the
        // list being copied.
        this.allBooks.clear();
        this.allBooks.addAll(books);
        libraryView.initBooks(books);
    }

    @Override
    public void share() {
        // Sharing happens only when exactly one book is chosen; with more nothing is shared.
        if (listChosenBooks.size() == 1) {
            ShareUtils.share(context, listChosenBooks.get(0));
        }

        // The chosen titles and ids are logged whatever their number.
        Log.d("CHECKING", "------------------");
        for (Book book : listChosenBooks) {
            Log.d("CHECKING", book.getTitle() + "(" + book.getId() + ")");
        }
        Log.d("CHECKING", "------------------");
    }

    @Override
    public void addToSelection(int position) {
        // Toggles the book at position: it is added if no chosen book has the same id and allBooks
        // is not empty, otherwise removed when position is in range.
        if( !checkIfPositionExist(position)) {
            if( allBooks.size()>0) {
                listChosenBooks.add(allBooks.get(position));
            }
        } else {
            if( allBooks.size()>position)
            listChosenBooks.remove(allBooks.get(position));
        }

        // The single-book icon is on only for exactly one choice, the archive icon for one or
        // more; e.g. two chosen books post false and true.
        if (listChosenBooks.size() == 1) {
            EventBus.getDefault().post(new ToggleMultiSelectionIcon(true));
        } else {
            EventBus.getDefault().post(new ToggleMultiSelectionIcon(false));
        }
        if (listChosenBooks.size() >= 1) {
            EventBus.getDefault().post(new ToggleMultiSelectionArchiveIcon(true));
        } else {
            EventBus.getDefault().post(new ToggleMultiSelectionArchiveIcon(false));
        }
    }

    private boolean checkIfPositionExist(int position) {
        // A book counts as chosen when its id equals the id of any book in the chosen list.
        for (Book book: listChosenBooks) {
            if(allBooks.get(position).getId() == book.getId()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void clearSelection() {
        // Unmarks every shown book and empties the chosen list; no icon events are posted here.
        for (Book book : allBooks) {
            book.setSelected(false);
        }
        listChosenBooks.clear();
    }
}
