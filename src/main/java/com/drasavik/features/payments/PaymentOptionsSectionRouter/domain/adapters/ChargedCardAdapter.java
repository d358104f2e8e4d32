/*
 * Shows saved cards as rows with brand, masked number and expiry, plus a radio button marking the
 * chosen index. A row click only posts a PayEvent with the card, its position, CHARGED_CARD and
 * the location given at construction. Unlike BankAdapter, it never moves the check itself: the
 * caller sets the choice through setChosenAtIndex and then refreshes the list.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsRecyclerAdapter;
import com.drasavik.data.datamodels.ChargedCard;
import com.drasavik.features.payments.domain.events.PayEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChargedCardAdapter<T extends ChargedCard> extends AbsRecyclerAdapter<T, ChargedCardAdapter.CardHolder> {

    public enum CardLocation {
        NAIRA, OTHER
    }

    private LayoutInflater inflater;
    /**
     * Passed unchanged into each PayEvent this adapter posts.
     */
    private CardLocation location;
    /**
     * -1 means no card shows as chosen.
     */
    private int chosenIndex = -1;

    public ChargedCardAdapter(List<T> cards, Context context, CardLocation location) {
        this.inflater = LayoutInflater.from(context);
        this.location = location;
        initData(cards);
    }

    /**
     * Only stores the index; nothing is redrawn until the caller notifies the adapter.
     */
    public void setChosenAtIndex(int index) {
        this.chosenIndex = index;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardHolder(inflater.inflate(R.layout.item_charged_card, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final T card = data.get(position);
        holder.brand.setText(card.getBrand());
        // %04d zero-pads the last four digits, so 42 shows as "**** **** **** 0042".
        holder.number.setText(String.format("**** **** **** %04d", card.getLast4()));
        // The month is padded to two digits and the year printed as given, so month 3 shows as
        // "03".
        holder.expiry.setText(String.format("%02d/%d", card.getExpMonth(), card.getExpYear()));
        // Set on every bind because rows are recycled and would otherwise keep a stale check.
        holder.chosen.setChecked(position == chosenIndex);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new PayEvent(card, holder.getAdapterPosition(), PayEvent.PayNairaType.CHARGED_CARD, location));
            }
        });
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        RadioButton chosen;
        TextView brand;
        TextView number;
        TextView expiry;

        CardHolder(View itemView) {
            super(itemView);
            chosen = itemView.findViewById(R.id.cardChosen);
            // the whole row picks the card
            chosen.setClickable(false);
            brand = itemView.findViewById(R.id.cardBrand);
            number = itemView.findViewById(R.id.cardNumber);
            expiry = itemView.findViewById(R.id.cardExpiry);
        }
    }
}
