/*
 * Shows archived books in a RecyclerView grid, with a selection mode and a title filter. Each row
 * is an ArchiveBookHolder, bound together with the current selection-mode flag. A long press turns
 * selection mode on, marks that book and announces the change on the EventBus; after that, taps
 * are passed to ClickPerform. Every appendAllData call saves a snapshot of the loaded list and of
 * the more-data flag. The Filter shows a subset of that snapshot, and reset brings back the full
 * list and the saved flag.
 */
package com.drasavik.features.archive.domain.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.data.datamodels.Book;
import com.drasavik.features.archive.domain.event.ArchiveLongClick;
import com.drasavik.features.archive.domain.viewholders.ArchiveBookHolder;
import com.drasavik.features.library.domain.interfaces.ClickPerform;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ArchiveGridAdapter extends BaseLoadMoreAdapter<Book, RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private List<Book> listChosenBooks = new ArrayList<>();
    private ClickPerform clickPerform;
    /**
     * Static, so this selection-mode flag is shared by every instance of this adapter rather than
     * held per list.
     */
    private static boolean isLongClickEnable;
    /**
     * Reused by each filtering pass: it is cleared at the start of performFiltering and then
     * replaced by the published result.
     */
    private List<Book> filteredList = new ArrayList<>();
    /**
     * Copy of everything loaded so far. The filter searches it and reset restores it, so it is
     * refreshed after each append.
     */
    private List<Book> originalFullData = new ArrayList<>();
    /**
     * More-data flag saved at the last append. publishResults turns the live flag off while a
     * filter is shown, and reset puts this value back.
     */
    private boolean backupMoreDataAvailable = true;


    public ArchiveGridAdapter(Context context, ClickPerform clickPerform) {
        this.context = context;
        this.clickPerform = clickPerform;
    }

    /**
     * Leaves clickPerform null, so holders built by this adapter report no clicks and onItemClick
     * does nothing.
     */
    public ArchiveGridAdapter(List<Book> initData, Context context) {
        this.context = context;
        initData(initData);
    }

    @Override
    public ArchiveBookHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_library_gridview, parent, false);
        return new ArchiveBookHolder(view, clickPerform);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder here only builds ArchiveBookHolder instances.
        ArchiveBookHolder bookHolder = (ArchiveBookHolder) holder;
        bookHolder.setData(getItem(position), isLongClickEnable);
    }

    public void onItemClick(int position) {
        // Taps are forwarded only in selection mode; outside it, the holder posts PressBookEvent
        // instead.
        if(isLongClickEnable && clickPerform!= null) {
            clickPerform.addItem(position);
        }
    }

    public void onItemLongClick(int position) {
        setLongClickEnable(true);
        data.get(position).setSelected(true);
        // setLongClickEnable already redrew before the book was marked, so this second notify is
        // what paints the new selection.
        notifyDataSetChanged();
        EventBus.getDefault().post(new ArchiveLongClick(isLongClickEnable));
    }

    public void setItemSelected(int position) {
        notifyItemChanged(position);
    }

    @Override
    public long getItemId(int position) {
        return data.get(position).getId();
    }

    private boolean checkIfPositionExist(int position) {
        for(Book book : listChosenBooks) {
            if(data.get(position).getId() == book.getId()) {
                return true;
            }
        }
        return false;
    }

    public void setLongClickEnable(boolean longClickEnable) {
        isLongClickEnable = longClickEnable;
        notifyDataSetChanged();
    }

    public void clearDisplaying(int page) {
        if (data.size() == 0) {
            return;
        }
        // Walks from the end so that removing index i never shifts an index still to be visited.
        // For example, pages [1,2,1] with page 1 removes index 2 and then index 0, leaving [2]. No
        // notify call is made here.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getPage() == page) {
                data.remove(i);
            }
        }
    }

    @Override
    public void appendAllData(List<Book> listBooks) {
        super.appendAllData(listBooks);
        // Taken after the base append, so the snapshot includes the new books and the flag the
        // base call just set.
        backupMoreDataAvailable = isMoreDataAvailable;
        originalFullData.clear();
        originalFullData.addAll(data);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                filteredList.clear();
                String query = constraint.toString();
                // An empty query copies the whole snapshot; otherwise the title is matched
                // case-insensitively as a substring, so "war" keeps "War and Peace" and "Postwar".
                if(query.isEmpty()) {
                    filteredList.addAll(originalFullData);
                } else {
                    for(Book book : originalFullData) {
                        if(book.getTitle().toLowerCase().contains(query.toLowerCase())) {
                            filteredList.add(book);
                        }
                    }
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = filteredList;

                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList = (ArrayList<Book>)results.values;
                initData(filteredList);
                // A filtered list is not paged further; reset restores the saved flag and the full
                // snapshot.
                setMoreDataAvailable(false);
                notifyDataSetChanged();
            }
        };
    }

    public void reset() {
        initData(originalFullData);
        setMoreDataAvailable(backupMoreDataAvailable);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

}
