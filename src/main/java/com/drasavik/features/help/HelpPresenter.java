/*
 * Handles help-screen actions: FAQ and privacy open web pages through WebUtil, while contact hands
 * control back to the view to start the contact screen. The lifecycle methods keep no state, and
 * start only calls the empty subscribe.
 */
package com.drasavik.features.help;

import android.content.Context;

import com.drasavik.commons.bases.AbsPresenter;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.utils.WebUtil;

public class HelpPresenter extends AbsPresenter implements HelpContract.Presenter {

	private HelpContract.View contractView;
	private Context context;

	public HelpPresenter(Context context, HelpContract.View contractView) {
		this.context = context;
		this.contractView = contractView;
	}

	@Override
	public void start() {
		subscribe();
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void finish() {

	}

	@Override
	public void unSubscribe() {

	}

	@Override
	public void openFAQ() {
		// The FAQ address is a fixed string here, while the privacy address comes from
		// Constants.HELP.
		WebUtil.openWeb("https://helpdesk.example/support/home");
	}

	@Override
	public void openContact() {
		contractView.startContactUs();
	}

	@Override
	public void openPrivacy() {
		WebUtil.openWeb(Constants.HELP.LINK_PRIVACY);
	}

}
