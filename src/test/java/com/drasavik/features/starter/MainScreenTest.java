/*
 * Checks the main screen's bottom navigation and toolbar: three tabs and no create item, and a
 * search icon that passes the store's search types on home and the library's on the library tab.
 * The archive icon must show on the library tab and open ArchiveActivity, and the search icon must
 * be hidden on the profile tab. A network banner must follow the connection. setNetwork drives
 * that banner by changing the shadow ConnectivityManager and calling its registered callbacks.
 */
package com.drasavik.features.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.BottomNavigationView;
import android.view.View;

import com.drasavik.R;
import com.drasavik.data.datamodels.SearchType;
import com.drasavik.features.archive.ArchiveActivity;
import com.drasavik.features.home.HomeStoreFragment;
import com.drasavik.features.library.LibraryFragment;
import com.drasavik.features.profile.ProfileFragment;
import com.drasavik.features.search.SearchActivity;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

public class MainScreenTest extends MainScreenTestCase {

    @Test
    public void tabsToolbarIconsAndNetworkBanner() {
        StarterActivity starter = openMainScreen();
        BottomNavigationView navigation = starter.findViewById(R.id.navigation);
        assertEquals(3, navigation.getMenu().size());
        assertNull(navigation.getMenu().findItem(R.id.navigation_create));
        // The main screen opens on the home tab, which holds HomeStoreFragment.
        assertTrue(starter.currentFragment instanceof HomeStoreFragment);

        starter.findViewById(R.id.searchIcon).performClick();
        // The search intent is only read from the queue, never launched, so the main screen stays
        // current for the next step.
        assertEquals(Arrays.asList(SearchType.STORIES, SearchType.AUTHORS, SearchType.TAGS), searchTypes(nextIntent()));

        navigation.findViewById(R.id.navigation_library).performClick();
        // The fragment swap happens after the click returns, so the test waits for it.
        waitFor(() -> starter.currentFragment instanceof LibraryFragment);
        starter.findViewById(R.id.searchIcon).performClick();
        assertEquals(Arrays.asList(SearchType.READING_LIST, SearchType.MY_LIBRARY, SearchType.MY_WORKS), searchTypes(nextIntent()));
        assertEquals(View.VISIBLE, starter.findViewById(R.id.archiveIcon).getVisibility());
        starter.findViewById(R.id.archiveIcon).performClick();
        assertEquals(ArchiveActivity.class.getName(), nextIntent().getComponent().getClassName());

        navigation.findViewById(R.id.navigation_profile).performClick();
        waitFor(() -> starter.currentFragment instanceof ProfileFragment);
        // The profile tab hides the search icon altogether.
        assertEquals(View.GONE, starter.findViewById(R.id.searchIcon).getVisibility());

        View banner = starter.findViewById(R.id.networkStatus);
        setNetwork(starter, false);
        // The banner changes only once the app reacts to the lost connection, hence the wait.
        waitFor(() -> banner.getVisibility() == View.VISIBLE);
        setNetwork(starter, true);
        waitFor(() -> banner.getVisibility() == View.GONE);
    }

    /**
     * Fails first if the intent does not target SearchActivity, then reads the JSON array stored
     * under SearchActivity.TAG back into SearchType values with Gson.
     */
    private static List<SearchType> searchTypes(Intent search) {
        assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
        return Arrays.asList(new Gson().fromJson(search.getStringExtra(SearchActivity.TAG), SearchType[].class));
    }

    /** The connection drops or comes back as ReactiveNetwork sees it: the active network and its callbacks. */
    private static void setNetwork(Context context, boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When connected is false, the active info reports wifi in the DISCONNECTED state.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, connected,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Every callback registered with the manager hears onAvailable or onLost, with whatever
        // network getActiveNetwork now returns.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            if (connected) {
                callback.onAvailable(manager.getActiveNetwork());
            } else {
                callback.onLost(manager.getActiveNetwork());
            }
        }
    }
}
