/*
 * Robolectric test that opens Help from the profile menu's first entry and checks that its FAQ and
 * privacy rows each start a view intent for their web page.
 */
package com.drasavik.features.help;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.constants.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HelpTest extends AppTestCase {

    @Test
    public void helpFromTheProfileMenuOpensTheFaqAndPrivacyPages() {
        tapProfileMenu(0);
        HelpActivity help = next(HelpActivity.class);

        help.findViewById(R.id.layout_faq).performClick();
        Intent faq = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The FAQ row starts ACTION_VIEW with a fixed page URL, while the privacy row's URL comes
        // from Constants.HELP.LINK_PRIVACY.
        assertEquals(Intent.ACTION_VIEW, faq.getAction());
        assertEquals("https://helpdesk.example/support/home", faq.getDataString());

        help.findViewById(R.id.layout_terms_privacy_policy).performClick();
        assertEquals(Constants.HELP.LINK_PRIVACY, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
