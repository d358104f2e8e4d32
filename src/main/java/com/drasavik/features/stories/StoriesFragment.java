/*
 * Shows a paged grid of stories of one StoryType, read from the argument that newInstance stores
 * under TAG. init builds the adapter and a StoriesPresenter over the repository singletons and
 * starts it. The presenter then pushes pages back through loadData and loadMoreData, and the
 * adapter's load-more callback asks it for the next page. Story taps arrive as EventBus
 * StoryEvents on the main thread between onStart and onDestroy. They open the writer or, for
 * published epub stories, ask for storage permission and then a file picker. The host must be a
 * StoriesActivity, since its flags are read and written by casting mActivity.
 */
package com.drasavik.features.stories;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.bases.BaseLoadMoreAdapter;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.commons.widgets.GridSpacingItemDecoration;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.Story;
import com.drasavik.data.sources.local.StoriesLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.stories.domain.adapters.GridStoryAdapter;
import com.drasavik.features.stories.domain.events.StoryEvent;

import io.reactivex.functions.Consumer;

import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoriesFragment extends BaseFragment implements StoriesContract.View {
    /**
     * Also used as the argument key that holds the story type.
     */
    public static final String TAG = "StoriesFragment";

    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;
    @BindView(R.id.progressBarCenter)
    ProgressBar progressBar;
    @BindView(R.id.loadingBar)
    MaterialProgressBar loadingBar;
    @BindView(R.id.progressBarUpload)
    FrameLayout layoutProgressBarUpload;
    @BindView(R.id.progressBar)
    MaterialProgressBar progressBarUpload;

    /**
     * The decoration is kept in a field so onConfigurationChanged can remove it before adding a
     * new one.
     */
    GridStoryAdapter adapter;
    GridSpacingItemDecoration decoration;

    private StoriesContract.Presenter presenter;
    private StoryType type;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_stories;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The old decoration is removed before a new one is added, otherwise the item offsets of
        // both would stack; clearing the recycled pool stops cached views from keeping the old
        // layout.
        recyclerView.setLayoutManager((new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN)));
        recyclerView.removeItemDecoration(decoration);
        decoration = new GridSpacingItemDecoration(Constants.CATEGORY_COLUMN_SPAN, ResUtils.getDimens(R.dimen.item_sub_margin), false, 0);
        recyclerView.addItemDecoration(decoration);
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored string is the type's value, which equals the constant name, so valueOf maps
        // it back; with no arguments the fragment defaults to PUBLISHED.
        type = StoryType.valueOf(getArguments() != null ? getArguments().getString(TAG) : StoryType.PUBLISHED.getValue());
    }

    public static StoriesFragment newInstance(StoryType type) {
        StoriesFragment fragment = new StoriesFragment();
        Bundle args = new Bundle();
        args.putString(TAG, type.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {
        initRecyclerView();
        // Each repository is built from its local and remote source with the shared
        // SchedulerProvider; start() triggers the first load.
        presenter = new StoriesPresenter(this, mActivity, UserRepository.getInstance(UserLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()), UserRemoteDataSource.getInstance()), StoryRepository.getInstance(StoriesLocalDataSource.getInstance(mActivity, SchedulerProvider.getInstance()), StoriesRemoteDataSource.getInstance()), SchedulerProvider.getInstance(), type);
        presenter.start();
    }

    private void initRecyclerView() {
        adapter = new GridStoryAdapter(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN));
        recyclerView.setAdapter(adapter);
        decoration = new GridSpacingItemDecoration(Constants.CATEGORY_COLUMN_SPAN, ResUtils.getDimens(R.dimen.item_sub_margin), false, 0);
        recyclerView.addItemDecoration(decoration);
        // initRecyclerView runs before the presenter is assigned in init, so the listener checks
        // for null before asking for more.
        adapter.setLoadMoreListener(new BaseLoadMoreAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (presenter != null) {
                    presenter.loadMore();
                }
            }
        });
        adapter.setLoadingView(loadingBar);
    }

    @Override
    public void setPresenter(StoriesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean isShow) {
        // Skips the update when the views are not bound.
        if (progressBar == null) return;
        progressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        loadingBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void loadData(List<Story> data) {
        // Used for a first page; loadMoreData appends later pages, and both end the adapter's
        // loading state.
        adapter.initData(data);
        adapter.setLoadingDone();
    }

    @Override
    public void loadMoreData(List<Story> data) {
        adapter.appendAllData(data);
        adapter.setLoadingDone();
    }

    @Override
    public void setProgressPercent(int progress, int max) {
        // The max is set first because ProgressBar clamps progress to the current max; for
        // example, progress 80 of max 200 would be cut to 100 under the default max.
        progressBarUpload.setMax(max);
        progressBarUpload.setProgress(progress);
    }

    @Override
    public void startInfoStory(long id) {
        // Setting finishFromPublish on the host makes onResume reload the list when the user comes
        // back.
        CreateStoryActivity.startInfoStory(mActivity, id);
        ((StoriesActivity) mActivity).finishFromPublish = true;
    }

    @Override
    public void showProgressUpload(boolean isShow) {
        layoutProgressBarUpload.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads only when the host flags a return from creating or publishing;
        // afterwards finishFromCreateStory is cleared.
        if (presenter != null && (((StoriesActivity) mActivity).finishFromCreateStory || ((StoriesActivity) mActivity).finishFromPublish)) {
            presenter.start();
            ((StoriesActivity) mActivity).finishFromCreateStory = false;
        }
    }

    @Override
    public void onDestroy() {
        // Disposes the presenter's subscriptions before leaving the event bus.
        presenter.finish();
        unRegisterEventBus();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onDestroy, so events can still arrive while the
        // fragment is stopped.
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressLint("RxLeakedSubscription")
    public void onStoryEvent(final StoryEvent event) {
        // Draft and published tabs may both receive the same event, so each acts only on stories
        // matching its own type; a draft tapped in the DAFT tab opens the writer and is ignored by
        // the PUBLISHED tab.
        if (type == StoryType.DAFT && event.getData().isDraft()) {
            CreateStoryActivity.startWriteStory(mActivity, event.getData().getStoryId());
        } else if (type == StoryType.PUBLISHED && !event.getData().isDraft()) {
            if (event.getData().isEpub()) {
                // RxPermissions emits true only when both storage permissions are granted;
                // otherwise a denial toast is shown.
                mActivity.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    if (presenter != null) presenter.showFilePicker(event.getData());
                                } else {
                                    ToastUtils.showShortMessage(R.string.permission_request_denied);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                throwable.printStackTrace();
                            }
                        });
            } else {
                CreateStoryActivity.startWriteStory(mActivity, event.getData().getStoryId());
            }
        }
    }

    public enum StoryType {
        /**
         * Each value equals its constant name, which the valueOf call in onCreate relies on.
         */
        PUBLISHED("PUBLISHED"), DAFT("DAFT");
        private final String value;

        StoryType(String s) {
            this.value = s;
        }

        public String getValue() {
            return this.value;
        }
    }
}
