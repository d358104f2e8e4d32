/*
 * Collects the bank name, account holder, amount, transfer date and a receipt image, then hands
 * them to BankTransferPresenter, which answers through the View methods below. Views and the
 * presenter are set up in init, so every click handler and onDestroy rely on init having run. The
 * receipt file arrives later through onActivityResult.
 */
package com.drasavik.features.payments.BankTransferForm;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.AlertUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.utils.ToastUtils;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.RefillRepository;
import com.drasavik.data.sources.remote.RefillRemoteDataSource;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

/**
 * Form for a refill paid by bank transfer. Started for result by PaymentOptionSwitcherFragment,
 * which finishes the refill screen once the form is accepted (RESULT_OK).
 */
public class BankDetailFormSubmissionActivity extends BaseActivity implements BankTransferContract.View {

    private EditText etBankName;
    private EditText etAccountName;
    private EditText etAmount;
    private TextView tvTransferDate;
    private TextView tvAttachReceipt;
    /**
     * Stays null until a gallery pick succeeds; it is submitted as it is, so the presenter gets
     * null when no receipt was attached.
     */
    private File receipt;

    private BankTransferContract.Presenter presenter;

    @Override
    protected int getActivityLayout() {
        return R.layout.activity_bank_detail_form;
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.bankTransfer);
        backIcon.setVisibility(View.VISIBLE);

        etBankName = findViewById(R.id.etBankName);
        etAccountName = findViewById(R.id.etAccountName);
        etAmount = findViewById(R.id.etAmount);
        tvTransferDate = findViewById(R.id.tvTransferDate);
        tvAttachReceipt = findViewById(R.id.tvAttachReceipt);

        // The presenter is built with this activity as its view plus the shared refill repository
        // and scheduler singletons.
        setPresenter(new BankTransferPresenter(this,
                RefillRepository.getInstance(RefillRemoteDataSource.getInstance()),
                SchedulerProvider.getInstance()));

        tvTransferDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date each time, not on a date picked earlier.
                Calendar today = Calendar.getInstance();
                TimeUtils.showDatePicker(BankDetailFormSubmissionActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // DatePicker months start at 0, so month + 1 gives the calendar month;
                        // index 2 with day 5 prints as 03 and 05, each zero-padded to two digits,
                        // and Locale.US keeps the digits ASCII.
                        tvTransferDate.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            }
        });

        tvAttachReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 0 is the type value that EasyImage passes back to onImagePicked; the picked
                // image arrives through onActivityResult.
                EasyImage.openGallery(BankDetailFormSubmissionActivity.this, 0);
            }
        });

        findViewById(R.id.btnSubmitBankTransfer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text fields are trimmed, but the date is sent as the label shows it, which
                // is its initial text if no date was picked; checking the values is left to the
                // presenter.
                presenter.submitFormData(
                        etBankName.getText().toString().trim(),
                        etAccountName.getText().toString().trim(),
                        tvTransferDate.getText().toString(),
                        receipt,
                        etAmount.getText().toString().trim());
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decides whether this result belongs to it. Only a successful pick replaces the
        // receipt and shows the file name in place of the attach label.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePicked(File imageFile, EasyImage.ImageSource source, int type) {
                receipt = imageFile;
                tvAttachReceipt.setText(imageFile.getName());
            }
        });
    }

    @Override
    public void setPresenter(BankTransferContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean show) {
        showProgressDialog(show);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.showShortMessage(message);
    }

    @Override
    public void showSuccess(String message) {
        // RESULT_OK is set only once the user confirms the dialog, and before finish, so the
        // calling screen receives it.
        AlertUtils.showOk(this, message, new AlertUtils.SingleCallBack() {
            @Override
            public void onOk() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void showErrorMessage(String title, String message) {
        AlertUtils.showError(this, title, message, ResUtils.getString(R.string.OK));
    }

    @Override
    protected void onDestroy() {
        // The presenter is finished before super.onDestroy, while the activity is still intact.
        presenter.finish();
        super.onDestroy();
    }
}
