/*
 * Shows one onboarding page, chosen by a BoardingPage stored in the fragment arguments.
 * newInstance stores the page's int value under TAG, and onViewCreated reads it back into page.
 * init then fills the portrait and texts for that page and creates the presenter. A button tap
 * goes through skip to the presenter, which calls back the navigation methods on the hosting
 * activity.
 */
package com.drasavik.features.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.CustomTextViewHelveticaBold;
import com.drasavik.commons.widgets.CustomTextViewHelveticaLight;
import com.drasavik.commons.widgets.CustomTextViewHighTide;
import com.drasavik.commons.widgets.CustomTextViewOpenSansSemiBold;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.features.signinup.SignInSignUpActivity;
import com.drasavik.features.starter.StarterActivity;

public class OnBoardingFragment extends BaseFragment implements OnBoardingContract.View {

    /**
     * This key is used both to write and to read the page number in the arguments bundle.
     */
    public static final String TAG = "PAGE";

    @BindView(R.id.gotItBtn)
    CustomTextViewRobotoRegular gotItBtn;
    @BindView(R.id.portrait)
    ImageView portrait;
    @BindView(R.id.title)
    CustomTextViewHelveticaBold title;
    @BindView(R.id.detail)
    CustomTextViewHelveticaLight detail;
    @BindView(R.id.name)
    CustomTextViewHighTide name;
    @BindView(R.id.getStartedBtn)
    CustomTextViewOpenSansSemiBold getStartedBtn;

    private OnBoardingContract.Presenter presenter;
    private BoardingPage page;


    public static OnBoardingFragment newInstance(BoardingPage page) {
        OnBoardingFragment fragment = new OnBoardingFragment();
        Bundle args = new Bundle();
        args.putInt(TAG, page.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // This uses the stored int as an index into values(), which works because each value
        // equals its ordinal: PAGE_THREE stores 2 and values()[2] is PAGE_THREE. A missing
        // arguments bundle gives PAGE_ONE, and a number outside 0 to 2 throws. page is set before
        // the base call because switching on a null enum in init would throw NullPointerException.
        page = getArguments() != null ? BoardingPage.values()[getArguments().getInt(TAG)] : BoardingPage.PAGE_ONE;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_on_boarding_page2;
    }

    @Override
    protected void init() {
        // Every BoardingPage constant has a case, so each page fills its own portrait and texts.
        switch (page) {
            case PAGE_ONE:
                showPageOne();
                break;
            case PAGE_TWO:
                showPageTwo();
                break;
            case PAGE_THREE:
                showPageThree();
                break;
        }
        // The presenter is created after the page content is shown and receives the fragment's
        // context.
        presenter = new OnBoardingPresenter(this, getContext());
    }


    @Override
    public void setPresenter(OnBoardingContract.Presenter presenter) {
        // checkNotNull throws at once on a null presenter, so skip never sees a null from this
        // setter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void onDestroyView() {
        // The presenter is notified before the base class tears the view down.
        presenter.finish();
        super.onDestroyView();
    }

    @Override
    public void showPageOne() {
        // Page one uses the offline variants of its title and detail strings.
        ImageUtils.displayRes(portrait, R.drawable.portrait_page_one);
        title.setText(ResUtils.getString(R.string.on_boarding_title_page_one_offline));
        detail.setText(ResUtils.getString(R.string.on_boarding_detail_page_one_offline));
        name.setText(ResUtils.getString(R.string.name_page_one));
    }

    @Override
    public void showPageTwo() {
        ImageUtils.displayRes(portrait, R.drawable.portrait_page_two);
        title.setText(ResUtils.getString(R.string.on_boarding_title_page_two));
        detail.setText(ResUtils.getString(R.string.on_boarding_detail_page_two));
        name.setText(ResUtils.getString(R.string.name_page_two));
    }

    @Override
    public void showPageThree() {
        ImageUtils.displayRes(portrait, R.drawable.portrait_page_three);
        title.setText(ResUtils.getString(R.string.on_boarding_title_page_three));
        detail.setText(ResUtils.getString(R.string.on_boarding_detail_page_three));
        name.setText(ResUtils.getString(R.string.name_page_three));
        // Only page three swaps the buttons, matching the activity's rule for position 2.
        gotItBtn.setVisibility(View.VISIBLE);
        getStartedBtn.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showProgressBar(boolean status) {

    }

    /**
     * This casts the host to OnBoardingActivity, so the fragment must be hosted by that activity
     * or a ClassCastException is thrown.
     */
    @Override
    public void finishView() {
        ((OnBoardingActivity) mActivity).finish();
    }

    @Override
    public void startSignInSignUp() {
        SignInSignUpActivity.start(mActivity);
    }

    @Override
    public void goToMainApp() {
        Intent intent = new Intent(getContext(), StarterActivity.class);
        // getActivity returns null when the fragment is detached, and in that case no screen is
        // started.
        if (getActivity() != null) {
            getActivity().startActivity(intent);
        }
    }

    @OnClick({R.id.getStartedBtn, R.id.gotItBtn})
    public void skip() {
        presenter.getStarted();
    }

    /**
     * Each constant's value equals its ordinal, which the lookup in onViewCreated relies on.
     */
    public enum BoardingPage {
        PAGE_ONE(0), PAGE_TWO(1), PAGE_THREE(2);
        private final int value;

        private BoardingPage(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
