/*
 * Pairs the help screen's view with its presenter: the presenter handles the three row actions,
 * and for contact it calls startContactUs back on the view.
 */
package com.drasavik.features.help;

import com.drasavik.commons.bases.BasePresenter;
import com.drasavik.commons.bases.BaseView;
import com.drasavik.features.home.HomeContract;

public interface HelpContract {
	interface View extends BaseView<HomeContract.Presenter> {
		void startContactUs();
	}

	interface Presenter extends BasePresenter {
		void openFAQ();

		void openContact();

		void openPrivacy();
	}
}
