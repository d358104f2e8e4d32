/*
 * Shows one chart tile for a Category and chooses where a tap leads from the GridChartType given
 * when the holder was created. setData writes a formatted title. For the top books and top authors
 * types it shows a bundled background drawable and opens the matching screen; any other type loads
 * the category's own image and opens the top-books screen for that category. The click listener is
 * replaced on every bind, so a reused holder follows its latest model.
 */
package com.drasavik.features.chart.domain.viewholders;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.RatioImageView;
import com.drasavik.data.datamodels.Category;
import com.drasavik.features.authors.TopAuthorsActivity;
import com.drasavik.features.chart.book.TopBooksActivity;
import com.drasavik.features.chart.domain.adapters.GridChartAdapter;

public class ChartViewHolder extends BaseViewHolder<Category> implements BaseHolder<Category> {

    private static final String TAG = "ChartViewHolder";

    @BindView(R.id.container)
    CardView container;
    @BindView(R.id.chartImage)
    RatioImageView chartImage;
    @BindView(R.id.chartTitle)
    CustomTextViewRobotoBlack chartTitle;

    GridChartAdapter.GridChartType type;
    Context context;

    public ChartViewHolder(View itemView, GridChartAdapter.GridChartType type) {
        super(itemView);
        context = itemView.getContext();
        this.type = type;
    }

    @Override
    public void setData(final Category model) {
        // The format string resource is filled with the number 100 and the category name, and the
        // same text becomes the screen title passed on a category tap.
        chartTitle.setText(String.format(ResUtils.getString(R.string.top_book_format), 100, model.getName()));

        // type is set in the constructor and not changed here, so rebinding a holder keeps the
        // branch it was created for.
        switch (type) {
            case TOP_BOOKS:
                ImageUtils.displayRes(chartImage, R.drawable.top_book_background);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopBooksActivity.start(context);
                    }
                });
                break;
            case TOP_AUTHORS:
                ImageUtils.displayRes(chartImage, R.drawable.top_author_background);
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopAuthorsActivity.start(context);
                    }
                });
                break;
            // Covers CATEGORY; model is final so the listener can read its id when tapped.
            default:
                ImageUtils.display(chartImage, model.getImage());
                container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TopBooksActivity.start(context, model.getId(), chartTitle.getText().toString());
                    }
                });
        }
    }
}
