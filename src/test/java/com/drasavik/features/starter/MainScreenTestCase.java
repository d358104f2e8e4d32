package com.drasavik.features.starter;


import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.drasavik.AppTestCase;
import com.drasavik.R;
import com.drasavik.commons.utils.SharedPrefsUtils;
import com.drasavik.data.datamodels.StoreBlock;
import com.drasavik.features.home.domain.adapters.home.HomeStoreBlockAdapter;
import com.drasavik.features.splash.SplashScreenActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/** Ada signed in through the splash (the old app's session), on the main screen with the store's first page. */
public abstract class MainScreenTestCase extends AppTestCase {

    /** remoteValues: Remote Config keys and values, in pairs, as Firebase would have fetched them. */
    protected static StarterActivity openMainScreen(String... remoteValues) {
        // FIRST_TIME false and an old-app session make the splash sign Ada in and go to the main
        // screen.
        SharedPrefsUtils.getInstance().setBoolean("FIRST_TIME", false);
        SharedPrefsUtils.getInstance().setString("session", "old-app-session-ada");
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // Set after the splash has set its defaults, which would otherwise replace these values,
        // and before the main screen reads them.
        setRemoteValues(remoteValues);
        StarterActivity starter = next(StarterActivity.class);
        // The store's first page has loaded once the adapter holds items.
        waitFor(() -> store(starter).getItemCount() > 0);
        return starter;
    }

    // the stand-in serves the in-app defaults that the splash set; this puts fetched values in their place
    @SuppressWarnings("unchecked")
    private static void setRemoteValues(String... keysAndValues) {
        try {
            Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
            defaults.setAccessible(true);
            // The values are copied to a fresh map before it is changed. keysAndValues must come
            // in pairs, e.g. ("key", "value"); an odd count runs past the end of the array.
            Map<String, String> values = new HashMap<>((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance()));
            for (int i = 0; i < keysAndValues.length; i += 2) {
                values.put(keysAndValues[i], keysAndValues[i + 1]);
            }
            defaults.set(FirebaseRemoteConfig.getInstance(), values);
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of leaving the defaults in place.
            throw new AssertionError(e);
        }
    }

    protected static HomeStoreBlockAdapter store(StarterActivity starter) {
        RecyclerView list = starter.findViewById(R.id.recyclerView);
        return (HomeStoreBlockAdapter) list.getAdapter();
    }

    /** Scrolls the store to the first block of the type, loading further pages on the way, and returns its view. */
    protected static View storeBlock(StarterActivity starter, StoreBlock.TypeUI type) {
        RecyclerView list = starter.findViewById(R.id.recyclerView);
        HomeStoreBlockAdapter adapter = store(starter);
        // Returns only once a block of the type appears. Each pass scrolls to the last item so the
        // store loads the next page, and must wait for the count to grow.
        while (true) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getItem(i).getTypeUI() == type) {
                    return item(list, i);
                }
            }
            int count = adapter.getItemCount();
            list.scrollToPosition(count - 1);
            waitFor(() -> adapter.getItemCount() > count);
        }
    }

    /** The item views of a block's own horizontal list. */
    protected static RecyclerView blockList(View block) {
        RecyclerView list = block.findViewById(R.id.blockRecyclerView);
        // The block's rows are laid out asynchronously.
        waitFor(() -> list.getChildCount() > 0);
        return list;
    }

    /** Scrolls a list to an item and returns its view. */
    protected static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // The view holder exists only once the scrolled-to item has been laid out.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
