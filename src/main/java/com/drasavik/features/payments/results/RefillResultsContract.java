/*
 * Pairs the refill result view, which shows success or failure with a message and an optional
 * balance, with a presenter reporting the outcome.
 */
package com.drasavik.features.payments.results;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

public interface RefillResultsContract {

    interface View extends BaseView<Presenter> {

        void showResult(boolean isSuccess, String message, String balance);
    }

    interface Presenter extends BasePresenter {

        boolean isSuccess();
    }
}
