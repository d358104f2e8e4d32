/*
 * Holds a refill request: its RefillType, an amount and a NewCardPresenter.TYPE value stored as
 * where. The type is fixed at construction, while amount and where can be changed later.
 */
package com.drasavik.features.payments.domain.events;

import com.drasavik.features.payments.NewCard.NewCardPresenter;

public class RefillEvent {

    RefillType type;
    int amount;
    NewCardPresenter.TYPE where;

    /**
     * Leaves amount at 0 and where null.
     */
    public RefillEvent(RefillType type) {
        this.type = type;
    }

    public RefillEvent(RefillType type, int amount, NewCardPresenter.TYPE where) {
        this.type = type;
        this.amount = amount;
        this.where = where;
    }

    public NewCardPresenter.TYPE getWhere() {
        return where;
    }

    public void setWhere(NewCardPresenter.TYPE where) {
        this.where = where;
    }

    public RefillType getType() {
        return type;
    }


    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }


    public enum RefillType {
        ADD_CARD
    }
}
