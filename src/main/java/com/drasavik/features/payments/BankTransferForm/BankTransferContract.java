/*
 * Splits the bank transfer form into a View that shows progress, toasts, success and errors, and a
 * Presenter that takes the form values. The receipt goes in as a File that can be null when none
 * was picked.
 */
package com.drasavik.features.payments.BankTransferForm;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;

import java.io.File;

public interface BankTransferContract {

    interface View extends BaseView<Presenter> {

        void showProgressBar(boolean show);

        void showToast(String message);

        void showSuccess(String message);

        void showErrorMessage(String title, String message);
    }

    interface Presenter extends BasePresenter {

        void submitFormData(String bank, String accountHolderName, String date, File path, String amount);
    }
}
