/*
 * Presenter for the archived-books screen. It pages archived books from the user repository nine
 * at a time and appends each page to allBooks, so that positions in the view map straight to that
 * list. It keeps a selection of chosen books. After a yes/no dialog it restores or permanently
 * deletes the selection, then resets to page one and reloads. Every request is kept in
 * compositeDisposable, and finish or unSubscribe cancel whatever is still running. Each change to
 * the selection posts a DisableButton event on the default EventBus.
 */
package com.drasavik.features.archive;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.CreateBookIdArray;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelArchiveUnarchive;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.archive.domain.event.DisableButton;
import com.drasavik.features.archive.domain.event.OnClearArchiveLongClick;
import com.drasavik.features.library.domain.events.NeedRefreshEvent;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Works on the main thread: each result callback is observed on the ui scheduler, so the lists and
 * page are not touched from background threads.
 */
public class ArchivePresenter extends AbsPresenter implements ThrowableTriggered, ArchiveContract.Presenter {

    private ArchiveContract.View view;

    private Context context;

    @NonNull
    private final UserRepository userRepository;

    @NonNull
    private final BookRepository bookRepository;

    /**
     * One-based page index sent to getArchivedBooks. loadMore raises it, and a successful restore
     * or delete sets it back to 1.
     */
    private int page = 1;
    /**
     * Every book loaded so far, across all pages, in display order. addToSelection indexes it by
     * adapter position, so it must stay in step with the view's list.
     */
    private List<Book> allBooks = new ArrayList<>();
    /**
     * The current selection that restoreBooks and deletePermanentBooks act on. Membership is
     * decided by book id.
     */
    private List<Book> listChosenBooks = new ArrayList<>();

    public ArchivePresenter(ArchiveContract.View view,
                            Context context,
                            @NonNull UserRepository userRepository,
                            @NonNull BookRepository bookRepository,
                            @NonNull BaseSchedulerProvider schedulerProvider) {
        this.view = view;
        this.context = context;
        this.userRepository = userRepository;
        this.bookRepository = bookRepository;
        this.schedulerProvider = schedulerProvider;
        // The disposable is created here because start, loadMore and the reload after a restore or
        // delete all add subscriptions to it.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        // clear disposes pending requests but keeps the composite usable, so start can subscribe
        // again later.
        compositeDisposable.clear();
    }

    @Override
    public void subscribe() {
        loadData();
    }

    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    @Override
    public void loadMore() {
        // The page is raised before loading, so the request fetches the next nine books, for
        // example page 3 gives items 19 to 27.
        increasePage();
        subscribe();
    }

    private void increasePage() {
        page++;
    }

    private void handleError() {
        view.hideProgress();
    }

    @Override
    public void onThrowable() {
        handleError();
    }

    /**
     * Each batch is appended to allBooks but only the new batch is passed to showBooks, which
     * relies on the view appending rather than replacing.
     */
    @Override public void loadData() {
        view.showProgress();
        Disposable disposable = userRepository.getArchivedBooks(page, 9)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Book>>() {
                    @Override public void accept(List<Book> bookList) throws Exception {
                        allBooks.addAll(bookList);
                        view.showBooks(bookList);
                        view.hideProgress();
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The base handler runs first for the shared error handling, then the
                        // progress indicator is hidden.
                        super.accept(throwable);
                        handleError();
                    }
                });
        compositeDisposable.add(disposable);
    }

    @Override public void openBook(String filePath, Book book) {
        // Reading is delegated to ReadBookUtil, and its loading callbacks drive this view's
        // progress indicator.
        ReadBookUtil.readBook(context, filePath, book, false, new LoadingListener() {
            @Override
            public void showLoading() {
                view.showProgress();
            }

            @Override
            public void hideLoading() {
                view.hideProgress();
            }
        });
    }

    @Override public void checkLocalBook(Book book) {
        // bookExists yields an empty or null path when the file is not on the device, in which
        // case nothing is opened.
        String filePath = IOUtils.bookExists(book.getFileName());
        // If book exists locally
        if (!TextUtils.isEmpty(filePath))
            openBook(filePath, book);
    }

    public String getFileName(String url) {
        return StringUtils.getNameFromFileName(url);
    }

    /**
     * Toggles the book at this position. If a book with the same id is already chosen it is
     * removed, otherwise it is added. Selecting position 2 twice leaves the selection empty and
     * posts DisableButton(true).
     */
    @Override public void addToSelection(int position) {
        if (!checkIfPositionExist(position)) {
            listChosenBooks.add(allBooks.get(position));
        } else {
            listChosenBooks.remove(allBooks.get(position));
        }
        if (listChosenBooks.size() < 1) {
            EventBus.getDefault().post(new DisableButton(true));
        } else EventBus.getDefault().post(new DisableButton(false));
        printSelectedBooks();
    }

    private void printSelectedBooks() {
        // Writes the current selection to the debug log as id and title lines between separator
        // lines.
        Log.d("CHECKINGG", "---------------------");
        for (Book book : listChosenBooks) {
            Log.d("CHECKINGG", "(" + book.getId() + ") " + book.getTitle());
        }
        Log.d("CHECKINGG", "---------------------");
    }

    /**
     * Compares by id rather than by reference. The position must be a valid index into allBooks,
     * or get throws IndexOutOfBoundsException.
     */
    private boolean checkIfPositionExist(int position) {
        for (Book book : listChosenBooks) {
            if (allBooks.get(position).getId() == book.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears the selected flag on every loaded book and empties the selection. Unlike
     * addToSelection, it posts no DisableButton event.
     */
    @Override public void clearSelection() {
        for (Book book : allBooks) {
            book.setSelected(false);
        }
        listChosenBooks.clear();
    }

    /**
     * Does nothing when the selection is empty, and picks a singular or plural message for one or
     * more books. The yes branch casts context, so context must be an ArchiveActivity.
     */
    @Override public void restoreBooks() {
        int messageRes;
        if (listChosenBooks.size() == 0) {
            return;
        } else if (listChosenBooks.size() == 1) {
            messageRes = R.string.restore_confirm_single;
        } else {
            messageRes = R.string.restore_confirm_plural;
        }
        AlertUtils.showYN(context, R.string.restore_confirm_title, messageRes, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                startRestoring();
                ((ArchiveActivity) context).needToRefreshLibrary = true;
            }

            @Override
            public void onNo() {
            }
        });
    }

    private void startRestoring() {
        view.showProgress();
        // The second constructor argument, 0, is the flag sent alongside the comma-built id string
        // for the chosen books.
        ApiModelArchiveUnarchive apiModelArchiveUnarchive = new ApiModelArchiveUnarchive(CreateBookIdArray.turnIntoString(listChosenBooks), 0);
        Disposable disposable = userRepository.archiveUnarchiveMultipleBooks(apiModelArchiveUnarchive)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        if (stringBaseResponse.isSuccess()) {
                            // Local storage is updated before the selection is cleared, because
                            // updateRestoreBooks reads listChosenBooks.
                            updateRestoreBooks();
                            EventBus.getDefault().post(new OnClearArchiveLongClick());
                            view.clearDisplayingList();
                            // The reload is deferred by 100 ms. The page returns to 1 and allBooks
                            // is emptied first, so the new positions start from zero and match the
                            // cleared view.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page = 1;
                                    allBooks.clear();
                                    subscribe();
                                }
                            }, 100);

                        } else {
                            // A response that is not a success is mapped from its code to a
                            // message and shown in an OK-only dialog.
                            AlertUtils.showOk(context, ErrorCodeUtils.getError(stringBaseResponse.getCode()), new AlertUtils.SingleCallBack() {
                                @Override
                                public void onOk() {

                                }
                            });
                        }
                        // Reached for both success and error responses, so inline progress is
                        // hidden either way. Network failures go through CommonThrowable instead.
                        view.hideProgress();
                    }
                }, new CommonThrowable(context, new ThrowableTriggered() {
                    @Override
                    public void onThrowable() {
                        view.hideProgress();
                    }
                }));
        compositeDisposable.add(disposable);
    }

    private void updateRestoreBooks() {
        // Collect the ids here, the selection is cleared right after this call
        final List<Long> ids = new ArrayList<>();
        for (Book book : listChosenBooks) {
            ids.add(book.getId());
        }
        // The database update runs on a new thread. When it completes, NeedRefreshEvent is posted
        // on the ui thread so listeners reload, and a failure posts nothing.
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                bookRepository.updateBookUnarchived(ids);
            }
        })
                .subscribeOn(schedulerProvider.newThread())
                .observeOn(schedulerProvider.ui())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {
                        EventBus.getDefault().post(new NeedRefreshEvent());
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Mirrors restoreBooks: it returns early when the selection is empty, picks the message by
     * count and flags the library for refresh on yes.
     */
    @Override public void deletePermanentBooks() {
        int messageRes;
        if (listChosenBooks.size() == 0) {
            return;
        } else if (listChosenBooks.size() == 1) {
            messageRes = R.string.restore_delete_single;
        } else {
            messageRes = R.string.delete_confirm_plural;
        }
        AlertUtils.showYN(context, R.string.delete_confirm_title, messageRes, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                startDeleting();
                ((ArchiveActivity) context).needToRefreshLibrary = true;
            }

            @Override
            public void onNo() {
            }
        });
    }

    private void startDeleting() {
        // Uses a blocking progress dialog rather than the inline progress used by restore.
        view.showProgressDialog();
        String listBookIds = CreateBookIdArray.turnIntoString(listChosenBooks);
        Disposable disposable = userRepository.deleteMultipleBooks(listBookIds)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        if (stringBaseResponse.isSuccess()) {
                            // Local files are removed before the selection is cleared, since
                            // updateDeletedBooks iterates listChosenBooks.
                            updateDeletedBooks();
                            EventBus.getDefault().post(new OnClearArchiveLongClick());
                            view.clearDisplayingList();
                            // Same deferred reset and reload as restore, and it also dismisses the
                            // progress dialog.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    page = 1;
                                    allBooks.clear();
                                    view.hideProgressDialog();
                                    subscribe();
                                }
                            }, 100);

                        } else {
                            // On an error response the dialog is dismissed before the error alert
                            // is shown.
                            view.hideProgressDialog();
                            AlertUtils.showOk(context, ErrorCodeUtils.getError(stringBaseResponse.getCode()), new AlertUtils.SingleCallBack() {
                                @Override
                                public void onOk() {

                                }
                            });
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On a network failure the dialog is only dismissed, with no alert and no
                        // reload.
                        view.hideProgressDialog();
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * For each chosen book it finds the local file with bookExists and deletes it, then dismisses
     * the progress dialog.
     */
    private void updateDeletedBooks() {
        List<Long> ids = new ArrayList<>();
        for (Book book : listChosenBooks) {
            ids.add(book.getId());
            IOUtils.fileDelete(IOUtils.bookExists(book.getFileName()));
        }
        view.hideProgressDialog();
    }
}
