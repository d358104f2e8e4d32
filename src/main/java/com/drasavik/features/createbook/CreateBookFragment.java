/*
 * Shows the create-book options (write, upload, edit) as a list and turns taps on them, delivered
 * as EventBus events, into navigation or a file pick. init builds the presenter from singleton
 * book, user and story repositories, sets up the adapter and starts the presenter. loadedData
 * merges incoming items into bookHashMap by type, and notifyData rebuilds the adapter list in a
 * fixed order. Events are handled only between onStart and onStop, and onResume asks the presenter
 * for the last local draft. Upload progress arrives through setProgressPercent and
 * showProgressUpload.
 */
package com.drasavik.features.createbook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.data.BookRepository;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.UserRepository;
import com.drasavik.data.datamodels.CreateBook;
import com.drasavik.data.sources.local.BooksLocalDataSource;
import com.drasavik.data.sources.local.StoriesLocalDataSource;
import com.drasavik.data.sources.local.UserLocalDataSource;
import com.drasavik.data.sources.remote.BooksRemoteDataSource;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.data.sources.remote.UserRemoteDataSource;
import com.drasavik.features.createbook.domain.adapters.CreateBookAdapter;
import com.drasavik.features.createbook.domain.events.CreateBookEvent;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.starter.StarterActivity;
import com.drasavik.features.stories.StoriesActivity;
import com.drasavik.features.stories.StoriesFragment;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CreateBookFragment extends BaseFragment implements CreateBookContract.View {


    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.progressBar)
    MaterialProgressBar progressBarUpload;

    @BindView(R.id.progressBarUpload)
    FrameLayout layoutProgressBarUpload;


    /**
     * Null until init runs, which is why later calls check it first.
     */
    CreateBookPresenter presenter;
    CreateBookAdapter adapter;
    /**
     * Holds the latest item for each CreateBook.Type; an item with the same type replaces the
     * earlier one, so there is at most one row per type.
     */
    HashMap<CreateBook.Type, CreateBook> bookHashMap = new HashMap<>();

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    private void initRecyclerView() {
        adapter = new CreateBookAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_create_book;
    }

    @Override
    protected void init() {
        // Every repository and data source shares the same SchedulerProvider instance, and the
        // local sources get the host activity.
        presenter = new CreateBookPresenter(this,
            getContext(),
            SchedulerProvider.getInstance(),
            BookRepository.getInstance(
                BooksLocalDataSource.getInstance(
                    mActivity,
                    SchedulerProvider.getInstance()),
                BooksRemoteDataSource.getInstance()),
            UserRepository.getInstance(
                UserLocalDataSource.getInstance(
                    mActivity,
                    SchedulerProvider.getInstance()
                ),
                UserRemoteDataSource.getInstance()
            ),
            StoryRepository.getInstance(
                StoriesLocalDataSource.getInstance(
                    mActivity,
                    SchedulerProvider.getInstance()
                ),
                StoriesRemoteDataSource.getInstance())
        );

        // The adapter has to exist before presenter.start, because loaded data ends up in
        // adapter.initData through loadedData and notifyData.
        initRecyclerView();

        presenter.start();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) presenter.finish();

        super.onDestroy();
    }

    @Override
    public void setPresenter(CreateBookContract.Presenter presenter) {
    }

    @Override
    public void startStoriesActivity(StoriesFragment.StoryType type) {
        StoriesActivity.start(mActivity, type);
    }

    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    @Override
    public void showPicker(final long storyId, final boolean isEditEpub) {
        // Asks for storage write and read access together; the Boolean is true only when both are
        // granted.
        mActivity.rxPermissions
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe(
                new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On denial a toast is shown and no picker opens; errors from the
                        // permission stream are only printed.
                        if (aBoolean) {
                            if (presenter != null) {
                                presenter.showFilePicker(storyId, isEditEpub);
                            }
                        } else {
                            ToastUtils.showShortMessage(R.string.permission_request_denied);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void loadedData(List<CreateBook> data) {
        // Items are merged rather than replaced as a whole, so types absent from data keep their
        // earlier entry.
        for (int i = 0; i < data.size();i++) {
            bookHashMap.put(data.get(i).getType(), data.get(i));
        }
        notifyData();

    }

    @Override
    public void setProgressPercent(int value, int total) {
        // Sets the max before the progress so the value is measured against the current total; for
        // example, 30 of 120 fills a quarter of the bar.
        progressBarUpload.setMax(total);
        progressBarUpload.setProgress(value);
    }

    @Override
    public void showProgressUpload(boolean visible) {
        // The null check means a call while the view is not bound does nothing.
        if (layoutProgressBarUpload != null) {
            layoutProgressBarUpload.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void startInfoStory(long storyId) {
        CreateStoryActivity.startInfoStory(mActivity, storyId);
    }

    /**
     * Builds the list in the fixed order write, upload, edit, whatever order the items arrived in.
     * A missing type is skipped, so with no EDIT item the adapter gets two rows.
     */
    private void notifyData() {
        List<CreateBook> data = new ArrayList<>();

        if (bookHashMap.containsKey(CreateBook.Type.WRITE_STORY)) {
            data.add(bookHashMap.get(CreateBook.Type.WRITE_STORY));
        }

        if (bookHashMap.containsKey(CreateBook.Type.UPLOAD)) {
            data.add(bookHashMap.get(CreateBook.Type.UPLOAD));
        }

        if (bookHashMap.containsKey(CreateBook.Type.EDIT)) {
            data.add(bookHashMap.get(CreateBook.Type.EDIT));
        }
        adapter.initData(data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateBookEvent(CreateBookEvent event) {
        // An event without a type restarts the presenter instead of opening anything.
        if (event.getType() == null) {
            if (presenter != null) presenter.start();
            return;
        }

        switch (event.getType()) {
            case EDIT:
                // For EDIT, an epub story opens the picker for that story in edit mode, any other
                // story opens the writing screen, and no story means nothing happens.
                if (event.getItem().getStory() != null) {
                    if (event.getItem().getStory().isEpub()) {
                        showPicker(event.getItem().getStory().getStoryId(), true);
                    } else {
                        CreateStoryActivity.startWriteStory(mActivity, event.getItem().getStory().getStoryId());
                    }
                }
                break;

            case WRITE_STORY:
                CreateStoryActivity.start(mActivity);
                break;

            case UPLOAD:
                // UPLOAD has no story behind it, so the picker gets -1 as story id and edit mode
                // off.
                showPicker(-1, false);
                break;


            // EDIT_BUTTON opens the stories list with the DAFT type.
            case EDIT_BUTTON:
                startStoriesActivity(StoriesFragment.StoryType.DAFT);
                break;

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits event handling to while the fragment
        // is started.
        registerEventBus();
    }

    @Override
    public void onStop() {
        super.onStop();
        unRegisterEventBus();
    }

    @Override
    public void showProgressBar(boolean ative) {
        showProgressDialog(ative);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null) {
            // Runs on every resume, not only the first, so the local draft is fetched again each
            // time the fragment comes back.
            presenter.getLastDraftLocal();
        }

        ((StarterActivity) mActivity).showToolbar(3);
        ((StarterActivity) mActivity).setNavigationBar(3);
    }
}
