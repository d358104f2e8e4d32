/*
 * Hosts story creation and picks one of two screens from the launching intent: the info form, or
 * the writer. The static start helpers build those intents. Each screen's fragment and presenter
 * are built on first use and then reused. Chapters go to ChapterActivity through the static
 * allChapters list and are read back in onActivityResult. The EventBus is registered in onStart
 * and unregistered in onDestroy, a CreateStoryEvent closes the screen, and each finish posts
 * FinishFromCreateStory.
 */
package com.drasavik.features.createstory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.DisplayRepository;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.TagRepository;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.sources.local.StoriesLocalDataSource;
import com.drasavik.data.sources.remote.DisplayRemoteDataSource;
import com.drasavik.data.sources.remote.StoriesRemoteDataSource;
import com.drasavik.data.sources.remote.TagRemoteDataSource;
import com.drasavik.features.createstory.domain.events.CreateStoryEvent;
import com.drasavik.features.createstory.domain.events.FinishFromCreateStory;
import com.drasavik.features.createstory.info.CreateStoryInfoFragment;
import com.drasavik.features.createstory.info.CreateStoryInfoPresenter;
import com.drasavik.features.createstory.write.WriteStoryFragment;
import com.drasavik.features.createstory.write.WriteStoryPresenter;
import com.drasavik.features.createstory.write.chapters.ChapterActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

public class CreateStoryActivity extends BaseActivity {
    WriteStoryPresenter writeStoryPresenter;
    CreateStoryInfoPresenter createStoryInfoPresenter;

    WriteStoryFragment writeStoryFragment;
    CreateStoryInfoFragment createStoryInfoFragment;

    /**
     * Chapter list handed to ChapterActivity through this static field, not the intent:
     * createChapters fills it, and onActivityResult hands whatever it then holds back to the
     * writer.
     */
    public static List<Chapter> allChapters = new ArrayList<>();

    /**
     * Request code that onActivityResult matches to tell a return from the chapter screen apart
     * from other results.
     */
    public static final int CREATE_CHAPTER_CODE = 1256;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        // The info screen opens only when the "INFO_STORY" key is present, and of the helpers here
        // only startInfoStory(Context, long) adds it; an absent "STORY_ID" reads as 0.
        if (null != getIntent() && null != getIntent().getExtras() && getIntent().hasExtra("INFO_STORY")) {
            startInfoStory(getIntent().getLongExtra("STORY_ID", 0));
        } else {
            startWriteStory();
        }
    }


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_create_story;
    }

    public void startWriteStory() {
        // The fragment and presenter are built once and reused, so a repeat call shows the same
        // instances again.
        if (null == writeStoryFragment) {
            writeStoryFragment = new WriteStoryFragment();
        }
        replaceFragment(writeStoryFragment, null);

        if (writeStoryPresenter == null) {
            writeStoryPresenter = new WriteStoryPresenter(writeStoryFragment, this,
                    StoryRepository.getInstance(StoriesLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                            StoriesRemoteDataSource.getInstance()), SchedulerProvider.getInstance());
        }

        // The ID is set only when the intent carries one, as from startWriteStory(Context, long);
        // plain start() leaves the presenter without an ID.
        if (null != getIntent() && getIntent().hasExtra("STORY_ID")) {
            writeStoryPresenter.setStoryID(getIntent().getLongExtra("STORY_ID", 0));
        }
    }

    public static void start(Context context) {
        if (null == context) {
            return;
        }
        Intent intent = new Intent(context, CreateStoryActivity.class);
        context.startActivity(intent);
    }

    public static void startInfoStory(Context context, long storyID) {
        if (null == context) {
            return;
        }

        Bundle bundle = new Bundle();
        // Only the key's presence is checked in init, so the value is never read.
        bundle.putString("INFO_STORY", "INFO_STORY");
        bundle.putLong("STORY_ID", storyID);
        Intent intent = new Intent(context, CreateStoryActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startWriteStory(Context context, long storyID) {
        if (null == context) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("STORY_ID", storyID);
        Intent intent = new Intent(context, CreateStoryActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void startInfoStory(long storyID) {
        // The toolbar title, visibility and back icon are set here for the info screen only, not
        // in startWriteStory.
        setToolbarTitle(R.string.title_create);
        showToolBar(true);
        backIcon.setVisibility(View.VISIBLE);

        if (null == createStoryInfoFragment) {
            createStoryInfoFragment = new CreateStoryInfoFragment();
        }
        replaceFragment(createStoryInfoFragment, null);

        if (createStoryInfoPresenter == null) {
            createStoryInfoPresenter = new CreateStoryInfoPresenter(createStoryInfoFragment,
                    StoryRepository.getInstance(StoriesLocalDataSource.getInstance(this, SchedulerProvider.getInstance()),
                            StoriesRemoteDataSource.getInstance()),
                    DisplayRepository.getInstance(DisplayRemoteDataSource.getInstance()),
                    TagRepository.getInstance(TagRemoteDataSource.getInstance()),
                    SchedulerProvider.getInstance(), this);
        }

        // The ID is applied on every call, including when an existing presenter is reused.
        createStoryInfoPresenter.setStoryID(storyID);
    }

    public void createChapters() {
        // The writer's current chapters are put into the shared static list before the chapter
        // screen starts.
        allChapters = writeStoryPresenter.getChapters();
        Intent intent = new Intent(this, ChapterActivity.class);
        startActivityForResult(intent, CREATE_CHAPTER_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the chapter screen, allChapters goes back to the writer whatever
        // resultCode was.
        if (requestCode == CREATE_CHAPTER_CODE) {
            writeStoryPresenter.updateChapters(allChapters);
        }

        // Every result also goes through EasyImage; a picked file's absolute path is forwarded to
        // the current fragment under "choose_book_cover_key", with the picker's type passed as the
        // request code.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                if (imageFile != null) {
                    Intent intent = new Intent();
                    intent.putExtra("choose_book_cover_key", imageFile.getAbsolutePath());
                    currentFragment.onActivityResult(type, resultCode, intent);
                }
            }
        });
    }

    @Override
    public void onBackIconPressed() {
        super.onBackIconPressed();
    }

    @Override
    public void onBackPressed() {
        // While a write presenter exists, back handling is left to it and the activity does not
        // close itself here.
        if (writeStoryPresenter != null) {
            writeStoryPresenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Only the presenters that were actually built are finished.
        if (null != writeStoryPresenter) {
            writeStoryPresenter.finish();
        }

        if (null != createStoryInfoPresenter) {
            createStoryInfoPresenter.finish();
        }
        // Pairs with registerEventBus in onStart.
        unRegisterEventBus();
        super.onDestroy();
    }

    /**
     * Delivered on the main thread; any CreateStoryEvent closes this activity through the
     * overridden finish.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateStoryEvent(CreateStoryEvent event) {
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        registerEventBus();
    }

    @Override
    public void finish() {
        // Every close, including one from onCreateStoryEvent, announces itself with
        // FinishFromCreateStory before the activity finishes.
        EventBus.getDefault().post(new FinishFromCreateStory());
        super.finish();
    }
}
