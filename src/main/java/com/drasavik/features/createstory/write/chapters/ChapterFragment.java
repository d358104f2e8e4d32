/*
 * Shows the chapters held in the shared CreateStoryActivity.allChapters list, plus a create row
 * that mirrors what the user types in the activity's toolbar field. Typing and Done events arrive
 * over EventBus only between onStart and onStop. A Done press or a tap on the create row sends the
 * row's text to the presenter's addChapter. Row deletes and edits come in through the ItemProcess
 * methods and are passed to the presenter, and updateChapter and showList are the hooks the
 * presenter uses to redraw.
 */
package com.drasavik.features.createstory.write.chapters;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.EmptyRecyclerView;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.write.chapters.domain.adapters.ChapterAdapter;
import com.drasavik.features.createstory.write.chapters.domain.events.OnChapterTyping;
import com.drasavik.features.createstory.write.chapters.domain.events.OnDonePressChapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChapterFragment extends BaseFragment
        implements ChapterContract.View, ItemProcess {

    @BindView(R.id.recyclerView)
    EmptyRecyclerView recyclerView;

    @BindView(R.id.chapterContent)
    TextView chapterContent;

    @BindView(R.id.createContainer)
    LinearLayout createContainer;

    ChapterAdapter adapter;
    ChapterContract.Presenter presenter;

    @Override
    protected void init() {
        initHandler();
        initRecyclerView();
    }

    private void initHandler() {
        // Any touch on the list drops focus and hides the keyboard. Returning false lets the list
        // still scroll and handle the touch.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                ((ChapterActivity) mActivity).clearCurrentFocus();
                return false;
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(llm);

        recyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        adapter = new ChapterAdapter(getContext(), CreateStoryActivity.allChapters, this);
        // Must be set before setAdapter, because RecyclerView refuses to change stable-id mode
        // once the adapter has observers.
        adapter.setHasStableIds(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                llm.getOrientation());

        recyclerView.addItemDecoration(dividerItemDecoration);

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void deleteItem(int position) {
        presenter.deleteItem(position);
    }

    @Override
    public void updateItem(String text, int position) {
        // Edits that arrive while the activity is finishing are dropped and never reach the
        // presenter.
        if (!mActivity.isFinishing()) presenter.updateItem(text, position);
    }

    @Override
    public void setPresenter(ChapterContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    private void updateCreatingContent(String text) {
        chapterContent.setText(text);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTitleTyping(OnChapterTyping onChapterTyping) {

        String title = onChapterTyping.getTitle();

        // An empty field ends input mode and closes the keyboard but leaves the create row's last
        // text in place. Any other text is copied into the create row.
        if (title.isEmpty()) {
            presenter.isInputting(false);
            mActivity.editText.clearFocus();
            KeyboardUtils.hideSoftKeyboard(mActivity);
        } else {
            updateCreatingContent(title);
            presenter.isInputting(true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDonePress(OnDonePressChapter onDonePressChapter) {
        // Simulates a tap, so Done goes through the same click listener and onCreateChapterClick
        // as a real tap.
        createContainer.performClick();
    }

    @OnClick(R.id.createContainer)
    public void onCreateChapterClick() {
        // Uses the create row's text, which mirrors the last non-empty value typed in the toolbar
        // field.
        presenter.addChapter(chapterContent.getText().toString());
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_chapters;
    }

    @Override
    public void showProgressBar(boolean isVisible) { }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop. EventBus throws if the same subscriber registers
        // twice, and events posted while the fragment is stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateChapter() {
        adapter.notifyDataSetChanged();
        chapterContent.setText("");
        // Clearing the toolbar field posts OnChapterTyping with an empty title. From the main
        // thread this reaches onTitleTyping at once, which also drops focus and hides the
        // keyboard.
        mActivity.editText.setText("");
        presenter.isInputting(false);
    }

    @Override
    public void showList(boolean isShowList) {
        // Exactly one of the list and the create row is visible at a time.
        if (isShowList) {
            recyclerView.setVisibility(View.VISIBLE);
            createContainer.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            createContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showErrorToast() {
        ToastUtils.showShortMessage(R.string.chapter_cannot_be_empty);
    }
}
