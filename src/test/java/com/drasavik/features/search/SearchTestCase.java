package com.drasavik.features.search;


import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.features.search.domain.adapters.SearchPageViewPagerAdapter;
import com.drasavik.features.starter.StarterActivity;

import java.util.ArrayList;
import java.util.List;


/** Ada signed in through the splash's old-app session, on the main screen. */
public abstract class SearchTestCase extends AppTestCase {

    protected static StarterActivity signIn() {
        return startAsAda();
    }

    /** Types the text in the search field and presses the keyboard's search key. */
    protected static void submit(SearchActivity search, String text) {
        EditText field = search.findViewById(R.id.editSearchText);
        // The text is set before the action, so the search key acts on the new query.
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /** The result page at a tab of the search screen (the pager makes a page when it is near the current one). */
    protected static SearchPageFragment page(SearchActivity search, int position) {
        ViewPager pager = search.findViewById(R.id.viewPager);
        // Moving to the tab first makes the pager build and attach the page; the wait below then
        // holds until its view exists.
        pager.setCurrentItem(position);
        SearchPageFragment page = (SearchPageFragment) ((SearchPageViewPagerAdapter) pager.getAdapter()).getItem(position);
        waitFor(() -> page.getView() != null);
        return page;
    }

    /** The titles of the books a result page holds, in order (the short test screen shows only the first). */
    protected static List<String> titles(SearchPageFragment page) {
        List<String> titles = new ArrayList<>();
        // A page with a grid adapter lists books only; otherwise the vertical adapter mixes kinds
        // of objects, and only the BOOK entries count.
        if (page.gridAdapter != null) {
            for (Book book : page.gridAdapter.getData()) {
                titles.add(book.getTitle());
            }
        } else {
            for (CompoundObject object : page.verticalAdapter.getData()) {
                if (object.getType() == CompoundObject.ObjectType.BOOK) {
                    titles.add(((Book) object.getData()).getTitle());
                }
            }
        }
        return titles;
    }

    /** Every text shown under a view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // isShown also checks the ancestors, so texts inside a hidden group are left out. Buttons
        // are TextViews too, which is why an author row yields "Follow".
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first shown text view under a view that shows the text. */
    protected static TextView textView(View view, String text) {
        // Depth first: the first match in layout order wins; null when none matches.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first shown item view under a list that holds the text. */
    protected static View itemWith(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the list's direct children are searched, so an item scrolled out of its
            // attached rows is not found.
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no item " + text + " in " + texts(list));
    }
}
