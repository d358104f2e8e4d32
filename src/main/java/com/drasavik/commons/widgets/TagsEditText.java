/*
 * setTags and getTags convert between a tag list and the field's text, and both filter through
 * addTag. TagTokenizer bounds the tag under the cursor using the same isSeparator rule, so a
 * suggestion completes that tag and appends ", ". tagsWithSpacesEnabled and limitTags are read on
 * each call, so changing them affects later parsing but leaves existing text as it is.
 */
package com.drasavik.commons.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

// Tag input: tags are separated by commas (and by spaces unless tags with spaces are enabled),
// completed from its adapter, without duplicates and at most limitTags of them.
public class TagsEditText extends MultiAutoCompleteTextView {

    private static final String SEPARATOR = ", ";

    private boolean tagsWithSpacesEnabled = false;
    private int limitTags = Integer.MAX_VALUE;

    public TagsEditText(Context context) {
        super(context);
        setTokenizer(new TagTokenizer());
    }

    public TagsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTokenizer(new TagTokenizer());
    }

    public TagsEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTokenizer(new TagTokenizer());
    }

    public void setTagsWithSpacesEnabled(boolean tagsWithSpacesEnabled) {
        this.tagsWithSpacesEnabled = tagsWithSpacesEnabled;
    }

    public void setLimitTags(int limitTags) {
        this.limitTags = limitTags;
    }

    public void setTags(String... tags) {
        List<String> list = new ArrayList<>();
        for (String tag : tags) {
            addTag(list, tag);
        }
        // setTags("a", " a ", "b") gives "a, b, "; the trailing separator starts the next tag.
        setText(list.isEmpty() ? "" : TextUtils.join(SEPARATOR, list) + SEPARATOR);
    }

    public List<String> getTags() {
        List<String> list = new ArrayList<>();
        // Splitting "new york, ny" gives [new york, ny] with spaces enabled, and [new, york, ny]
        // otherwise.
        String regex = tagsWithSpacesEnabled ? "," : "[,\\s]";
        for (String tag : getText().toString().split(regex)) {
            addTag(list, tag);
        }
        return list;
    }

    private void addTag(List<String> list, String tag) {
        String trimmed = tag.trim();
        // Empty pieces from runs of separators are dropped, duplicates are matched after trimming
        // and case-sensitively, and tags beyond limitTags are silently ignored.
        if (!trimmed.isEmpty() && !list.contains(trimmed) && list.size() < limitTags) {
            list.add(trimmed);
        }
    }

    private boolean isSeparator(char c) {
        return c == ',' || (!tagsWithSpacesEnabled && Character.isWhitespace(c));
    }

    class TagTokenizer implements MultiAutoCompleteTextView.Tokenizer {
        @Override
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && !isSeparator(text.charAt(i - 1))) {
                i--;
            }
            // Moves past the space after ", " so the token starts at the tag's first letter.
            while (i < cursor && Character.isWhitespace(text.charAt(i))) {
                i++;
            }
            return i;
        }

        @Override
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            while (i < text.length() && !isSeparator(text.charAt(i))) {
                i++;
            }
            return i;
        }

        @Override
        public CharSequence terminateToken(CharSequence text) {
            // A completed tag ends with the same ", " that setTags writes, so the next tag starts
            // cleanly.
            return text + SEPARATOR;
        }
    }
}
