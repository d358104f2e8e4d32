/*
 * Implements the write-story view as an Android fragment: the story title, a spinner of chapters,
 * a rich-text editor for the selected chapter, a formatting bar, an upload progress overlay and
 * buttons to save, preview, import, publish and add chapters. Button clicks and editor edits are
 * forwarded to the presenter, which keeps the chapter list. The spinner's adapter mirrors that
 * list, and the editor is filled from the presenter's chapter at the spinner's selected position.
 * The presenter has to be set before init runs, since init starts it and most handlers call it
 * without a null check.
 */
package com.drasavik.features.createstory.write;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.ValidationUtils;
import com.drasavik.commons.widgets.OkadaEditor;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.createstory.CreateStoryActivity;
import com.drasavik.features.createstory.write.adapters.SpinnerChapterAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.richeditor.RichEditor;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class WriteStoryFragment extends BaseFragment implements WriteStoryContract.View, RichEditor.OnTextChangeListener {

    /**
     * Assigned in setPresenter, which rejects null.
     */
    WriteStoryContract.Presenter presenter;
    @BindView(R.id.spinner)
    Spinner spinnerChapters;
    @BindView(R.id.editor)
    OkadaEditor editor;
    @BindView(R.id.blockOptionEdit)
    LinearLayout blockOptionEdit;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.chapterTitle)
    TextView chapterTitle;

    @BindView(R.id.progressBarUpload)
    FrameLayout layoutProgressBarUpload;
    @BindView(R.id.progressBar)
    MaterialProgressBar progressBarUpload;


    /**
     * Created in initSpinner with an empty list; loadStory and loadChapters replace its data,
     * while updateContentOfChapter reads the editor's content from the presenter instead.
     */
    SpinnerChapterAdapter spinnerAdapter;

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    protected void init() {
        showToolBar(false);
        // The spinner adapter and editor listener are set up before presenter.start, so loadStory
        // or loadChapters, which both use spinnerAdapter, find it built if start leads to them.
        getData();
        presenter.start();
    }

    private void getData() {
        initSpinner();
        // Every edit in the editor reaches onTextChange and from there the presenter.
        editor.setOnTextChangeListener(this);
        editor.setBackgroundColor(ResUtils.getColor(R.color.editor_bg));
        editor.focusEditor();

    }

    private void initSpinner() {
        spinnerAdapter = new SpinnerChapterAdapter(mActivity, android.R.layout.simple_spinner_item, new ArrayList<>());
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChapters.setAdapter(spinnerAdapter);
        // Choosing a chapter loads that chapter's title and HTML from the presenter into the
        // editor.
        spinnerChapters.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                updateContentOfChapter(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_write_story;
    }


    @Override
    public void onDestroyView() {
        // Releases the presenter before the view hierarchy goes away; the null check covers a view
        // destroyed before setPresenter ran.
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroyView();
    }

    @OnClick(R.id.btn_publish)
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    public void onPublishClick() {
        // Both storage permissions are requested before publishing; a denial shows a toast, and an
        // error from the request is only printed.
        mActivity.rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> {
                    if (granted) {
                        presenter.publish();
                    } else {
                        ToastUtils.showShortMessage(R.string.permission_request_denied);
                    }
                }, e->{
                    e.printStackTrace();
                });
    }


    @Override
    public void publish() {
        CreateStoryActivity.startInfoStory(mActivity, presenter.getStoryId());
    }

    @OnClick(R.id.actionTextBold)
    void onActionTextBoldClick() {
        editor.setBold();
    }

    @OnClick(R.id.actionTextItalic)
    void onActionTextItalicClick() {
        editor.setItalic();
    }

    @OnClick(R.id.actionAlignLeft)
    void onActionAlignLeftClick() {
        editor.setAlignLeft();
    }

    @OnClick(R.id.actionAlignCenter)
    void onActionAlignCenterClick() {
        editor.setAlignCenter();
    }

    @OnClick(R.id.actionAlignRight)
    void onActionAlignRightClick() {
        editor.setAlignRight();
    }

    @OnClick(R.id.actionAlignJustify)
    void onActionAlignJustifyClick() {
        editor.setAlignLeft();
    }

    @OnClick(R.id.textStyle)
    void onTextStyleClick() {
        // isShown is also false when an ancestor is hidden, so in that case the block is set
        // VISIBLE.
        if (blockOptionEdit.isShown())
            blockOptionEdit.setVisibility(View.GONE);
        else
            blockOptionEdit.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.save)
    void onSaveDraft() {
        // With no chapters, no save dialog opens.
        if (presenter.isChaptersEmpty())
            return;
        // The name dialog starts with the current story title; the confirmed text becomes the
        // draft title, saved with Action.SAVE so the screen stays open.
        AlertUtils.showEditText(
                mActivity,
                title.getText().toString(),
                R.string.save_as,
                R.string.hint_temporary_file_name,
                false, true, false, new AlertUtils.CallBackEditText() {
                    @Override
                    public void onComplete(String text) {
                        presenter.saveDraft(text, WriteStoryContract.Action.SAVE);
                    }

                    @Override
                    public void onDismiss() {
                        KeyboardUtils.hideSoftKeyboard(mActivity);
                    }
                });
    }


    @OnClick(R.id.preview)
    void onPreview() {
        // Preview takes the title currently shown in the title view.
        presenter.preview(title.getText().toString());
    }


    @OnClick(R.id.btnImport)
    void onImport() {
        // Builds the import dialog with a URL field and a file picker; a valid URL or the picker
        // closes it, while an invalid URL leaves it open and shows a toast.
        AlertDialog alertDialog = new AlertDialog.Builder(mActivity).create();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_import_url_file, null);
        view.findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ((EditText) view.findViewById(R.id.editText)).getText().toString();
                if (ValidationUtils.url(url)) {
                    KeyboardUtils.hideSoftKeyboard(mActivity);
                    alertDialog.dismiss();
                    presenter.importUrl(url);
                } else {
                    ToastUtils.showLongMessage(R.string.Invalid_URL);
                }
            }
        });
        view.findViewById(R.id.select).setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint({"RxLeakedSubscription", "CheckResult"})
            public void onClick(View v) {
                KeyboardUtils.hideSoftKeyboard(mActivity);
                // The dialog closes before permission is asked, so after a denial the user has to
                // open the import dialog again.
                alertDialog.dismiss();
                mActivity.rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                presenter.selectFile();
                            } else {
                                ToastUtils.showShortMessage(R.string.permission_request_denied);
                            }
                        }, e->{
                            e.printStackTrace();
                        });

            }
        });
        alertDialog.setCancelable(true);
        alertDialog.setView(view);
        // The keyboard is set to show with the dialog's window before show, for typing the URL.
        KeyboardUtils.dialogShowKeyBoard(alertDialog.getWindow());
        alertDialog.show();
    }


    @OnClick(R.id.btnBack)
    void onBack() {
        // With an empty spinner the activity closes directly; otherwise the presenter decides what
        // back does.
        if (spinnerChapters.getCount() == 0) {
            finish();
            return;
        }
        presenter.onBackPressed();
    }

    @Override
    public void finish() {
        mActivity.finish();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void resultImportUrlOrFile(String result) {
        // Imported HTML is appended after the current editor HTML, not put in its place, and the
        // combined content is pushed to the presenter for the selected chapter; for example,
        // <p>a</p> plus result <p>b</p> becomes <p>a</p><p>b</p>.
        editor.setHtml(getContent() + result);
        presenter.onChapterTextChange(getContent(), spinnerChapters.getSelectedItemPosition());
    }

    @Override
    public void loadStory(Story story) {

        // A null story is ignored, and an empty title keeps the title already shown.
        if (story == null)
            return;
        if (!TextUtils.isEmpty(story.getTitle())) {
            title.setText(story.getTitle());
        }
        // Only a non-empty chapter list replaces the spinner data and selects the first chapter;
        // updateContentOfChapter(0) then reloads the editor from the presenter's first chapter,
        // replacing the HTML set just above.
        if (story.getChapters() != null && story.getChapters().size() > 0) {
            editor.setHtml(story.getChapters().get(0).getContent());
            spinnerAdapter.setData(story.getChapters());
            spinnerAdapter.notifyDataSetChanged();
            spinnerChapters.setSelection(0, true);
            updateContentOfChapter(0);
        }

    }

    @Override
    public void loadChapters(List<Chapter> chapters) {
        // Keeps the user on the same chapter across a list refresh by matching its id, not its
        // index. For example, if index 2 held id 17 and the new list has id 17 at index 3, then
        // index 3 is selected and shown. If id 17 is gone or there was no old data, chapter 0 is
        // shown.
        int i = -1;
        // getSelectedItemPosition gives -1 when nothing is selected, which falls back to index 0.
        if (spinnerChapters.getSelectedItemPosition() > -1) {
            i = spinnerChapters.getSelectedItemPosition();
        } else {
            i = 0;
        }
        long id = -1;
        if (spinnerAdapter.getData().size() > 0 && i < spinnerAdapter.getData().size())
            id = spinnerAdapter.getData().get(i).getId();

        spinnerAdapter.setData(chapters);
        if (id > -1) {
            for (int j = 0; j < chapters.size(); j++) {
                if (chapters.get(j).getId() == id) {
                    i = j;
                    // An index outside the spinner's item count shows chapter 0 without moving the
                    // selection.
                    if (i < spinnerChapters.getCount() && i >= 0) {
                        spinnerChapters.setSelection(i, true);
                        updateContentOfChapter(i);
                    } else {
                        updateContentOfChapter(0);
                    }
                    return;
                }
            }

        }

        updateContentOfChapter(0);


    }

    @Override
    public void showProgressBar(boolean isShow) {
        showProgressDialog(isShow);
    }

    @Override
    public void updateContentOfChapter(int position) {
        // Content comes from the presenter's list, not from the spinner adapter; a position at or
        // past that list's size leaves the title and editor unchanged.
        if (presenter == null || presenter.getChapters() == null)
            return;
        if (position < presenter.getChapters().size()) {
            chapterTitle.setText(presenter.getChapters().get(position).getTitle());
            editor.setHtml(presenter.getChapters().get(position).getContent());
        }

    }

    @Override
    public void setProgressPercent(int current, int maxium) {
        // Max is set before progress because a ProgressBar clamps progress to the current max;
        // with an old max of 100, setting 150 of 200 in the other order would store 100.
        progressBarUpload.setMax(maxium);
        progressBarUpload.setProgress(current);
    }

    @Override
    public void showProgressUpload(boolean isShow) {
        layoutProgressBarUpload.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }


    @Override
    public String getContent() {
        // Returns the editor's HTML markup, not plain text.
        return editor.getHtml();
    }


    @Override
    public void saveDraft(Story story, WriteStoryContract.Action action) {
        // The returned story is shown again first; BACK then closes the activity, NEXT opens the
        // story info screen, and SAVE or STAY leave the screen as it is.
        loadStory(story);
        switch (action) {
            case BACK:
                finish();
                break;
            case NEXT:
                publish();
                break;
        }
    }

    @Override
    public void setPresenter(WriteStoryContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The cast ties this handler to CreateStoryActivity; any other host activity throws
     * ClassCastException on click.
     */
    @OnClick(R.id.addBtn)
    protected void onAddChapter() {
        ((CreateStoryActivity) mActivity).createChapters();
    }

    /**
     * Has no body; the click binding still makes the upload overlay clickable, so it consumes taps
     * instead of passing them to views under it.
     */
    @OnClick(R.id.progressBarUpload)
    protected void onProgressBarUpload() {
    }

    @Override
    public void onTextChange(String text) {
        // The selected position can be -1 when the spinner has no selection; the presenter
        // receives it as given.
        presenter.onChapterTextChange(text, spinnerChapters.getSelectedItemPosition());
    }

    @OnClick(R.id.titleOfChapter)
    protected void onTitleOfChapter() {
        // Tapping the chapter title opens the spinner's drop-down.
        spinnerChapters.performClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preview content is cleared on every resume of the fragment.
        presenter.deleteAllPreviewContent();
    }


}
