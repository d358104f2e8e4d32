/*
 * Shows two story lists, published and draft, in a swipeable pager whose tabs follow the pager. It
 * can open on the draft tab when started with a story type. init builds the pager and picks the
 * starting tab. The event bus registration made in onStart is released in onDestroy, and while it
 * is registered a create-story finish event only sets a flag.
 */
package com.drasavik.features.stories;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.features.createstory.domain.events.FinishFromCreateStory;
import com.drasavik.features.stories.domain.adapters.StoriesViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoriesActivity extends BaseActivity {
    public static final String TAG = "StoriesActivity";

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.fab)
    Button fab;

    StoriesViewPagerAdapter viewPagerAdapter;
    /**
     * Set to true by onFinishFromCreateSTory when a FinishFromCreateStory event arrives.
     */
    public boolean finishFromCreateStory = false;
    public boolean finishFromPublish = false;


    @Override
    protected int getActivityLayout() {
        return R.layout.activity_stories;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void init() {
        setToolbarTitle(R.string.title_create);
        backIcon.setVisibility(View.VISIBLE);
        StoriesFragment publishedF, draftF;
        publishedF = StoriesFragment.newInstance(StoriesFragment.StoryType.PUBLISHED);
        draftF = StoriesFragment.newInstance(StoriesFragment.StoryType.DAFT);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(publishedF);
        fragments.add(draftF);
        // List order fixes the tab positions, with published at 0 and draft at 1, and the draft
        // check below relies on that order.
        viewPagerAdapter = new StoriesViewPagerAdapter(fragments, getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // The extra holds type.getValue() from start(Context, StoryType). valueOf needs that
        // string to equal a StoryType constant name, or it throws IllegalArgumentException. With
        // no extra, the pager stays on the published tab.
        if (getIntent() != null && getIntent().hasExtra(TAG) && StoriesFragment.StoryType.valueOf(getIntent().getStringExtra(TAG)) == StoriesFragment.StoryType.DAFT) {
            // Index 1 is the draft fragment, and true animates the scroll to it.
            viewPager.setCurrentItem(1, true);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus();
    }

    public static void start(Context context) {
        // A null context makes the call do nothing and start no activity.
        if (context == null) return;
        Intent intent = new Intent(context, StoriesActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, StoriesFragment.StoryType type) {
        if (context == null) return;
        Intent intent = new Intent(context, StoriesActivity.class);
        // Keyed by TAG so that init can read the type back and choose the starting tab.
        intent.putExtra(TAG, type.getValue());
        context.startActivity(intent);
    }


    @OnClick(R.id.fab)
    protected void createStory() {
        // The button only closes this screen and passes no result back.
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops event delivery before the activity is torn down by the superclass.
        unRegisterEventBus();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishFromCreateSTory(FinishFromCreateStory event){
        finishFromCreateStory = true;
    }
}
