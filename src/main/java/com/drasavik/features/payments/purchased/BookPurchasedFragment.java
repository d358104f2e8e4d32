/*
 * Shows a purchased book and runs its download-then-read flow. A presenter is injected through
 * setPresenter and started in init. It pushes book details into loadBook and download state into
 * the isDownloading, isDownloaded and isError callbacks, each of which rewrites the download
 * button's label. A tap on that button reads the label to choose between opening the book and
 * requesting storage permissions before a download. While the fragment is started, download
 * progress events update the bar and percentage here, and completion and error events are
 * forwarded to the presenter.
 */
package com.drasavik.features.payments.purchased;

import android.Manifest;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.domain.events.BuyBookBackEvent;
import com.drasavik.features.library.domain.events.DownloadCompletedEvent;
import com.drasavik.features.library.domain.events.DownloadErrorEvent;
import com.drasavik.features.library.domain.events.DownloadProgressEvent;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookPurchasedFragment extends BaseFragment implements BookPurchasedContract.View {

    @BindView(R.id.cover)
    ImageView cover;
    @BindView(R.id.titleBook)
    TextView titleBook;
    @BindView(R.id.author)
    TextView author;
    @BindView(R.id.blockRate)
    LinearLayout blockRate;
    @BindView(R.id.rateStar)
    ImageView rateStar;
    @BindView(R.id.rateAverage)
    TextView rateAverage;
    @BindView(R.id.btnDownload)
    TextView btnDownload;
    @BindView(R.id.blockTitle)
    TextView blockTitle;
    @BindView(R.id.progressBarDownloading)
    ProgressBar progressBar;
    @BindView(R.id.tvDownloadProgress)
    TextView tvDownloadProgress;

    /**
     * Stays null until setPresenter is called, so every use checks for null first.
     */
    BookPurchasedContract.Presenter presenter;

    /**
     * Starts the presenter only if one was injected; without a presenter no book or download state
     * is shown.
     */
    @Override
    protected void init() {
        if (null != presenter) {
            presenter.start();
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_book_purchased;
    }

    @Override
    public void setPresenter(BookPurchasedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean isShowProgress) {
        mActivity.showProgressDialog(isShowProgress);
    }

    @Override
    public void loadBook(Book book) {
        // Empty text fields are skipped, so the layout's defaults stay visible for any missing
        // value.
        if (!TextUtils.isEmpty(book.getBookImage())){
            // Uses the medium-size optimised image URL when the book is flagged as optimised, and
            // the raw image URL otherwise.
            ImageUtils.display(cover, book.isImageOptimised() ? book.getOptimisedImage().getMediumImageUrl() : book.getBookImage());
        }
        if (!TextUtils.isEmpty(book.getTitle())) {
            titleBook.setText(book.getTitle());
        }

        if (!TextUtils.isEmpty(book.getAuthor())) {
            author.setText(ResUtils.format(R.string.by, book.getAuthor()));
        }

        // A rating of zero or less hides both the number and the star; INVISIBLE keeps their space
        // so the layout does not shift.
        if (book.getAverageRating() > 0){
            rateAverage.setText(String.valueOf(book.getAverageRating()));
        } else {
            rateAverage.setVisibility(View.INVISIBLE);
            rateStar.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void isDownloading(boolean isDownloading) {
        // Disabling the button blocks a second tap while a download is running.
        btnDownload.setEnabled(false);
        btnDownload.setText(R.string.downloading);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void isDownloaded(boolean isDownloaded) {
        // The start_reading label set here is what onDownload later compares against to open the
        // book instead of downloading.
        btnDownload.setEnabled(true);
        btnDownload.setText(R.string.start_reading);
        tvDownloadProgress.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void isError(boolean isDownloadError) {
        btnDownload.setEnabled(true);
        // Putting back the download label means the next tap goes down the permission-and-download
        // branch again.
        btnDownload.setText(R.string.download);
        tvDownloadProgress.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("RxLeakedSubscription")
    @OnClick(R.id.btnDownload)
    protected void onDownload(){
        // The button's current label serves as the state flag, so a label change made elsewhere
        // changes which branch runs.
        String btnTitle = btnDownload.getText().toString();
        if (btnTitle.equals(ResUtils.getString(R.string.start_reading))) {
            if (null != presenter) {
                presenter.startReading();
            }
        } else {
            // Both storage permissions are requested together, and a single combined result is
            // emitted; only a granted result starts the download.
            mActivity.rxPermissions
                    .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                if (null != presenter){
                                    presenter.download();
                                }
                            } else {
                                ToastUtils.showShortMessage(R.string.permission_request_denied);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // A failure in the permission request is reported to the user the same
                            // way as a denial.
                            throwable.printStackTrace();
                            ToastUtils.showShortMessage(R.string.permission_request_denied);
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop means download events are received
        // only while the fragment is started.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressingEvent(DownloadProgressEvent downloadProgressEvent) {
        // The progressBar check skips events that arrive when the bound views are not present.
        if (null != downloadProgressEvent && null != progressBar) {
            progressBar.setIndeterminate(false);
            tvDownloadProgress.setVisibility(View.VISIBLE);
            if (downloadProgressEvent.getTotalBytes() > 0) {
                // The cast to long keeps the multiplication from overflowing. For example,
                // 3,000,000 of 4,000,000 bytes gives 300,000,000 × 100, which is past the int
                // limit; as a long the result is 75%. The total of zero is skipped to avoid
                // division by zero.
                tvDownloadProgress.setText((long) downloadProgressEvent.getSoFarBytes()
                        * 100 / downloadProgressEvent.getTotalBytes() + "%");
            }
            progressBar.setMax(downloadProgressEvent.getTotalBytes());
            progressBar.setProgress(downloadProgressEvent.getSoFarBytes());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadCompleteEvent(DownloadCompletedEvent downloadCompletedEvent) {
        if (null != downloadCompletedEvent & null != presenter) {
            // The downloaded file name is passed to the presenter, which decides what the view
            // shows next.
            presenter.downloadCompleted(downloadCompletedEvent.getName());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadErrorEvent(DownloadErrorEvent downloadErrorEvent) {
        if (null != downloadErrorEvent && null != presenter) {
            presenter.downloadError(downloadErrorEvent.getName());
        }
    }

    @OnClick(R.id.discoverMore)
    protected void onDiscoverMore() {
        // The activity is finished first, and then BuyBookBackEvent is posted so any subscriber
        // can react to the user leaving to browse more books.
        mActivity.finish();
        EventBus.getDefault().post(new BuyBookBackEvent());
    }
}
