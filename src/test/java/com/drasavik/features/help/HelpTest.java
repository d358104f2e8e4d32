package com.drasavik.features.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.constants.Constants;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.data.sources.remote.ApiManager;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HelpTest extends AppTestCase {

    @Test
    public void helpFromTheProfileMenuOpensTheFaqAndPrivacyPages() {
        UserManager.getInstance().setAccount(ApiManager.getInstance().getApiUsersManager()
                .login(new ApiModelLogin("ada", "reading123")).blockingFirst().getData());
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.navigation_profile).performClick();
        waitFor(() -> starter.findViewById(R.id.recyclerView) != null);
        RecyclerView menu = starter.findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.container).performClick();
        HelpActivity help = next(HelpActivity.class);

        help.findViewById(R.id.layout_faq).performClick();
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://helpdesk.example/support/home", faq.getDataString());

        help.findViewById(R.id.layout_terms_privacy_policy).performClick();
        assertEquals(Constants.HELP.LINK_PRIVACY, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
