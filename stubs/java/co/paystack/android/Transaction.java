// Stand-in for Paystack's Transaction (billing service, not served here): a transaction reference, null when nothing was charged.
package co.paystack.android;

public class Transaction {
    private final String reference;

    Transaction(String reference) {
        this.reference = reference;
    }

    public String getReference() {
        return reference;
    }
}
