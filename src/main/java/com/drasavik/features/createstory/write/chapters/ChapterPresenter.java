/*
 * Manages the chapters of a story being written by editing the static chapter list held by
 * CreateStoryActivity, then asking the view to redraw after each change. The constructor stores
 * its collaborators and registers itself with the view. Adding a chapter assigns it an id,
 * deleting one waits for a yes/no confirmation, and renaming one validates the title first.
 * Switching input state hides or shows the list.
 */
package com.drasavik.features.createstory.write.chapters;

import android.content.Context;
import android.support.annotation.NonNull;

import com.drasavik.R;
import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ErrorCodeUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.StoryRepository;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.features.createstory.CreateStoryActivity;

import io.reactivex.disposables.CompositeDisposable;

public class ChapterPresenter extends AbsPresenter implements ChapterContract.Presenter {

    @NonNull
    private final StoryRepository storyRepository;

    ChapterContract.View writeStoryView;

    private long newId = 0;
    Context context;

    public ChapterPresenter(ChapterContract.View writeStoryView
    , Context context
    , @NonNull StoryRepository storyRepository
            , @NonNull BaseSchedulerProvider baseSchedulerProvider) {
        this.context = context;
        this.writeStoryView = writeStoryView;
        this.storyRepository = storyRepository;
        schedulerProvider = baseSchedulerProvider;
        compositeDisposable = new CompositeDisposable();

        this.writeStoryView.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void finish() {
        unSubscribe();
    }

    @Override
    public void unSubscribe() {
        // Clearing rather than disposing keeps the container usable if subscribe is called again.
        compositeDisposable.clear();
    }

    @Override
    public void addChapter(String content) {
        // Content that is empty or whitespace only is ignored, so no blank chapter is added.
        if (!content.trim().isEmpty()) {

            // The chapter starts with an empty title; updateItem sets it later.
            Chapter chapter = new Chapter(getNewId(), "", content);

            CreateStoryActivity.allChapters.add(chapter);

            writeStoryView.updateChapter();
        }
    }

    @Override
    public void deleteItem(int position) {

        AlertUtils.showYN(context, R.string.delete_chapter_confirmation, new AlertUtils.CallBack() {
            @Override
            public void onYes() {
                // Removal happens only on Yes, using the position captured when the dialog opened.
                CreateStoryActivity.allChapters.remove(position);
                writeStoryView.updateChapter();
            }

            @Override
            public void onNo() {
                
            }
        });
    }

    @Override
    public void updateItem(String text, int position) {

        String title = text.trim();

        // A blank title shows an error and leaves the chapter unchanged.
        if (title.isEmpty()) {
            writeStoryView.showErrorToast();
            return;
        }

        CreateStoryActivity.allChapters.get(position).setTitle(title);

        // The title is already saved, so a failed redraw is reported but not rethrown.
        try {
            writeStoryView.updateChapter();
        } catch (IllegalStateException e) {
            ErrorCodeUtils.notifyException(e);
            e.printStackTrace();
        }
    }

    public long getNewId() {
        // With chapters present, the id is the last chapter's id plus one, so 7 gives 8. With an
        // empty list the field counts on from its last value, so after 8 the next id is 9.
        if (CreateStoryActivity.allChapters.size() > 0) {
            newId = CreateStoryActivity.allChapters.get(CreateStoryActivity.allChapters.size() - 1).getId() + 1;
        } else {
            newId++;
        }
        return newId;
    }

    @Override
    public void isInputting(boolean isInputting) {
        if (isInputting) {
            writeStoryView.showList(false);
        } else {
            writeStoryView.showList(true);
        }
    }
}
