/*
 * Holds state shared by presenters: a CompositeDisposable for subscriptions, a scheduler provider
 * left unset, and a listener-less BaseThrowable for errors.
 */
package com.drasavik.commons.bases;

import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;

import io.reactivex.disposables.CompositeDisposable;

public abstract class AbsPresenter implements BasePresenter {

    protected CompositeDisposable compositeDisposable = new CompositeDisposable();

    protected BaseSchedulerProvider schedulerProvider;

    protected BaseThrowable commonThrowable = new BaseThrowable();
}
