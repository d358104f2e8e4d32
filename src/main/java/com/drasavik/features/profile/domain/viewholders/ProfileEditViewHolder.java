/*
 * Binds one editable profile row to a title, an input field, an icon, a container and an error
 * text, and writes the user's edits back into the row's item. setData first resets view state that
 * a previously shown item may have changed, then sets up the field according to the item's type:
 * free text with length limits, a disabled email row, or tap-only location and date rows that post
 * EventBus events instead of opening the keyboard. Each holder keeps one TextWatcher at a time. It
 * is detached before new content is set and reattached at the end, so loading a new item's text
 * never writes into the old item.
 */
package com.drasavik.features.profile.domain.viewholders;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.EditTextRobotoLight;
import com.drasavik.features.profile.domain.events.OnDatePickerClick;
import com.drasavik.features.profile.domain.events.onLocationFiedSelected;

import org.greenrobot.eventbus.EventBus;

public class ProfileEditViewHolder extends BaseViewHolder<ProfileEditItem> implements ProfileHolderImpl<ProfileEditItem> {

    private Context context;
    /**
     * Watcher currently attached to inputField; kept so the next setData can remove it, because
     * each call creates a new one tied to its own block.
     */
    private TextWatcher textWatcher;

    @BindView(R.id.title)
    CustomTextViewRobotoMedium title;
    @BindView(R.id.inputField)
    EditTextRobotoLight inputField;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.container)
    LinearLayout container;
    @BindView(R.id.errorHolder)
    TextView errorHolder;

    public ProfileEditViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
    }

    @Override
    public void setData(final ProfileEditItem block) {
        title.setText(block.getTitle());
        // Without this removal, setText below would fire the old watcher and copy the new item's
        // content into the previous item.
        if (textWatcher != null) {
            inputField.removeTextChangedListener(textWatcher);
        }
        inputField.setText(block.getContent());

        // A recycled holder keeps the enabled, alpha, click, focus and long-press settings left by
        // an earlier item, such as a faded, disabled EMAIL row, so these are reset before the type
        // switch.
        inputField.setEnabled(true);
        container.setEnabled(true);
        container.setAlpha(1.0f);
        inputField.setOnClickListener(null);
        inputField.setFocusable(true);
        inputField.setFocusableInTouchMode(true);
        inputField.setLongClickable(true);
        container.setLongClickable(true);

        switch (block.getType()) {
            case DESCRIPTION:
                // Description allows up to 20 lines and 5000 characters. Multi-line input with no
                // enter action makes the keyboard's Enter insert a line break.
                inputField.setMaxLines(20);
                inputField.setHorizontallyScrolling(false);
                inputField.setHint(R.string.hint_description);
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                inputField.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(5000)});
                break;

            case EMAIL:
                inputField.setHint(R.string.hint_email);
                // Email is shown but cannot be edited: the field and row are disabled and the row
                // is faded to 22% opacity.
                inputField.setEnabled(false);
                container.setEnabled(false);
                container.setAlpha(0.22f);
                break;

            case FIRST_NAME:
                inputField.setHint(R.string.hint_first_name);
                // First and last names are each capped at 65 characters by the input filter.
                inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(65)});
                break;

            case LAST_NAME:
                inputField.setHint(R.string.hint_last_name);
                inputField.setFilters(new InputFilter[] {new InputFilter.LengthFilter(65)});
                break;

            case LOCATION:
                inputField.setHint(R.string.hint_location);

                // The field takes no focus or keyboard and long-press is off, so a tap only posts
                // onLocationFiedSelected.
                inputField.setClickable(true);
                inputField.setFocusable(false);
                inputField.setLongClickable(false);
                container.setLongClickable(false);
                inputField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        EventBus.getDefault().post(new onLocationFiedSelected());
                    }
                });


                break;

            case DATE_OF_BIRTH:
                inputField.setHint(R.string.hint_dob);

                inputField.setClickable(true);
                inputField.setFocusable(false);
                inputField.setLongClickable(false);
                container.setLongClickable(false);
                inputField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the field's current text with the event.
                        EventBus.getDefault().post(new OnDatePickerClick(inputField.getText().toString()));
                    }
                });

                // Only the date row makes the icon visible here.
                icon.setVisibility(View.VISIBLE);
                break;
        }

        // getError must not be null. An empty error uses INVISIBLE rather than GONE, so the error
        // line keeps its space in the layout.
        if (block.getError().isEmpty()) {
            errorHolder.setVisibility(View.INVISIBLE);
        } else {
            errorHolder.setText(block.getError());
            errorHolder.setVisibility(View.VISIBLE);
        }

        // A tap anywhere on the row posts the same event as the field for the date and location
        // rows, and otherwise moves focus into the input field.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (block.getType()) {
                    case DATE_OF_BIRTH:
                        EventBus.getDefault().post(new OnDatePickerClick(inputField.getText().toString()));
                        break;
                    case LOCATION:
                        EventBus.getDefault().post(new onLocationFiedSelected());
                        break;
                    default: inputField.requestFocus();
                }

            }
        });

        // The new watcher is tied to this call's block, so edits reach the item that is currently
        // shown. It is added only after setText, so loading content does not echo back into the
        // item.
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Copies the whole text into the item on every change; for example, typing 'a'
                // after 'Ann' sets the content to 'Anna'.
                block.setContent(editable.toString());
            }
        };
        inputField.addTextChangedListener(textWatcher);

    }

}
