/*
 * Connects GroupBookListActivity to its layout: it lets the base binding fill inherited fields,
 * then binds the search field and root layout and routes search icon clicks to onSearchIcon.
 * Teardown runs in reverse order: it clears its own fields, detaches the click listener, and only
 * then calls the base unbind.
 */
package com.drasavik.features.home.groupbooklist;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity_ViewBinding;
import com.drasavik.commons.widgets.SearchView;

public class GroupBookListActivity_ViewBinding extends BaseActivity_ViewBinding {
    private GroupBookListActivity target;

    /**
     * Keeps the search icon view so unbind can remove the click listener it installed.
     */
    private View view7f090446;

    @UiThread
    public GroupBookListActivity_ViewBinding(GroupBookListActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupBookListActivity_ViewBinding(final GroupBookListActivity target, View source) {
        // The base binding runs first, so its inherited fields are bound before this class binds
        // its own.
        super(target, source);

        this.target = target;

        // The field editSearchText is looked up under the ID editSearchTextUse, so the layout must
        // use that ID.
        target.editSearchText = Utils.findRequiredViewAsType(source, R.id.editSearchTextUse, "field 'editSearchText'", SearchView.class);
        target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.searchIcon, "method 'onSearchIcon'");
        view7f090446 = view;
        // A debouncing listener drops repeated clicks in quick succession, so one tap calls
        // onSearchIcon once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearchIcon();
            }
        });
    }

    @Override
    public void unbind() {
        GroupBookListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearchText = null;
        target.root = null;

        // Removing the listener frees the anonymous listener, which holds the activity, from the
        // view.
        view7f090446.setOnClickListener(null);
        view7f090446 = null;

        // The base unbind runs last, after this class has cleared its own references.
        super.unbind();

    }
}
