/*
 * Holds no fields, so only its type carries meaning.
 */
package com.drasavik.features.bookdetails.domain.events;

public class BuyBookBackEvent {

    public BuyBookBackEvent() {
    }
}
