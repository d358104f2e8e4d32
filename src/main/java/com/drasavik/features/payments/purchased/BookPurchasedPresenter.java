/*
 * Drives the purchased-book screen for a single Book, which must be set through setBook before
 * start. Starting saves the book to the repository as a library entry for the current user, shows
 * it, and marks it downloaded if its file is already on disk. download asks the repository for the
 * file location and hands it to DownloadManager; downloadCompleted and downloadError then update
 * the view, and startReading opens the stored file. Each Rx subscription goes into the inherited
 * composite disposable, which finish clears.
 */
package com.drasavik.features.payments.purchased;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.manager.DownloadManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;

import io.reactivex.Completable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public class BookPurchasedPresenter extends AbsPresenter implements BookPurchasedContract.Presenter {

    BookPurchasedContract.View contactView;
    Context context;
    Book book;

    BookRepository bookRepository;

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
        // The save starts before the view renders but runs on the io scheduler, so loadBook does
        // not wait for it.
        saveBookToLocal();
        contactView.loadBook(book);
        bookIsExist();
    }

    /**
     * These setters change the shared book instance, so the view and later calls see library tab,
     * page 1 and order 1. The current account and its user are dereferenced and must be present.
     */
    private void saveBookToLocal(){
        book.setBelongToTab(GridBookAdapter.GridBookType.LIBRARY.getValue());
        book.setPropertyOfUserId(UserManager.getInstance().getAccount().getUser().getId());
        book.setPage(1);
        book.setOrder(1L);

        Disposable disposable = Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                bookRepository.saveBook(book);
            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe();
        compositeDisposable.add(disposable);
    }

    @Override
    public void unSubscribe() {
        // clear, unlike dispose, leaves the container usable, so a later start can add new
        // subscriptions.
        compositeDisposable.clear();
    }

    public BookPurchasedPresenter(BookPurchasedContract.View contactView,
                                  Context context, BookRepository bookRepository,
                                  @NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        // The presenter registers itself with the view during construction, so the view holds it
        // before start runs.
        this.contactView.setPresenter(this);
        this.context = context;
        this.schedulerProvider = schedulerProvider;
        this.bookRepository = bookRepository;

        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void setBook(Book book) {
        this.book = book;
    }

    @Override
    public void download() {
        // The progress bar covers only the request for the download location, and both consumers
        // hide it. The file transfer itself is signalled separately through isDownloading.
        contactView.showProgressBar(true);
        Disposable disposable = bookRepository.getDownloadBook(book.getId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<ApiModelDownloadBook>>() {
                    @Override
                    public void accept(BaseResponse<ApiModelDownloadBook> apiModelDownloadBookBaseResponse) throws Exception {
                        if (apiModelDownloadBookBaseResponse.isSuccess()) {
                            contactView.isDownloading(true);
                            DownloadManager.getInstance().download(book.getFileName(),
                                    apiModelDownloadBookBaseResponse.getData().getBookPath(), book.getTitle());
                        } else {
                            ToastUtils.showLongMessage(R.string.download_fail);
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
    public void downloadCompleted(String path) {
        // A finish is reported only when its file name matches this book's, so completions of
        // other files are ignored.
        String fileName = StringUtils.getNameFromFileName(path);
        if (book.getFileName().equals(fileName)) {
            contactView.isDownloaded(true);
        }
    }

    @Override
    public void downloadError(String path) {
        ToastUtils.showLongMessage(R.string.download_error);
        contactView.isError(true);
    }

    @Override
    public void startReading() {
        String bookFilePath = IOUtils.bookExists(book.getFileName());
        // TextUtils.isEmpty treats null and empty alike, so when bookExists gives no path, nothing
        // is opened.
        if (!TextUtils.isEmpty(bookFilePath)) {
            ReadBookUtil.readBook(context, bookFilePath, book, false, new LoadingListener() {
                @Override
                public void showLoading() {
                    contactView.showProgressBar(true);
                }

                @Override
                public void hideLoading() {
                    contactView.showProgressBar(false);
                }
            });
        }
    }

    @Override
    public void bookIsExist() {
        // This runs on every subscribe, so a book downloaded earlier shows as downloaded without a
        // new request.
        if (IOUtils.isBookExists(book.getFileName())) {
            contactView.isDownloaded(true);
        }
    }
}
