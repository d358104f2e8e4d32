/*
 * Validates the bank-transfer form, builds an ApiModelBankTransfer from it and submits it through
 * RefillRepository. The request runs on the io scheduler and its result is delivered on the ui
 * scheduler. submitFormData calls validInput first, which shows a toast and stops at the first
 * failing field; only after that does it show the progress bar, so invalid input never starts a
 * spinner or a request. Both the success and error consumers hide the progress bar at the end, and
 * the subscription is kept in compositeDisposable. The lifecycle methods start, finish, subscribe
 * and unSubscribe do nothing.
 */
package com.drasavik.features.payments.BankTransferForm;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.schedulers.BaseSchedulerProvider;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.ApiModelBankTransfer;
import com.drasavik.data.sources.remote.api.apimodel.parsemodel.BaseResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public class BankTransferPresenter extends AbsPresenter implements BankTransferContract.Presenter{

    @NonNull
    private RefillRepository refillRepository;

    private BankTransferContract.View view;
    private BaseSchedulerProvider baseSchedulerProvider;

    public BankTransferPresenter(BankTransferContract.View view, RefillRepository refillRepository, BaseSchedulerProvider baseSchedulerProvider) {
        this.view = view;
        this.refillRepository = refillRepository;
        this.baseSchedulerProvider = baseSchedulerProvider;
        // The disposable set must exist before submitFormData runs, since each submission adds its
        // subscription to it.
        compositeDisposable = new CompositeDisposable();
    }

    @Override
    public void start() { }

    @Override
    public void finish() {}

    @Override
    public void subscribe() {}

    @Override
    public void unSubscribe() { }


    @Override
    public void submitFormData(String bank, String accountHolderName, String date, @Nullable File path, String amount) {
        // On the first bad field validInput has already shown a toast, so this returns before the
        // progress bar is shown or a request is made.
        if(!validInput(bank, accountHolderName, date, amount)) return;
        view.showProgressBar(true);

        final ApiModelBankTransfer apiModel = new ApiModelBankTransfer();
        apiModel.setAccountName(accountHolderName);
        apiModel.setBank(bank);
        apiModel.setDate(date);
        apiModel.setAmount(amount);
        // agreePaid is always sent as true; no form input sets it.
        apiModel.setAgreePaid(true);
        // The image is optional: when path is null the model's image path is simply not set.
        if(path != null) apiModel.setImagePath(path.getAbsolutePath());

        // Because results are observed on the ui scheduler, both consumers below can call the view
        // directly.
        Disposable mDisposable = refillRepository.submitBankTransferDetails(apiModel)
                .subscribeOn(baseSchedulerProvider.io())
                .observeOn(baseSchedulerProvider.ui())
                .subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse res) throws Exception{
                        if(res.isSuccess()){
                            view.showSuccess(res.getData().toString());
                        }else {
                            String message = res.getMessage();
                            // Falls back to a fixed text when the server reports failure without a
                            // message.
                            view.showErrorMessage("An error occurred", message == null ?
                                    "Submission request failed." : message);
                        }
                        view.showProgressBar(false);

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception{
                        // For an HTTP error the error body is parsed as a BaseResponse so the
                        // server's own message can be shown. If reading or parsing the body
                        // throws, the catch shows a generic message instead. If the parsed body
                        // reports success, no error message is shown, but the progress bar is
                        // still hidden below.
                        if(throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            Response response = httpException.response();
                            ResponseBody responseBody = response.errorBody();
                            try {
                                BaseResponse baseResponse = JsonUtils.getInstance().getGson().fromJson(responseBody.string(), BaseResponse.class);
                                if (!baseResponse.isSuccess()){
                                    view.showErrorMessage("An error occurred", baseResponse.getMessage());
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                view.showErrorMessage("An error occurred", "We could not process the request , please try again");
                            }

                        }else {
                            throwable.printStackTrace();
                            Log.d("CHECKING", "ERROR!");
                            view.showErrorMessage("An error occurred", "We could not process the request please try again");

                        }
                        // Runs after either branch, so the progress bar is hidden on every failure
                        // path.
                        view.showProgressBar(false);
                    }
                });

        compositeDisposable.add(mDisposable);

    }



    /**
     * Checks fields in the order amount, bank, account name, date, and returns false at the first
     * failure after showing exactly one toast. For example, amount "10", bank "X" and name "Ann"
     * pass the first checks but stop at the name length rule.
     */
    public boolean validInput(String bank, String accountHolderName, String date, String amount){

        if (amount.isEmpty()) {
            view.showToast("Amount cannot be empty");
            return false;
        }

        if (!amount.isEmpty() && (!isAmountValid(amount))) {
            view.showToast("Amount is invalid");
            return false;
        }

        if (bank.isEmpty()) {
            view.showToast("Bank cannot be empty");
            return false;
        }

        if (!bank.isEmpty() && (bank.length() < 1)) {
            view.showToast("Bank is incorrect");
            return false;
        }

        if (accountHolderName.isEmpty()) {
            view.showToast("Account Name cannot be empty");
            return false;
        }

        // Names shorter than five characters are rejected: "Ann" (3) fails while "Ann O" (5)
        // passes.
        if (!accountHolderName.isEmpty() && (accountHolderName.length() < 5)) {
            view.showToast("Account Name is incorrect");
            return false;
        }


        if (date.isEmpty()) {
            view.showToast("Date cannot be empty");
            return false;
        }

        return true;

    }

    /**
     * Accepts only whole numbers that Long.valueOf can parse and that are zero or more. "250"
     * gives true, "-5" parses but is negative and gives false, and "12.50" or "abc" throw
     * NumberFormatException and give false.
     */
    public Boolean isAmountValid(String amount) {

        Boolean result = true;
        try {
            long testValue = Long.valueOf(amount);
            if (testValue < 0L) {
                result = false;
            }
        } catch (NumberFormatException e) {
            result = false;
            Log.d("CHECKING", "Invalid number supplied" + e.getLocalizedMessage());
        }
        return result;
    }



}
