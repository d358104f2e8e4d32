/*
 * Shows the home store feed, a vertical list of store blocks that loads one page at a time and is
 * filled in by a HomeStorePresenter. init builds that presenter, which registers itself through
 * setPresenter, then wires the list and starts the first load. The presenter reports back through
 * showData, showMessage and the loader methods. The page counter is shared between both sides:
 * showData advances it after each non-empty page, the load-more listener requests it, and reload
 * and the second re-click reset it to the first page.
 */
package com.drasavik.features.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bugsnag.android.NativeInterface;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.Analytics.MixPanel.MixpanelHelper;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.AuthorRepository;
import com.drasavik.data.BookRepository;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.AuthorRemoteDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.features.home.domain.adapters.home.HomeStoreBlockAdapter;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HomeStoreFragment extends BaseFragment implements HomeContract.StoreView {


    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    HomeStoreBlockAdapter adapter;
    @BindView(R.id.emptyView)
    TextView noResultNetwork;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    @BindView(R.id.shimmer_view_container)
    ShimmerFrameLayout progressBar;
    /**
     * Assigned only through setPresenter, which the presenter's constructor calls, so it is still
     * null until init has run.
     */
    HomeContract.StorePresenter presenter;

    //pagination variables
    private int page = 1;
    /**
     * A page equal to firstPage replaces the adapter data, and any later page is appended; page
     * itself starts at 1 and moves up only after a non-empty result.
     */
    private int firstPage = 1;
    /**
     * Counts re-clicks for the whole life of the fragment; reClicked reloads only when this
     * reaches exactly 2.
     */
    private int reclickedCount = 0;
    private MixpanelHelper mixpanelHelper = new MixpanelHelper();


    public HomeStoreFragment() {
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs each time the view is inflated, so every return to this fragment is tracked as a
        // Home page open.
        mixpanelHelper.trackPageOpened("Home");
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }


    @Override
    protected void init() {
        // The presenter's constructor calls setPresenter before start() runs, so the presenter
        // field is already set when initRecyclerView calls loadStoreData just below.
        new HomeStorePresenter(
                this,
                getContext(),
                BookRepository.getInstance(BooksLocalDataSource.getInstance(getContext(), SchedulerProvider.getInstance()), BooksRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance(),
                DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()),
                AuthorRepository.getInstance(AuthorRemoteDataSource.getInstance())) {
        }.

                start();

        // The bottom load-more bar stays hidden until the presenter asks for it while fetching a
        // later page.
        loadingBar.setVisibility(View.GONE);

        // A pull-to-refresh restarts paging from the first page.
        swipeRefreshLayout

                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        reload();
                    }
                });

        //setup recyclerview & adapter
        initRecyclerView();

        // to avoid the shimmer show after the cache data loaded
        //this is for custom shimmer implementation
        showProgressBar(false);

    }


    @Override
    public void initRecyclerView() {
        // The "cannot connect" text is the empty view, so it only appears while the adapter has no
        // blocks, for example after a failed first load.
        noResultNetwork.setVisibility(View.VISIBLE);
        noResultNetwork.setText(getResources().getString(R.string.cannot_connect));

        layoutManager = new LinearLayoutManager(mActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(noResultNetwork);
        // Keeps the existing left, top and right padding and replaces only the bottom with the
        // main margin.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), ResUtils.getDimens(R.dimen.main_margin));

        //set adapter
        adapter = new HomeStoreBlockAdapter(getContext());
        adapter.setLoadingView(null);
        // Requests the current value of page, which showData has already advanced past the last
        // page shown; the null check covers scrolling before a presenter is attached.
        adapter.setLoadMoreListener(() -> {
            if (presenter != null) {
                presenter.loadStoreData(page, false);
            }
        });
        recyclerView.setAdapter(adapter);
        // First request, made with page 1 and reload false, so the presenter shows the shimmer
        // instead of the swipe spinner.
        presenter.loadStoreData(page, false);
    }


    @Override
    public void showData(List<StoreBlock> list) {
        // A reload resets page to firstPage first, so its result replaces the old list instead of
        // being appended.
        if (page == firstPage)
            adapter.initData(list);
        else
            adapter.appendNewData(list);

        // An empty page leaves the counter unchanged, so the next load-more asks for the same page
        // again.
        if (list.size() > 0) {
            page = page + 1;
        }
        adapter.setLoadingDone();
    }

    @Override
    public void showMessage(String txt) {
        AlertUtils.showError(getContext(), txt, false);
    }

    @Override
    public void reClicked() {
        super.reClicked();
        reclickedCount = reclickedCount + 1;
        if (recyclerView != null)
            recyclerView.scrollToPosition(0);

        // Each re-click scrolls to the top; only the second one also shows the swipe spinner and
        // reloads, and later re-clicks just scroll.
        if (reclickedCount == 2) {
            swipeRefreshLayout.setRefreshing(true);
            reload();
        }
    }

    public void reload() {
        if (presenter != null) {
            // Resets paging so showData replaces the data, and passes reload true so the presenter
            // routes its loader to the swipe spinner.
            page = firstPage;
            presenter.loadStoreData(page, true);
        }
    }

    @Override
    public void openPlaystore() {
        openStore();
    }

    @Override
    public void showLoadMoreProgress(boolean isShow) {
        // The null check covers calls that arrive before the view is bound.
        if (loadingBar != null)
            if (isShow) {
                loadingBar.setVisibility(View.VISIBLE);
            } else {
                loadingBar.setVisibility(View.GONE);
            }
    }

    @Override
    public void showReloadProgress(boolean isShow) {
        swipeRefreshLayout.setRefreshing(isShow);
    }

    @Override
    public void showProgressBar(boolean isShow) {


        // The shimmer can only appear while the list is still empty; once any block is loaded, a
        // call with true still hides it. With an empty list it shows only when asked and the
        // network is available.
        if (progressBar != null
                && page != 0
                && adapter.getData().size() <= 0) {
            if (progressBar != null) {
                if (isShow && OkadaApp.getInstance().isNetworkAvailable()) {
                    progressBar.setVisibility(View.VISIBLE);

                } else {
                    progressBar.setVisibility(View.GONE);

                }
            }
            return;
        }


        // Reached once data exists, so the shimmer is always hidden at that point.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Go to edit profile
     */
    public void goToEditProfile(User user) {
        if (user != null)
            ProfileEditActivity.start(mActivity, user);
    }

    @Override
    public void showLocationRequest(final User user) {
        if (user == null)
            return;
        // A null user returns above with no dialog; "set now" opens profile editing for that user,
        // and "later" does nothing.
        AlertUtils.showWithTwoButton(getContext(), R.string.location_title, getString(R.string.location_request_message), R.string.set_now, R.string.later, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                //set you location
                goToEditProfile(user);
            }

            @Override
            public void onNo() {
                //do nothing
            }
        });
    }

    /**
     * Assumes the fragment's context is an AppCompatActivity and finishes that activity.
     */
    @Override
    public void closeApp() {
        ((AppCompatActivity) getContext()).finish();

    }

    @Override
    public void setPresenter(HomeContract.StorePresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onResume() {
        // The host must be a StarterActivity, since both toolbar calls cast mActivity to it.
        super.onResume();
        //show toolbar
        ((StarterActivity) mActivity).showToolbar(1);
        ((StarterActivity) mActivity).setNavigationBar(1);

    }

    /**
     * First tries the store app through a market URI and, if no activity can handle it, opens the
     * same package page in a browser through the https store link.
     */
    private void openStore() {
        String packageName = NativeInterface.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


}
