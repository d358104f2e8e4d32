/*
 * Plain holder for a payment-choice event: an untyped payload tagged with a PayNairaType, plus an
 * optional list position and ChargedCardAdapter card location. Each constructor fills a different
 * subset of these, so readers must check which fields are set.
 */
package com.drasavik.features.payments.domain.events;

import com.drasavik.features.payments.PaymentOptionsSectionRouter.domain.adapters.ChargedCardAdapter;

public class PayEvent {

    private Object object;
    private PayNairaType type;
    /**
     * -1 means no position; only the constructors and setter that take pos change it.
     */
    private int pos = -1;
    private ChargedCardAdapter.CardLocation location;


    public PayEvent(Object object, PayNairaType type) {

        this.object = object;
        this.type = type;
    }

    public PayEvent(Object object, int pos, PayNairaType type, ChargedCardAdapter.CardLocation location) {

        this.object = object;
        this.type = type;
        this.pos = pos;
        this.location = location;

    }

    /**
     * Leaves object, type and location null; only the position is carried.
     */
    public PayEvent(int pos) {

        this.pos = pos;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public PayNairaType getType() {
        return type;
    }

    public void setType(PayNairaType type) {
        this.type = type;
    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public ChargedCardAdapter.CardLocation getLocation() {
        return location;
    }

    public void setLocation(ChargedCardAdapter.CardLocation location) {
        this.location = location;
    }

    public enum PayNairaType {
        BANK_NAME,
        CHARGED_CARD,

    }
}
