/*
 * Declares the two sides of the book details screen. View lists what the presenter can ask the
 * screen to show or open, and Presenter lists the actions the screen forwards: comments, replies,
 * likes, buying, rating, voting, downloading and flagging. BookDetailsActivity builds the
 * presenter with a BookDetailsFragment as its first argument.
 */
package com.drasavik.features.bookdetails;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.MentionedUser;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.datamodels.Vote;
import com.drasavik.features.bookdetails.domain.events.OnDeleteComment;
import com.drasavik.features.bookdetails.domain.events.OnLikeComment;
import com.drasavik.features.bookdetails.domain.events.OnSeeMore;
import com.drasavik.features.bookdetails.domain.widgets.ChildCommentAdapterHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.List;

public interface BookDetailsContract {
  interface View extends BaseView<Presenter> {
    void startBuyBook(Book book);
    void startBookPurchased(Book book);
    void startBookDetails(Book book);
    void finish();
    void startVerifyOtp();

    /**
     * Bring a child comment to the top
     * @param parentCommentId
     * @param comment
     */
    void bringCommentToTop(long parentCommentId, Comment comment);

    /**
     * Like bringCommentToTop, this identifies the parent comment by a long id and passes the child
     * Comment with it.
     */
    void createNewChildComment(long parentComment, Comment comment);

    /**
     * parent comment
     * @param commentPosition
     */
    void refreshParentComment(int commentPosition);

    /**
     * parent comment
     * @param commentPosition
     */
    void reloadParentComment(int commentPosition);

    void showToast(String msg);

    void showError(String msg);

    void showButtonBottom(Book book);

    void goToEditProfile(User user);

    void clearCommentInput();

    void hideCommentContainer();

    void showRatingBar(boolean isDisplay);

    void isDownloaded(boolean isDownloading);

    void isDownloading(boolean isDownloading);

    void isError(boolean isView);

    void onDownload();

    void setRating(float rating);

    void showLoadmoreComment(boolean isShowing);

    /**
     * Add Comment
     * @param commentList
     */
    void addComment(List<Comment> commentList);

    /**
     * Popular entries arrive as BestSelling items, a different model from the Book that
     * showOtherBook takes back.
     */
    void showPopularBooks(List<BestSelling> popularList);

    void showBookDetail(Book book);

    /**
     * The leaderboard, footer and centre ad slots are switched separately, each with its own
     * visibility flag and URL.
     */
    void showLeaderBoardAds(boolean isShowing, String url);

    void showFooterAds(boolean isShowing, String url);

    void showCenterdAds(boolean isShowing, String url);

    void populateMentionedUser(List<MentionedUser> commentList);

    /**
     * display restriction bar
     * @param isDislay
     */
    void showRestrictionBar(Boolean isDislay);

    /**
     * allowRating
     */
    void allowRating(boolean isAllow);

    void addNewComment(Comment comment);

    void enableComment();

    void disableComment();

    void showKeyboard(boolean isOpen);

    void callBuyBook();

    void buyBookSuccess();

    void updateVote(Vote vote);

    void showBookDeletedView();

    void showBottomLoadingBar(boolean isDownloading);
  }

  interface Presenter extends BasePresenter {
    /**
     * loadComment takes an int id, while showAllChildForParent and the View's comment methods use
     * long ids.
     */
    void loadComment(int parentCommentId);

    void storeChildComments(List<Comment> childComments);

    void storeChildAdapters(ChildCommentAdapterHolder childCommentAdapterHolder);

    /**
     * seeMoreChild, likeComment and deleteComment receive event objects from domain.events rather
     * than plain ids.
     */
    void seeMoreChild(OnSeeMore event);

    void showAllChildForParent(long commentSource, Comment comment);

    /**
     * The presenter gets the CircleImageView itself rather than returning data for the screen to
     * draw.
     */
    void displayCommentAvatar(CircleImageView reviewerImage);

    void flagComment(String mentions, long bookIdRef);

    /**
     * flag book
     * @param flag
     * @param bookId
     */
    void flagBook(String flag, long bookId);

    void startReading();

    void getBook(long bookId);

    void loadMoreComment();

    void likeComment(OnLikeComment likeComment);

    /**
     * The download callbacks identify the item by a String id, whereas getBook takes a long.
     */
    void downloading(String id);

    void downloadCompleted(String id);

    void downloadError(String id);

    /**
     * buyBook, rate and vote spell out android.view.View because, inside this interface, the
     * simple name View means the nested View interface.
     */
    void buyBook(android.view.View view, String price);

    void restoreBook();

    void replyAComment(String input, Comment rootComment, long bookId);

    void comment(String input);

    void deleteComment(OnDeleteComment event);

    /**
     * This returns an RxJava Consumer of Throwable, a form that can be passed to a subscribe call
     * as its error callback.
     */
    Consumer<Throwable> handleError();

    void showBookDetail();

    void addToLibrary();

    void rate(android.view.View view, float v);

    void loadPopular();

    void showOtherBook(Book item);

    void download();

    void vote(android.view.View view);
  }
}
