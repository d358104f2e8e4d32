/*
 * Shows one RecentSearch's content as a title. Tapping the title posts a RecentSearchTextEvent on
 * the default EventBus, so any subscriber can act on the chosen text without a reference to this
 * holder.
 */
package com.drasavik.features.search.domain.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.data.datamodels.RecentSearch;
import com.drasavik.features.search.domain.events.RecentSearchTextEvent;

import org.greenrobot.eventbus.EventBus;

public class RecentSearchViewHolder extends BaseViewHolder<RecentSearch> implements BaseHolder<RecentSearch> {
    @BindView(R.id.title)
    TextView title;

    public RecentSearchViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(RecentSearch recentSearch) {
        this.title.setText(recentSearch.getContent());
    }

    @OnClick(R.id.title)
    public void onTitleClicked() {
        // The posted text is read back from the TextView, not from the model, so it is whatever
        // setData last put there.
        EventBus.getDefault().post(new RecentSearchTextEvent(title.getText().toString()));
    }
}
