// Stand-in for hbb20's CountryCodePicker (support-library build not served here): shows the country's phone code and builds the full number.
package com.hbb20;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CountryCodePicker extends RelativeLayout {
    /**
     * The real picker covers every country, but here only these 17 name codes exist.
     * setDefaultCountryUsingNameCode ignores any other code and keeps the current one, which
     * starts as 234.
     */
    private static final Map<String, String> PHONE_CODES = new HashMap<>();

    static {
        PHONE_CODES.put("NG", "234");
        PHONE_CODES.put("GH", "233");
        PHONE_CODES.put("KE", "254");
        PHONE_CODES.put("ZA", "27");
        PHONE_CODES.put("UG", "256");
        PHONE_CODES.put("TZ", "255");
        PHONE_CODES.put("RW", "250");
        PHONE_CODES.put("CM", "237");
        PHONE_CODES.put("SN", "221");
        PHONE_CODES.put("CI", "225");
        PHONE_CODES.put("EG", "20");
        PHONE_CODES.put("US", "1");
        PHONE_CODES.put("CA", "1");
        PHONE_CODES.put("GB", "44");
        PHONE_CODES.put("FR", "33");
        PHONE_CODES.put("DE", "49");
        PHONE_CODES.put("IN", "91");
    }

    private final TextView codeView;
    private String phoneCode = "234";
    private boolean detectCountryWithAreaCode;
    private EditText carrierNumberEditText;

    public CountryCodePicker(Context context) {
        this(context, null);
    }

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        codeView = new TextView(context);
        addView(codeView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        showPhoneCode();
    }

    public void setDetectCountryWithAreaCode(boolean detectCountryWithAreaCode) {
        // The flag is only stored and nothing reads it, so the country is never detected from the
        // typed area code as the real picker can do.
        this.detectCountryWithAreaCode = detectCountryWithAreaCode;
    }

    public void registerCarrierNumberEditText(EditText editTextCarrierNumber) {
        this.carrierNumberEditText = editTextCarrierNumber;
    }

    public void setDefaultCountryUsingNameCode(String defaultCountryNameCode) {
        String code = PHONE_CODES.get(defaultCountryNameCode.toUpperCase(Locale.ROOT));
        if (code != null) {
            phoneCode = code;
            showPhoneCode();
        }
    }

    public String getFullNumberWithPlus() {
        String number = carrierNumberEditText == null ? "" : carrierNumberEditText.getText().toString().replaceAll("\\D", "");
        if (number.startsWith("0")) {
            number = number.substring(1);
        }
        return "+" + phoneCode + number;
    }

    private void showPhoneCode() {
        codeView.setText("+" + phoneCode);
    }
}
