/*
 * Drives the buy-book screen. Once a book is handed in through loadBook, start loads its comments
 * and refreshes the signed-in user. It then compares the book's price with the user's balance to
 * decide whether the main action buys the book or opens refill. A purchase runs as a chain:
 * buyBook, then addToLibrary, then buyBookSuccess, and each step starts only from the previous
 * step's success callback. All requests run on the io scheduler, report on the ui scheduler and
 * are held in one CompositeDisposable so finish can cancel them. The canBuyBook flag is the state
 * shared between the balance check and buyOrRefill.
 */
package com.drasavik.features.payments.buybook;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.throwable.CommonThrowable;
import com.drasavik.commons.throwable.ThrowableTriggered;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.CommentRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.payments.RefillManagerActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class BuyBookPresenter extends AbsPresenter implements BuyBookContract.Presenter, ThrowableTriggered {

    @NonNull
    private final CommentRepository commentRepository;
    @NonNull
    private final UserRepository userRepository;
    @NonNull
    private final BookRepository bookRepository;
    BuyBookContract.View contactView;
    private Context context;
    private Book book;
    /**
     * Result of the last price-versus-balance check. It stays false until canBuyBook() has run
     * with both values present, so buyOrRefill opens refill if it is used before user info
     * arrives.
     */
    private boolean canBuyBook;

    public BuyBookPresenter(
            BuyBookContract.View contactView,
            Context context,
            @NonNull UserRepository userRepository,
            @NonNull CommentRepository commentRepository,
            @NonNull BookRepository bookRepository,
            @NonNull BaseSchedulerProvider schedulerProvider) {
        this.contactView = contactView;
        // Registers this presenter with the view immediately, so the view holds a presenter even
        // before start is invoked.
        this.contactView.setPresenter(this);
        this.context = context;
        this.commentRepository = commentRepository;
        this.userRepository = userRepository;
        // schedulerProvider, compositeDisposable and commonThrowable are inherited fields; they
        // must be set here because every request method below uses them.
        this.schedulerProvider = schedulerProvider;
        this.bookRepository = bookRepository;
        compositeDisposable = new CompositeDisposable();
        // The presenter passes itself as the ThrowableTriggered argument, which makes onThrowable
        // its hook for errors routed through commonThrowable.
        commonThrowable = new CommonThrowable(context, this);

    }


    @Override
    public void getComments() {

        // Requires loadBook to have been called first, since book.getId() is read here; 1 and 3
        // are passed straight to the repository as its paging arguments.
        Disposable disposable = commentRepository.getCommentsByBook(book.getId(), 1, 3).
                subscribeOn(schedulerProvider.io()).
                observeOn(schedulerProvider.ui()).subscribe(new Consumer<BaseResponse<PagedDataModel<Comment>>>() {
            @Override
            public void accept(final BaseResponse<PagedDataModel<Comment>> response) throws Exception {
                // The view gets the list only when the response succeeded and carries a non-null
                // inner list; otherwise, and on error, nothing is shown and the error is only
                // printed.
                if (response.isSuccess() && response.getData().getData() != null) {
                    contactView.loadComments(response.getData().getData());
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
    public void start() {
        subscribe();
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // Comments and user info are requested side by side; neither waits for the other.
        getComments();
        getUserInfo();
    }

    @Override
    public void unSubscribe() {
        // clear disposes the pending requests but keeps the container usable, so start can
        // subscribe again after finish.
        compositeDisposable.clear();
    }

    @Override
    public Book getBook() {
        return book;
    }

    @Override
    public void loadBook(Book book) {
        this.book = book;
    }

    @Override
    public String getUserName() {
        // Returns an empty string when no one is signed in; getBalance follows the same rule, and
        // canBuyBook relies on that to skip the check.
        return UserManager.getInstance().hasLogin() ? UserManager.getInstance().getAccount().getUser().getUsername() : "";
    }

    @Override
    public String getPrice() {
        return CurrencyUtils.priceToDisplay(book.getPrice());
    }

    @Override
    public String getBalance() {
        return UserManager.getInstance().hasLogin() ? UserManager.getInstance().getAccount().getUser().getBalance() : "";
    }

    @Override
    public void canBuyBook() {

        // Returns without touching the flag or the view when either value is empty, for example
        // when signed out, so the earlier result stays in place.
        if (TextUtils.isEmpty(book.getPrice()) || TextUtils.isEmpty(getBalance())) {
            return;
        }

        // Both strings are parsed as floats. For example, price "500" and balance "300" gives 500
        // > 300, so the flag is false and the view learns the user must refill; equal values count
        // as affordable.
        if (Float.valueOf(book.getPrice()) > Float.valueOf(getBalance())) {
            canBuyBook = false;
        } else {
            canBuyBook = true;
        }

        contactView.canBuyBook(canBuyBook);
    }

    @Override
    public void startRefill() {
        RefillManagerActivity.start(context, book);
    }

    @Override
    public void getUserInfo() {
        contactView.showProgressBar(true);
        Disposable disposable = userRepository.getUserInfo().
                subscribeOn(schedulerProvider.io()).
                observeOn(schedulerProvider.ui()).subscribe(new Consumer<User>() {
            @Override
            public void accept(User user) throws Exception {
                if (user != null) {
                    UserManager.getInstance().updateUser(user);
                    // The balance check runs only after updateUser, so getBalance reads the
                    // freshly fetched balance.
                    canBuyBook();
                    contactView.showProgressBar(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                new MixpanelHelper();
                MixpanelHelper.setBuyBookStatus("failed", e.getMessage());
                e.printStackTrace();
                contactView.showProgressBar(false);
                // A failed user fetch is handled as a lost session: the stored account is cleared
                // and the view is sent to sign-in.
                UserManager.getInstance().clearAccount();
                contactView.startSignInSignUp();
            }
        });

        compositeDisposable.add(disposable);

    }

    @Override
    public void buyOrRefill() {
        // Reads the flag set by the last canBuyBook run rather than checking again.
        if (canBuyBook) {
            buyBook();
        } else {
            startRefill();
        }
    }

    @Override
    public void buyBook() {
        contactView.showProgressBar(true);
        compositeDisposable.add(bookRepository.buyBook(book.getId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> response) throws Exception {

                        if (response.isSuccess()) {

                            new MixpanelHelper();
                            MixpanelHelper.setBuyBookStatus("success", "");
                            // The library call starts only after a successful purchase and leaves
                            // the progress bar showing; addToLibrary's callback hides it.
                            addToLibrary();

                        } else {
                            // A failed response hides the progress bar here, since no further step
                            // of the chain will run.
                            ToastUtils.showLongMessage(R.string.error_disconnected);
                            contactView.showProgressBar(false);
                            new MixpanelHelper();
                            MixpanelHelper.setBuyBookStatus("failed", response.getMessage());
                        }

                    }
                }, commonThrowable));
    }

    @Override
    public void addToLibrary() {

        new MixpanelHelper();
        MixpanelHelper.trackAddBookToLibrary(book);

        compositeDisposable.add(userRepository.addBookToLibrary(book.getId())

                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        // Hidden first in both branches, because this is the last request of the
                        // purchase chain.
                        contactView.showProgressBar(false);

                        if (response.isSuccess()) {

                            new MixpanelHelper();
                            MixpanelHelper.setAddBookToLibraryStatus("success", "");

                            // Only a successful library add reaches the purchased state; a failure
                            // is recorded in analytics and the view gets no other signal.
                            BuyBookPresenter.this.buyBookSuccess();
                        } else {
                            new MixpanelHelper();
                            MixpanelHelper.setAddBookToLibraryStatus("failed", response.getMessage());
                        }
                    }
                }, commonThrowable));

    }

    @Override
    public void buyBookSuccess() {
        // Navigates with the book first, then tells the view the purchase is complete.
        contactView.startBookPurchased(book);
        contactView.bookPurchased();
    }

    @Override
    public void onThrowable() {
        // Hides the progress bar for errors that reach this hook; buyBook and addToLibrary hand
        // commonThrowable in as their error consumer.
        contactView.showProgressBar(false);
    }
}
