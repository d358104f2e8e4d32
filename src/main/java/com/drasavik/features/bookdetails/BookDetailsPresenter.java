/*
 * Drives a book details screen: it loads the book, its comments and reply threads, ad settings and
 * a popular-books list, and handles buying, restoring, downloading, reading, voting, rating,
 * flagging and commenting. Each network call goes through a repository on the io scheduler,
 * delivers to the view on the ui scheduler, and is added to compositeDisposable so that finish can
 * cancel it. subscribe must run first: it reads remote config, then showBookDetail starts the
 * book, commenter, ad and popular loads, and a successful book load starts the first comment page.
 * Paging flags, the cached book, reply groups and reply adapters are shared state across the
 * handlers.
 */
package com.drasavik.features.bookdetails;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.google.common.collect.Lists;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.bases.BaseThrowable;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.manager.DownloadManager;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.StringUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.BookRepository;
import com.drasavik.data.CommentRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.ChildComment;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.datamodels.RateResult;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.datamodels.Vote;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelDownloadBook;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelRating;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelReplyComment;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.PagedDataModel;
import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;
import com.drasavik.features.bookdetails.domain.events.OnDeleteComment;
import com.drasavik.features.bookdetails.domain.events.OnLikeComment;
import com.drasavik.features.bookdetails.domain.events.OnSeeMore;
import com.drasavik.features.bookdetails.domain.widgets.ChildCommentAdapterHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * schedulerProvider and compositeDisposable are assigned here without being declared in this
 * class, so they come from AbsPresenter; every subscription below uses them.
 */
public class BookDetailsPresenter extends AbsPresenter implements BookDetailsContract.Presenter {
    /**
     * Replaced by the server copy on each successful getBook, so handlers that run later read the
     * refreshed object; showBookDetail still checks it for null before use.
     */
    @NonNull
    public Book book;
    private BookDetailsContract.View view;
    private BookRepository bookRepository;
    private CommentRepository commentRepository;
    private UserRepository userRepository;
    /**
     * Page of comments last requested; starts at 1 for the first load, and getPage pre-increments
     * it, so the first server-side load-more asks for page 2.
     */
    private int commentPage = 1;
    /**
     * Holds the first three comments of page 1 when that page has more than three, so only they
     * are shown at first.
     */
    private List<Comment> firstThree = new ArrayList<>();
    /**
     * The comments of page 1 after the first three, shown by loadMoreComment before any further
     * page is fetched; for a 10-item page this holds 7.
     */
    private List<Comment> theRestComment = new ArrayList<>();
    /**
     * True while theRestComment is still waiting to be shown; loadMoreComment checks it before
     * asking the server for another page.
     */
    private boolean hasTheRest = false;
    /**
     * Starts true so loadMoreComment does nothing until the first page has been handled;
     * loadComment(int) sets it, and loadComment(List) or the error handler clears it.
     */
    private boolean isLoading = true;
    /**
     * Cleared once the server returns an empty page or page 1 shows all it has, which stops
     * loadMoreComment from requesting further pages.
     */
    private boolean isLoadMoreAvailable = true;
    /**
     * Set after the first comment response, so later getBook reloads, such as the ones after a
     * vote, do not load page 1 again.
     */
    private boolean isCommentLoaded = false;
    /**
     * One ChildComment per parent comment id, holding that parent's replies split into display
     * groups and the index of the last group shown.
     */
    private List<ChildComment> allChildComments = new ArrayList<>();
    /**
     * One adapter holder per parent comment id, replaced when the same parent registers again;
     * looked up to update a reply list in place.
     */
    private List<ChildCommentAdapterHolder> childCommentAdapters = new ArrayList<>();
    /**
     * Parent id whose replies must all be shown after a reply was posted; -1 means none, and
     * showAllChildForParent resets it once an adapter is found.
     */
    private long idNeededToShowAll = -1;
    private Context context;
    private long bookId;
    /**
     * When true, each successful getBook asks the view to start the purchase, including reloads
     * after a vote.
     */
    private boolean isPurchase = false;
    private UserManager userManager;
    private ResUtils resUtils;
    private MixpanelHelper mixpanelHelper;
    /**
     * Parsed in setUpAds from remote config and read later by the comment response handler to
     * decide on footer ads.
     */
    private StorePageAdModel storePageAdModel;
    private FirebaseRemoteConfig remoteConfig;

    /**
     * Leaves every collaborator null; the setters below and the inherited fields must be filled
     * before any presenter method is used.
     */
    public BookDetailsPresenter() {
    }

    /**
     * Wires the view, repositories and helpers; bookId is used when aBook is null, since
     * showBookDetail only overrides it from a non-null book.
     */
    public BookDetailsPresenter(BookDetailsContract.View bookDetailsView, Context context, Book aBook, boolean isPurchase,
                                long bookId, @NonNull UserRepository userRepository,
                                @NonNull UserManager userManager,
                                ResUtils resUtils, MixpanelHelper mixpanelHelper,
                                @NonNull BookRepository bookRepository,
                                @NonNull CommentRepository commentRepository,
                                @NonNull BaseSchedulerProvider schedulerProvider) {
        view = bookDetailsView;
        // Registers this presenter with the view so the view can call back into it.
        view.setPresenter(this);
        this.context = context;
        book = aBook;
        this.bookId = bookId;
        this.isPurchase = isPurchase;
        this.bookRepository = bookRepository;
        this.commentRepository = commentRepository;
        this.userRepository = userRepository;
        this.userManager = userManager;
        this.resUtils = resUtils;
        this.mixpanelHelper = mixpanelHelper;
        this.schedulerProvider = schedulerProvider;
        // A fresh composite per instance; unSubscribe clears it, and clear leaves it usable for
        // later additions.
        compositeDisposable = new CompositeDisposable();
    }

    /**
     * Setters only swap references; nothing already subscribed is restarted, so earlier calls keep
     * the values they captured.
     */
    public void setBook(Book book) {
        this.book = book;
    }

    public void setView(BookDetailsContract.View view) {
        this.view = view;
    }

    public void setUserManager(UserManager userManager) {
        this.userManager = userManager;
    }

    public void setResUtils(ResUtils resUtils) {
        this.resUtils = resUtils;
    }

    public void setMixPanelHelper(MixpanelHelper mixPanelHelper) {
        this.mixpanelHelper = mixPanelHelper;
    }

    /**
     * Entry point from the view lifecycle; delegates to subscribe, which starts all loading.
     */
    @Override
    public void start() {
        subscribe();
    }

    /**
     * Cancels every pending request added to compositeDisposable, so no handler updates the view
     * after this returns.
     */
    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void subscribe() {
        // Must come before showBookDetail, because setUpAds, called from there, reads remote
        // config through this field.
        remoteConfig = OkadaApp.getInstance().getFirebaseConfigCached();
        showBookDetail();
    }

    /**
     * Reads the ad settings JSON from remote config, deserializes it with Gson, and tells the view
     * whether to show the leaderboard and center ads and with which ad units.
     */
    public void setUpAds() {

        String adJson = remoteConfig.getString("book_page_ad_data");

        storePageAdModel = JsonUtils.getInstance().getGson().fromJson(adJson, StorePageAdModel.class);

        StorePageAdModel.AdObject leadBoard = storePageAdModel.getLeaderBoard();

        StorePageAdModel.AdObject centerAds = storePageAdModel.getCenterAds();


        // Each AdObject carries its own show flag and ad unit, passed through unchanged to the
        // view.
        view.showLeaderBoardAds(leadBoard.isShow(), leadBoard.getAdUnit());

        view.showCenterdAds(centerAds.isShow(), centerAds.getAdUnit());


    }

    /**
     * clear disposes current subscriptions without disposing the composite itself, so start can
     * subscribe again afterwards.
     */
    @Override
    public void unSubscribe() {
        compositeDisposable.clear();
    }

    /**
     * Fetches page 1 with 7 best sellers and shows the inner list on success; an unsuccessful
     * response shows nothing, and errors are only printed.
     */
    @Override
    public void loadPopular() {
        Disposable bookSub = bookRepository.getBestSelling(1, 7)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<PagedDataModel<BestSelling>>>() {
                    @Override
                    public void accept(BaseResponse<PagedDataModel<BestSelling>> bestSellingBaseResponse) throws Exception {
                        if (bestSellingBaseResponse.isSuccess()) {
                            view.showPopularBooks(bestSellingBaseResponse.getData().getData());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
        compositeDisposable.add(bookSub);
    }

    @Override
    public void showOtherBook(Book book) {
        view.startBookDetails(book);
    }

    /**
     * Shows the cached book at once, then fetches the fresh book, the users who commented, the ads
     * and popular books.
     */
    @Override
    public void showBookDetail() {

        // With a cached book the screen fills before the network answers, and its id takes
        // precedence over the constructor's bookId.
        if (book != null) {
            view.showBookDetail(book);
            view.showButtonBottom(book);
            bookId = book.getId();
        }
        // The request is only started here; its result arrives later on the ui scheduler and
        // replaces book.
        getBook(bookId);
        getCommentedUserList(bookId);
        // loadComment's success handler reads storePageAdModel, which this call fills
        // synchronously; with asynchronous schedulers that handler runs only after this method
        // returns.
        setUpAds();
        loadPopular();
    }

    /**
     * Pre-increments, so the sequence of returned pages is 2, 3, 4 and so on, after page 1 was
     * loaded directly.
     */
    private int getPage() {
        commentPage++;
        return commentPage;
    }

    /**
     * Loads the users who commented on the book and hands them to the view, which can use them as
     * mention candidates; errors go to BaseThrowable.
     */
    public void getCommentedUserList(long bookId) {

        compositeDisposable.add(commentRepository.getListOfCommentedUser(bookId)
                .subscribeOn(schedulerProvider.io()).observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<List<MentionedUser>>>() {
                    @Override
                    public void accept(BaseResponse<List<MentionedUser>> listBaseResponse) throws Exception {
                        if (listBaseResponse.isSuccess()) {
                            view.populateMentionedUser(listBaseResponse.getData());
                        }
                    }
                }, new BaseThrowable() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                    }
                }));
    }

    /**
     * Decides what the main button does by comparing its current label with localized strings;
     * logged-out users get a login prompt instead, and the buy is tracked on every path.
     */
    @Override
    public void buyBook(@NonNull View v, String buttonLabel) {
        if (book == null) {
            return;
        }
        if (userManager.hasLogin()) {
            // Reading, downloading and download labels all lead to the view's download handling,
            // which decides between reading and fetching.
            if (buttonLabel.equals(resUtils.getStringNS(R.string.start_reading))
                    || buttonLabel.equals(resUtils.getStringNS(R.string.downloading))
                    || buttonLabel.equals(resUtils.getStringNS(R.string.download))) {
                view.onDownload();
            } else if (buttonLabel.equals(resUtils.getStringNS(R.string.retrieve))) {
                restoreBook();
            } else if (buttonLabel.equals(resUtils.getStringNS(R.string.set_location))) {
                view.goToEditProfile(userManager.getUser());
            } else if (buttonLabel.equals(resUtils.getStringNS(R.string.location_restriction))) {
                ToastUtils.showShortMessage(R.string.purchase_restriction_message);
            } else {
                // Any other label is treated as a purchase, which only proceeds with a network
                // connection.
                if (OkadaApp.getInstance().isNetworkAvailable()) {
                    performBuy();
                } else {
                    AlertUtils.showLongNoNetworkToast(v.getContext());
                }
            }
        } else {
            // The book id goes with the prompt so the purchase can be tied to this book after
            // logging in.
            AlertUtils.showLoginBuyBookPrompt(v.getContext(), v.getContext().getString(R.string.buy_book_alert_message), book.getId());
        }
        mixpanelHelper.trackBuyBook(book);
    }

    /**
     * Free books are bought through the API and then added to the library; priced books are handed
     * to the view's purchase flow.
     */
    private void performBuy() {

        new MixpanelHelper().trackBuyBook(book);

        // Whether the price counts as free is decided by CurrencyUtils from the price value the
        // book carries.
        if (CurrencyUtils.isFree(book.getPrice())) {
            view.showProgressBar(true);
            compositeDisposable.add(bookRepository.buyBook(bookId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse<String>>() {
                        @Override
                        public void accept(BaseResponse<String> baseResponse) throws Exception {
                            if (baseResponse.isSuccess()) {
                                new MixpanelHelper().setBuyBookStatus("success", "");
                                // The progress bar shown above stays visible until addToLibrary's
                                // response hides it.
                                addToLibrary();
                            } else {
                                ToastUtils.showLongMessage(R.string.error_disconnected);
                                view.showProgressBar(false);
                                new MixpanelHelper().setBuyBookStatus("failed", baseResponse.getMessage());
                            }
                        }
                    }, handleError()));
        } else {
            // No request is made here; the view runs the paid purchase.
            view.startBuyBook(book);
        }
    }


    /**
     * Adds the current book to the user's library; on success the view opens the purchased book
     * and reports the buy, on failure only the failure status is tracked.
     */
    @Override
    public void addToLibrary() {
        new MixpanelHelper().trackAddBookToLibrary(book);
        compositeDisposable.add(userRepository.addBookToLibrary(book.getId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        view.showProgressBar(false);
                        if (baseResponse.isSuccess()) {
                            new MixpanelHelper().setAddBookToLibraryStatus("success", "");
                            view.startBookPurchased(book);
                            view.buyBookSuccess();
                        } else {
                            new MixpanelHelper().setAddBookToLibraryStatus("failed", baseResponse.getMessage());
                        }
                    }
                }, handleError()));
    }

    /**
     * Restores an already owned book by its id as a string; success is handled like a purchase, an
     * unsuccessful response just hides the progress bar.
     */
    @Override
    public void restoreBook() {
        compositeDisposable.add(userRepository.restoreBook(String.valueOf(book.getId()))
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        view.showProgressBar(false);
                        if (baseResponse.isSuccess()) {
                            view.startBookPurchased(book);
                            view.buyBookSuccess();
                        }
                    }
                }, handleError()));
    }

    /**
     * Loads the book from the server, replaces the cached copy, refreshes the view and decides
     * whether commenting is allowed before loading comments.
     */
    @Override
    public void getBook(long id) {
        view.showBottomLoadingBar(true);
        compositeDisposable.add(bookRepository.getBasicDetail(id)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<Book>>() {
                    @Override
                    public void accept(BaseResponse<Book> bookBaseResponse) throws Exception {
                        // When isSuccess is false but data is present, neither branch runs and the
                        // bottom loading bar stays shown.
                        if (bookBaseResponse.isSuccess() && bookBaseResponse.getData() != null) {
                            book = bookBaseResponse.getData();
                            view.showBookDetail(book);
                            view.showButtonBottom(book);
                            // Runs after the view got the fresh book, so the purchase starts with
                            // current price and ownership.
                            if (isPurchase) {
                                view.callBuyBook();
                            }

                            if (book.isDeleted()) {
                                view.showBookDeletedView();
                            } else {
                                // One comment per user: an existing comment disables input;
                                // otherwise library, purchase or ownership enables it.
                                // setUpComment runs after this and can override the result.
                                if (book.isHasCommented()) {
                                    view.disableComment();
                                } else if (book.isLibrary() || book.isPurchase() ||
                                        book.getOwner().getId() == userManager.getUser().getId()) {
                                    view.enableComment();
                                } else {
                                    view.disableComment();
                                }
                                // Only the first successful load fetches page 1; commentPage is
                                // still 1 then, since getPage is only called by loadMoreComment.
                                if (!isCommentLoaded) {
                                    loadComment(commentPage);
                                }
                                setUpComment();
                            }
                            view.showBottomLoadingBar(false);
                        } else if (bookBaseResponse.getData() == null) {
                            view.finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showBottomLoadingBar(false);
                    }
                }));
    }

    /**
     * Sets rating and comment controls from the book and the signed-in account: owners get no
     * rating bar, logged-out users get neither rating nor commenting.
     */
    public void setUpComment() {
        if (UserManager.getInstance().getAccount() != null) {
            if (book.getOwner().getId() == UserManager.getInstance().getAccount().getUser().getId()) {
                view.showRatingBar(false);
            } else {
                // An unrated book the user owns can be rated; any other case shows the stored
                // rating read-only. Example: rating "0" with a purchase allows rating, "3.5" shows
                // 3.5 locked.
                if (Float.parseFloat(book.getRating()) == 0d && (book.isPurchase() || book.isLibrary())) {
                    view.allowRating(true);
                } else {
                    view.setRating(Float.parseFloat(book.getRating()));
                    view.allowRating(false);
                }

                if ((book.isPurchase() || book.isLibrary()) && !book.isHasCommented()) {
                    view.enableComment();
                }
            }
        } else {
            view.allowRating(false);
            view.disableComment();
        }
    }

    /**
     * Shared error handler for buying, library and restore calls: records a failed buy status,
     * shows the server's message when one can be read, else a generic disconnected message, and
     * hides the progress bar.
     */
    @Override
    public Consumer<Throwable> handleError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                new MixpanelHelper().setBuyBookStatus("failed", throwable.getMessage());
                try {
                    // A throwable that is not an HttpException fails this cast with
                    // ClassCastException, which the catch turns into the generic message.
                    String message = ((HttpException) throwable).response().errorBody().string();
                    if (!TextUtils.isEmpty(message)) {
                        BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(message, BaseResponse.class);
                        if (!TextUtils.isEmpty(baseResponse.getMessage())) {
                            ToastUtils.showLongMessage(baseResponse.getMessage());
                        } else {
                            ToastUtils.showLongMessage(R.string.error_disconnected);
                        }
                    } else {
                        ToastUtils.showLongMessage(R.string.error_disconnected);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtils.showLongMessage(R.string.error_disconnected);
                }
                view.showProgressBar(false);
            }
        };
    }

    /**
     * Logged-out users get a login prompt; others confirm first, then the rating is sent with the
     * rating controls locked until the request ends.
     */
    @Override
    public void rate(@NonNull android.view.View v, final float rate) {
        if (UserManager.getInstance().getAccount() == null) {
            AlertUtils.showLoginPrompt(v.getContext(), ResUtils.getString(R.string.comment_rate));
        } else {
            AlertUtils.showWithTwoButton(v.getContext(), -1, R.string.rate_confirm, R.string.yes, R.string.no, new AlertUtils.CallBack() {
                @Override
                public void onYes() {
                    // Locking the controls during the request keeps a second rating from being
                    // sent before the first returns.
                    view.allowRating(false);
                    compositeDisposable.add(bookRepository.rateBook(bookId, new ApiModelRating(rate))
                            .subscribeOn(schedulerProvider.io())
                            .observeOn(schedulerProvider.ui())
                            .subscribe(new Consumer<BaseResponse<RateResult>>() {
                                @Override
                                public void accept(BaseResponse<RateResult> rateResultBaseResponse) throws Exception {
                                    ToastUtils.showLongMessage(R.string.rate_success);
                                    // Any emitted response shows the success message and unlocks
                                    // rating; an error shows the rating problem message instead.
                                    view.allowRating(true);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    ToastUtils.showLongMessage(R.string.problem_rating);
                                    view.allowRating(true);
                                }
                            }));

                }

                @Override
                public void onNo() {

                }
            });
        }
    }


    /**
     * Uses the bookId argument, not the field, so any book id can be flagged; results are reported
     * with fixed English strings or the server's message.
     */
    @Override
    public void flagBook(String reason, long bookId) {
        compositeDisposable.add(bookRepository.flagBook(reason, bookId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
            @Override
            public void accept(BaseResponse baseResponse) throws Exception {
                if (baseResponse.isSuccess()) {
                    view.showToast("Request successful");
                } else {
                    view.showError(baseResponse.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.showError("Could not complete request");
            }
        }));
    }

    /**
     * Flags one comment by id with the given reason, reporting success, the server's message, or a
     * fixed error text.
     */
    @Override
    public void flagComment(String reason, long commentId) {
        compositeDisposable.add(bookRepository.flagComment(reason, commentId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            view.showToast("Flag comment successful");
                        } else {
                            view.showError(baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showError("Could not flag this comment");
                    }
                }));
    }

    /**
     * Toggles the user's vote with an optimistic update: the count changes before the request and
     * is reverted if the server refuses or the call fails.
     */
    @Override
    public void vote(@NonNull android.view.View v) {
        User currentUser = UserManager.getInstance().getUser();
        // The same Vote object the book holds, so setTempUpVote changes the book's own vote data.
        final Vote temporaryVoteData = book.getVote();
        if (UserManager.getInstance().getAccount() == null) {
            AlertUtils.showLoginPrompt(v.getContext(), ResUtils.getString(R.string.vote));
        } else if (!currentUser.getCanVoteWithoutVerification()) {
            AlertUtils.showWithTwoButton(v.getContext(), -1, R.string.unverified_voting_message, R.string.verify, R.string.cancel, new AlertUtils.CallBack() {
                @Override
                public void onYes() {
                    view.startVerifyOtp();
                }

                @Override
                public void onNo() {

                }
            });
        } else if (book.getVote().getHasVoted()) {
            // Removes the vote first on screen: count down by one and hasVoted false.
            setTempUpVote(temporaryVoteData, false);
            compositeDisposable.add(bookRepository.removeVote(bookId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.isSuccess()) {
                                getBook(bookId);
                            } else {
                                ToastUtils.showShortMessage(R.string.problem_down_voting);
                                setTempUpVote(temporaryVoteData, true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {

                            // For HTTP errors the server's message is shown when the body parses
                            // and reports failure; parse errors fall back to the down-vote problem
                            // message.
                            if (throwable instanceof HttpException) {
                                okhttp3.ResponseBody errorBody = ((HttpException) throwable).response().errorBody();

                                try {

                                    BaseResponse baseResponse = JsonUtils.getInstance().getGson()
                                            .fromJson(errorBody.string(), BaseResponse.class);

                                    if (!baseResponse.isSuccess()) {
                                        ToastUtils.showShortMessage(baseResponse.getMessage());
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ToastUtils.showShortMessage(R.string.problem_down_voting);
                                }

                            } else {
                                throwable.printStackTrace();
                                Log.d("CHECKING", "ERROR!");
                                ToastUtils.showShortMessage(R.string.problem_down_voting);
                            }

                            // Runs for every error path, restoring the count and hasVoted to their
                            // values before the tap.
                            setTempUpVote(temporaryVoteData, true);

                        }
                    }));

        } else {
            // Adds the vote on screen first; success reloads the book through getBook to take the
            // server's numbers.
            setTempUpVote(temporaryVoteData, true);
            compositeDisposable.add(bookRepository.voteBook(bookId)
                    .subscribeOn(schedulerProvider.io())
                    .observeOn(schedulerProvider.ui())
                    .subscribe(new Consumer<BaseResponse>() {
                        @Override
                        public void accept(BaseResponse baseResponse) throws Exception {
                            if (baseResponse.isSuccess()) {
                                getBook(bookId);
                            } else {
                                ToastUtils.showShortMessage(R.string.problem_voting);
                                // Reverts the optimistic add: count back down by one and hasVoted
                                // false.
                                setTempUpVote(temporaryVoteData, false);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (throwable instanceof HttpException) {

                                okhttp3.ResponseBody errorBody = ((HttpException) throwable).response().errorBody();

                                try {

                                    BaseResponse baseResponse = JsonUtils.getInstance().getGson()
                                            .fromJson(errorBody.string(), BaseResponse.class);

                                    if (!baseResponse.isSuccess()) {
                                        ToastUtils.showShortMessage(baseResponse.getMessage());
                                    }

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    ToastUtils.showShortMessage(R.string.problem_voting);
                                }

                            } else {
                                throwable.printStackTrace();
                                Log.d("CHECKING", "ERROR!");
                                ToastUtils.showShortMessage(R.string.problem_voting);
                            }

                            setTempUpVote(temporaryVoteData, false);
                        }
                    }));

        }
    }

    /**
     * Moves the total by one and sets hasVoted to match; example: 5 votes, not voted, with true
     * gives 6 and voted, and false afterwards brings it back to 5.
     */
    private void setTempUpVote(Vote temporaryVoteData, Boolean vote) {
        if (vote) {
            temporaryVoteData.setTotalVotes(temporaryVoteData.getTotalVotes() + 1);
            temporaryVoteData.setHasVoted(true);
        } else {
            temporaryVoteData.setTotalVotes(temporaryVoteData.getTotalVotes() - 1);
            temporaryVoteData.setHasVoted(false);
        }
        view.updateVote(temporaryVoteData);
    }

    /**
     * Likes a comment; a reply is updated inside its parent's reply adapter, a top-level comment
     * is refreshed by position in the view.
     */
    @Override
    public void likeComment(final OnLikeComment onLikeComment) {
        view.showBottomLoadingBar(true);
        compositeDisposable.add(commentRepository.likeComment(onLikeComment.getComment().getCommentId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> commentBaseResponse) throws Exception {
                        // isChild routes the update because replies live in per-parent adapters
                        // that the view's top-level list does not hold.
                        if (onLikeComment.isChild()) {
                            refreshComment(onLikeComment);
                        } else {
                            view.refreshParentComment(onLikeComment.getPosition());
                        }
                        view.showBottomLoadingBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLongMessage(R.string.problem_liking_comment);
                        view.showBottomLoadingBar(false);
                    }
                }));
    }



    /**
     * Deletes a comment; a reply is removed from its parent's reply adapter, a top-level comment
     * is reloaded by position in the view.
     */
    @Override
    public void deleteComment(final OnDeleteComment onDeleteComment) {
        view.showBottomLoadingBar(true);
        compositeDisposable.add(commentRepository.deleteComment(onDeleteComment.getComment().getCommentId())
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse commentBaseResponse) throws Exception {
                        if (onDeleteComment.isChild()) {
                            refreshComment(onDeleteComment);
                        } else {
                            view.reloadParentComment(onDeleteComment.getPosition());
                        }
                        view.showBottomLoadingBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtils.showLongMessage(R.string.problem_deleting_comment);
                        view.showBottomLoadingBar(false);
                    }
                }));
    }

    /**
     * Finds the reply adapter of the top-level parent and marks the reply at the event position as
     * liked with one more like; nothing changes if no adapter was stored for that parent.
     */
    @SuppressLint("RxSubscribeOnError")
    private void refreshComment(final OnLikeComment onLikeComment) {
        compositeDisposable.add(Observable.fromCallable(new Callable<CommentAdapter>() {
            @Override
            public CommentAdapter call() throws Exception {
                CommentAdapter adapter = getCorrectAdapter(onLikeComment.getVeryParentId());
                return adapter;
            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<CommentAdapter>() {
                    @Override
                    public void accept(CommentAdapter commentAdapter) throws Exception {
                        if (commentAdapter != null) {
                            // The position is the reply's index within that adapter's data, so it
                            // must still match the list when the response arrives.
                            commentAdapter.getData().get(onLikeComment.getPosition()).setLiked(true);
                            commentAdapter.getData().get(onLikeComment.getPosition())
                                    .setTotalLikes(commentAdapter.getData().get(onLikeComment.getPosition()).getTotalLikes() + 1);
                            commentAdapter.notifyItemChanged(onLikeComment.getPosition());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showLongMessage(R.string.problem_liking);
                        Log.d("CHECKINGG", "ERROR ON REFRESH COMMENT: " + throwable.getMessage());
                    }
                }));

    }

    /**
     * Finds the reply adapter of the top-level parent and removes the reply at the event position;
     * nothing happens if no adapter is stored.
     */
    @SuppressLint("RxSubscribeOnError")
    private void refreshComment(final OnDeleteComment onDeleteComment) {
        compositeDisposable.add(Observable.fromCallable(new Callable<CommentAdapter>() {
            @Override
            public CommentAdapter call() throws Exception {
                CommentAdapter adapter = getCorrectAdapter(onDeleteComment.getVeryParentId());
                return adapter;
            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<CommentAdapter>() {
                    @Override
                    public void accept(CommentAdapter commentAdapter) throws Exception {
                        if (commentAdapter != null) {
                            commentAdapter.detele(onDeleteComment.getPosition());
                            commentAdapter.notifyItemChanged(onDeleteComment.getPosition());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        ToastUtils.showLongMessage(R.string.problem_deleting_comment);
                        Log.d("CHECKINGG", "ERROR ON REFRESH COMMENT: " + throwable.getMessage());
                    }
                }));

    }


    /**
     * Posts a top-level comment on the book; blank text or a non-positive bookId is ignored
     * without any view change.
     */
    @Override
    public void comment(String text) {

        if (text == null || text.trim().isEmpty() || bookId <= 0) {
            return;
        }
        view.showBottomLoadingBar(true);
        // Same request model as replies, with "Book" and the book id in the owner name and owner
        // id positions and an empty parent comment id.
        ApiModelReplyComment apiModelReplyComment = new ApiModelReplyComment("Book", String.valueOf(bookId), "", text);
        Disposable disposable = commentRepository.comment(apiModelReplyComment).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui()).subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> commentBaseResponse) throws Exception {

                        if (commentBaseResponse.isSuccess()) {
                            view.showKeyboard(false);
                            view.addNewComment(commentBaseResponse.getData());
                            // After a successful comment, input is disabled, matching the
                            // one-comment rule applied in getBook.
                            view.disableComment();
                        }
                        view.showBottomLoadingBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        Log.d("CHECKINGG", "ERROR Commenting on book: " + throwable.getMessage());
                        view.showBottomLoadingBar(false);
                        ToastUtils.showLongMessage(R.string.problem_commenting_book);
                    }
                });

        compositeDisposable.add(disposable);
    }

    /**
     * Asks the server for the book's download path, then starts the download under the book's file
     * name and title; the view shows downloading only when the path was obtained.
     */
    @Override
    public void download() {
        view.showProgressBar(true);
        Disposable disposable = bookRepository.getDownloadBook(bookId)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<ApiModelDownloadBook>>() {
                    @Override
                    public void accept(BaseResponse<ApiModelDownloadBook> apiModelDownloadBookBaseResponse) throws Exception {
                        if (apiModelDownloadBookBaseResponse.isSuccess()) {
                            view.isDownloading(true);
                            // The local file name comes from the cached book and the remote path
                            // from the response; progress arrives through downloading,
                            // downloadCompleted and downloadError.
                            DownloadManager.getInstance().download(book.getFileName(), apiModelDownloadBookBaseResponse.getData().getBookPath(), book.getTitle());
                        } else {
                            ToastUtils.showLongMessage(R.string.download_fail);
                        }
                        view.showProgressBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        view.showProgressBar(false);
                    }
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Download events carry a path; only one whose file name matches this book marks it
     * downloaded, so other books' downloads are ignored.
     */
    @Override
    public void downloadCompleted(String path) {
        if (book.getFileName().equals(StringUtils.getNameFromFileName(path))) {
            view.isDownloaded(true);
        }
    }

    /**
     * Unlike the other download callbacks, no file name is checked, so any reported download error
     * shows here.
     */
    @Override
    public void downloadError(String path) {
        ToastUtils.showLongMessage(R.string.download_error);
        view.isError(true);
    }

    /**
     * Same file-name filter as downloadCompleted, so only this book's progress marks the screen as
     * downloading.
     */
    @Override
    public void downloading(String path) {
        if (book.getFileName().equals(StringUtils.getNameFromFileName(path))) {
            view.isDownloading(true);
        }
    }

    /**
     * Opens the downloaded file in the reader; when IOUtils finds no file the returned path is
     * empty and nothing happens.
     */
    @Override
    public void startReading() {
        String path = IOUtils.bookExists(book.getFileName());
        if (!TextUtils.isEmpty(path)) {
            ReadBookUtil.readBook(context, path, book, false, new LoadingListener() {
                @Override
                public void showLoading() {
                    view.showProgressBar(true);
                }

                @Override
                public void hideLoading() {
                    view.showProgressBar(false);
                }
            });
        }
    }

    /**
     * Shows the signed-in user's avatar beside the comment box, or an empty image when no one is
     * signed in.
     */
    @Override
    public void displayCommentAvatar(CircleImageView circleImageView) {
        if (UserManager.getInstance().getAccount() != null) {
            ImageUtils.displayAvatar(circleImageView, UserManager.getInstance().getAccount().getUser().getImage());
        } else {
            ImageUtils.displayEmpty(circleImageView);
        }
    }

    /**
     * Shows the held-back part of page 1 first, then fetches later pages; ignored while a load is
     * running.
     */
    @Override
    public void loadMoreComment() {
        if (isLoading) {
            return;
        }
        if (hasTheRest) {
            isLoading = true;
            view.showBottomLoadingBar(true);
            // The Handler is bound to the calling thread's looper, so the rest is shown on that
            // thread 200 ms later with the loading bar visible meanwhile.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadComment(theRestComment);
                    isLoading = false;
                    hasTheRest = false;
                    view.showBottomLoadingBar(false);
                }
            }, 200);
        } else if (isLoadMoreAvailable) {
            // getPage advances commentPage before the request, so this asks for page 2 after page
            // 1.
            loadComment(getPage());
        }

    }

    /**
     * Requests a page of 10 comments, using the no-user endpoint when logged out; on success
     * decides footer ads, then shows the comments and updates paging state.
     */
    @Override
    public void loadComment(final int page) {
        view.showBottomLoadingBar(true);

        Consumer<BaseResponse<PagedDataModel<Comment>>> onNext = new Consumer<BaseResponse<PagedDataModel<Comment>>>() {
            @Override
            public void accept(BaseResponse<PagedDataModel<Comment>> commentBaseResponse) throws Exception {

                // Set on any response, even an unsuccessful one, so getBook never requests page 1
                // again after the first reply.
                isCommentLoaded = true;
                view.showBottomLoadingBar(false);

                if (commentBaseResponse.isSuccess() && commentBaseResponse.getData().getData() != null) {


                    List<Comment> commentsLoadMore = commentBaseResponse.getData().getData();

                    // storePageAdModel was filled by setUpAds; footer ads show when always-on or
                    // when the page has at least three comments.
                    Boolean isShowAlways = storePageAdModel.getShowFooterAdAlways();
                    StorePageAdModel.AdObject footerAd = storePageAdModel.getFooterAd();

                    if (isShowAlways) {
                        view.showFooterAds(footerAd.isShow(), footerAd.getAdUnit());
                    } else if (commentsLoadMore.size() >= 3) {
                        view.showFooterAds(footerAd.isShow(), footerAd.getAdUnit());
                    }

                    // An empty page ends paging and returns before any comments are shown.
                    if (commentsLoadMore.size() == 0) {
                        isLoadMoreAvailable = false;
                        return;
                    }

                    // Page 1 with 1 to 3 comments shows them all and stops paging; with more,
                    // three show now and the rest wait for loadMoreComment.
                    if (page == 1) {
                        if (commentsLoadMore != null && commentsLoadMore.size() >= 1 && commentsLoadMore.size() <= 3 && commentsLoadMore.size() != 0) {
                            loadComment(commentsLoadMore);
                            isLoadMoreAvailable = false;
                        } else {
                            // Example: 10 comments show 0..2 now, keep 3..9 in theRestComment, and
                            // paging stays on; 6 comments keep 3..5 and stop paging, since fewer
                            // than 10 came back.
                            if (commentsLoadMore.size() != 0) {
                                firstThree.add(commentsLoadMore.get(0));
                                firstThree.add(commentsLoadMore.get(1));
                                firstThree.add(commentsLoadMore.get(2));
                                theRestComment = commentsLoadMore.subList(3, commentsLoadMore.size());
                                hasTheRest = true;
                                loadComment(firstThree);
                                view.showLoadmoreComment(true);
                            }

                            // A page shorter than the requested 10 means there is no further page.
                            if (commentsLoadMore.size() < 10) {
                                isLoadMoreAvailable = false;
                            }
                        }
                    } else {
                        // Later pages are shown whole and the view's load-more control is hidden.
                        hasTheRest = false;
                        loadComment(commentsLoadMore);
                        view.showLoadmoreComment(false);
                    }
                }
            }
        };

        Consumer<Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                throwable.printStackTrace();
                Log.d("CHECKINGG", "ERROR: " + throwable.getMessage());
                isLoading = false;
                view.showBottomLoadingBar(false);
            }
        };

        // Set before subscribing so a load-more during the request is ignored.
        isLoading = true;

        // The endpoint depends on whether an account exists; both use the same page size of 10 and
        // the same handlers.
        Disposable disposable = (userManager.getAccount() == null) ? commentRepository.getCommentsByBookNoUser(bookId, page, 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onNext, onError) : commentRepository.getCommentsByBook(bookId, page, 10)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(onNext, onError);

        compositeDisposable.add(disposable);
    }

    /**
     * Appends comments to the view and ends the loading state, letting loadMoreComment run again.
     */
    private void loadComment(List<Comment> comments) {
        isLoading = false;
        view.addComment(comments);
    }

    /**
     * Keeps at most one adapter holder per parent id; the newest registration replaces the old
     * one.
     */
    @Override
    public void storeChildAdapters(ChildCommentAdapterHolder childCommentAdapterHolder) {
        for (ChildCommentAdapterHolder child : childCommentAdapters) {
            if (child.getParentCommentId() == childCommentAdapterHolder.getParentCommentId()) {
                // The break matters: continuing a for-each over an ArrayList after remove would
                // throw ConcurrentModificationException.
                childCommentAdapters.remove(child);
                break;
            }
        }
        childCommentAdapters.add(childCommentAdapterHolder);
    }

    /**
     * Splits a parent's replies into display groups off the ui thread, stores them, then shows the
     * next group; errors are only logged.
     */
    @Override
    public void storeChildComments(final List<Comment> childComments) {

        compositeDisposable.add(Observable.fromCallable(new Callable<ChildComment>() {
            @Override
            public ChildComment call() throws Exception {
                // Groups of 10, copied into a new list so groups can be removed and inserted.
                // Example: 25 replies give groups of 10, 10 and 5.
                List<List<Comment>> allComments = new ArrayList<>(Lists.partition(childComments, 10));

                List<Comment> zero = allComments.remove(0);

                // The first group is split so only three replies show at first; the 25-reply
                // example becomes groups of 3, 7, 10 and 5. An empty input makes remove(0) throw,
                // which is only logged.
                if (zero.size() > 3) {
                    List<Comment> zeroSub = zero.subList(0, 3);
                    List<Comment> oneSub = zero.subList(3, zero.size());
                    allComments.add(0, zeroSub);
                    allComments.add(1, oneSub);
                } else {
                    allComments.add(0, zero);
                }

                // The parent id is taken from the first reply, so all given replies must share
                // that parent.
                ChildComment childComment = new ChildComment(allComments, childComments.get(0).getParentCommentId());
                addOrReplaceChildComment(childComment);
                return childComment;
            }

        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<ChildComment>() {
                    @Override
                    public void accept(ChildComment childComment) throws Exception {
                        addNextChildComment(childComment.getParentCommentId());
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CHECKINGG", "ERROR IN CHILD COMMENTS: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * Keeps one ChildComment per parent id; a newer split replaces the older one, with break
     * preventing further iteration after removal.
     */
    private void addOrReplaceChildComment(ChildComment childComment) {
        for (ChildComment each : allChildComments) {
            if (each.getParentCommentId() == childComment.getParentCommentId()) {
                allChildComments.remove(each);
                break;
            }
        }
        allChildComments.add(childComment);
    }

    /**
     * Returns the adapter of the first holder with this parent id, or null when none was stored.
     */
    private CommentAdapter getCorrectAdapter(long parentCommentId) {
        for (ChildCommentAdapterHolder each : childCommentAdapters) {
            if (each.getParentCommentId() == parentCommentId) {
                return each.getAdapter();
            }
        }
        return null;
    }

    /**
     * Advances the parent's group index, appends that group to its reply adapter, and adds a
     * see-more marker while groups remain.
     */
    @SuppressWarnings("unchecked")
    private void addNextChildComment(final long parentCommentId) {
        view.showBottomLoadingBar(true);
        // A one-element array carries the found ChildComment from the callable to the consumer,
        // since anonymous classes can only capture effectively final locals.
        final ChildComment[] tempChildComment = new ChildComment[1];
        // No subscribeOn here, so the callable runs on the thread that subscribes, usually the ui
        // thread.
        compositeDisposable.add(Observable.fromCallable(new Callable<CommentAdapter>() {
            @Override
            public CommentAdapter call() throws Exception {
                CommentAdapter adapter = getCorrectAdapter(parentCommentId);
                for (ChildComment each : allChildComments) {
                    if (each.getParentCommentId() == parentCommentId) {
                        // The index is advanced before use, so the group shown is the one after
                        // the last shown; no match leaves the holder null.
                        each.setIsShowingIndex(each.getIsShowingIndex() + 1);
                        tempChildComment[0] = each;
                    }
                }
                return adapter;
            }
        }).observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<CommentAdapter>() {
                    @Override
                    public void accept(CommentAdapter commentAdapter) throws Exception {
                        List<Comment> next = new ArrayList<>();
                        next.addAll(tempChildComment[0].getAllChildComment().get(tempChildComment[0].getIsShowingIndex()));
                        // Removes an old see-more marker at the end of the list so only one ever
                        // sits at the bottom.
                        if (commentAdapter.getData().size() != 0 && commentAdapter.getData().get(commentAdapter.getData().size() - 1).getType() != null &&
                                commentAdapter.getData().get(commentAdapter.getData().size() - 1).getType() == CommentAdapter.CommentType.SEE_MORE) {
                            commentAdapter.getData().remove(commentAdapter.getData().size() - 1);
                        }
                        // Example with 4 groups: after showing group 1, 1 < 3 so a marker is
                        // added; after group 3 none is.
                        if (tempChildComment[0].getIsShowingIndex() < tempChildComment[0].getAllChildComment().size() - 1) {
                            Comment seeMore = new Comment(CommentAdapter.CommentType.SEE_MORE);
                            seeMore.setParentCommentId(parentCommentId);
                            next.add(seeMore);
                        }
                        commentAdapter.appendAllData(next);
                        // A reply posted earlier is waiting to be displayed, so all remaining
                        // replies of that parent are shown now.
                        if (idNeededToShowAll != -1) {
                            showAllChildForParent(idNeededToShowAll, null);
                        }

                        view.showBottomLoadingBar(false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CHECKINGG", "ERROR IN CHILD COMMENTS: " + throwable.getMessage());
                        view.showBottomLoadingBar(false);
                    }
                }));
    }

    /**
     * Sends a reply built from the target comment's owner name, owner id and comment id; on
     * success the thread is brought forward and expanded.
     */
    @Override
    public void replyAComment(String comment, Comment replyTo, final long veryParentId) {

        if (!validateComment(comment)
                || replyTo == null) {
            return;
        }
        view.showBottomLoadingBar(true);
        ApiModelReplyComment apiModelReplyComment = new ApiModelReplyComment(replyTo.getOwnerName(),
                String.valueOf(replyTo.getOwnerId()), String.valueOf(replyTo.getCommentId()), comment);
        // The input container is hidden as soon as the request starts, not after it succeeds.
        view.hideCommentContainer();
        compositeDisposable.add(commentRepository.replyComment(apiModelReplyComment)
                .subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse<Comment>>() {
                    @Override
                    public void accept(BaseResponse<Comment> commentBaseResponse) throws Exception {
                        if (commentBaseResponse.isSuccess()) {
                            Log.d("CHECKINGG", "REPLY COMMENT SUCCESS!!!!!");

                            // The loading bar is only hidden on a successful response here.
                            addNewCommentToTheLastPosition(commentBaseResponse.getData(), veryParentId);

                            view.showBottomLoadingBar(false);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CHECKINGG", "REPLY ERROR: " + throwable.getMessage());
                        ToastUtils.showLongMessage(R.string.problem_commenting);
                        view.showBottomLoadingBar(false);
                    }
                }));
    }

    /**
     * Records the parent to expand fully and lets the view move that thread forward with the new
     * reply.
     */
    private void addNewCommentToTheLastPosition(Comment latestComment, long veryParentId) {
        idNeededToShowAll = veryParentId;
        view.bringCommentToTop(veryParentId, latestComment);
    }

    /**
     * Appends all not-yet-shown groups of a parent, plus latestComment if given, to its reply
     * adapter; without an adapter the view creates a new reply list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void showAllChildForParent(final long parentId, final Comment latestComment) {
        // An array so the callable can hand the adapter it found to the consumer.
        final CommentAdapter[] childAdapter = new CommentAdapter[]{null};
        compositeDisposable.add(Observable.fromCallable(new Callable<List<Comment>>() {
            @Override
            public List<Comment> call() throws Exception {
                ChildComment childComment = null;
                int isShowingIndex = -1;
                for (ChildComment child : allChildComments) {
                    if (child.getParentCommentId() == parentId) {
                        childComment = child;
                        isShowingIndex = child.getIsShowingIndex();
                        break;
                    }
                }

                for (ChildCommentAdapterHolder each : childCommentAdapters) {
                    if (each.getParentCommentId() == parentId) {
                        childAdapter[0] = each.getAdapter();
                        break;
                    }
                }


                List<Comment> allMessage = new ArrayList<>();

                if (childComment != null && childAdapter[0] != null) {
                    // Example with 4 groups and index 1: groups 2 and 3 are appended.
                    if (isShowingIndex < childComment.getAllChildComment().size()) {
                        for (int i = isShowingIndex + 1; i < childComment.getAllChildComment().size(); i++) {
                            allMessage.addAll(childComment.getAllChildComment().get(i));
                        }
                    }
                    if (latestComment != null) {
                        allMessage.add(latestComment);
                    }
                    // Marks every group as shown, so later see-more taps have no groups left to
                    // add.
                    childComment.setIsShowingIndex(childComment.getAllChildComment().size() - 1);
                }

                return allMessage;
            }
        }).subscribeOn(schedulerProvider.io())
                .observeOn(schedulerProvider.ui())
                .subscribe(new Consumer<List<Comment>>() {
                    @Override
                    public void accept(List<Comment> comments) throws Exception {
                        if (childAdapter[0] != null) {
                            // Drops a trailing see-more marker, since nothing remains hidden after
                            // this call.
                            if (childAdapter[0].getData().get(childAdapter[0].getData().size() - 1).getType() != null &&
                                    childAdapter[0].getData().get(childAdapter[0].getData().size() - 1).getType() == CommentAdapter.CommentType.SEE_MORE) {
                                childAdapter[0].getData().remove(childAdapter[0].getData().size() - 1);
                            }

                            childAdapter[0].appendAllData(comments);
                            idNeededToShowAll = -1;
                        } else {
                            // No reply adapter exists yet for this parent, for example on its
                            // first reply.
                            view.createNewChildComment(parentId, latestComment);
                        }
                    }


                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Log.d("CHECKINGG", "ERROR ON SHOWING ALL CHILDREN: " + throwable.getMessage());
                    }
                }));
    }

    /**
     * False for null, empty or whitespace-only text; replyAComment returns early on false.
     */
    private boolean validateComment(String comment) {
        return !(comment == null || comment.trim().isEmpty());
    }

    /**
     * A see-more tap shows just the next group of that parent's replies.
     */
    @Override
    public void seeMoreChild(OnSeeMore onSeeMore) {
        addNextChildComment(onSeeMore.getParentCommentId());
    }
}
