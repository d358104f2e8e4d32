// Stand-in for Paystack's Paystack class (billing service, not served here): only the charge callback.
package co.paystack.android;

public class Paystack {

    private Paystack() {
    }

    public interface TransactionCallback {
        void onSuccess(Transaction transaction);

        void beforeValidate(Transaction transaction);

        void onError(Throwable error, Transaction transaction);
    }
}
