/*
 * Shows categories as a grid, either as a browsing screen or as a pick-favourite-categories step,
 * as chosen by the IS_PICK argument. init reads that flag, asks the presenter to set up the
 * matching view and, when browsing, configures the host toolbar. User actions are forwarded to the
 * presenter: chosen categories arrive as EventBus events, and the continue and skip buttons are
 * clicks. The View callbacks here set up the recycler, fill it and dim or restore the continue
 * button. Every presenter call is guarded by a null check, so the fragment does nothing with the
 * presenter until one is set.
 */
package com.drasavik.features.home.categorybooklist;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.CustomTextViewHelvetica;
import com.drasavik.commons.widgets.GridSpacingItemDecoration;
import com.drasavik.data.datamodels.Category;
import com.drasavik.data.datamodels.CompoundObject;
import com.drasavik.features.home.domain.adapters.categories.CategoryBookListGridsAdapter;
import com.drasavik.features.home.domain.events.OnCategoryChosen;
import com.drasavik.features.starter.StarterActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CategoryBookListAsGridFragment extends BaseFragment implements CategoryBookListContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.categoryTitle)
    RelativeLayout categoryTitle;
    @BindView(R.id.continueBtn)
    CustomTextViewHelvetica continueBtn;
    @BindView(R.id.bottomSpace)
    View bottomSpace;

    /**
     * Argument key. When the key is absent or there are no arguments, isPick stays false and the
     * fragment acts as the browsing grid with its own toolbar.
     */
    public static final String IS_PICK = "is_pick_category";
    private boolean isPick = false;

    CategoryBookListContract.Presenter presenter;
    private GridSpacingItemDecoration itemDecorationGridColumns;
    LinearLayoutManager layoutManager;
    CategoryBookListGridsAdapter adapter;



    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_pick_favorite_category;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void init() {
        // getData must run before initView, because showView receives isPick.
        getData(); // from fragment arguments
        initView();
        if (!isPick)
            showToolbar();
    }

    private void initView() {
        if (presenter != null)
            presenter.showView(isPick);
    }

    private void getData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            isPick = bundle.getBoolean(IS_PICK);
        }
    }

    /**
     * Clears the host toolbar and then shows only the title, the back icon and the switch-to-list
     * button.
     */
    private void showToolbar() {
        mActivity.hideAllToolbarViews();
        mActivity.toolbarTitle.setVisibility(View.VISIBLE);
        ((BaseActivity) mActivity).backIcon.setVisibility(View.VISIBLE);
        mActivity.showAsListBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(CategoryBookListContract.Presenter presenter) {
        // A null argument is ignored, so any presenter set earlier is kept.
        if (presenter != null) this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showProgressBar(boolean show) {
        showProgressDialog(show);
    }

    @Override
    public void initRecyclerView() {
        // The cast requires the recycler's parent to be a LinearLayout; any other parent throws
        // ClassCastException. Browsing mode uses main_margin on the sides and item_sub_margin at
        // top and bottom.
        LinearLayout.LayoutParams layoutParamParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParamParams.setMargins(ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.item_sub_margin),
                ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.item_sub_margin));
        commonInitRecycler(layoutParamParams);
    }

    @Override
    public void initRecyclerViewPick() {
        LinearLayout.LayoutParams layoutParamParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Pick mode uses no top margin and main_margin at the bottom.
        layoutParamParams.setMargins(ResUtils.getDimens(R.dimen.main_margin), 0,
                ResUtils.getDimens(R.dimen.main_margin), ResUtils.getDimens(R.dimen.main_margin));
        commonInitRecycler(layoutParamParams);
    }

    private void commonInitRecycler(LinearLayout.LayoutParams layoutParamParams) {
        // The column count comes from Constants.CATEGORY_COLUMN_SPAN, and the decoration below
        // uses the same count so its spacing lines up with the columns.
        layoutManager = new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setLayoutParams(layoutParamParams);

        itemDecorationGridColumns = new GridSpacingItemDecoration(Constants.CATEGORY_COLUMN_SPAN, ResUtils.getDimens(R.dimen.item_sub_margin), false, 0);
        recyclerView.addItemDecoration(itemDecorationGridColumns);

        // Categories are requested only after the layout manager and the decoration are in place.
        if (presenter != null)
            presenter.getAllCategory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showPickCategoryViews() {
        categoryTitle.setVisibility(View.VISIBLE);
        continueBtn.setVisibility(View.VISIBLE);
        bottomSpace.setVisibility(View.VISIBLE);
    }

    @Override
    public void populateData(List<Category> data) {
        // Each call replaces the adapter and passes isPick into it.
        adapter = new CategoryBookListGridsAdapter(getContext(), data, isPick);
        recyclerView.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateselected(OnCategoryChosen onCategoryChosen) {
        if (presenter != null) {
            presenter.updateChosenCategory(onCategoryChosen.getCategory());
        }
    }

    @OnClick(R.id.continueBtn)
    public void onContinueButtonClick() {
        if (presenter != null) {
            presenter.continueClick();
        }
    }

    @OnClick(R.id.skipPick)
    public void onSkip() {
        if (presenter != null) {
            presenter.skip();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout manager and the decoration after a configuration change. The old
        // decoration is removed first, or both would add spacing. Clearing the recycled pool keeps
        // cached item views from the old configuration from being reused.
        layoutManager = new GridLayoutManager(mActivity, Constants.CATEGORY_COLUMN_SPAN);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.removeItemDecoration(itemDecorationGridColumns);
        itemDecorationGridColumns = new GridSpacingItemDecoration(Constants.CATEGORY_COLUMN_SPAN, ResUtils.getDimens(R.dimen.item_sub_margin), false, 0);
        recyclerView.addItemDecoration(itemDecorationGridColumns);
        recyclerView.getRecycledViewPool().clear();
    }

    @Override
    public void onDestroy() {
        // presenter.finish runs before the base class tears down.
        if (presenter != null) presenter.finish();
        super.onDestroy();
    }

    @Override
    public void appendAllBooks(List<CompoundObject> compoundObjects) {

    }

    @Override
    public void disableContinue() {
        // Only the alpha changes; clicks still reach onContinueButtonClick and the presenter.
        continueBtn.setAlpha(0.22f);
    }

    @Override
    public void enableContinue() {
        continueBtn.setAlpha(1f);
    }

    @Override
    public void startStarter() {
        // The host activity is finished after StarterActivity starts, so pressing back does not
        // return to this screen.
        StarterActivity.start(mActivity);
        mActivity.finish();
    }

    @Override
    public void finish() {
        mActivity.finish();
    }

    // filter
    @Override
    public void updateFilteredList(List<CompoundObject> list) {

    }
}
