/*
 * Binds one Book to a card view and wires its clicks, with behaviour chosen by the GridBookType
 * given at construction. setData(item, flag) stores the book and the adapter's selection-mode
 * flag, then dispatches on type. Reading-list rows add saved reading progress, library and
 * my-works rows add download state, and stories rows show only cover and title and open the book
 * from assets when tapped. Listeners are reattached on every bind, so they act on the current book
 * and on the flag as of that bind.
 */
package com.drasavik.features.library.domain.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.foobnix.pdf.search.activity.SharedPrefsUtils;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.interfaces.LoadingListener;
import com.drasavik.commons.utils.IOUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ReadBookUtil;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.bookdetails.BookDetailsActivity;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.events.DownloadBookEvent;
import com.drasavik.features.library.domain.interfaces.ClickPerform;
import com.drasavik.features.library.domain.interfaces.LoadingInterface;

import org.greenrobot.eventbus.EventBus;

public class BookHolder extends BaseViewHolder<Book> implements BookHolderImpl<Book> {

    private static final String TAG = "BookHolder";

    @BindView(R.id.cardViewContainer)
    CardView container;

    @BindView(R.id.imageCover)
    ImageView imageCover;

    /**
     * These five views are left null when the layout lacks them. The reading, library and my-works
     * paths use them without checks, while the stories path never touches them.
     */
    @Nullable
    @BindView(R.id.downloadIcon)
    ImageView downloadIcon;

    @Nullable
    @BindView(R.id.selectionIcon)
    ImageView selectionIcon;

    @Nullable
    @BindView(R.id.downloadStatus)
    TextView downloadStatus;

    @Nullable
    @BindView(R.id.titleContainer)
    LinearLayout titleContainer;

    @Nullable
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.title)
    TextView title;

    Context context;

    GridBookAdapter.GridBookType type;

    private Book book;

    private boolean isSelected = false;
    /**
     * Copy of the adapter's static selection-mode flag, taken in setData. The listeners read this
     * copy, so a mode change reaches the holder only after a rebind.
     */
    private boolean isLongClickEnable = false;

    private ClickPerform listener;

    private LoadingInterface loadingInterface;

    public BookHolder(View v, GridBookAdapter.GridBookType type, ClickPerform listener, LoadingInterface loadingInterface) {
        super(v);
        this.context = v.getContext();
        this.type = type;
        this.listener = listener;
        this.loadingInterface = loadingInterface;
    }

    @Override
    public void setData(Book item) {
        // Stores the book without drawing anything or setting listeners; drawing happens only
        // through the two-argument overload.
        this.book = item;
    }

    @Override
    public void setData(Book item, boolean isLongClickEnable) {
        this.book = item;
        this.isLongClickEnable = isLongClickEnable;

        // Each of the four GridBookType values has a case, so every holder type gets drawn.
        switch (type) {
            case READING_LIST:
                setDataReading(item);
                break;
            case LIBRARY:
                setDataLibrary(item);
                break;
            case MY_WORKS:
                setDataMyWorks(item);
                break;
            case STORIES:
                setDataStories(item);
                break;
        }
    }

    private void loadImageAndTitle(Book book) {

        // A null or empty image address shows the error placeholder; otherwise the medium
        // optimised URL is used when the book reports an optimised image.
        if (TextUtils.isEmpty(book.getBookImage())) {
            ImageUtils.displayRes(imageCover, R.drawable.placeholder_error);
        } else {
            ImageUtils.display(imageCover, book.isImageOptimised() ? book.getOptimisedImage().getMediumImageUrl() : book.getBookImage());
        }
        title.setText(book.getTitle());
    }

    private void setSelectionIcon(Book book) {

        // The icon reflects the book's own selected flag, so a selection survives rebinding and
        // view recycling.
        if (book.isSelected()) {
            selectionIcon.setImageResource(R.drawable.ic_selection_selected);
        } else {
            selectionIcon.setImageResource(R.drawable.ic_selection_empty);
        }

        // Outside selection mode the icon is removed from the layout entirely.
        if (isLongClickEnable) {
            selectionIcon.setVisibility(View.VISIBLE);
        } else {
            selectionIcon.setVisibility(View.GONE);
        }
    }

    private void initHandler(Book book) {

        // The selection icon toggles the book in either mode, then reports the holder's adapter
        // position.
        selectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                changeState(book);

                if (listener != null) {
                    listener.onClick(getAdapterPosition());
                }

            }
        });

        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In selection mode a card tap behaves like tapping the selection icon; otherwise
                // it posts a DownloadBookEvent tagged with this holder's type.
                if (isLongClickEnable) {
                    changeState(book);

                    if (listener != null) {
                        listener.onClick(getAdapterPosition());
                    }
                } else {
                    Log.d(TAG, book.getTitle());
                    EventBus.getDefault().post(new DownloadBookEvent(book, type));
                }
            }
        });

        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // In selection mode a long click is swallowed without calling the listener.
                if (!isLongClickEnable) {
                    if (listener != null) {
                        listener.onLongClick(getAdapterPosition());
                    }
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });

        // The title area opens the book details screen whatever the selection mode.
        titleContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookDetailsActivity.start(context, book);
            }
        });
    }

    @Override
    public void setDataReading(Book item) {

        loadImageAndTitle(item);
        setSelectionIcon(item);
        initHandler(item);

        showReadingProcess(item);
    }

    private void showReadingProcess(Book book) {

        // Progress is keyed by the name IOUtils.bookExists returns: the book id as text for
        // MY_WORKS, the book's file name otherwise.
        String fileName;
        if (type == GridBookAdapter.GridBookType.MY_WORKS) {
            fileName = IOUtils.bookExists(String.valueOf(book.getBookId()));
        } else {
            fileName = IOUtils.bookExists(book.getFileName());
        }

        // With an empty name or no saved entry, the bar and label are hidden; INVISIBLE keeps
        // their space in the layout.
        if (!fileName.isEmpty() && SharedPrefsUtils.getInstance().contains(fileName)) {
            // The stored long is narrowed to int. A saved 42 sets the bar to 42 and the label to
            // "42" followed by the download_percent string.
            int progressValue = (int) SharedPrefsUtils.getInstance().getLong(fileName);

            progressBar.setProgress(progressValue);
            progressBar.setVisibility(View.VISIBLE);

            downloadStatus.setText(String.valueOf(progressValue) + ResUtils.getString(R.string.download_percent));
            downloadStatus.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.INVISIBLE);
            downloadStatus.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setDataMyWorks(Book item) {
        // My-works rows are drawn exactly like library rows.
        setDataLibrary(item);
    }

    @Override
    public void setDataLibrary(Book item) {

        // Same drawing as a reading-list row, except download state takes the place of reading
        // progress.
        loadImageAndTitle(item);
        downloadState(item);
        setSelectionIcon(item);
        initHandler(item);
    }

    @Override
    public void setDataStories(Book item) {
        // Stories load the cover through displayPath rather than display, and set up no selection
        // icon, long click or title handler.
        if (TextUtils.isEmpty(item.getBookImage())) {
            ImageUtils.displayRes(imageCover, R.drawable.placeholder_error);
        } else {
            ImageUtils.displayPath(imageCover, item.getBookImage());
        }

        title.setText(item.getTitle());
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, item.getTitle());
                // The title is used as the asset name to open. The boolean is true only for
                // MY_WORKS, so it is false when this runs from the STORIES case of setData.
                ReadBookUtil.readBook(context,
                        IOUtils.openFileFromAssets(context, item.getTitle()),
                        item,
                        type == GridBookAdapter.GridBookType.MY_WORKS,
                        new LoadingListener() {
                            @Override
                            public void showLoading() {
                                // loadingInterface is null when the adapter was built without one,
                                // so both callbacks check first.
                                if (loadingInterface != null) {
                                    loadingInterface.showLoading();
                                }
                            }

                            @Override
                            public void hideLoading() {
                                if (loadingInterface != null) {
                                    loadingInterface.hideLoading();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Flips the book's selected flag and the icon together so model and view agree; the adapter is
     * not notified, so other rows are untouched.
     */
    private void changeState(Book book) {
        if (!book.isSelected()) {
            selectionIcon.setImageResource(R.drawable.ic_selection_selected);
            book.setSelected(true);
            isSelected = true;
        } else {
            selectionIcon.setImageResource(R.drawable.ic_selection_empty);
            book.setSelected(false);
            isSelected = false;
        }
    }

    private void downloadState(Book book) {

        // The icon is made visible first, so a recycled holder that hid it shows it again unless a
        // branch below hides it.
        downloadIcon.setVisibility(View.VISIBLE);

        // Progress takes precedence over pending: a book at 30 percent that is also pending shows
        // "30" plus the percent string, not the pending text.
        if (book.getPercent() > 0) {
            int percent = (int) book.getPercent();

            downloadStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
            downloadStatus.setText(String.valueOf(percent) + ResUtils.getString(R.string.download_percent));
            downloadIcon.setVisibility(View.GONE);

        } else if (book.isPending()) {
            downloadStatus.setVisibility(View.VISIBLE);
            downloadStatus.setText(R.string.download_pending);
            downloadIcon.setVisibility(View.GONE);
        } else {
            downloadStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }

        // Completion is checked last and overrides the branches above. A complete book at 100
        // percent hides the status and bar and shows only the completed icon.
        if (book.isDownloadCompleted()) {

            ImageUtils.displayRes(downloadIcon, R.drawable.ic_download_completed);

            downloadStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.VISIBLE);
        } else {

            ImageUtils.displayRes(downloadIcon, R.drawable.ic_download_library);
        }
    }
}
