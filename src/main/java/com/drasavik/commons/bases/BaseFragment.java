/*
 * Gives subclasses one lifecycle path: the host is kept only if it is a BaseActivity, views are
 * bound right after inflation and released in onDestroyView, and init runs once views exist.
 * Dialog and toolbar requests forward to the host and do nothing without one. The EventBus helpers
 * check the current registration first, so calling them twice has no further effect.
 */
package com.drasavik.commons.bases;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: onCreateView inflates getFragmentLayout() and binds the views, onViewCreated runs init().
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Null when the host isn't a BaseActivity; each forwarding method checks for that.
     */
    protected BaseActivity mActivity;
    private Unbinder unbinder;

    protected abstract int getFragmentLayout();

    protected abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // The Unbinder is kept so the bindings can be released together with the view.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after binding, so bound views can be used inside init.
        init();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Releases the bound view references while the fragment itself may live on; clearing
            // the field makes a repeated onDestroyView do nothing.
            unbinder.unbind();
            unbinder = null;
        }
    }

    // called when the tab that shows this fragment is selected again
    public void reClicked() {
    }

    public void showProgressDialog(boolean show) {
        if (mActivity != null) {
            mActivity.showProgressDialog(show);
        }
    }

    public void showToolBar(boolean show) {
        if (mActivity != null) {
            mActivity.showToolBar(show);
        }
    }

    protected void registerEventBus() {
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unRegisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
