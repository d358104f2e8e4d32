/*
 * Supplies four RxJava schedulers for callers to subscribe and observe on.
 */
package com.drasavik.commons.utils.schedulers;

import io.reactivex.Scheduler;

public interface BaseSchedulerProvider {

    Scheduler computation();

    Scheduler io();

    Scheduler ui();

    Scheduler newThread();
}
