/*
 * Renders the buy-book screen from a presenter handed over through setPresenter. init fills the
 * cover, title, author, price, user name and balance from the presenter, then starts it, and the
 * presenter answers through canBuyBook, loadComments and the navigation methods. The single buy
 * button offers either buying or refilling, following the last canBuyBook call. A click made in
 * refill mode makes the next onResume ask the presenter for fresh user info. The presenter is
 * finished when the view is destroyed.
 */
package com.drasavik.features.payments.buybook;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.CurrencyUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.features.payments.BookPurchasedActivity;
import com.drasavik.features.payments.domain.viewholders.ReviewHolder;
import com.drasavik.features.signinup.SignInSignUpActivity;

import java.util.List;

public class BuyBookFragment extends BaseFragment implements BuyBookContract.View {

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.titleBook)
    TextView titleBook;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.balance)
    TextView balance;
    @BindView(R.id.insufficientBalance)
    TextView insufficientBalance;
    @BindView(R.id.btnBuy)
    TextView btnBuy;
    @BindView(R.id.reviewsContainer)
    LinearLayout reviewsContainer;

    private BuyBookContract.Presenter presenter;
    /**
     * Set by a click made while the insufficient-balance note showed, and cleared by the first
     * onResume after it, so user info is reloaded once per refill trip.
     */
    private boolean isRefillStarted = false;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_buy_book;
    }

    @Override
    protected void init() {
        insufficientBalance.setVisibility(View.GONE);
        // Without a presenter the bound views keep their layout text; the note is hidden before
        // this check so it starts hidden either way.
        if (presenter == null) return;

        Book book = presenter.getBook();
        if (book != null) {
            if (!TextUtils.isEmpty(book.getBookImage())) {
                // The medium optimised image is used only when the book is flagged as optimised;
                // an empty image field leaves the cover untouched.
                ImageUtils.display(cover, book.isImageOptimised() ? book.getOptimisedImage().getMediumImageUrl() : book.getBookImage());
            }
            titleBook.setText(book.getTitle());
            if (!TextUtils.isEmpty(book.getAuthor())) {
                author.setText(ResUtils.format(R.string.by, book.getAuthor()));
            }
            price.setText(presenter.getPrice());
        }
        userName.setText(presenter.getUserName());
        showBalance();
        // Started last, after the fixed fields are filled, so callbacks such as canBuyBook land on
        // a populated screen.
        presenter.start();
    }

    private void showBalance() {
        // An empty or null balance leaves the previous balance text in place instead of formatting
        // nothing.
        String userBalance = presenter.getBalance();
        if (!TextUtils.isEmpty(userBalance)) {
            balance.setText(CurrencyUtils.balanceToDisplay(userBalance));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // back from the refill screen: reload the balance
        if (isRefillStarted && presenter != null) {
            isRefillStarted = false;
            presenter.getUserInfo();
        }
    }

    @OnClick(R.id.btnBuy)
    protected void onBuyClick() {
        if (presenter != null) {
            // Decided from the note's visibility, which canBuyBook(false) turns on together with
            // the refill label on this button.
            isRefillStarted = insufficientBalance.getVisibility() == View.VISIBLE;
            presenter.buyOrRefill();
        }
    }

    @Override
    public void setPresenter(BuyBookContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadComments(List<Comment> comments) {
        // Earlier rows are removed first so repeated calls replace the list instead of appending
        // to it; comments must not be null.
        reviewsContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < comments.size(); i++) {
            View item = inflater.inflate(R.layout.item_review, reviewsContainer, false);
            ReviewHolder holder = new ReviewHolder(item);
            holder.setData(comments.get(i));
            // Positions are 1-based and paired with the total, so three comments give (1, 3), (2,
            // 3) and (3, 3).
            holder.setPositionReview(i + 1, comments.size());
            reviewsContainer.addView(item);
        }
        reviewsContainer.setVisibility(comments.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void canBuyBook(boolean canBuyBook) {
        // The balance is re-read each time a verdict arrives, so a changed balance appears
        // together with the new button state.
        showBalance();
        insufficientBalance.setVisibility(canBuyBook ? View.GONE : View.VISIBLE);
        btnBuy.setText(canBuyBook ? R.string.Buy_Book : R.string.title_refill);
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void startSignInSignUp() {
        SignInSignUpActivity.loginAgain(mActivity);
        // The host activity is finished after sign-in opens, so this screen is not left underneath
        // it.
        mActivity.finish();
    }

    @Override
    public void startBookPurchased(Book book) {
        BookPurchasedActivity.start(mActivity, book);
    }

    @Override
    public void bookPurchased() {
        // BuyBookActivity stays under BookPurchasedActivity until BuyBookBackEvent: the book can't be bought twice
        btnBuy.setEnabled(false);
        btnBuy.setAlpha(0.22f);
    }

    @Override
    public void onDestroyView() {
        // The presenter is finished before the base class releases the views.
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }
}
