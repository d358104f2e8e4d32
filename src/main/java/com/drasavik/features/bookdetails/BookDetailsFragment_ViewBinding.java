/*
 * Attaches BookDetailsFragment's view fields and handlers to the views of its layout, and detaches
 * them later. The constructor looks up each id in source, casts it to the field's declared widget
 * type and writes it straight into the fragment, so those fields must be reachable from this
 * package. Five views also get listeners: four clicks go to onBuyBook, onCommentBook, onReplySend
 * and flagBook, and one touch listener goes to onContainerTouch. unbind may run only once, and
 * afterwards the fragment holds no view references.
 */
package com.drasavik.features.bookdetails;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.CustomTextViewRobotoLight;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.commons.widgets.ScrollViewExt;
import com.drasavik.commons.widgets.SocialAutoCompleteTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * As an Unbinder, this object gives the fragment one handle for releasing every binding.
 */
public class BookDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind, a null target marks the bindings as already
   * cleared.
   */
  private BookDetailsFragment target;

  /**
   * The five views that carry listeners are kept here as well, so unbind can still reach them
   * after the fragment's fields are nulled.
   */
  private View buyBtnView;

  private View scrollViewView;

  private View sendCommentBtnView;

  private View replySendBtnView;

  private View btnFlagBookView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public BookDetailsFragment_ViewBinding(final BookDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Field and id names can differ, as here, where popularRecyclerView fills recyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.popularRecyclerView, "field 'recyclerView'", EmptyRecyclerView.class);
    target.bookCover = Utils.findRequiredViewAsType(source, R.id.bookCover, "field 'bookCover'", ImageView.class);
    target.bookDetailTitle = Utils.findRequiredViewAsType(source, R.id.bookDetailTitle, "field 'bookDetailTitle'", TextView.class);
    target.bookDetailAuthor = Utils.findRequiredViewAsType(source, R.id.bookDetailAuthor, "field 'bookDetailAuthor'", CustomTextViewRobotoLight.class);
    target.bookDetailPrice = Utils.findRequiredViewAsType(source, R.id.bookDetailPrice, "field 'bookDetailPrice'", CustomTextViewRobotoMedium.class);
    target.totalView = Utils.findRequiredViewAsType(source, R.id.totalView, "field 'totalView'", CustomTextViewRobotoRegular.class);
    target.rating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'rating'", CustomTextViewRobotoRegular.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", CustomTextViewRobotoRegular.class);
    target.likeCount = Utils.findRequiredViewAsType(source, R.id.likeCount, "field 'likeCount'", CustomTextViewRobotoRegular.class);
    target.fullDescription = Utils.findRequiredViewAsType(source, R.id.fullDescription, "field 'fullDescription'", CustomTextViewRobotoRegular.class);
    target.buyPrice = Utils.findRequiredViewAsType(source, R.id.buyPrice, "field 'buyPrice'", CustomTextViewRobotoMedium.class);
    target.buyText = Utils.findRequiredViewAsType(source, R.id.buyText, "field 'buyText'", CustomTextViewRobotoMedium.class);
    target.popularBookTitle = Utils.findRequiredViewAsType(source, R.id.popularBookTitle, "field 'popularBookTitle'", CustomTextViewRobotoBlack.class);
    // The buy button is found once as a plain View for its listener, then cast to LinearLayout for
    // the field; both references point to the same object.
    view = Utils.findRequiredView(source, R.id.buyBtn, "field 'buyBtn' and method 'onBuyBook'");
    target.buyBtn = Utils.castView(view, R.id.buyBtn, "field 'buyBtn'", LinearLayout.class);
    buyBtnView = view;
    // The debouncing listener turns rapid repeated taps into a single onBuyBook call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, so onBuyBook receives the button itself.
        target.onBuyBook(p0);
      }
    });
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", MaterialRatingBar.class);
    target.rateThisBookTitle = Utils.findRequiredViewAsType(source, R.id.rateThisBookTitle, "field 'rateThisBookTitle'", CustomTextViewRobotoRegular.class);
    target.commentField = Utils.findRequiredViewAsType(source, R.id.commentField, "field 'commentField'", SocialAutoCompleteTextView.class);
    target.commentAvatar = Utils.findRequiredViewAsType(source, R.id.commentAvatar, "field 'commentAvatar'", CircleImageView.class);
    target.commentRecyclerView = Utils.findRequiredViewAsType(source, R.id.commentRecyclerView, "field 'commentRecyclerView'", RecyclerView.class);
    // The id loadingBar fills the field commentLoadingBar, so the id alone does not tell which bar
    // it is.
    target.commentLoadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'commentLoadingBar'", MaterialProgressBar.class);
    target.mainCommentLoading = Utils.findRequiredViewAsType(source, R.id.mainCommentLoading, "field 'mainCommentLoading'", MaterialProgressBar.class);
    target.bottomLoadingBar = Utils.findRequiredViewAsType(source, R.id.bottomLoadingBar, "field 'bottomLoadingBar'", MaterialProgressBar.class);
    view = Utils.findRequiredView(source, R.id.scrollView, "field 'scrollView' and method 'onContainerTouch'");
    target.scrollView = Utils.castView(view, R.id.scrollView, "field 'scrollView'", ScrollViewExt.class);
    scrollViewView = view;
    // This touch listener is not debounced, so every touch event on the scroll view reaches
    // onContainerTouch.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Android acts on the returned boolean: true consumes the event so the ScrollView does not
        // handle it itself, and false lets it scroll as usual.
        return target.onContainerTouch();
      }
    });
    target.commentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'commentContainer'", LinearLayout.class);
    target.replyContainer = Utils.findRequiredViewAsType(source, R.id.replyContainer, "field 'replyContainer'", LinearLayout.class);
    // The send button is typed as a CustomTextViewRobotoMedium, so a text view acts as the button;
    // replySendBtn below works the same way with the Regular variant.
    view = Utils.findRequiredView(source, R.id.sendCommentBtn, "field 'sendCommentBtn' and method 'onCommentBook'");
    target.sendCommentBtn = Utils.castView(view, R.id.sendCommentBtn, "field 'sendCommentBtn'", CustomTextViewRobotoMedium.class);
    sendCommentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike onBuyBook, onCommentBook receives no view argument.
        target.onCommentBook();
      }
    });
    target.replyCommentInput = Utils.findRequiredViewAsType(source, R.id.replyCommentInput, "field 'replyCommentInput'", SocialAutoCompleteTextView.class);
    view = Utils.findRequiredView(source, R.id.replySendBtn, "field 'replySendBtn' and method 'onReplySend'");
    target.replySendBtn = Utils.castView(view, R.id.replySendBtn, "field 'replySendBtn'", CustomTextViewRobotoRegular.class);
    replySendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplySend();
      }
    });
    // These ids use snake_case, such as voting_bar_container and tv_total_votes, while the fields
    // use camelCase, and this block is the only place that maps them.
    target.votingBarContainer = Utils.findRequiredViewAsType(source, R.id.voting_bar_container, "field 'votingBarContainer'", LinearLayout.class);
    target.tvTotalContestVotes = Utils.findRequiredViewAsType(source, R.id.tv_total_votes, "field 'tvTotalContestVotes'", TextView.class);
    target.imageViewTotalContestVote = Utils.findRequiredViewAsType(source, R.id.img_total_votes_icon, "field 'imageViewTotalContestVote'", ImageView.class);
    target.tvContestName = Utils.findRequiredViewAsType(source, R.id.tv_vote_contest_name, "field 'tvContestName'", TextView.class);
    target.voteButton = Utils.findRequiredViewAsType(source, R.id.vote_button, "field 'voteButton'", LinearLayout.class);
    target.tvVoteButtonText = Utils.findRequiredViewAsType(source, R.id.tv_vote_button, "field 'tvVoteButtonText'", TextView.class);
    target.imageVoteButton = Utils.findRequiredViewAsType(source, R.id.img_vote_button, "field 'imageVoteButton'", ImageView.class);
    target.btnViewLocationRestriction = Utils.findRequiredViewAsType(source, R.id.btnViewLocationRestriction, "field 'btnViewLocationRestriction'", CustomTextViewRobotoMedium.class);
    target.geoLocationBarContainer = Utils.findRequiredViewAsType(source, R.id.geolocation_bar_container, "field 'geoLocationBarContainer'", LinearLayout.class);
    target.centerAdWrapper = Utils.findRequiredViewAsType(source, R.id.centerAdWrapper, "field 'centerAdWrapper'", LinearLayout.class);
    // The id leaderBoardAdWrapper fills the differently cased field leaderBoardadWrapper.
    target.leaderBoardadWrapper = Utils.findRequiredViewAsType(source, R.id.leaderBoardAdWrapper, "field 'leaderBoardadWrapper'", LinearLayout.class);
    target.bottomAdWrapper = Utils.findRequiredViewAsType(source, R.id.bottomAdWrapper, "field 'bottomAdWrapper'", LinearLayout.class);
    target.btnLoadmore = Utils.findRequiredViewAsType(source, R.id.buttonLoadmore, "field 'btnLoadmore'", Button.class);
    target.deletedBookMsgContainer = Utils.findRequiredViewAsType(source, R.id.deletedBookMsgContainer, "field 'deletedBookMsgContainer'", LinearLayout.class);
    target.ratingContainer = Utils.findRequiredViewAsType(source, R.id.ratingContainer, "field 'ratingContainer'", LinearLayout.class);
    // The flag button is bound last, so if an earlier lookup throws, this listener is never set.
    view = Utils.findRequiredView(source, R.id.btnFlagBook, "field 'btnFlagBook' and method 'flagBook'");
    target.btnFlagBook = Utils.castView(view, R.id.btnFlagBook, "field 'btnFlagBook'", Button.class);
    btnFlagBookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flagBook();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local before being cleared, so the fragment stays reachable while
    // its fields are nulled.
    BookDetailsFragment target = this.target;
    // Calling unbind a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 44 view fields set in the constructor is nulled here, so no torn-down view stays
    // reachable through the fragment.
    target.recyclerView = null;
    target.bookCover = null;
    target.bookDetailTitle = null;
    target.bookDetailAuthor = null;
    target.bookDetailPrice = null;
    target.totalView = null;
    target.rating = null;
    target.time = null;
    target.likeCount = null;
    target.fullDescription = null;
    target.buyPrice = null;
    target.buyText = null;
    target.popularBookTitle = null;
    target.buyBtn = null;
    target.ratingBar = null;
    target.rateThisBookTitle = null;
    target.commentField = null;
    target.commentAvatar = null;
    target.commentRecyclerView = null;
    target.commentLoadingBar = null;
    target.mainCommentLoading = null;
    target.bottomLoadingBar = null;
    target.scrollView = null;
    target.commentContainer = null;
    target.replyContainer = null;
    target.sendCommentBtn = null;
    target.replyCommentInput = null;
    target.replySendBtn = null;
    target.votingBarContainer = null;
    target.tvTotalContestVotes = null;
    target.imageViewTotalContestVote = null;
    target.tvContestName = null;
    target.voteButton = null;
    target.tvVoteButtonText = null;
    target.imageVoteButton = null;
    target.btnViewLocationRestriction = null;
    target.geoLocationBarContainer = null;
    target.centerAdWrapper = null;
    target.leaderBoardadWrapper = null;
    target.bottomAdWrapper = null;
    target.btnLoadmore = null;
    target.deletedBookMsgContainer = null;
    target.ratingContainer = null;
    target.btnFlagBook = null;

    // Listeners are removed through the five kept views, because the fragment's fields are already
    // null by this point.
    buyBtnView.setOnClickListener(null);
    buyBtnView = null;
    // The scroll view's touch listener is cleared the same way as the click listeners.
    scrollViewView.setOnTouchListener(null);
    scrollViewView = null;
    sendCommentBtnView.setOnClickListener(null);
    sendCommentBtnView = null;
    replySendBtnView.setOnClickListener(null);
    replySendBtnView = null;
    btnFlagBookView.setOnClickListener(null);
    // After this the binding holds no views and can be dropped.
    btnFlagBookView = null;
  }
}
