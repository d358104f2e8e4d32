// Stand-in for Paystack's Charge (billing service, not served here): the amount, card and e-mail of a charge.
package co.paystack.android.model;

import android.util.Patterns;

import co.paystack.android.exceptions.InvalidEmailException;

public class Charge {
    private int amount;
    private Card card;
    private String email;

    public Charge setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public Charge setCard(Card card) {
        this.card = card;
        return this;
    }

    public Charge setEmail(String email) {
        if (email == null || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            throw new InvalidEmailException(email);
        }
        this.email = email;
        return this;
    }
}
