/*
 * Supplies a RecyclerView with a list of blocks, turning each one into a Google ad banner, a
 * custom ad row, or a block row that holds its own nested list. getItemViewType maps each block to
 * a view-type code, checking the ad settings from setAdsData and the list from setCustomAdData.
 * onCreateViewHolder picks the layout and margins from that code, and onBindViewHolder fills the
 * holder at that position. Each setter and replaceDataFrom ends with a full refresh, so every row
 * is typed again.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.CustomAdData;
import com.drasavik.data.datamodels.StorePageAdModel;
import com.drasavik.features.home.domain.viewholders.AdViewHolder;
import com.drasavik.features.home.domain.viewholders.BlockViewHolder;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * <h1>BlockAdapter</h1>
 * <p>adapter of recycler view of blocks</p>
 * <p>every item has a different viewHolder due to what item should shown there</p>
 */

public class BlockAdapter extends BaseLoadMoreAdapter<Block, RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType alongside Block.TypeGroup values; EMPTY_BLOCK
     * stands for any block that should take up no visible space.
     */
    public static final int EMPTY_BLOCK = -1262;
    public static final int AD= -1001;
    public static final int AD2= -1004;
    public static final int CUSTOM_AD= -1002;
    public static final int LEADER_BOARD_AD= -2004;
    public static final int FOOTER_AD= -2005;
    private static final int SEARCH_PAGE_AD= -2007;
    public static final int IN_BETWEEN_ADS= -2006;
    private List<CustomAdData> customAdData;
    private Context context;
    private LayoutInflater inflater;
    /**
     * A single pool is shared by every BlockViewHolder, so nested lists in different rows reuse
     * one another's item views.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
    private StorePageAdModel storePageAdModel;

    public BlockAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Trace sections exist only from API 18, so every begin and end call is guarded by the
        // same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection("BlockAdapter.onCreateViewHolder");
        }
        View view;

        // All four Google ad codes share one layout and holder; the banner size is chosen later,
        // in onBindViewHolder.
        if (viewType == IN_BETWEEN_ADS || viewType == LEADER_BOARD_AD || viewType == SEARCH_PAGE_AD || viewType == FOOTER_AD ) {
            view = inflater.inflate(R.layout.ad_layout, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0,ResUtils.getDimens(R.dimen.main_margin),0,ResUtils.getDimens(R.dimen.less_margin));
            return new AdViewHolder(view);
        } else if (viewType == CUSTOM_AD) {
            view = inflater.inflate(R.layout.custom_dialog_advertisment, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            layoutParams.setMargins(0,0,0,0);
            return new CustomAdViewHolder(view);
        }
               view = inflater.inflate(R.layout.item_block_home, parent, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // An empty block keeps its side margins but gets a negative top margin and no bottom
        // margin, so the row collapses into the one above it.
        if (viewType == EMPTY_BLOCK) {
            layoutParams.setMargins(layoutParams.leftMargin, ResUtils.getDimens(R.dimen.negative_main_margin),
                    layoutParams.rightMargin, 0);
        } else {
            if (Block.TypeGroup.CATEGORY.getValue() == viewType) {
                layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, ResUtils.getDimens(R.dimen.less_margin));
            } else if (Block.TypeGroup.TOP_BOOK.getValue() == viewType) {
                layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.big_distance), 0, ResUtils.getDimens(R.dimen.mini_distance));
            } else if (Block.TypeGroup.AUTHOR_SPOTLIGHT.getValue() == viewType) {
                // These margins are raw pixel values rather than dimension resources, so they do
                // not scale with screen density.
                layoutParams.setMargins(0, 50, 0, 30);
            } else if (Block.TypeGroup.SEARCH_RECENT.getValue() == viewType) {
                layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, ResUtils.getDimens(R.dimen.recent_search_margin_bottom));
            }else {
                layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, 0);
            }
        }
        view.setLayoutParams(layoutParams);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
        return new BlockViewHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.beginSection("BlockAdapter.onBindViewHolder");
        }
        if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // The branch follows the block's getTypeUI value, not the view type, and a value
            // outside these four cases leaves the ad holder unbound. Search-page ads reuse the
            // leader-board unit at LARGE_BANNER size, and in-between ads use the block's own ad
            // unit.
            switch (data.get(position).getTypeUI()) {
                case LEADER_BOARD_AD:
                    adViewHolder.setData( storePageAdModel.getLeaderBoard().getAdUnit() , AdSize.BANNER );
                    break;
                case SEARCH_PAGE_AD:
                    adViewHolder.setData( storePageAdModel.getLeaderBoard().getAdUnit() , AdSize.LARGE_BANNER );
                    break;
                case FOOTER_AD:
                    adViewHolder.setData(  storePageAdModel.getFooterAd().getAdUnit() , AdSize.MEDIUM_RECTANGLE );
                    break;
                case IN_BETWEEN_ADS:
                    adViewHolder.setData(  data.get(position).getAdUnit(), AdSize.BANNER );
                    break;
            }
        } else if(holder instanceof CustomAdViewHolder){
            // Custom ad holders receive no data at bind time.
            CustomAdViewHolder customHolder = (CustomAdViewHolder) holder;
        }else {
            BlockViewHolder blockViewHolder = ((BlockViewHolder) holder);
            Block block = data.get(position);
            // The shared pool is attached before setData, so the nested list can draw on it from
            // its first layout.
            blockViewHolder.setViewPool(viewPool);
            blockViewHolder.setData(block);
        }


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Trace.endSection();
        }
    }

    @Override
    public int getItemViewType(int position) {

        // Ad groups are checked before the empty-data test, so an ad block is not hidden just
        // because its data list is empty.
        if( data.get(position).getTypeGroup() ==Block.TypeGroup.IN_BETWEEN_ADS ){
            return IN_BETWEEN_ADS;
        } else if( data.get(position).getTypeGroup() == Block.TypeGroup.LEADER_BOARD_AD){
            boolean isShow;
            // Any exception here, for example when setAdsData has not run yet, hides the row as
            // EMPTY_BLOCK. The refresh in setAdsData later types it again.
            try {
                isShow = storePageAdModel.getLeaderBoard().isShow();
            }catch (Exception e ){
                return EMPTY_BLOCK;
            }
            return isShow ? LEADER_BOARD_AD : EMPTY_BLOCK ;
        }else if( data.get(position).getTypeGroup() == Block.TypeGroup.SEARCH_PAGE_AD){
            boolean isShow;
            try {
                // Search-page ads are shown or hidden by the leader-board flag, not a flag of
                // their own.
                isShow = storePageAdModel.getLeaderBoard().isShow();
            }catch (Exception e ){
                return EMPTY_BLOCK;
            }
            return isShow ? SEARCH_PAGE_AD : EMPTY_BLOCK ;
        } else if(data.get(position).getTypeGroup() == Block.TypeGroup.FOOTER_AD)  {
            boolean isShow;
            try {
                isShow = storePageAdModel.getFooterAd().isShow();
            } catch (Exception e) {
                return EMPTY_BLOCK;
            }
            return isShow ? FOOTER_AD : EMPTY_BLOCK;
        }else if(data.get(position).getTypeGroup() == Block.TypeGroup.CUSTOM_ADS){
            // customAdData is read without a catch, so setCustomAdData must run before a
            // CUSTOM_ADS block is typed. An empty list gives EMPTY_BLOCK.
            return customAdData.size() >0 ? CUSTOM_AD : EMPTY_BLOCK;
        }
        else if (data.get(position).getData().size() == 0) {
            return EMPTY_BLOCK;
        }
        // An ordinary block that has data uses its group's value, which onCreateViewHolder
        // compares against for its margins.
        return data.get(position).getTypeGroup().getValue();
    }

    public void replaceDataFrom(int positionStartFrom, List<Block> newBlocks) {
        // Keeps the items at indices 0 through positionStartFrom and drops the rest. For example,
        // with 10 items and positionStartFrom 3, indices 4 to 9 go and 4 items remain before
        // newBlocks is appended.
        data.subList(positionStartFrom + 1, data.size()).clear();
        data.addAll(newBlocks);
        // Items can be both removed and added, so a full refresh is used instead of range
        // notifications.
        notifyDataSetChanged();
    }

    /**
     * The refresh matters because each CUSTOM_ADS row changes between CUSTOM_AD and EMPTY_BLOCK
     * depending on whether this list is empty.
     */
    public void setCustomAdData( @NonNull List<CustomAdData> customAdData){
        this.customAdData = customAdData ;
        notifyDataSetChanged();
    }
    public void setAdsData(@NonNull StorePageAdModel storePageAdModel ){
        this.storePageAdModel = storePageAdModel;
        notifyDataSetChanged();
    }
}
