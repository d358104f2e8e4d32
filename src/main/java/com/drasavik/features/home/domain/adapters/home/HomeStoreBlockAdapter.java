/*
 * Feeds the home/store list. getItemViewType maps each StoreBlock to a view type,
 * onCreateViewHolder inflates a layout and sets margins for that type, and onBindViewHolder fills
 * the holder with the block at the same position. Hero banners, ad slots and marketing banners get
 * their own holders. Every other type, including EMPTY_BLOCK, uses the generic block layout with
 * HomeStoreBlockViewHolder, and all of those share one RecycledViewPool. Creating and binding are
 * both wrapped in systrace sections on API 18 and above.
 */
package com.drasavik.features.home.domain.adapters.home;

import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.features.home.domain.viewholders.AdViewHolder;
import com.drasavik.features.home.domain.viewholders.HomeStoreBlockViewHolder;

public class HomeStoreBlockAdapter extends BaseLoadMoreAdapter<StoreBlock, RecyclerView.ViewHolder> {

    public static final int AD = -1001;
    public static final int CUSTOM_AD = -1002;
    public static final int AD2 = -1004;
    public static final int LEADER_BOARD_AD = -2004;
    public static final int FOOTER_AD = -2005;
    public static final int IN_BETWEEN_ADS = -2006;
    private static final int SEARCH_PAGE_AD = -2007;
    /**
     * Returned by getItemViewType for a block with nothing to show. onCreateViewHolder gives it
     * the generic block layout with a negative top margin.
     */
    public static final int EMPTY_BLOCK = -1262;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Handed to every HomeStoreBlockViewHolder on bind, so all generic block holders share one
     * pool of recycled views.
     */
    private RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();

    public HomeStoreBlockAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder;
        // Trace sections exist only from API 18, hence the check. The endSection at the end of the
        // method must pair with this begin on the same thread.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection("BlockAdapter.onCreateViewHolder");
        }


        // The hero banner type reuses the advertisement layout with all margins zeroed and is
        // wrapped in CustomAdViewHolder.
        if (viewType == StoreBlock.TypeUI.HERO_BANNER.getValue()) {

            View itemView = inflater.inflate(R.layout.custom_dialog_advertisment, parent, false);
            ((RecyclerView.LayoutParams) itemView.getLayoutParams())
                    .setMargins(0,0,0,0);
            viewHolder = new CustomAdViewHolder(itemView);

        } else if (viewType == StoreBlock.TypeUI.ADS.getValue()) {

            View itemView = inflater.inflate(R.layout.ad_layout, parent, false);
            ((RecyclerView.LayoutParams) itemView.getLayoutParams())
                    .setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, ResUtils.getDimens(R.dimen.less_margin));

            viewHolder = new AdViewHolder(itemView);
        }
        else  if (viewType == StoreBlock.TypeUI.MARKETING_BANNER.getValue()) {

            View itemView = inflater.inflate(R.layout.marketing_banner_layout, parent, false);
            ((RecyclerView.LayoutParams) itemView.getLayoutParams())
                    .setMargins(ResUtils.getDimens(R.dimen.main_margin),
                            ResUtils.getDimens(R.dimen.main_margin),
                            ResUtils.getDimens(R.dimen.main_margin),
                            ResUtils.getDimens(R.dimen.less_margin));
            viewHolder = new MarketingViewHolder(itemView);
        }

        else {
            View itemView = inflater.inflate(R.layout.item_block_home, parent, false);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();


            // A negative top margin pulls the empty block up into the space above it, and the zero
            // bottom margin adds no gap below. The side margins keep whatever the layout set.
            if (viewType == EMPTY_BLOCK) {

                layoutParams.setMargins(
                        layoutParams.leftMargin,
                        ResUtils.getDimens(R.dimen.negative_main_margin),
                        layoutParams.rightMargin,
                        0);


            } else {


                // Margins depend on the group: top books and top authors share big_distance above
                // and mini_distance below, and any group not listed gets main_margin on top only.
                if (Block.TypeGroup.CATEGORY.getValue() == viewType) {

                    layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, ResUtils.getDimens(R.dimen.less_margin));

                } else if (Block.TypeGroup.TOP_BOOK.getValue() == viewType) {

                    layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.big_distance), 0, ResUtils.getDimens(R.dimen.mini_distance));

                } else if (Block.TypeGroup.TOP_AUTHOR.getValue() == viewType) {

                    layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.big_distance), 0, ResUtils.getDimens(R.dimen.mini_distance));

                } else if (Block.TypeGroup.AUTHOR_SPOTLIGHT.getValue() == viewType) {

                    // setMargins takes pixels, so 50 and 30 are pixel counts here rather than
                    // dimension resources.
                    layoutParams.setMargins(0, 50, 0, 30);

                } else if (Block.TypeGroup.SEARCH_RECENT.getValue() == viewType) {

                    layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, ResUtils.getDimens(R.dimen.recent_search_margin_bottom));

                } else {
                    layoutParams.setMargins(0, ResUtils.getDimens(R.dimen.main_margin), 0, 0);
                }
            }
            // Writes the edited params back so the view is laid out with the new margins.
            itemView.setLayoutParams(layoutParams);
            viewHolder = new HomeStoreBlockViewHolder(itemView, context);

        }
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base load-more adapter's bind runs before this adapter picks a holder type.
        super.onBindViewHolder(holder, position);
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection("BlockAdapter.onBindViewHolder");
        }

        // Holders are told apart by class, not by view type. An ad holder gets the ad unit and ad
        // size from the block's ad object.
        if (holder instanceof AdViewHolder) {

            ((AdViewHolder) holder).setData(data.get(position).getAdObject().getAdUnit(),
                    data.get(position).getAdObject().getGoogleAdSize());


        } else if (holder instanceof CustomAdViewHolder) {


            ((CustomAdViewHolder) holder).setData(data.get(position));


        } else if (holder instanceof MarketingViewHolder) {


            ((MarketingViewHolder) holder).setData(data.get(position));


        }else {
            // Any holder that is not one of the three ad or banner classes is cast to
            // HomeStoreBlockViewHolder, matching the final branch of onCreateViewHolder.
            HomeStoreBlockViewHolder newHolder = (HomeStoreBlockViewHolder) holder;

            StoreBlock currentData = data.get(position);
            // The shared pool is set before setData, so the holder already has it while filling in
            // its content.
            newHolder.setViewPool(viewPool);
            newHolder.setData(currentData);
        }
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }

    }

    @Override
    public int getItemViewType(int position) {


        // The data payload is checked first. A non-empty inner list yields the block's TypeUI
        // value, and an empty one yields EMPTY_BLOCK. Only a block without a payload falls through
        // to the ad check, where a shown ad yields its TypeUI and anything else yields
        // EMPTY_BLOCK. For example, a block whose payload holds zero items returns EMPTY_BLOCK
        // even if it also carries a visible ad.
        if (data.get(position).getData() != null) {
            if ((data.get(position)).getData().getData().size() != 0) {
                if (data != null) {
                    return data.get(position).getTypeUI().getValue();
                } else return EMPTY_BLOCK;
            } else return EMPTY_BLOCK;
        }
        else if (data.get(position).getAdObject() != null) {
            if (data.get(position).getAdObject().isShow()) {
                return data.get(position).getTypeUI().getValue();
            } else return EMPTY_BLOCK;
        }
        else return EMPTY_BLOCK;
    }

}
