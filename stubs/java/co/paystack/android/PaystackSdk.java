// Stand-in for Paystack's PaystackSdk (billing service, not served here): every charge is declined.
package co.paystack.android;

import android.app.Activity;
import android.content.Context;

import co.paystack.android.exceptions.ChargeException;
import co.paystack.android.model.Charge;

public final class PaystackSdk {
    private static Context applicationContext;

    private PaystackSdk() {
    }

    public static synchronized void initialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static void chargeCard(Activity activity, Charge charge, Paystack.TransactionCallback transactionCallback) {
        // Unlike Paystack's SDK, no charge is attempted: every call reports this decline through
        // onError.
        transactionCallback.onError(new ChargeException("Card declined: card payments are not processed in this build"), new Transaction(null));
    }
}
