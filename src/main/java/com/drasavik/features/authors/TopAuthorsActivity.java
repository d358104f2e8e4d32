/*
 * Hosts the top-authors screen. On init it sets the toolbar, places a TopAuthorsFragment, and
 * wires a TopAuthorsPresenter to it with the shared author repository and scheduler provider. It
 * then starts the presenter, so the fetch begins at once; the presenter registers itself on the
 * fragment in its constructor.
 */
package com.drasavik.features.authors;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseActivity;
import com.drasavik.commons.utils.schedulers.SchedulerProvider;
import com.drasavik.data.AuthorRepository;
import com.drasavik.data.sources.remote.AuthorRemoteDataSource;

public class TopAuthorsActivity extends BaseActivity {

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  @Override protected void init() {
    setToolbarTitle(R.string.top_100_Authors);
    setIcons();

    TopAuthorsFragment view = new TopAuthorsFragment();
    replaceFragment(view, null);

    new TopAuthorsPresenter(view, this, AuthorRepository.getInstance(AuthorRemoteDataSource.getInstance()), SchedulerProvider.getInstance()).start();

    showProgressDialog(true);
  }

  private void setIcons() {
    backIcon.setVisibility(View.VISIBLE);
    toolbarTitle.setVisibility(View.VISIBLE);
  }

  @Override protected int getActivityLayout() {
    return R.layout.activity_top_authors;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case R.id.author:
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * A null context is ignored. FLAG_ACTIVITY_NEW_TASK lets callers start this from a non-Activity
   * context, such as an application context.
   */
  public static void start(Context context) {
    if (context == null) return;
    Intent intent = new Intent(context, TopAuthorsActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }

}
