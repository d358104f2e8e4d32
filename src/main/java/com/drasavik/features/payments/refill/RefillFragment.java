/*
 * Hosts the tabbed refill screen and reacts to refill outcomes posted on the event bus. The book
 * id goes through the fragment arguments into the pager adapter and the presenter. init starts the
 * presenter and subscribes, and onDestroyView unsubscribes and finishes it. Each result event goes
 * to the presenter first, then either starts a book purchase or goes on to the host activity.
 */
package com.drasavik.features.payments.refill;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;
import com.drasavik.features.payments.RefillManagerActivity;
import com.drasavik.features.payments.domain.adapters.RefillViewPagerAdapter;
import com.drasavik.features.payments.refill.domain.events.RefillResultEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RefillFragment extends BaseFragment implements RefillContract.View {

    private static final String TAG = "RefillFragment";
    /**
     * Stays -1 when the fragment has no arguments, and TAG serves as the argument key.
     */
    private long id = -1;
    RefillContract.Presenter presenter;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    RefillViewPagerAdapter pagerAdapter;

    public static RefillFragment newInstance(long id) {
        RefillFragment fragment = new RefillFragment();
        Bundle b = new Bundle();
        b.putLong(TAG, id);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            id = getArguments().getLong(TAG);
        }
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_refill;
    }

    @Override
    protected void init() {
        pagerAdapter = new RefillViewPagerAdapter(mActivity, getChildFragmentManager(), id);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        // setBookId runs after start, and if no presenter has been set yet, neither call happens.
        if (presenter != null) {
            presenter.start();
            presenter.setBookId(id);
        }
        // Registering last means events arrive only after the pager and presenter are set up.
        registerEventBus();
    }

    @Override
    public void setPresenter(RefillContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void onDestroyView() {
        // Unsubscribing before finish keeps bus events from reaching the presenter after it is
        // finished.
        unRegisterEventBus();
        if (presenter != null) {
            presenter.finish();
        }
        super.onDestroyView();
    }

    /**
     * Runs on the main thread whatever thread posted the event. A successful refill outside the
     * profile flow goes straight to buying the book with the event's card type and balance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefillResultEvent(RefillResultEvent event) {
        if (presenter != null) {
            presenter.resultRefill(event.isSuccess(), event.getAmount(), event.isDeposit());
            if (!((RefillManagerActivity) mActivity).isFromProfile() && event.isSuccess()) {
                presenter.buyBook(event.getType(), event.getBalance());
            } else {
                // An empty message becomes null, so a failed event with message "" reaches the
                // activity with a null message. isAddedToLibrary and showError are false on this
                // path.
                if (event.getMessage() != null && !event.getMessage().isEmpty())
                    startRefillResults(event.isSuccess(), event.getAmount(), event.isDeposit(), false, event.getMessage(), false);
                else
                    startRefillResults(event.isSuccess(), event.getAmount(), event.isDeposit(), false, null, false);
            }

        }
    }

    /**
     * isDeposit is not passed on, and mActivity must be a RefillManagerActivity or the cast throws
     * ClassCastException.
     */
    @Override
    public void startRefillResults(boolean isSuccess, int amount, boolean isDeposit, boolean isAddedToLibrary, String message, boolean showError) {
        ((RefillManagerActivity) mActivity).startRefillResults(isSuccess, amount, isAddedToLibrary, message, showError);
    }

    /**
     * Like startRefillResults but also passes the balance, and again drops isDeposit.
     */
    @Override
    public void startRefillResultsOther(boolean isSuccess, float balance, int amount, boolean isDeposit, boolean isAddedToLibrary, String message, boolean showError) {
        ((RefillManagerActivity) mActivity).startRefillResultsOther(isSuccess, balance, amount, isAddedToLibrary, message, showError);
    }
}
