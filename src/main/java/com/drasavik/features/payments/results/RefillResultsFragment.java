/*
 * Shows the outcome of a refill. The presenter, set through setPresenter and started in init,
 * builds the message and balance and pushes them through showResult. The done button's label and
 * action both depend on success, and a click reads the presenter's flag again.
 */
package com.drasavik.features.payments.results;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseFragment;

public class RefillResultsFragment extends BaseFragment implements RefillResultsContract.View {

    @BindView(R.id.resultIcon)
    ImageView resultIcon;
    @BindView(R.id.resultTitle)
    TextView resultTitle;
    @BindView(R.id.resultMessage)
    TextView resultMessage;
    @BindView(R.id.resultBalance)
    TextView resultBalance;
    @BindView(R.id.resultDoneBtn)
    TextView resultDoneBtn;

    private RefillResultsContract.Presenter presenter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_refill_results;
    }

    @Override
    protected void init() {
        // Without a presenter nothing is shown and the result views keep their layout defaults.
        if (presenter != null)
            presenter.start();
    }

    @Override
    public void setPresenter(RefillResultsContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgressBar(boolean show) {
        mActivity.showProgressDialog(show);
    }

    @Override
    public void showResult(boolean isSuccess, String message, String balance) {
        resultIcon.setImageResource(isSuccess ? R.drawable.ic_download_completed : R.drawable.ic_info);
        resultTitle.setText(isSuccess ? R.string.refill_success_title : R.string.refill_failed_title);
        resultMessage.setText(message);
        // A null balance means there is none to show, so the line is hidden rather than left
        // blank.
        if (balance != null) {
            resultBalance.setText(balance);
            resultBalance.setVisibility(View.VISIBLE);
        } else {
            resultBalance.setVisibility(View.GONE);
        }
        // Failure offers to try again, matching the back navigation that onDone takes for a failed
        // result.
        resultDoneBtn.setText(isSuccess ? R.string.ok : R.string.try_again);
    }

    @OnClick(R.id.resultDoneBtn)
    protected void onDone() {
        // a failed refill goes back to the payment form, a successful one closes the refill screen
        if (presenter != null && !presenter.isSuccess()) {
            mActivity.onBackPressed();
        } else {
            mActivity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Finishing the presenter clears its disposables before the views are released.
        if (presenter != null)
            presenter.finish();
        super.onDestroyView();
    }
}
