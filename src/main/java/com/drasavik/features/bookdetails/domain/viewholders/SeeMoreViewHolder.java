/*
 * Shows a "see more" row that belongs to a parent comment. When it is tapped, it posts an
 * OnSeeMore event on the default EventBus that carries the row's adapter position and the parent
 * comment id. setParentCommentId has to be called when the row is bound, or the event carries 0.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.view.View;

import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.features.bookdetails.domain.events.OnSeeMore;

import org.greenrobot.eventbus.EventBus;

public class SeeMoreViewHolder extends BaseViewHolder<Long> {

    /**
     * Stays 0 until setParentCommentId is called.
     */
    private long parentCommentId;

    public SeeMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void setParentCommentId(long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    /***
     * Posts an {@link OnSeeMore} event when the see more view is clicked.
     */
    @OnClick(R.id.seeMore)
    public void onSeeMoreClick() {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is not currently
        // placed in the adapter.
        OnSeeMore onSeeMore = new OnSeeMore(getAdapterPosition(), parentCommentId);
        EventBus.getDefault().post(onSeeMore);
    }
}
