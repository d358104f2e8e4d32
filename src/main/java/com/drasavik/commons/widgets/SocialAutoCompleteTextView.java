/*
 * MentionTokenizer limits completion to the word after an '@', so the adapter given to
 * setMentionAdapter filters on that text. convertSelectionToString turns the chosen MentionedUser
 * into its trimmed username, which replaces the word, keeps the '@' in front and gets the space
 * SpaceTokenizer appends.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.MultiAutoCompleteTextView;

import com.drasavik.data.datamodels.MentionedUser;

// Comment field that suggests users after an '@' and completes "@user" with the chosen username.
public class SocialAutoCompleteTextView extends MultiAutoCompleteTextView {

    public SocialAutoCompleteTextView(Context context) {
        super(context);
        shared();
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shared();
    }

    public SocialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shared();
    }

    private void shared() {
        setTokenizer(new MentionTokenizer());
        // Suggestions appear once one character follows the '@'.
        setThreshold(1);
    }

    public void setMentionAdapter(ArrayAdapter<MentionedUser> adapter) {
        setAdapter(adapter);
    }

    @Override
    protected CharSequence convertSelectionToString(Object selectedItem) {
        if (selectedItem instanceof MentionedUser) {
            return ((MentionedUser) selectedItem).getUsername().trim();
        }
        return super.convertSelectionToString(selectedItem);
    }

    // a token is the word after an '@', up to the cursor; a word without '@' is no token
    static class MentionTokenizer extends SpaceTokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int start = super.findTokenStart(text, cursor);
            // For "hi @an" with the cursor at 6, SpaceTokenizer returns 3, the '@', so the token
            // starts at 4 and is "an"; returning the cursor instead makes an empty token, which
            // never reaches the threshold.
            if (start < cursor && text.charAt(start) == '@') {
                return start + 1;
            }
            return cursor;
        }
    }
}
