/*
 * Shows the fragment_on_boarding_page3 layout with no extra behaviour: onViewCreated only passes
 * through to the base class, and init does nothing.
 */
package com.drasavik.features.onboarding;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;

public class OnBoardingFragmentPage3 extends BaseFragment {
    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_on_boarding_page3;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void init() {

    }
}
