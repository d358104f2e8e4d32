/*
 * Collects a story's title, author, description, flags, category, language, price, tags and cover
 * from a form and passes them in one call to a presenter. init() configures the description
 * counter and tag field, wires the create button to onClick and then starts the presenter. The
 * contract's View methods here fill the spinners, tag suggestions and fields, toggle the error
 * labels and report finishing. Choosing a cover runs a permission request, then
 * presenter.selectImage(), then onActivityResult, which hands the picked path to
 * presenter.compressImage. onResultImage stores a path in imagePath, and createTitle later submits
 * it.
 */
package com.drasavik.features.createstory.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ConvertUtils;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.widgets.TagsEditText;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.Language;
import com.drasavik.data.datamodels.Story;
import com.drasavik.features.createstory.domain.adapters.SpinnerAdapter;
import com.drasavik.features.createstory.domain.events.CreateStoryEvent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CreateStoryInfoFragment extends BaseFragment implements View.OnClickListener, CreateStoryInfoContract.View {
    /**
     * Set only through setPresenter, which rejects null. init() and onDestroyView() dereference
     * it, so it must be set before the view is initialised.
     */
    CreateStoryInfoContract.Presenter presenter;

    @BindView(R.id.edit_title)
    EditText title;

    @BindView(R.id.edit_author)
    EditText author;

    @BindView(R.id.edit_descriptions)
    EditText description;

    @BindView(R.id.checkbox_blog)
    CheckBox blog;

    @BindView(R.id.checkbox_disable_web_store)
    CheckBox disableOnWebStore;

    @BindView(R.id.checkbox_adult)
    CheckBox adult;

    @BindView(R.id.checkbox_agree)
    CheckBox agree;

    @BindView(R.id.btn_create_story_or_series)
    RelativeLayout createBtn;

    @BindView(R.id.spinner_catergories)
    Spinner categories;

    @BindView(R.id.spinner_languages)
    Spinner languages;

    @BindView(R.id.tagGroup)
    TagsEditText tagGroup;

    @BindView(R.id.imageCover)
    ImageView imageCover;

    @BindView(R.id.edit_price)
    EditText price;

    @BindView(R.id.descriptionLimited)
    TextView descriptionLimited;

    @BindView(R.id.errorTitle)
    TextView errorTitle;

    @BindView(R.id.errorAuthor)
    TextView errorAuthor;

    @BindView(R.id.errorCate)
    TextView errorCate;

    @BindView(R.id.errorLanguage)
    TextView errorLanguage;

    @BindView(R.id.errorTags)
    TextView errorTags;

    @BindView(R.id.errorDescription)
    TextView errorDescription;

    @BindView(R.id.errorPrice)
    TextView errorPrice;

    @BindView(R.id.errorAgree)
    TextView errorAgree;

    /**
     * Both stay null until the matching populate method runs, and createTitle does nothing while
     * either is null.
     */
    SpinnerAdapter categoriesAdapter;
    SpinnerAdapter languagesAdapter;
    List<String> tags = new ArrayList<>();
    /**
     * Stays empty until onResultImage receives a non-empty path, so a story submitted without a
     * cover passes an empty string.
     */
    String imagePath = "";

    @Override
    public void onViewCreated(@NonNull android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initHandler() {
        createBtn.setOnClickListener(this);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_create_story_info;
    }

    @Override
    protected void init() {
        // Widgets are configured and the click handler attached before presenter.start() runs.
        initView();
        initHandler();

        presenter.start();
    }

    private void initView() {
        // Shows the starting length before any typing, because the watcher only updates after a
        // change. The format string receives the character count as an int.
        descriptionLimited.setText(String.format(getString(R.string.et_title_descriptions_limited), description.getText().length()));
        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters of the whole text after each edit. For example, "abc"
                // edited to "abcd" shows 4.
                int limited = s.toString().length();
                descriptionLimited.setText(String.format(getString(R.string.et_title_descriptions_limited), limited));
            }
        });

        tagGroup.setHint(R.string.tag_default_title);
        // Allows tags that contain spaces, sets a suggestion threshold of one character and caps
        // the field at 20 tags.
        tagGroup.setTagsWithSpacesEnabled(true);
        tagGroup.setThreshold(1);
        tagGroup.setLimitTags(20);
    }

    @Override
    public void onClick(android.view.View v) {
        // Only the create button is registered with this listener. Any other id falls through to
        // default and does nothing.
        switch (v.getId()) {
            case R.id.btn_create_story_or_series:
                createTitle();
                break;
            default:
                break;

        }
    }

    @OnClick(R.id.addCover)
    protected void addCover() {
        addImageCover();
    }

    private void createTitle() {
        // A null adapter means that spinner was never populated, so the click is ignored rather
        // than reading ids from an empty spinner.
        if(null == languagesAdapter || null == categoriesAdapter) return;
        String name = title.getText().toString();
        String authorName = author.getText().toString();
        String descriptions = description.getText().toString();
        boolean isSeries = blog.isChecked();
        // -1 marks "nothing selected". getSelectedItemPosition returns -1 (INVALID_POSITION) when
        // the spinner has no selection, and then the id lookup is skipped.
        long cat_id = -1;
        if (categories.getSelectedItemPosition() > -1) {
            cat_id = categoriesAdapter.getItemId(categories.getSelectedItemPosition());
        }
        long lang_id = -1;
        if (languages.getSelectedItemPosition() > -1) {
            lang_id = languagesAdapter.getItemId(languages.getSelectedItemPosition());
        }
        // -1 also stands for an empty price field. "12.5" becomes 12.5f, but "12,5" throws, which
        // shows the price error and returns without calling the presenter.
        float storePrice = -1;
        if (!TextUtils.isEmpty(price.getText().toString())) {
            try {
                storePrice = Float.parseFloat(price.getText().toString());
            } catch (NumberFormatException e) {
                showErrorPrice(true);
                return;
            }
        }

        boolean isDisable = disableOnWebStore.isChecked();
        boolean isAdult = adult.isChecked();
        boolean isAgree = agree.isChecked();

        // The cover path and the tags joined by ConvertUtils go to the presenter together with the
        // fields. The only check made here is the price parse.
        presenter.createStoryTitle(name, authorName, descriptions, isSeries, cat_id, lang_id, storePrice, isDisable, isAdult, isAgree, imagePath, ConvertUtils.listToStringWithComma(tagGroup.getTags()));
    }

    @Override
    public void setPresenter(CreateStoryInfoContract.Presenter presenter) {
        // checkNotNull throws NullPointerException on null, so a missing presenter fails here
        // instead of later in init().
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void error(String msg) {
        AlertUtils.showError(mActivity, msg);
    }

    @Override
    public void populateLanguageSpinner(List<Language> listLanguages, long cateID) {
        // Each call replaces the adapter. The loop selects the first language whose id equals
        // cateID; with no match, the spinner keeps its default selection.
        languagesAdapter = new SpinnerAdapter<>(mActivity, listLanguages);
        languages.setAdapter(languagesAdapter);
        for (int i = 0; i < languagesAdapter.getCount(); i++) {
            if (languagesAdapter.getItem(i).getId() == cateID) {
                languages.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void populateCategorySpinner(List<Category> listCategories, long cateID) {
        // Matches the same way as the language spinner. For example, ids [3, 7, 9] with cateID 7
        // select position 1.
        categoriesAdapter = new SpinnerAdapter<>(mActivity, listCategories);
        categories.setAdapter(categoriesAdapter);
        for (int i = 0; i < categoriesAdapter.getCount(); i++) {
            if (categoriesAdapter.getItem(i).getId() == cateID) {
                categories.setSelection(i);
                break;
            }
        }
    }

    @Override
    public void populateTags(List<String> tags) {
        // The given list becomes the backing data of the tag suggestion adapter.
        this.tags = tags;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mActivity, android.R.layout.simple_dropdown_item_1line, this.tags);
        tagGroup.setAdapter(adapter);
    }

    @Override
    @SuppressLint({"RxLeakedSubscription", "CheckResult"})
    public void addImageCover() {
        // Requests both storage permissions. A true result calls presenter.selectImage() and a
        // false one shows a toast. An error is only printed, and the cover stays unchanged.
        mActivity.rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            presenter.selectImage();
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
    }

    @Override
    public void onResultImage(String imagePath) {
        // A null or empty path is ignored, so the previous cover and imagePath stay in place.
        if (!TextUtils.isEmpty(imagePath)) {
            this.imagePath = imagePath;
            ImageUtils.displayPath(imageCover, this.imagePath);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the presenter's cover request code is handled. The path is read from the
        // "choose_book_cover_key" extra and handed to compressImage rather than stored directly.
        if (requestCode == CreateStoryInfoPresenter.CHOOSE_BOOK_COVER_IMAGE) {
            if (data.hasExtra("choose_book_cover_key")) {
                String path = data.getStringExtra("choose_book_cover_key");
                presenter.compressImage(path);
            }
        }
    }

    @Override
    public void showProgressBar(boolean isVisible) {
        super.showProgressDialog(isVisible);
    }

    @Override
    public void finish() {
        // Signals completion by posting a CreateStoryEvent to the default EventBus; nothing is
        // closed here.
        EventBus.getDefault().post(new CreateStoryEvent());
    }

    @Override
    public void loadStory(Story story) {
        // Only non-empty story fields overwrite the form, so a story with just a title leaves the
        // other inputs as they were.
        if (null == story) return;
        if (!TextUtils.isEmpty(story.getTitle())) {
            title.setText(story.getTitle());
            // The cursor move is posted to the view's queue so it runs after setText has been
            // handled, which leaves the cursor after the last character.
            title.post(new Runnable() {
                @Override
                public void run() {
                    title.setSelection(title.getText().length());
                }
            });
        }
        if (!TextUtils.isEmpty(story.getCover())) {
            ImageUtils.display(imageCover, story.getCover());
        }

        if (!TextUtils.isEmpty(story.getTags())) {
            // Stored tags are comma-separated; for example, "war,history" becomes two tags.
            String[] tags = story.getTags().split(",");
            if (tags.length > 0) {
                tagGroup.setTags(tags);
            }
        }

        if (!TextUtils.isEmpty(story.getAuthor())) {
            author.setText(story.getAuthor());
        }

        if (!TextUtils.isEmpty(story.getDescription())) {
            description.setText(story.getDescription());
        }

        if (!TextUtils.isEmpty(story.getPrice())) {
            price.setText(story.getPrice());
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter is told to finish before the base class tears down the view.
        presenter.finish();
        super.onDestroyView();
    }

    /**
     * Each showError method toggles its own label through showErrorView.
     */
    @Override
    public void showErrorTitle(boolean isError) {
        showErrorView(errorTitle, isError);
    }

    @Override
    public void showErrorAuthor(boolean isError) {
        showErrorView(errorAuthor, isError);
    }

    @Override
    public void showErrorCate(boolean isError) {
        showErrorView(errorCate, isError);
    }

    @Override
    public void showErrorLanguage(boolean isError) {
        showErrorView(errorLanguage, isError);
    }

    @Override
    public void showErrorTags(boolean isError) {
        showErrorView(errorTags, isError);
    }

    @Override
    public void showErrorDescription(boolean isError) {
        showErrorView(errorDescription, isError);
    }

    @Override
    public void showErrorPrice(boolean isError) {
        showErrorView(errorPrice, isError);
    }

    @Override
    public void showErrorAgree(boolean isError) {
        showErrorView(errorAgree, isError);
    }

    @Override
    public void showErrorView(android.view.View view, boolean isError) {
        // GONE rather than INVISIBLE takes a hidden error label out of the layout, so it uses no
        // space until shown.
        view.setVisibility(isError ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}
