/*
 * Shows a list of compound items, each either a book or an ad. getItemViewType marks ad items with
 * AD_VIEW, and onCreateViewHolder inflates an ad banner for that type and a book-detail row for
 * any other type. onBindViewHolder then casts the item's payload to Book or to the ad object,
 * depending on which holder it got. The optional type group and the isOthers flag are passed to
 * each book holder when it is created.
 */
package com.drasavik.features.search.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.features.bookdetails.domain.interfaces.OnBookDetailBookClick;
import com.drasavik.features.home.domain.viewholders.AdViewHolder;
import com.drasavik.features.home.groupbooklist.domain.viewholders.ItemBookDetailsGroupViewHolder;

public class ShowFilterableBlockBookListAdapter extends BaseLoadMoreAdapter<CompoundObject, RecyclerView.ViewHolder> {

    /**
     * Only AD_VIEW yields an ad holder; FIRST_VIEW falls through to the book row like any other
     * type.
     */
    private static final int AD_VIEW = 236348;

    private static final int FIRST_VIEW = 236347;
    private Context context;
    private Block.TypeGroup typeGroup;
    private OnBookDetailBookClick listener;
    private LayoutInflater inflater;
    private boolean isOthers = false;

    public ShowFilterableBlockBookListAdapter(Context context, Block.TypeGroup typeGroup, OnBookDetailBookClick listener) {
        this.context = context;
        this.typeGroup = typeGroup;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }

    public ShowFilterableBlockBookListAdapter(Context context, OnBookDetailBookClick listener) {
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
    }


    public boolean isOthers() {
        return isOthers;
    }

    /**
     * Read only when a book holder is created, so rows already built keep the old value.
     */
    public void setOthers(boolean others) {
        isOthers = others;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        boolean attachToRoot = false;
        if (viewType != AD_VIEW) {
            View v = inflater.inflate(R.layout.item_book_detail_group
                    , parent
                    , attachToRoot);
            if (typeGroup != null) {
                return new ItemBookDetailsGroupViewHolder(v, typeGroup, listener, isOthers);
            }
            return new ItemBookDetailsGroupViewHolder(v, listener, isOthers);
        } else {
            View v = inflater.inflate(R.layout.ad_layout, parent, false);
            // The cast requires the parent to give the inflated row RecyclerView layout params;
            // only the top and bottom margins are set, both from dimension resources.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) v.getLayoutParams();
            params.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0,
                    ResUtils.getDimens(R.dimen.less_margin));

            return new AdViewHolder(v);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (holder instanceof ItemBookDetailsGroupViewHolder) {
            ((ItemBookDetailsGroupViewHolder) holder).setData((Book) data.get(position).getData());
        } else if (holder instanceof AdViewHolder) {
            ((AdViewHolder) holder).setData(((StorePageAdModel.AdObject) data.get(position).getData()).getAdUnit(), AdSize.LARGE_BANNER);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 always returns FIRST_VIEW, so the first item is drawn as a book row and must
        // carry a Book payload.
        if (position == 0) return FIRST_VIEW;
        else if (data.get(position).getType() == CompoundObject.ObjectType.ADS) {
            return AD_VIEW;
        }
        return super.getItemViewType(position);
    }

}
