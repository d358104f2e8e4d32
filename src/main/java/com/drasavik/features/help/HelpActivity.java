/*
 * Shows the help screen, with rows for FAQ, contact, terms and privacy, and app info. Row clicks
 * go to a HelpPresenter, which opens web pages or asks this view to start ContactUsActivity. The
 * static start method puts an is_slide_up flag in the intent, and when the flag is set both
 * opening and finish use slide animations. init reads that flag, shows the back icon and title,
 * attaches the click listeners, creates the presenter and appends the app version to the info
 * text.
 */
package com.drasavik.features.help;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.SupportUtils;
import com.drasavik.features.contactUs.ContactUsActivity;
import com.drasavik.features.home.HomeContract;

public class HelpActivity extends BaseActivity implements View.OnClickListener, HelpContract.View {
	public static final String IS_SLIDE_UP = "is_slide_up";

	@BindView(R.id.layout_faq)
	LinearLayout layout_faq;

	@BindView(R.id.layout_contact_us)
	LinearLayout layout_contact_us;

	@BindView(R.id.layout_terms_privacy_policy)
	LinearLayout layout_t_and_c;

	@BindView(R.id.layout_app_info)
	LinearLayout layout_app_info;

	@BindView(R.id.tv_app_info)
	TextView tv_app_info;

	HelpPresenter presenter;
	private boolean isSlideUp;

	public static void start(Context context, boolean isSlideUp) {
		Intent intent = new Intent(context, HelpActivity.class);
		intent.putExtra(IS_SLIDE_UP, isSlideUp);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		// The cast needs the caller to be a BaseActivity; any other Context throws
		// ClassCastException when isSlideUp is true.
		if (isSlideUp) {
			((BaseActivity) context).overridePendingTransition(R.anim.slide_up_info, R.anim.no_change);
		}
	}

	@Override
	public void showProgressBar(boolean isActive) {
		showProgressDialog(isActive);
	}

	@Override
	protected int getActivityLayout() {
		return R.layout.activity_help;
	}

	@Override
	protected void init() {
		getData();
		showToolbarMenu();
		setToolbarTitle(R.string.help_and_feedback);
		initHandler();
		this.presenter = new HelpPresenter(this, this);
		tv_app_info.setText(getResources().getString(R.string.app_info) + " " + SupportUtils.getAppVersion());
	}

	private void getData() {
		isSlideUp = getIntent().getBooleanExtra(IS_SLIDE_UP, false);
	}

	private void initHandler() {
		layout_faq.setOnClickListener(this);
		layout_contact_us.setOnClickListener(this);
		layout_t_and_c.setOnClickListener(this);
		layout_app_info.setOnClickListener(this);
	}

	@Override
	public void setPresenter(HomeContract.Presenter presenter) {
		// The contract types the presenter as HomeContract.Presenter, so it is cast to
		// HelpPresenter here, and any other implementation throws ClassCastException.
		this.presenter = (HelpPresenter) presenter;
	}

	public void showToolbarMenu() {
		backIcon.setVisibility(View.VISIBLE);
		toolbarTitle.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (presenter != null) {
			// The app-info row has a listener but no case in this switch, so tapping it does
			// nothing.
			switch (id) {
				case R.id.layout_faq:
					presenter.openFAQ();
					break;
				case R.id.layout_contact_us:
					presenter.openContact();
					break;
				case R.id.layout_terms_privacy_policy:
					presenter.openPrivacy();
					break;
			}
		}
	}

	@Override
	public void finish() {
		super.finish();
		// This runs after super.finish() so the slide-down exit replaces the default closing
		// animation; 0 leaves the screen underneath unanimated.
		if (isSlideUp) {
			overridePendingTransition(0, R.anim.slide_down_info);
		}
	}

	@Override
	public void startContactUs() {
		ContactUsActivity.start(this);
	}

}
