/*
 * Keeps whitespace out of the text. Each constructor appends a NoSpaceFilter after whatever input
 * filters the superclass already installed, and that filter strips whitespace from every inserted
 * range, whether typed or pasted.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

import java.util.Arrays;

// EditTextOpenSansLight that drops every whitespace typed or pasted into it.
public class NoSpaceEditTextOpenSansLight extends EditTextOpenSansLight {

    public NoSpaceEditTextOpenSansLight(Context context) {
        super(context);
        addNoSpaceFilter();
    }

    public NoSpaceEditTextOpenSansLight(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addNoSpaceFilter();
    }

    public NoSpaceEditTextOpenSansLight(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addNoSpaceFilter();
    }

    private void addNoSpaceFilter() {
        InputFilter[] filters = getFilters();
        // Copying into an array one slot longer keeps the existing filters in their order and puts
        // the new one last.
        InputFilter[] withNoSpace = Arrays.copyOf(filters, filters.length + 1);
        withNoSpace[filters.length] = new NoSpaceFilter();
        setFilters(withNoSpace);
    }

    static class NoSpaceFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (!Character.isWhitespace(c)) {
                    kept.append(c);
                }
            }
            // Returning null tells the framework to accept the source unchanged; pasting "a b"
            // covers 3 characters, kept is "ab", so "ab" is inserted instead.
            return kept.length() == end - start ? null : kept;
        }
    }
}
