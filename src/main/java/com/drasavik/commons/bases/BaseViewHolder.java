/*
 * A view holder that binds its annotated views in the constructor; setData does nothing unless a
 * subclass overrides it.
 */
package com.drasavik.commons.bases;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setData(T model) {
    }
}
