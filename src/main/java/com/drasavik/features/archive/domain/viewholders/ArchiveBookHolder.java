/*
 * Binds one archived book to a grid card and turns touches into selection changes or events. On
 * each bind, the adapter calls the two-argument setData. That call loads the cover and title, sets
 * the selection icon and reinstalls the click listeners for that book. In selection mode, taps
 * flip the book's selected flag and are reported to ClickPerform by adapter position. Otherwise, a
 * tap posts PressBookEvent and a long press asks ClickPerform to begin selection.
 */
package com.drasavik.features.archive.domain.viewholders;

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

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.archive.domain.event.PressBookEvent;
import com.drasavik.features.library.domain.adapters.GridBookAdapter;
import com.drasavik.features.library.domain.interfaces.ClickPerform;

import org.greenrobot.eventbus.EventBus;

public class ArchiveBookHolder extends BaseViewHolder<Book> implements ArchiveBookHolderImpl<Book>  {

    private static final String TAG = ArchiveBookHolder.class.getSimpleName();
    @BindView(R.id.cardViewContainer)
    CardView container;
    @BindView(R.id.imageCover)
    ImageView imageCover;
    @BindView(R.id.downloadIcon)
    @Nullable
    ImageView downloadIcon;

    @BindView(R.id.selectionIcon)
    @Nullable
    ImageView selectionIcon;

    @BindView(R.id.downloadStatus)
    @Nullable
    TextView downloadStatus;
    @BindView(R.id.titleContainer)
    @Nullable
    LinearLayout titleContainer;
    @BindView(R.id.progressBar)
    @Nullable
    ProgressBar progressBar;
    @BindView(R.id.title)
    TextView title;
    Context context;
    private boolean isSelected = false;
    /**
     * Copy of the adapter's selection-mode flag, taken at each bind; the listeners read it when a
     * touch arrives.
     */
    private boolean isLongClickEnable = false;
    private Book book;

    private ClickPerform listener;

    GridBookAdapter.GridBookType type;

    public ArchiveBookHolder(View itemView, ClickPerform clickPerform) {
        super(itemView);
        context = itemView.getContext();
        this.listener = clickPerform;
    }

    @Override
    public void setData(Book book) {
        // Only stores the book; unlike the two-argument form, it updates no view.
        this.book = book;
    }

    @Override
    public void setData(Book item, boolean isLongClickEnable) {
        this.book = item;
        this.isLongClickEnable = isLongClickEnable;
        loadImageAndTitle(item);
        setSelectionIcon(book);
        initHandler(book);
    }

    private void loadImageAndTitle(Book book) {
        // With no image path, the error placeholder is shown. Otherwise the medium optimised URL
        // is used when the book is marked optimised, else the raw image path.
        if (TextUtils.isEmpty(book.getBookImage())) {
            ImageUtils.displayRes(imageCover, R.drawable.placeholder_error);
        } else {
            ImageUtils.display(imageCover, book.isImageOptimised() ? book.getOptimisedImage().getMediumImageUrl() : book.getBookImage());
        }
        title.setText(book.getTitle());
    }

    private void setSelectionIcon(Book book) {
        if (book.isSelected()) {
            selectionIcon.setImageResource(R.drawable.ic_selection_selected);
        } else {
            selectionIcon.setImageResource(R.drawable.ic_selection_empty);
        }
        // The icon always reflects the selected state, but it is visible only while selection mode
        // is on.
        if (isLongClickEnable) {
            selectionIcon.setVisibility(View.VISIBLE);
        } else {
            selectionIcon.setVisibility(View.GONE);
        }
    }

    private void initHandler(Book book) {
        // Listeners are replaced on every bind, so they capture this bind's book rather than the
        // book a recycled row held before.
        selectionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeState(book);
                if (listener != null) {
                    // The position is read at click time, so it matches the row's current place in
                    // the adapter.
                    listener.onClick(getAdapterPosition());
                }
            }
        });
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In selection mode a tap toggles the book just as tapping the icon does;
                // otherwise the book is announced through the event bus.
                if(isLongClickEnable) {
                    changeState(book);
                    if(listener != null) {
                        listener.onClick(getAdapterPosition());
                    }
                } else {
                    Log.d(TAG, book.getTitle());
                    EventBus.getDefault().post(new PressBookEvent(book));
                }
            }
        });
        container.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // A long press in selection mode is ignored, but true is still returned, so the
                // press is consumed and no normal click follows it.
                if(!isLongClickEnable) {
                    if(listener != null) {
                        listener.onLongClick(getAdapterPosition());
                    }
                }
                return true;
            }
        });
    }

    /**
     * Flips the book model and the icon directly, without notifying the adapter, so the row
     * changes at once and later binds read the state from the book.
     */
    private void changeState(Book book) {
        if(!book.isSelected()) {
            selectionIcon.setImageResource(R.drawable.ic_selection_selected);
            book.setSelected(true);
            isSelected = true;
        } else {
            selectionIcon.setImageResource(R.drawable.ic_selection_empty);
            book.setSelected(false);
            isSelected = false;
        }
    }

    private void downloadState(Book data) {
        downloadIcon.setVisibility(View.VISIBLE);
        if (data.getPercent() > 0) {
            int percent = (int) data.getPercent();
            downloadStatus.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(percent);
            downloadStatus.setText(String.valueOf(percent) + ResUtils.getString(R.string.download_percent));
            downloadIcon.setVisibility(View.GONE);

        } else if (data.isPending()) {
            downloadStatus.setVisibility(View.VISIBLE);
            downloadStatus.setText(R.string.download_pending);
            downloadIcon.setVisibility(View.GONE);
        } else {
            downloadStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
        if (data.isDownloadCompleted()) {
            ImageUtils.displayRes(downloadIcon, R.drawable.ic_download_completed);
            downloadStatus.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            downloadIcon.setVisibility(View.VISIBLE);
        } else {
            ImageUtils.displayRes(downloadIcon, R.drawable.ic_download_library);
        }
    }

}
