/*
 * Confirmation callback that holds the fragment and reads its spinner and code text only when the
 * user confirms; declining does nothing.
 */
package com.drasavik.features.payments.PaymentOptionsSectionRouter;

import android.content.Intent;
import android.net.Uri;

import com.drasavik.commons.utils.AlertUtils;

// Confirmation callback: Airtel codes are sent by SMS, other networks are dialed
class PaymentOptionSwitcherFragmentClosure implements AlertUtils.CallBack {
        final PaymentOptionSwitcherFragment fragment;

        PaymentOptionSwitcherFragmentClosure(final PaymentOptionSwitcherFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNo() {
        }

        @Override
        public void onYes() {
            // The placeholder [Your pin] in the displayed code is replaced with a fixed string
            // before it leaves the app.
            final String text = fragment.tvUssdDialCode.getText().toString().replace("[Your pin]", "0000");
            if (fragment.spinnerRefill.getSelectedItem().toString().equalsIgnoreCase("Airtel")) {
                // SENDTO with the sms_body extra opens a messaging app with the code prefilled;
                // the user still sends it there.
                final Intent intent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:432"));
                intent.putExtra("sms_body", text);
                this.fragment.startActivity(intent);
                return;
            }
            final Intent intent2 = new Intent("android.intent.action.DIAL");
            // Uri.encode escapes # as %23, so the whole code reaches the dialer instead of the #
            // starting a URI fragment and cutting the number short.
            intent2.setData(Uri.parse("tel:" + Uri.encode(text)));
            this.fragment.startActivity(intent2);
        }
    }
