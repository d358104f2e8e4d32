/*
 * Hosts the chapter-list screen: it shows the toolbar back icon and text field, places a
 * ChapterFragment and starts a ChapterPresenter built on the story repository and scheduler
 * singletons. Text typed in the toolbar field is posted on EventBus as OnChapterTyping, and the
 * keyboard Done action is posted as OnDonePressChapter; the fragment subscribes to both. Back,
 * from the icon or the system key, leaves the screen only when every chapter in
 * CreateStoryActivity.allChapters has a non-blank title. Otherwise it asks the fragment to show an
 * error toast.
 */
package com.drasavik.features.createstory.write.chapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.sources.local.StoriesLocalDataSource;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.write.chapters.domain.events.OnChapterTyping;
import com.drasavik.features.createstory.write.chapters.domain.events.OnDonePressChapter;

import org.greenrobot.eventbus.EventBus;

public class ChapterActivity extends BaseActivity {

    @Override
    protected void init() {

        showToolbarMenu();
        initHandler();

        ChapterFragment chapterFragment = new ChapterFragment();
        replaceFragment(chapterFragment, null);

        new ChapterPresenter(chapterFragment, this
                , StoryRepository.getInstance(
                StoriesLocalDataSource.getInstance(this, SchedulerProvider.getInstance())
                , StoriesRemoteDataSource.getInstance())
                , SchedulerProvider.getInstance()).start();
    }

    private void showToolbarMenu() {
        backIcon.setVisibility(View.VISIBLE);

        editText.setVisibility(View.VISIBLE);

        toolbar.setBackgroundColor(ResUtils.getColor(R.color.white));
    }

    private void initHandler() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires on every edit, including a reset to empty made in code, so subscribers
                // receive the whole current text each time.
                EventBus.getDefault().post(new OnChapterTyping(editable.toString()));
            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
                if (action == EditorInfo.IME_ACTION_DONE) {
                    EventBus.getDefault().post(new OnDonePressChapter());
                }
                // Returning false leaves the action unconsumed, so the default Done handling still
                // runs after the event is posted.
                return false;
            }
        });
    }

    @OnClick(R.id.backIcon)
    public void onBackClick() {
        View view = getCurrentFocus();

        if (view != null) view.clearFocus();

        // An empty chapter list passes. A single blank or whitespace-only title, such as "  ",
        // keeps the activity open.
        if (validateChapters()) {
            finish();
        } else {
            ((ChapterFragment) currentFragment).showErrorToast();
        }
    }

    @Override
    public void onBackPressed() {
        // Sends the system back key through the same validation, so neither path can close the
        // screen while a chapter is blank.
        onBackClick();
    }

    public void clearCurrentFocus() {
        View currentFocus = getCurrentFocus();

        // The keyboard is hidden only when some view held focus.
        if (currentFocus != null) {
            currentFocus.clearFocus();
            KeyboardUtils.hideSoftKeyboard(this);
        }
    }

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_chapter;
    }

    private boolean validateChapters() {
        for (Chapter chapter : CreateStoryActivity.allChapters) {
            // trim() makes whitespace-only titles count as empty.
            if (chapter.getTitle().trim().isEmpty()) return false;
        }
        return true;
    }
}
