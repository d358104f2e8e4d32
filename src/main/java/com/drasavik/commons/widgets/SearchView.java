/*
 * A composite search box that inflates a layout holding a text field and a clear button, and adds
 * it as its single child. It forwards typing and keyboard submit actions to an optional query
 * listener. Each text change reports the full text, shows the clear button only while the field is
 * focused and non-empty, and sets the search background only when the field is empty. Listeners
 * are read when callbacks fire, so they can be set after construction.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.R;

public class SearchView extends LinearLayout {

    private EditText editSearchText;
    private View editTextClose;
    private View view;
    
    private OnQueryTextListener onQueryChangeListener;
    private OnCloseListener onCloseListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {

        // The layout is inflated unattached so that the inflated root stays in view and can be
        // given its own background; addView at the end of this method attaches it.
        view = LayoutInflater.from(context).inflate(R.layout.widget_search_view, this, false);
        editSearchText = (EditText) view.findViewById(R.id.editSearchText);
        editTextClose = view.findViewById(R.id.editTextClose);

        editSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (onQueryChangeListener != null)
                    onQueryChangeListener.onQueryTextChange(editable.toString());

                // Focus is checked at the moment of change, so text set from code while the field
                // is unfocused leaves the button hidden.
                editTextClose.setVisibility(editSearchText.isFocused() && editable.length() > 0 ? VISIBLE : GONE);
                if (TextUtils.isEmpty(editable.toString()))
                    view.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.search_bg));
                else
                    view.setBackground(null);
            }
        });

        editTextClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text runs afterTextChanged first, so the query listener receives an
                // empty string before onClose is called.
                editSearchText.setText("");
                if (onCloseListener != null)
                    onCloseListener.onClose();
            }
        });

        editSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only search, done and previous actions count as a submit; any other action
                // returns false so it is left unconsumed.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_PREVIOUS:
                        break;
                    default:
                        return false;
                }

                if (onQueryChangeListener != null) {
                    // Submits the raw text, untrimmed, unlike getText.
                    onQueryChangeListener.onQueryTextSubmit(textView.getText().toString());
                }
                return true;
            }
        });

        addView(view);
    }

    public void setHint(String hintText) {
        editSearchText.setHint(hintText);
    }

    public String getText() {
        // Trimmed, so "  cat " returns "cat".
        return editSearchText.getText().toString().trim();
    }

    public void setText(String text) {
        editSearchText.setText(text);
        // Puts the cursor after the last character, e.g. at index 3 for "cat".
        editSearchText.setSelection(editSearchText.getText().length());
    }

    public void setText(int redId) {
        // Unlike the string overload, this does not move the cursor.
        editSearchText.setText(redId);
    }

    public void setOnQueryChangeListener(OnQueryTextListener onQueryChangeListener) {
        this.onQueryChangeListener = onQueryChangeListener;
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * This class ignores the boolean results of both methods.
     */
    public interface OnQueryTextListener {
         boolean onQueryTextSubmit(String query);

         boolean onQueryTextChange(String newText);
    }

    public interface OnCloseListener {
         boolean onClose();
    }
}
