/*
 * Holds the header row of the top-books list and shows a given string in its single description
 * text view.
 */
package com.drasavik.features.chart.book.domain.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;

public class ItemTopDescriptionViewHolder extends BaseViewHolder<String> implements BaseHolder<String> {

    @BindView(R.id.description)
    TextView description;

    public ItemTopDescriptionViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(String model) {
        description.setText(model);
    }
}
