/*
 * Describes the saved payment cards for one user: a has_cards flag, the user id and the card list.
 * Gson fills it from JSON, and setters let code build or change it after parsing.
 */
package com.drasavik.data.datamodels;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StripeCardResults {
    @SerializedName("has_cards")
    private boolean hasCards;
    @SerializedName("user_id")
    private long userId;

    private List<ChargedStripeCard> cards;

    /**
     * Package-private no-arg constructor; fields keep their defaults (false, 0, null) until set.
     */
    StripeCardResults() {
    }

    public StripeCardResults(boolean hasCards, long userId, List<ChargedStripeCard> cards) {
        this.hasCards = hasCards;
        this.userId = userId;
        // The list is stored by reference, not copied, so later changes to it show through
        // getCards.
        this.cards = cards;
    }

    public boolean isHasCards() {
        return hasCards;
    }

    public void setHasCards(boolean hasCards) {
        this.hasCards = hasCards;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public List<ChargedStripeCard> getCards() {
        return cards;
    }

    public void setCards(List<ChargedStripeCard> cards) {
        this.cards = cards;
    }
}
