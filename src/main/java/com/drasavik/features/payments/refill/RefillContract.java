/*
 * Defines the view-presenter pair for the refill screen. The presenter takes the book id, refill
 * outcomes, and purchase or add-to-library requests that carry a card type and balance. The view
 * hands results on for display.
 */
package com.drasavik.features.payments.refill;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.features.payments.NewCard.NewCardPresenter;

public interface RefillContract {

    interface Presenter extends BasePresenter {
        void buyBook(NewCardPresenter.TYPE type, float balance);

        void addToLibrary(NewCardPresenter.TYPE type, float balance);

        void setBookId(long id);

        void resultRefill(boolean isSuccess, int amount, boolean isDeposit);
    }

    interface View extends BaseView<Presenter> {
        /**
         * The two result methods share the same flags, and the Other variant also carries the
         * balance.
         */
        void startRefillResults(boolean isSuccess, int amount, boolean isDeposit, boolean isAddedToLibrary, String message, boolean showError);

        void startRefillResultsOther(boolean isSuccess, float balance, int amount, boolean isDeposit, boolean isAddedToLibrary, String message, boolean showError);
    }
}
