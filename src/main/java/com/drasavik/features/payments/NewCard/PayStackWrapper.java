/*
 * Runs a Paystack card charge and passes its results to a caller-supplied CompletionCallback; the
 * anonymous SDK callback forwards each of the three events unchanged, with the same transaction
 * and error.
 */
package com.drasavik.features.payments.NewCard;

import android.app.Activity;

import co.paystack.android.Paystack;
import co.paystack.android.PaystackSdk;
import co.paystack.android.Transaction;
import co.paystack.android.model.Charge;

public class PayStackWrapper {

    /**
     * callback is final so the anonymous class can capture it; a null callback would throw only
     * once an event arrives.
     */
    public void ChargeWithPayStack(Charge charge, Activity context, final CompletionCallback callback){

            PaystackSdk.chargeCard(context, charge, new Paystack.TransactionCallback() {
                @Override
                public void onSuccess(Transaction transaction) {
                    callback.onSuccess(transaction);
                }

                @Override
                public void beforeValidate(Transaction transaction) {
                    callback.beforeValidate(transaction);
                }

                @Override
                public void onError(Throwable error, Transaction transaction) {
                    callback.onError(error,transaction);

                }
            });


    }
    /**
     * Mirrors Paystack.TransactionCallback method for method.
     */
    public interface CompletionCallback {
        void onSuccess(Transaction transaction);
        void beforeValidate(Transaction transaction);
        void onError(Throwable error, Transaction transaction);
    }
}
