/*
 * Carries a refill outcome over the event bus. It holds the amount and success flag, plus an
 * optional deposit flag, card type and resulting balance, and a message attached separately.
 */
package com.drasavik.features.payments.refill.domain.events;

import com.drasavik.features.payments.NewCard.NewCardPresenter;

public class RefillResultEvent {
    int amount;
    /**
     * Null unless setMessage is called, since neither constructor sets it.
     */
    String message;
    boolean isSuccess;
    boolean isDeposit;
    NewCardPresenter.TYPE type;
    float balance;

    public RefillResultEvent(int amount, boolean isSuccess, boolean isDeposit, NewCardPresenter.TYPE type, float balance) {
        this.amount = amount;
        this.isSuccess = isSuccess;
        this.isDeposit = isDeposit;
        this.type = type;
        this.balance = balance;
    }

    /**
     * Leaves isDeposit false, type null and balance 0, so subscribers reading those fields get
     * these defaults.
     */
    public RefillResultEvent(int amount, boolean isSuccess) {
        this.amount = amount;
        this.isSuccess = isSuccess;
    }

    public float getBalance() {
        return balance;
    }

    public NewCardPresenter.TYPE getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public boolean isDeposit() {
        return isDeposit;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
