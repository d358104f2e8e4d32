/*
 * Single source of app configuration, emitted as untyped Objects through an RxJava Flowable.
 */
package com.drasavik.data;

import io.reactivex.Flowable;

public interface AppConfigContract {

    Flowable<Object> getAppConfig();
}
