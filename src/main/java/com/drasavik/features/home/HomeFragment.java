/*
 * Renders the home screen as a vertical list of blocks, one per section, driven by a HomePresenter
 * built on book, display and author repositories. The presenter fills the sections by calling the
 * show methods, which write into the adapter's block for that section and then notify it. Paged
 * blocks arrive through showMoreContent. Pull-to-refresh sets the shared isRefresh flag, so later
 * show calls clear their section before adding to it. The presenter field stays null until
 * setPresenter runs, so each path that uses it checks for null first.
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
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.bugsnag.android.NativeInterface;
import com.google.common.base.Preconditions;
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
import com.drasavik.data.datamodels.Author;
import com.drasavik.data.datamodels.AuthorSpotlightModel;
import com.drasavik.data.datamodels.BestSelling;
import com.drasavik.data.datamodels.Block;
import com.drasavik.data.datamodels.Book;
import com.drasavik.data.datamodels.BookSpotlightModel;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.NewAndArticle;
import com.drasavik.data.datamodels.TopBook;
import com.drasavik.data.datamodels.TrendingAndPick;
import com.drasavik.data.datamodels.User;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.remote.AuthorRemoteDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.features.home.domain.adapters.home.BlockAdapter;
import com.drasavik.features.profile.ProfileEditActivity;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@Deprecated
public class HomeFragment extends BaseFragment implements HomeContract.View {
    /**
     * Vertical LinearLayoutManager, created in initRecyclerView.
     */
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds one Block per section, indexed by Block.TypeGroup values; the show methods change each
     * block's data list directly and then call notifyDataSetChanged.
     */
    BlockAdapter adapter;
    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emptyView)
    TextView noResultNetwork;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Null until setPresenter runs; reload, the load-more listener, adapter seeding and
     * showMoreContent all check for null.
     */
    HomeContract.Presenter presenter;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    /**
     * Set by reload and cleared only in showMoreContent, so every section shown in between is
     * cleared first rather than added to.
     */
    private boolean isRefresh = false;
    private MixpanelHelper mixpanelHelper = new MixpanelHelper();

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Tracks a page-open event each time the view is created, not only on first creation.
        mixpanelHelper.trackPageOpened("Home");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Creates and starts the presenter before initRecyclerView, which seeds the adapter with sort
     * data and ads only if presenter is already set; the anonymous subclass adds nothing.
     */
    @Override
    protected void init() {
        // start presenter; it registers itself through setPresenter
        new HomePresenter(this, getContext(),
                BookRepository.getInstance(
                        BooksLocalDataSource.getInstance(getContext(),
                                SchedulerProvider.getInstance()),
                        BooksRemoteDataSource.getInstance()),
                DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()),
                AuthorRepository.getInstance(AuthorRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()) {

        }.start();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        initRecyclerView();
    }

    /**
     * Does nothing when no presenter is set; otherwise it raises the local flag, tells the
     * presenter it is refreshing, then restarts the whole load.
     */
    public void reload() {
        if (presenter != null) {
            isRefresh = true;
            presenter.setIsRefreshing();
            presenter.start();
        }
    }

    @Override
    public void reClicked() {
        super.reClicked();
        // Checked because this may be called when the views are not bound.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }

    }

    @Override
    public void initRecyclerView() {
        // The empty view shows the cannot-connect text whenever the adapter holds no items.
        noResultNetwork.setVisibility(android.view.View.VISIBLE);
        noResultNetwork.setText(getResources().getString(R.string.cannot_connect));
        layoutManager = new LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(noResultNetwork);
        // Keeps the left, top and right padding and sets the bottom padding to main_margin.
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), ResUtils.getDimens(R.dimen.main_margin));
        adapter = new BlockAdapter(getContext());
        adapter.setLoadingView(loadingBar);
        adapter.setLoadMoreListener(() -> {
            if (presenter != null) {
                presenter.loadmore();
            }
        });
        if (presenter != null) {
            adapter.initData(presenter.getSortData());
            adapter.setCustomAdData(presenter.getCustomAdLists());
            adapter.setAdsData(presenter.getAdsData());
        }
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void openPlaysrore() {
        openPlaystore();
    }

    @Override
    public void showMoreContent(List<Block> data) {
        if (isRefresh) {
            if (presenter != null) {
                isRefresh = false;
                // Replaces from the last initial block onward: with 8 sort blocks, new data goes
                // in from index 7, overwriting the paged blocks added before the refresh.
                adapter.replaceDataFrom(presenter.getSortData().size() - 1, data);
            }
        } else {
            adapter.appendNewData(data);
        }
        // Each finished batch marks the adapter as having no more data and ends its loading state.
        adapter.setMoreDataAvailable(false);
        adapter.setLoadingDone();
    }

    @Override
    public void hideLoadMoreProgress() {
        adapter.showLoadingView(false);
    }

    @Override
    public void showLoadMoreProgress() {
        adapter.showLoadingView(true);
    }

    @Override
    public void stopSwipeRefresh() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void openPlaystore() {
        // Opens the store app's listing for the package name reported by NativeInterface; if no
        // activity handles the market scheme, it opens the same listing over https instead.
        final String appPackageName = NativeInterface.getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    @Override
    public void setPresenter(HomeContract.Presenter presenter) {
        // Throws NullPointerException on a null presenter, so the field is never set back to null
        // here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean show) {
        // Null when the views are not bound.
        if (progressBar == null) {
            return;
        }
        // Stays hidden while the network is unavailable, even when show is true.
        if (show && OkadaApp.getInstance().isNetworkAvailable()) {
            progressBar.setVisibility(android.view.View.VISIBLE);
        } else {
            progressBar.setVisibility(android.view.View.GONE);
        }
    }


    /**
     * Also keeps the full category list on the host activity; the host must be a StarterActivity
     * or the cast throws.
     */
    @Override
    public void showCategoryList(List<Category> allCategory) {
        ((StarterActivity) mActivity).allCategory = allCategory;
        // The first section shown during a refresh stops the swipe spinner; the clear is needed
        // because the block still holds the previous list.
        if (isRefresh) {
            stopSwipeRefresh();
            adapter.getData().get(Block.TypeGroup.CATEGORY.getValue()).getData().clear();
        }
        adapter.getData().get(Block.TypeGroup.CATEGORY.getValue()).getData().addAll(allCategory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showWhatNewsList(List<NewAndArticle> whatNewsList) {
        if (isRefresh) {
            stopSwipeRefresh();
            adapter.getData().get(Block.TypeGroup.WHATS_NEW.getValue()).getData().clear();
        }
        adapter.getData().get(Block.TypeGroup.WHATS_NEW.getValue()).getData().addAll(whatNewsList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showAuhorSpotlightList(List<AuthorSpotlightModel> authorSpotlightModelList) {
        // Always appends, with no clear even while refreshing.
        adapter.getData().get(Block.TypeGroup.AUTHOR_SPOTLIGHT.getValue()).getData()
                .addAll(authorSpotlightModelList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBookSpotlightList(List<BookSpotlightModel> bookSpotlightModelList) {
        adapter.getData().get(Block.TypeGroup.BOOK_SPOTLIGHT.getValue()).getData()
                .addAll(bookSpotlightModelList);
        adapter.notifyDataSetChanged();
    }

    /**
     * Ignores a null user.
     */
    public void goToEditProfile(User user) {
        if (user != null) {
            ProfileEditActivity.start(mActivity, user);
        }
    }

    @Override
    public void showTrendingList(List<TrendingAndPick> trendingList) {
        if (isRefresh) {
            stopSwipeRefresh();
            adapter.getData().get(Block.TypeGroup.TRENDING.getValue()).getData().clear();
        }
        adapter.getData().get(Block.TypeGroup.TRENDING.getValue()).getData().addAll(trendingList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLocationRequest(User user) {
        // A null user skips both the dialog and the shown flag, so the request can come again.
        if (user != null) {
            AlertUtils.showWithTwoButton(getContext(),
                    R.string.location_title, getString(R.string.location_request_message),
                    R.string.set_now, R.string.later, new AlertUtils.CallBack() {
                        @Override
                        public void onYes() {
                            goToEditProfile(user);
                        }

                        @Override
                        public void onNo() {

                        }
                    });
            // Marked as shown as soon as the dialog appears, before the user answers.
            presenter.setLocationRequestShown();
        }
    }

    /**
     * The context must be an AppCompatActivity, which this finishes.
     */
    @Override
    public void closeApp() {
        ((AppCompatActivity) getContext()).finish();
    }

    @Override
    public void showStaffPickList(List<TrendingAndPick> staffPickList) {
        // Clears during a refresh but leaves the swipe spinner running.
        if (isRefresh) {
            adapter.getData().get(Block.TypeGroup.STAFF_PICK.getValue()).getData().clear();
        }
        adapter.getData().get(Block.TypeGroup.STAFF_PICK.getValue()).getData().addAll(staffPickList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showRecommendsList(List<Book> recommendsList) {
        if (isRefresh) {

        }
    }

    @Override
    public void showBestSellingList(List<BestSelling> appBestSellList) {
        if (isRefresh) {

        }
    }

    @Override
    public void showTopBooksList(List<TopBook> topBooksList) {
        if (isRefresh) {
            stopSwipeRefresh();
            adapter.getData().get(Block.TypeGroup.TOP_BOOK.getValue()).getData().clear();
        }
        adapter.getData().get(Block.TypeGroup.TOP_BOOK.getValue()).getData().addAll(topBooksList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showTopAuthorList(List<Author> topAuthorList) {

    }

    @Override
    public void showArticlesList(List<NewAndArticle> articlesList) {

    }

    /**
     * On each resume, passes 1 to the host StarterActivity's toolbar and navigation bar calls.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((StarterActivity) mActivity).showToolbar(1);
        ((StarterActivity) mActivity).setNavigationBar(1);
    }
}
