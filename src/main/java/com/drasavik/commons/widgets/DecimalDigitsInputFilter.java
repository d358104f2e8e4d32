package com.drasavik.commons.widgets;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalDigitsInputFilter implements InputFilter {
  Pattern mPattern;

  public DecimalDigitsInputFilter(int decimalDigits) {
    mPattern = Pattern.compile("[0-9]+((\\.[0-9]{0," + (decimalDigits - 1) + "})?)||(\\.)?");
  }

  @Override
  public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                             int dend) {
    Matcher matcher = mPattern.matcher(dest);
    if (!matcher.matches()) {
      return "";
    }
    return null;
  }
}
