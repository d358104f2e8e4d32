/*
 * Base of the app's screens, giving each one shared toolbar helpers, a fragment container with a
 * back stack, a progress dialog and a network-status banner fed by EventBus. The view fields and
 * the two click handlers are filled by BaseActivity_ViewBinding through ButterKnife.bind in
 * onCreate and cleared by unbind in onDestroy, so toolbar helpers only act on views between those
 * calls. currentFragment is shared by replaceFragment and the back-stack listener, which keeps it
 * on the fragment in R.id.fragmentContainer after a pop. The EventBus subscription is live only
 * between registerEventBus and unRegisterEventBus, which this class never calls itself.
 */
package com.drasavik.commons.bases;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;
import butterknife.Unbinder;

import com.drasavik.R;
import com.drasavik.features.starter.domain.events.NetworkStateEvent;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen base: onCreate runs beforeSetLayout(), sets getActivityLayout(), binds the views, then init().
 * The toolbar views are optional: a layout without a toolbar leaves them null.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Nullable
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @Nullable
    @BindView(R.id.toolbarTitle)
    public TextView toolbarTitle;
    @Nullable
    @BindView(R.id.logoIcon)
    public ImageView logoIcon;
    @Nullable
    @BindView(R.id.backIcon)
    public View backIcon;
    @Nullable
    @BindView(R.id.searchIcon)
    public View searchIcon;
    @Nullable
    @BindView(R.id.filterIcon)
    public ImageView filterIcon;
    @Nullable
    @BindView(R.id.archiveIcon)
    public View archiveIcon;
    @Nullable
    @BindView(R.id.attachIcon)
    public View attachIcon;
    @Nullable
    @BindView(R.id.sendIcon)
    public View sendIcon;
    @Nullable
    @BindView(R.id.editText)
    public EditText editText;
    @Nullable
    @BindView(R.id.showAsListBtn)
    public View showAsListBtn;
    @Nullable
    @BindView(R.id.showAsGridBtn)
    public View showAsGridBtn;
    @Nullable
    @BindView(R.id.shareBtn)
    public View shareBtn;
    @Nullable
    @BindView(R.id.deleteBtn)
    public View deleteBtn;
    @Nullable
    @BindView(R.id.restoreBtn)
    public View restoreBtn;
    @Nullable
    @BindView(R.id.deletePermanentBtn)
    public View deletePermanentBtn;
    @Nullable
    @BindView(R.id.networkStatus)
    public View networkStatus;

    /**
     * Fragment in R.id.fragmentContainer; null until the first replaceFragment, which is why that
     * first fragment is not put on the back stack.
     */
    public BaseFragment currentFragment;
    /**
     * Created in onCreate, so it is null before then.
     */
    public RxPermissions rxPermissions;

    /**
     * Returned by ButterKnife.bind; its unbind nulls every bound view field and removes the two
     * click listeners.
     */
    private Unbinder unbinder;
    /**
     * Created lazily on the first showProgressDialog(true) and reused after that; the user cannot
     * cancel it.
     */
    private ProgressDialog progressDialog;

    protected abstract int getActivityLayout();

    protected abstract void init();

    @Override
    protected void attachBaseContext(Context newBase) {
        // ViewPump wraps the context so that every inflation goes through its interceptors; this
        // must happen before any view is inflated, hence here and not in onCreate.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so window changes such as the status bar colour are in place
        // before the layout exists.
        beforeSetLayout();
        setContentView(getActivityLayout());
        // Binding must follow setContentView: the views only exist once the layout is set, and
        // binding earlier would leave every field null.
        unbinder = ButterKnife.bind(this);
        rxPermissions = new RxPermissions(this);
        // After a pop, this puts currentFragment back on the fragment now in the container; a
        // fragment that is not a BaseFragment leaves it unchanged.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
            if (fragment instanceof BaseFragment) {
                currentFragment = (BaseFragment) fragment;
            }
        });
        // init runs last, so subclasses can use the bound views and rxPermissions in it.
        init();
    }

    // light status bar that matches the white toolbars; screens with their own look override it
    protected void beforeSetLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.toolbar_white));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Menu resource inflated into the filter popup; screens with other filters override it.
     */
    protected int getMenu() {
        return R.menu.filter_price;
    }

    /**
     * Hook that attaches an item click listener before the popup shows; empty here, so menu taps
     * do nothing unless a subclass overrides it.
     */
    protected void setFilterMenuClickListener(PopupMenu popupMenu) {
    }

    @Override
    protected void onDestroy() {
        // Dismisses a dialog still on screen so it is not left attached to the window of a
        // destroyed activity.
        showProgressDialog(false);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    // shows the fragment in R.id.fragmentContainer; the one it replaces goes to the back stack, and a tag
    // already on it is popped first, so that an earlier fragment of that tag is destroyed, not kept
    public void replaceFragment(BaseFragment fragment, String tag) {
        if (tag != null) {
            getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, tag);
        // The first fragment (currentFragment null) stays off the back stack, so back from it
        // leaves the screen instead of showing an empty container.
        if (currentFragment != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
        // Set at once, because commit runs the transaction later and the listener only updates on
        // back-stack changes.
        currentFragment = fragment;
    }

    @Optional
    @OnClick(R.id.backIcon)
    public void onBackIconPressed() {
        // The back icon closes the whole screen, not just the top fragment.
        finish();
    }

    @Optional
    @OnClick(R.id.filterIcon)
    public void onFilterIconClick() {
        // filterIcon is non-null here because this handler is only bound when the layout has that
        // view.
        PopupMenu popupMenu = new PopupMenu(this, filterIcon);
        popupMenu.getMenuInflater().inflate(getMenu(), popupMenu.getMenu());
        setFilterMenuClickListener(popupMenu);
        popupMenu.show();
    }

    public void setToolbarTitle(int resId) {
        setToolbarTitle(getString(resId));
    }

    public void setToolbarTitle(String title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        }
    }

    public void hideAllToolbarViews() {
        // The toolbar itself and networkStatus are not in this list, so they keep their
        // visibility.
        View[] views = {toolbarTitle, logoIcon, backIcon, searchIcon, filterIcon, archiveIcon, attachIcon, sendIcon,
                editText, showAsListBtn, showAsGridBtn, shareBtn, deleteBtn, restoreBtn, deletePermanentBtn};
        for (View view : views) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    // true: the toolbar's own colour; false: white, as behind an open search field
    protected void setToolbarBackgroundColor(boolean isDefault) {
        if (toolbar != null) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, isDefault ? R.color.colorPrimary : R.color.white));
        }
    }

    public void showToolBar(boolean show) {
        if (toolbar != null) {
            toolbar.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    protected void showTopNetworkStatus(boolean isAvailable) {
        if (networkStatus != null) {
            // The banner shows only while the network is unavailable.
            networkStatus.setVisibility(isAvailable ? View.GONE : View.VISIBLE);
        }
    }

    public void showProgressDialog(boolean show) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
            }
            // A second show is skipped, and so is a show for a finishing activity, whose window
            // may already be going away.
            if (!progressDialog.isShowing() && !isFinishing()) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void registerEventBus() {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because the handler changes a view's visibility.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetworkStateEvent(NetworkStateEvent event) {
        showTopNetworkStatus(event.isAvailable());
    }
}
