/*
 * Shows one book's detail screen as the passive view of a presenter. The presenter pushes book
 * data, vote totals, popular books, ads, rating state and comment pages in through the contract
 * methods, and button clicks, rating changes and EventBus events from the comment list or the
 * download service go back to it. The bottom button's label also serves as state: it is set from
 * purchase, library, location and download status, and that label is what the presenter receives
 * on a tap. Reply, flag and delete events store the target comment and its top-level parent id in
 * shared fields that the reply panel later sends. setPresenter must be called before init for the
 * presenter to start.
 */
package com.drasavik.features.bookdetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Preconditions;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ReadtimeUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.CustomTextViewRobotoLight;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.commons.widgets.ScrollViewExt;
import com.drasavik.commons.widgets.SocialAutoCompleteTextView;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.FlaggingData;
import com.drasavik.data.datamodels.LocationModel;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.datamodels.Vote;
import com.drasavik.features.FlagReasons.FlagReasonDialog;
import com.drasavik.features.VerifyOtp.VerifyOTPActivity;
import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;
import com.drasavik.features.bookdetails.domain.adapters.LocationRestrictionAdapter;
import com.drasavik.features.bookdetails.domain.adapters.MentionAdapter;
import com.drasavik.features.bookdetails.domain.events.OnDeleteComment;
import com.drasavik.features.bookdetails.domain.events.OnFlagComment;
import com.drasavik.features.bookdetails.domain.events.OnLikeComment;
import com.drasavik.features.bookdetails.domain.events.OnReplyComment;
import com.drasavik.features.bookdetails.domain.events.OnSeeMore;
import com.drasavik.features.bookdetails.domain.events.StoreChildComments;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.bookdetails.domain.interfaces.ScrollViewListener;
import com.drasavik.features.home.domain.adapters.home.HomeBookListAdapter;
import com.drasavik.features.library.domain.events.DownloadCompletedEvent;
import com.drasavik.features.library.domain.events.DownloadErrorEvent;
import com.drasavik.features.library.domain.events.DownloadPendingEvent;
import com.drasavik.features.library.domain.events.DownloadProgressEvent;
import com.drasavik.features.payments.BookPurchasedActivity;
import com.drasavik.features.payments.BuyBookActivity;
import com.drasavik.features.profile.ProfileEditActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDetailsFragment extends BaseFragment
        implements BookDetailsContract.View, OnBookDetailBookClick, ScrollViewListener {

    /**
     * ButterKnife fills these views by id from the layout returned by getFragmentLayout, so each
     * id here must exist in fragment_book_detail or the lookup fails.
     */
    @BindView(R.id.bookCover)
    ImageView bookCover;
    @BindView(R.id.bookDetailTitle)
    TextView bookDetailTitle;
    @BindView(R.id.bookDetailAuthor)
    CustomTextViewRobotoLight bookDetailAuthor;
    @BindView(R.id.bookDetailPrice)
    CustomTextViewRobotoMedium bookDetailPrice;
    @BindView(R.id.totalView)
    CustomTextViewRobotoRegular totalView;
    @BindView(R.id.rating)
    CustomTextViewRobotoRegular rating;
    @BindView(R.id.time)
    CustomTextViewRobotoRegular time;
    @BindView(R.id.popularBookTitle)
    CustomTextViewRobotoBlack popularBookTitle;
    @BindView(R.id.popularRecyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.fullDescription)
    CustomTextViewRobotoRegular fullDescription;
    @BindView(R.id.buyBtn)
    LinearLayout buyBtn;
    @BindView(R.id.buyText)
    CustomTextViewRobotoMedium buyText;
    @BindView(R.id.buyPrice)
    CustomTextViewRobotoMedium buyPrice;
    @BindView(R.id.btnViewLocationRestriction)
    CustomTextViewRobotoMedium btnViewLocationRestriction;
    @BindView(R.id.geolocation_bar_container)
    LinearLayout geoLocationBarContainer;
    @BindView(R.id.rateThisBookTitle)
    CustomTextViewRobotoRegular rateThisBookTitle;

    @BindView(R.id.ratingBar)
    MaterialRatingBar ratingBar;

    @BindView(R.id.ratingContainer)
    LinearLayout ratingContainer;

    @BindView(R.id.deletedBookMsgContainer)
    LinearLayout deletedBookMsgContainer;

    @BindView(R.id.commentAvatar)
    CircleImageView commentAvatar;

    @BindView(R.id.commentRecyclerView)
    RecyclerView commentRecyclerView;

    @BindView(R.id.centerAdWrapper)
    LinearLayout centerAdWrapper;

    @BindView(R.id.bottomAdWrapper)
    LinearLayout bottomAdWrapper;

    @BindView(R.id.leaderBoardAdWrapper)
    LinearLayout leaderBoardadWrapper;

    @BindView(R.id.commentField)
    SocialAutoCompleteTextView commentField;

    @BindView(R.id.commentContainer)
    LinearLayout commentContainer;

    @BindView(R.id.sendCommentBtn)
    CustomTextViewRobotoMedium sendCommentBtn;

    @BindView(R.id.loadingBar)
    MaterialProgressBar commentLoadingBar;

    @BindView(R.id.mainCommentLoading)
    MaterialProgressBar mainCommentLoading;

    @BindView(R.id.bottomLoadingBar)
    MaterialProgressBar bottomLoadingBar;

    @BindView(R.id.scrollView)
    ScrollViewExt scrollView;

    @BindView(R.id.replySendBtn)
    CustomTextViewRobotoRegular replySendBtn;

    @BindView(R.id.likeCount)
    CustomTextViewRobotoRegular likeCount;

    @BindView(R.id.buttonLoadmore)
    Button btnLoadmore;

    @BindView(R.id.btnFlagBook)
    Button btnFlagBook;



    /**
     * Set once through setPresenter. Most callbacks check it for null so that events arriving
     * before setPresenter or after teardown are dropped.
     */
    private BookDetailsContract.Presenter presenter;
    /**
     * Guards the rating listener. While true, the next rating change is taken as programmatic and
     * swallowed instead of being sent to the presenter. setRating sets it to true just before it
     * changes the bar, and allowRating clears it.
     */
    private boolean isInit = true;
    private Boolean isGeolocated = false;
    private HomeBookListAdapter adapter;
    private CommentAdapter commentAdapter;
    private DividerItemDecoration itemDecor;
    private MentionAdapter mentionAdapter;

    UserManager userManager;
    Book book;
    User user;
    LocationRestrictionAdapter rvAdapter;
    /**
     * Parsed from remote config in setUpFlagging. It supplies the reasons, titles and hints used
     * by showDialogFor, and null hides the flag-book button.
     */
    FlaggingData flaggingData;

    /**
     * Target of the current reply, flag or delete action, set from the matching EventBus event.
     * showReplyComment(false) resets it to null.
     */
    private Comment replyingComment;

    /**
     * Id of the top-level comment that owns the reply target. The value -1 means no reply is in
     * progress, and showReplyComment(false) restores that value.
     */
    private long replyingVeryParentId = -1;

    @BindView(R.id.replyCommentInput)
    SocialAutoCompleteTextView replyCommentInput;

    @BindView(R.id.replyContainer)
    LinearLayout replyContainer;

    @BindView(R.id.img_total_votes_icon)
    ImageView imageViewTotalContestVote;

    @BindView(R.id.tv_total_votes)
    TextView tvTotalContestVotes;

    @BindView(R.id.tv_vote_button)
    TextView tvVoteButtonText;

    @BindView(R.id.tv_vote_contest_name)
    TextView tvContestName;

    @BindView(R.id.img_vote_button)
    ImageView imageVoteButton;

    @BindView(R.id.voting_bar_container)
    LinearLayout votingBarContainer;

    @BindView(R.id.vote_button)
    LinearLayout voteButton;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_book_detail;
    }

    /**
     * Runs once the views are bound. It wires the handlers and lists first and only then starts
     * the presenter, so presenter callbacks such as showPopularBooks or addComment always find
     * their adapters already created.
     */
    @Override
    protected void init() {

        // Only logged-in users subscribe to download and comment events. Guests therefore never
        // receive the @Subscribe callbacks below.
        if (UserManager.getInstance().hasLogin()) {
            registerEventBus();
        }

        initHandler();
        initRecyclerView();
        initCommentRecyclerView();
        initReplyMention();
        btnLoadmore.setOnClickListener(v -> {

            presenter.loadMoreComment();
        });

        userManager = UserManager.getInstance();
        if (userManager.hasLogin()) {
            user = UserManager.getInstance().getUser();
        }

        // If setPresenter has not been called yet, nothing is loaded and the screen stays in the
        // default state built here.
        if (presenter != null) {
            presenter.start();
            presenter.displayCommentAvatar(commentAvatar);
        }
        // Starts with the rating bar shown but disabled and the comment input hidden. The
        // presenter later calls allowRating(true) or enableComment once it knows what the user may
        // do.
        allowRating(false);
        disableComment();

        voteButton.setOnClickListener(v -> {
            if (presenter != null) presenter.vote(v);
        });
        popularBookTitle.setVisibility(View.GONE);

        setUpFlagging();
    }

    /**
     * Reads the JSON string under "flag_data" from the app's cached config and parses it with
     * Gson. The flag-book button is shown with the configured title only when parsing produced an
     * object and its book section is marked to show. In every other case the button is hidden.
     */
    private void setUpFlagging() {
        String data = OkadaApp.getInstance().getFirebaseConfigCached().getString("flag_data");
        flaggingData = JsonUtils.getInstance().getGson().fromJson(data, FlaggingData.class);
        if (flaggingData != null && flaggingData.getFlagBookData().isShow()) {
            btnFlagBook.setVisibility(View.VISIBLE);
            btnFlagBook.setText(flaggingData.getFlagBookData().getFlagButtonTitle());
        } else {
            btnFlagBook.setVisibility(View.GONE);
        }

    }

    @Override
    public void showLoadmoreComment(boolean willShow) {
        if (willShow) {
            btnLoadmore.setVisibility(View.VISIBLE);
        } else {
            btnLoadmore.setVisibility(View.GONE);
        }

    }

    @Override
    public void showFooterAds(boolean show, String adUnitId) {
        if (show) {
            bottomAdWrapper.setVisibility(View.VISIBLE);
            createAdView(bottomAdWrapper, adUnitId, AdSize.MEDIUM_RECTANGLE, "bottomAd");
        } else {
            bottomAdWrapper.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeaderBoardAds(boolean show, String adUnitId) {
        if (show) {
            leaderBoardadWrapper.setVisibility(View.VISIBLE);
            createAdView(leaderBoardadWrapper, adUnitId, AdSize.BANNER, "leaderBoard");
        } else {
            leaderBoardadWrapper.setVisibility(View.GONE);
        }

    }

    @Override
    public void showCenterdAds(boolean show, String adUnitId) {
        if (show) {
            centerAdWrapper.setVisibility(View.VISIBLE);
            createAdView(centerAdWrapper, adUnitId, AdSize.BANNER, "centerAd");
        } else {
            centerAdWrapper.setVisibility(View.GONE);
        }

    }

    /**
     * Looks for an existing child with the given tag so that repeated show calls do not stack
     * extra AdViews or fire new requests. The container is cast to LinearLayout, so all three ad
     * wrappers must stay LinearLayouts. The ad size and unit id are set before loadAd, as the ads
     * library requires.
     */
    private void createAdView(View view, String unitID, AdSize adSize, String tag) {
        View v = view.findViewWithTag(tag);
        if (v == null) {
            AdView adView = new AdView(getContext());
            adView.setTag(tag);
            adView.setAdSize(adSize);
            adView.setAdUnitId(unitID);
            LinearLayout layout = (LinearLayout) view;
            layout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }


    private void initHandler() {
        // The listener receives the bar, the new value and a flag. When isInit is true, the change
        // came from setRating, so it is skipped and the flag is cleared, which lets the next
        // change through to presenter.rate.
        ratingBar.setOnRatingBarChangeListener((ratingBar1, v, b) -> {
            if (!isInit) {
                if (presenter != null) presenter.rate(ratingBar1, v);
            } else isInit = false;
        });

        // Lets a tap set the rating but blocks drags. DOWN records the x position and is passed on
        // to the bar. MOVE is always consumed, so sliding does not change stars. On UP the
        // absolute horizontal distance is measured: a finger down at x=100 and up at x=104 gives
        // 4, which is under 10, so it returns false and the bar treats it as a tap. Up at x=130
        // gives 30, so the event is consumed.
        ratingBar.setOnTouchListener(new View.OnTouchListener() {

            private float downXValue;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    downXValue = event.getX();
                    return false;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    float currentX = event.getX();
                    float difference = 0;

                    if (currentX < downXValue) {
                        difference = downXValue - currentX;
                    } else if (currentX > downXValue) {
                        difference = currentX - downXValue;
                    }

                    boolean highEnoughRequirement = difference < 10;
                    return !highEnoughRequirement;
                } else {
                    return false;
                }
            }
        });

        // Losing focus on the reply input closes the reply panel and brings the buy button back.
        // The null checks cover focus changes that arrive while the bound views are being torn
        // down.
        replyCommentInput.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                if (replyContainer != null && buyBtn != null) {
                    replyContainer.setVisibility(View.GONE);
                    buyBtn.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    /**
     * Sets up the popular-books strip as a horizontal list with a horizontal divider. The fragment
     * is the click callback, so a tapped book comes back through onBookClick.
     */
    private void initRecyclerView() {
        itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.HORIZONTAL);
        itemDecor.setDrawable(ResUtils.getDrawable(R.drawable.divider_horizontal_default));
        recyclerView.addItemDecoration(itemDecor);
        LinearLayoutManager mgr = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mgr);

        adapter = new HomeBookListAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
    }

    /**
     * One MentionAdapter, starting empty, is shared by both the main comment field and the reply
     * field. The mention list that populateMentionedUser loads therefore serves both inputs.
     */
    private void initReplyMention() {
        ArrayList<MentionedUser> mentionList = new ArrayList<>();
        mentionAdapter = new MentionAdapter(getContext(), R.layout.item_mentioned_user, mentionList);
        replyCommentInput.setMentionAdapter(mentionAdapter);
        commentField.setMentionAdapter(mentionAdapter);
    }

    @Override
    public void populateMentionedUser(List<MentionedUser> userList) {
        mentionAdapter.initData(userList);
    }

    @Override
    public void updateVote(Vote vote) {
        tvTotalContestVotes.setText(ConvertUtils.convertToComaSeparatedText(vote.getTotalVotes()));
        tvContestName.setText(vote.getContest());

        if (vote.getHasVoted()) {
            tvVoteButtonText.setText(getString(R.string.voted_text));
            imageVoteButton.setImageResource(R.drawable.ic_download_completed);
            imageVoteButton.setVisibility(View.VISIBLE);
        } else {
            tvVoteButtonText.setText(getString(R.string.vote_this_book));
            imageVoteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void startVerifyOtp() {
        // Opens phone verification for the logged-in user's number, with from_profile set to true.
        // A logged-in user must exist here, because getUser() is dereferenced with no check.
        Intent i = new Intent(getContext(), VerifyOTPActivity.class);
        i.putExtra("phone_number", UserManager.getInstance().getUser().getPhoneNumber());
        i.putExtra("from_profile", true);
        startActivity(i);
    }

    @Override
    public void onScrollChanged(ScrollViewExt scrollView , int x, int y, int oldX, int oldY) {
        //Here check the absolute bottom
        View view =  scrollView.getChildAt(scrollView.getChildCount() - 1);
        int diff = (view.getBottom() - (scrollView.getHeight() + scrollView
                .getScrollY()));

        if (diff <= 0) {  // if diff is zero, then the bottom has been reached
        }
    }

    /**
     * Change animations are turned off so that notifyItemChanged, which is used for likes and
     * child replies, redraws a row in place without a cross-fade. The scroll view reports
     * scrolling back to this fragment.
     */
    private void initCommentRecyclerView() {
        LinearLayoutManager mgr = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        commentRecyclerView.setLayoutManager(mgr);
        commentAdapter = new CommentAdapter(getContext(), false);
        commentRecyclerView.setAdapter(commentAdapter);
        ((SimpleItemAnimator) commentRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        scrollView.setScrollViewListener(this);

    }


    @Override
    public void onDestroyView() {
        unRegisterEventBus();
        if (this.presenter != null) {

            this.presenter.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void setPresenter(BookDetailsContract.Presenter presenter) {
        // Rejects null at once through Guava, so the presenter checks elsewhere only cover a call
        // that has not happened yet.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showBookDeletedView() {
        deletedBookMsgContainer.setVisibility(View.VISIBLE);
        ratingContainer.setVisibility(View.GONE);
    }

    @Override
    public void callBuyBook() {
        if (presenter != null) onBuyBook(buyBtn);
    }

    @Override
    public void showError(String msg) {
        AlertUtils.showError(getContext(), msg, false);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShortMessage(msg);
    }

    @Override
    public void showBookDetail(Book book) {

        if (book.getVote() != null) {

            Vote vote = book.getVote();

            votingBarContainer.setVisibility(View.VISIBLE);

            updateVote(vote);

        }

        this.book = book;
        // Books with region control other than "none" show the location bar when the server sent a
        // restriction message, or when a logged-in user has no location set. In that case the
        // restriction adapter is built first, so the dialog opened from the bar has data.
        if (!book.getRegionControlType().equalsIgnoreCase("none")) {
            if (book.getLocationModel().getMessage() != null
                    || (user != null && (user.getLocation() == null || user.getLocation().isEmpty()))) {

                setUpAdapter(book.getLocationModel());
                isGeolocated = true;

                geoLocationBarContainer.setVisibility(View.VISIBLE);
                geoLocationBarContainer.setOnClickListener(view -> initDialog(book.getLocationModel()));
            } else {
                isGeolocated = false;
                geoLocationBarContainer.setVisibility(View.GONE);
            }
        } else {
            isGeolocated = false;
            geoLocationBarContainer.setVisibility(View.GONE);
        }


        // Uses the medium optimised image when the book has one, and the raw book image otherwise.
        ImageUtils.display(
                bookCover,
                book.isImageOptimised() ? book.getOptimisedImage().getMediumImageUrl() : book.getBookImage()
        );
        bookDetailTitle.setText(book.getTitle());
        bookDetailAuthor.setText(book.getAuthor());
        bookDetailPrice.setText(CurrencyUtils.priceToDisplay(book.getPrice()));
        totalView.setText(ReadtimeUtils.convertToShortCountMultiplesWithWords(
                book.getDownloadCount(),
                getString(R.string.read_single),
                getString(R.string.read_plural),
                true
        ));
        rating.setText(String.valueOf(book.getAverageRating()));
        time.setText(ReadtimeUtils.convertToShortCountMultiplesWithWords(
                book.getWordCount(),
                getString(R.string.word_single),
                getString(R.string.word_plural)
        ));
        fullDescription.setText(book.getDescription());
        likeCount.setText(String.valueOf(book.getTotalLikes()));
        mActivity.setToolbarTitle(book.getTitle());
    }

    /**
     * Fills a new restriction adapter with the region list when it is non-empty, and falls back to
     * continents. If both lists are null or empty, the dialog lists nothing.
     */
    public void setUpAdapter(LocationModel locationModel) {

        rvAdapter = new LocationRestrictionAdapter();

        if (locationModel.getRegionList() != null && locationModel.getRegionList().size() > 0)
            rvAdapter.initData(locationModel.getRegionList());
        else if (locationModel.getContinents() != null && locationModel.getContinents().size() > 0) {
            rvAdapter.initData(locationModel.getContinents());
        }

    }

    public LocationModel getDummyModel() {

        LocationModel locationModel = new LocationModel();
        List<LocationModel.Region> tmp = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            LocationModel.Region r = new LocationModel.Region();
            r.setName("Name" + i);
            r.setIconUrl("http://flags.fmcdn.net/data/flags/h40/cm.png");
            tmp.add(r);
        }
        locationModel.setRegion(tmp);
        locationModel.setMessage("This book cannot be purchased outside of this countries");
        return locationModel;

    }

    /**
     * Opens the restriction dialog with the adapter built by setUpAdapter. When the server sent no
     * message, a fixed title is used instead. Tapping outside the dialog or pressing back
     * dismisses it.
     */
    public void initDialog(LocationModel locationModel) {
        final AppCompatDialog dialog = new AppCompatDialog(getContext());
        dialog.setContentView(R.layout.location_restriction_layout);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        TextView title = (TextView) dialog.findViewById(R.id.tvLocationRestrictionTitle);
        title.setText((locationModel.getMessage() == null ? "Location based book" : locationModel.getMessage()));
        RecyclerView rvRestricted = (RecyclerView) dialog.findViewById(R.id.rvLocationRestriction);
        rvRestricted.setHasFixedSize(true);
        rvRestricted.setLayoutManager(new LinearLayoutManager(getContext()));
        rvRestricted.setAdapter(rvAdapter);
        dialog.show();
    }

    @Override
    public void goToEditProfile(User user) {
        if (user != null) {
            ProfileEditActivity.start(mActivity, user);
        }

    }

    @Override
    public void showPopularBooks(List<BestSelling> books) {
        if (books.size() == 0){
            popularBookTitle.setVisibility(View.GONE);
        }else {
            popularBookTitle.setVisibility(View.VISIBLE);
            adapter.getData().addAll(books);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showButtonBottom(Book book) {
        if (!book.isDeleted()) {
            buyText.setVisibility(CurrencyUtils.isFree(book.getPrice()) ? View.GONE : View.VISIBLE);
            buyPrice.setText(CurrencyUtils.priceToBuy(book.getPrice()));
            buyBtn.setVisibility(View.VISIBLE);

            if (userManager.hasLogin()) {
                if (!book.getRegionControlType().equalsIgnoreCase("none")) {
                    if (user.getLocation() == null || user.getLocation().isEmpty()) {
                        buyText.setVisibility(View.GONE);
                        buyPrice.setText(R.string.set_location);
                    } else {
                        if (book.getLocationModel().getMessage() != null) {
                            buyText.setVisibility(View.GONE);
                            buyPrice.setText(R.string.location_restriction);
                        } else {
                            setNormalButtonText(book);
                        }
                    }
                } else {
                    setNormalButtonText(book);
                }
            }
        } else {
            buyBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses the label from purchase and library state. A purchased book that is in the library
     * reads "start reading" if its file exists on disk, and "download" otherwise. A purchased book
     * that is not in the library reads "retrieve". Any other book shows the price, with the buy
     * prefix hidden when the book is free.
     */
    private void setNormalButtonText(Book book) {

        if (book.isPurchase() && book.isLibrary()) {
            String readPath = IOUtils.bookExists(book.getFileName());
            buyText.setVisibility(View.GONE);
            buyPrice.setText(!TextUtils.isEmpty(readPath) ? R.string.start_reading : R.string.download);
        } else if (book.isPurchase() && !book.isLibrary()) {
            buyText.setVisibility(View.GONE);
            buyPrice.setText(R.string.retrieve);
        } else {
            buyText.setVisibility(CurrencyUtils.isFree(book.getPrice()) ? View.GONE : View.VISIBLE);
            buyPrice.setText(CurrencyUtils.priceToBuy(book.getPrice()));
        }
    }

    @Override
    public void finish() {
        mActivity.finish();
    }

    @Override
    public void buyBookSuccess() {
        mActivity.finish();
    }

    @Override
    public void startBookDetails(Book book) {
        BookDetailsActivity.start(mActivity, book);
    }

    @Override
    public void startBuyBook(Book book) {
        BuyBookActivity.start(mActivity, book);
    }

    @Override
    public void startBookPurchased(Book book) {
        BookPurchasedActivity.start(mActivity, book);
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void showRestrictionBar(Boolean show) {

    }

    @OnClick(R.id.buyBtn)
    public void onBuyBook(View v) {
        if (presenter != null) presenter.buyBook(v, buyPrice.getText().toString());
    }


    @Override
    public void onBookClick(Book book) {
        if (presenter != null) presenter.showOtherBook(book);
    }

    @Override
    public void isDownloading(boolean isDownloading) {
        buyPrice.setEnabled(false);
        buyPrice.setText(R.string.downloading);
    }

    @Override
    public void isDownloaded(boolean isDownloaded) {
        buyPrice.setEnabled(true);
        buyPrice.setText(R.string.start_reading);
    }

    @Override
    public void isError(boolean isError) {
        buyPrice.setEnabled(true);
        buyPrice.setText(R.string.download);
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @Override
    public void onDownload() {
        // start reading book here -> open book in reader.
        if (buyPrice.getText().toString().equals(ResUtils.getString(R.string.start_reading))) {
            if (presenter != null) presenter.startReading();
        } else {
            // storage permission is requested before downloading
            mActivity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            if (presenter != null) presenter.download();
                        } else ToastUtils.showShortMessage(R.string.permission_request_denied);
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtils.showShortMessage(R.string.permission_request_denied);
                    });
        }
    }

    /**
     * EventBus delivers all download events on the main thread, so the button can be updated
     * directly. Events are routed to the presenter by file name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteEvent(DownloadCompletedEvent e) {
        if (e != null && presenter != null) presenter.downloadCompleted(e.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadErrorEvent(DownloadErrorEvent e) {
        if (e != null && presenter != null) presenter.downloadError(e.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadPendingEvent(DownloadPendingEvent e) {
        if (e != null && presenter != null) presenter.downloading(e.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressEvent(DownloadProgressEvent e) {
        // The progress is computed in long arithmetic so that the product cannot overflow int on
        // large files. For example, 512000 of 2048000 bytes gives 51200000 / 2048000 = 25, shown
        // as "25%". A total of zero or less skips the text, which avoids dividing by zero, but the
        // presenter is still told the download is running.
        if (e != null && presenter != null) {
            buyPrice.setEnabled(false);
            if (e.getTotalBytes() > 0) {
                buyPrice.setText((long) e.getSoFarBytes() * 100 / e.getTotalBytes() + "%");
            }
            presenter.downloading(e.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeComment(OnLikeComment onLikeComment) {
        if (presenter != null) {
            presenter.likeComment(onLikeComment);
        }
    }

    @Override
    public void allowRating(boolean enable) {
        isInit = false;
        rateThisBookTitle.setVisibility(View.VISIBLE);
        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setEnabled(enable);
    }

    @Override
    public void setRating(float ratingValue) {
        isInit = true;
        ratingBar.setRating(ratingValue);
    }

    @Override
    public void showBottomLoadingBar(boolean visible) {
        bottomLoadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void addComment(List<Comment> comments) {
        showBottomLoadingBar(false);
        commentAdapter.appendAllData(comments);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void populateChildComment(StoreChildComments data) {
        if (presenter != null) {
            presenter.storeChildAdapters(data.getHolder());
            presenter.storeChildComments(data.getChildComments());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSeeMoreClick(OnSeeMore onSeeMore) {
        if (presenter != null) {
            presenter.seeMoreChild(onSeeMore);
        }
    }

    @Override
    public void refreshParentComment(int position) {
        commentAdapter.getData().get(position).setLiked(true);
        commentAdapter.getData().get(position).setTotalLikes(commentAdapter.getData().get(position).getTotalLikes() + 1);
        commentAdapter.notifyItemChanged(position);
    }

    @Override
    public void reloadParentComment(int position) {
        commentAdapter.detele(position);
        commentAdapter.notifyItemChanged(position);
        enableComment();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReplyComment(OnReplyComment onReplyComment) {
        this.replyingComment = onReplyComment.getComment();
        this.replyingVeryParentId = onReplyComment.getVeryParentId();
        showReplyComment(true);
    }


    @OnClick(R.id.btnFlagBook)
    public void flagBook() {

        showDialogFor(FlagReasonDialog.FlagType.BOOK, book.getId());

    }

    /**
     * Builds the flag dialog's arguments from flaggingData, using the book or comment section for
     * the reasons, title and hint. Any other type falls back to book reasons and empty strings.
     * The dialog is a framework DialogFragment, so it is shown through the activity's framework
     * fragment manager. When a reason is chosen, the listener sends it with the captured id to the
     * matching presenter call and shows a confirmation toast.
     */
    private void showDialogFor(FlagReasonDialog.FlagType type, long id) {
        DialogFragment dialogFragment = new FlagReasonDialog();
        Bundle args = new Bundle();
        ArrayList<String> reasons;
        List<String> tmpReasons;
        switch (type) {
            case BOOK:
                tmpReasons = flaggingData.getFlagBookData().getReasons();
                break;

            case COMMENT:
                tmpReasons = flaggingData.getFlagCommentData().getReasons();
                break;

            default:
                tmpReasons = flaggingData.getFlagBookData().getReasons();
                break;
        }

        reasons = (ArrayList<String>) tmpReasons;
        args.putStringArrayList(FlagReasonDialog.KEY_REASONS, reasons);

        String title = "";
        switch (type) {
            case BOOK:
                title = flaggingData.getFlagBookData().getHeaderTitle();
                break;

            case COMMENT:
                title = flaggingData.getFlagCommentData().getHeaderTitle();
                break;
        }
        args.putString(FlagReasonDialog.KEY_TITLE, title);
        String hint = "";
        switch (type) {
            case BOOK:
                hint = flaggingData.getFlagBookData().getOtherHints();
                break;

            case COMMENT:
                hint = flaggingData.getFlagCommentData().getOtherHints();
                break;
        }
        args.putString(FlagReasonDialog.KEY_HINT, hint);
        dialogFragment.setArguments(args);
        FlagReasonDialog flagReasonDialog = (FlagReasonDialog) dialogFragment;
        flagReasonDialog.setType(FlagReasonDialog.FlagType.COMMENT);

        flagReasonDialog.setListener(reason -> {
            switch (type) {
                case BOOK:
                    presenter.flagBook(reason, id);
                    break;

                case COMMENT:
                    presenter.flagComment(reason, id);
                    break;
            }

            ToastUtils.showShortMessage("Submitted");

        });
        dialogFragment.show(getActivity().getFragmentManager(), "Flag");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFlagComment(OnFlagComment onFlagComment) {
        this.replyingComment = onFlagComment.getComment();
        this.replyingVeryParentId = onFlagComment.getVeryParentId();
        showDialogFor(FlagReasonDialog.FlagType.COMMENT, replyingComment.getCommentId());

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteComment(OnDeleteComment onDeleteComment) {
        this.replyingComment = onDeleteComment.getComment();
        this.replyingVeryParentId = onDeleteComment.getVeryParentId();
        if (presenter != null) {
            presenter.deleteComment(onDeleteComment);
        }

    }

    @OnTouch(R.id.container)
    public boolean onContainerTouch() {
        KeyboardUtils.hideSoftKeyboard(mActivity);
        if (replyContainer.isShown()) {
            showReplyComment(false);
        }
        return false;
    }


    @OnClick(R.id.replySendBtn)
    public void onReplySend() {
        if (presenter != null) {
            presenter.replyAComment(replyCommentInput.getText().toString(), replyingComment, replyingVeryParentId);
        }
    }

    @Override
    public void hideCommentContainer() {
        showReplyComment(false);
    }

    /**
     * Switches between the reply panel and the buy button, which share the bottom area, and
     * mirrors the state in the host activity. The cast requires the host to be
     * BookDetailsActivity. Opening the panel clears old text and focuses the input. Closing it
     * also resets the reply target and the parent id to -1.
     */
    public void showReplyComment(boolean isShow) {
        if (isShow) {
            replyContainer.setVisibility(View.VISIBLE);
            ((BookDetailsActivity) mActivity).isShowingReplyContainer = true;
            this.replyCommentInput.setText("");
            buyBtn.setVisibility(View.GONE);
            showKeyboard(true);
            replyCommentInput.requestFocus();
        } else {
            showKeyboard(false);
            this.replyingComment = null;
            this.replyingVeryParentId = -1;
            replyContainer.setVisibility(View.GONE);
            ((BookDetailsActivity) mActivity).isShowingReplyContainer = false;
            replyCommentInput.clearFocus();
            buyBtn.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showRatingBar(boolean willShowBar) {
        if(willShowBar) {
            this.rateThisBookTitle.setVisibility(View.VISIBLE);
            this.ratingBar.setVisibility(View.VISIBLE);
        }else {
            this.rateThisBookTitle.setVisibility(View.GONE);
            this.ratingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void bringCommentToTop(long commentId, Comment commentToBringUp) {
        Comment tobeRemoved = null;
        layer1:
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getCommentId() == commentId) {
                if (commentToBringUp.getParentCommentId() == commentId) {
                    commentAdapter.getData().get(i).setTotalComments(commentAdapter.getData().get(i).getTotalComments() + 1);
                    commentAdapter.notifyItemChanged(i);
                }
                if (i == 0) {
                    if (presenter != null) {
                        presenter.showAllChildForParent(commentId, commentToBringUp);
                    }
                    return;
                }
                tobeRemoved = commentAdapter.getData().remove(i);
                commentAdapter.notifyItemRemoved(i);
                break layer1;
            }
        }

        if (tobeRemoved != null) {

            if (tobeRemoved.getChildrenComments() == null) {
                tobeRemoved.setChildrenComments(new ArrayList<>());
            }
            tobeRemoved.getChildrenComments().add(commentToBringUp);
            commentAdapter.getData().add(0, tobeRemoved);
            commentAdapter.notifyItemInserted(0);
        }
    }

    @Override
    public void addNewComment(Comment newComment) {
        commentAdapter.getData().add(0, newComment);
        commentAdapter.notifyItemInserted(0);
    }

    @Override
    public void createNewChildComment(long commentId, Comment newComment) {
        for (int i = 0; i < commentAdapter.getData().size(); i++) {
            if (commentAdapter.getData().get(i).getCommentId() == commentId) {
                Comment tobeUpdated = commentAdapter.getData().get(i);
                if (tobeUpdated.getChildrenComments() == null) {
                    List<Comment> newChildComments = new ArrayList<>();
                    newChildComments.add(newComment);
                    tobeUpdated.setChildrenComments(newChildComments);
                } else {
                    tobeUpdated.getChildrenComments().add(newComment);
                }
                commentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void showKeyboard(boolean isShow) {
        if (isShow) {
            KeyboardUtils.showSoftKeyboard(getContext());
        } else {
            KeyboardUtils.hideSoftKeyboard(mActivity);
        }

    }

    @Override
    public void clearCommentInput() {
        commentField.setText("");
    }

    @OnClick(R.id.sendCommentBtn)
    public void onCommentBook() {
        if (presenter != null) presenter.comment(commentField.getText().toString());
    }

    @Override
    public void disableComment() {
        clearCommentInput();
        commentContainer.setVisibility(View.GONE);
        sendCommentBtn.setVisibility(View.GONE);

    }

    @Override
    public void enableComment() {
        commentContainer.setVisibility(View.VISIBLE);
        sendCommentBtn.setVisibility(View.VISIBLE);
    }
}
