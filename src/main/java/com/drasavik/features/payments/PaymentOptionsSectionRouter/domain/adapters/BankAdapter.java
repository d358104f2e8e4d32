/*
 * Lists banks as radio buttons with at most one checked. The chosen index lives in the adapter,
 * and a click posts a PayEvent on the default EventBus with the bank, its index, BANK_NAME and the
 * NAIRA location.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelBank;
import com.drasavik.features.payments.domain.events.PayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankAdapter extends AbsRecyclerAdapter<ApiModelBank, BankAdapter.BankHolder> {

    private LayoutInflater inflater;
    /**
     * -1 means no bank is chosen, so no row shows as checked until the first click.
     */
    private int chosenIndex = -1;

    public BankAdapter(List<ApiModelBank> banks, Context context) {
        this.inflater = LayoutInflater.from(context);
        initData(banks);
    }

    @Override
    public BankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BankHolder((RadioButton) inflater.inflate(R.layout.radio_button, parent, false));
    }

    @Override
    public void onBindViewHolder(final BankHolder holder, int position) {
        final ApiModelBank bank = data.get(position);
        holder.radioButton.setText(bank.getName());
        // Set on every bind because rows are recycled; without it a reused button would keep the
        // previous row's checked state.
        holder.radioButton.setChecked(position == chosenIndex);
        holder.radioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current position at click time rather than the bound
                // position, which can be stale; the full refresh then unchecks the old row.
                chosenIndex = holder.getAdapterPosition();
                notifyDataSetChanged();
                EventBus.getDefault().post(new PayEvent(bank, chosenIndex, PayEvent.PayNairaType.BANK_NAME, ChargedCardAdapter.CardLocation.NAIRA));
            }
        });
    }

    static class BankHolder extends RecyclerView.ViewHolder {
        RadioButton radioButton;

        BankHolder(RadioButton itemView) {
            super(itemView);
            radioButton = itemView;
        }
    }
}
