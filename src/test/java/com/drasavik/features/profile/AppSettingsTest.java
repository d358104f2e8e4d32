package com.drasavik.features.profile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.drasavik.AppTestCase;
import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.data.sources.remote.ApiManager;
import com.drasavik.data.sources.remote.api.apimodel.ApiModelLogin;
import com.drasavik.features.AppSetting.AppSettingsActivity;
import com.drasavik.features.starter.StarterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AppSettingsTest extends AppTestCase {

    @Test
    public void settingsFromTheProfileMenuTurnAdultContentOn() {
        UserManager.getInstance().setAccount(ApiManager.getInstance().getApiUsersManager()
                .login(new ApiModelLogin("ada", "reading123")).blockingFirst().getData());
        StarterActivity starter = Robolectric.buildActivity(StarterActivity.class).setup().get();
        starter.findViewById(R.id.navigation_profile).performClick();
        waitFor(() -> starter.findViewById(R.id.recyclerView) != null);
        RecyclerView menu = starter.findViewById(R.id.recyclerView);
        menu.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.container).performClick();

        AppSettingsActivity settings = next(AppSettingsActivity.class);
        assertFalse(OkadaApp.getShowAdultContentFlag());
        ListView list = settings.findViewById(android.R.id.list);
        waitFor(() -> list.getChildCount() > 0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        assertTrue(OkadaApp.getShowAdultContentFlag());
    }
}
