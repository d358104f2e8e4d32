/*
 * Wires a BookPurchasedFragment to its layout. The constructor looks up each required view by id,
 * stores it in the fragment's fields, and attaches debounced click listeners that call onDownload
 * and onDiscoverMore. unbind reverses this once: it nulls the fragment's view fields and detaches
 * both listeners, and a second call throws.
 */
package com.drasavik.features.payments.purchased;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;

public class BookPurchasedFragment_ViewBinding implements Unbinder {
  private BookPurchasedFragment target;

  /**
   * These keep the clickable views apart from the fragment's fields, so unbind can still remove
   * their listeners after those fields are nulled.
   */
  private View btnDownloadView;
  private View discoverMoreView;

  @UiThread
  public BookPurchasedFragment_ViewBinding(final BookPurchasedFragment target, View source) {
    this.target = target;

    View view;
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
    target.titleBook = Utils.findRequiredViewAsType(source, R.id.titleBook, "field 'titleBook'", TextView.class);
    target.author = Utils.findRequiredViewAsType(source, R.id.author, "field 'author'", TextView.class);
    target.blockRate = Utils.findRequiredViewAsType(source, R.id.blockRate, "field 'blockRate'", LinearLayout.class);
    target.rateStar = Utils.findRequiredViewAsType(source, R.id.rateStar, "field 'rateStar'", ImageView.class);
    target.rateAverage = Utils.findRequiredViewAsType(source, R.id.rateAverage, "field 'rateAverage'", TextView.class);
    // btnDownload is both a field and a click target, so it is found once as a plain View and then
    // cast, and the same reference carries the listener.
    view = Utils.findRequiredView(source, R.id.btnDownload, "field 'btnDownload' and method 'onDownload'");
    target.btnDownload = Utils.castView(view, R.id.btnDownload, "field 'btnDownload'", TextView.class);
    btnDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
    target.blockTitle = Utils.findRequiredViewAsType(source, R.id.blockTitle, "field 'blockTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBarDownloading, "field 'progressBar'", ProgressBar.class);
    target.tvDownloadProgress = Utils.findRequiredViewAsType(source, R.id.tvDownloadProgress, "field 'tvDownloadProgress'", TextView.class);
    // discoverMore is only a click target, so no fragment field receives it.
    view = Utils.findRequiredView(source, R.id.discoverMore, "method 'onDiscoverMore'");
    discoverMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDiscoverMore();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BookPurchasedFragment target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cover = null;
    target.titleBook = null;
    target.author = null;
    target.blockRate = null;
    target.rateStar = null;
    target.rateAverage = null;
    target.btnDownload = null;
    target.blockTitle = null;
    target.progressBar = null;
    target.tvDownloadProgress = null;

    // Clearing the listeners drops the anonymous classes' references to the fragment, so the views
    // no longer keep it reachable.
    btnDownloadView.setOnClickListener(null);
    btnDownloadView = null;
    discoverMoreView.setOnClickListener(null);
    discoverMoreView = null;
  }
}
