/*
 * Connects a ProfileFragment to the views of its inflated layout and wires its touch and click
 * handlers, then undoes all of it in unbind. The constructor looks up each view by resource id
 * inside source and assigns it to a fragment field. For six of those views it also installs a
 * listener that calls back into the fragment and keeps the view in a field of this object. unbind
 * must be called at most once after construction: it clears the fragment fields and then the six
 * listeners.
 */
package com.drasavik.features.profile;

import android.annotation.SuppressLint;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CustomTextViewHelvetica;
import com.drasavik.commons.widgets.CustomTextViewRobotoBlack;
import com.drasavik.commons.widgets.CustomTextViewRobotoMedium;
import com.drasavik.commons.widgets.RatioImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set in the constructor and cleared to null by unbind, which
   * uses that null to detect a second call.
   */
  private ProfileFragment target;

  /**
   * Holds the scrollContainer view so unbind can remove the touch listener installed on it. The
   * next five fields do the same for the click listeners on refillBtn, editBtn, saveBtn,
   * overlayAvatar and overlayCover.
   */
  private View view2131297340;

  private View view2131297298;

  private View view2131296708;

  private View view2131297329;

  private View view2131297182;

  private View view2131297183;

  /**
   * Each lookup searches source for a resource id. A missing view, or one of an incompatible
   * class, makes ButterKnife's Utils throw IllegalStateException with the quoted description in
   * its message, so the layout must contain every id listed here. Fields are assigned in the order
   * shown, and nothing already assigned is rolled back if a later lookup fails. The lint
   * suppression covers the touch listener below, which does not call performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a listener. The view is fetched untyped
    // first so the same reference can be cast for the field and also stored for unbind.
    View view;
    target.imageProfile = Utils.findRequiredViewAsType(source, R.id.imageProfile, "field 'imageProfile'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.scrollContainer, "field 'scrollContainer' and method 'containerTouch'");
    target.scrollContainer = Utils.castView(view, R.id.scrollContainer, "field 'scrollContainer'", NestedScrollView.class);
    view2131297340 = view;
    // The listener returns whatever containerTouch returns. Under Android's touch dispatch, a true
    // result consumes the event, so the NestedScrollView's own onTouchEvent does not run and it
    // does not scroll for that event. A false result lets normal scrolling go ahead.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.containerTouch();
      }
    });
    target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", MaterialProgressBar.class);
    // The field name and the resource id differ here: profile_bar comes from profile_loadingBar.
    // The same holds for itemRecyclerView (recyclerView), dateJoinedBlock, unverifiedView,
    // buttonVerify and recyclerViewLoggedInDevices, so renaming a field does not change which id
    // is looked up.
    target.profile_bar = Utils.findRequiredViewAsType(source, R.id.profile_loadingBar, "field 'profile_bar'", MaterialProgressBar.class);
    target.balanceContainer = Utils.findRequiredViewAsType(source, R.id.balanceContainer, "field 'balanceContainer'", RelativeLayout.class);
    target.lowerPartsListPart = Utils.findRequiredViewAsType(source, R.id.lowerPartsListPart, "field 'lowerPartsListPart'", LinearLayout.class);
    target.itemRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'itemRecyclerView'", RecyclerView.class);
    target.recommendsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommendsRecyclerView, "field 'recommendsRecyclerView'", RecyclerView.class);
    target.editRecyclerView = Utils.findRequiredViewAsType(source, R.id.editRecyclerView, "field 'editRecyclerView'", RecyclerView.class);
    target.verticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.verticalRecyclerView, "field 'verticalRecyclerView'", RecyclerView.class);
    target.profileName = Utils.findRequiredViewAsType(source, R.id.profileName, "field 'profileName'", CustomTextViewRobotoBlack.class);
    target.otherProfileName = Utils.findRequiredViewAsType(source, R.id.otherProfileName, "field 'otherProfileName'", CustomTextViewRobotoBlack.class);
    target.lowerPartBookListTitle = Utils.findRequiredViewAsType(source, R.id.lowerPartBookListTitle, "field 'lowerPartBookListTitle'", CustomTextViewRobotoBlack.class);
    target.profileBalance = Utils.findRequiredViewAsType(source, R.id.profileBalance, "field 'profileBalance'", CustomTextViewRobotoBlack.class);
    target.profileDescription = Utils.findRequiredViewAsType(source, R.id.profileDescription, "field 'profileDescription'", TextView.class);
    target.imageCover = Utils.findRequiredViewAsType(source, R.id.imageCover, "field 'imageCover'", RatioImageView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", CustomTextViewHelvetica.class);
    target.dateJoined = Utils.findRequiredViewAsType(source, R.id.dateJoined, "field 'dateJoined'", CustomTextViewHelvetica.class);
    target.followingCount = Utils.findRequiredViewAsType(source, R.id.followingCount, "field 'followingCount'", CustomTextViewRobotoBlack.class);
    target.followerCount = Utils.findRequiredViewAsType(source, R.id.followerCount, "field 'followerCount'", CustomTextViewRobotoBlack.class);
    view = Utils.findRequiredView(source, R.id.refillBtn, "field 'refillBtn' and method 'onRefill'");
    target.refillBtn = Utils.castView(view, R.id.refillBtn, "field 'refillBtn'", CustomTextViewRobotoMedium.class);
    view2131297298 = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier click from any such
    // listener has finished being handled. Quick repeated taps therefore reach onRefill once, and
    // editBtn, saveBtn and both overlays get the same filtering.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRefill();
      }
    });
    view = Utils.findRequiredView(source, R.id.editBtn, "field 'editBtn' and method 'editClick'");
    target.editBtn = Utils.castView(view, R.id.editBtn, "field 'editBtn'", CustomTextViewRobotoMedium.class);
    view2131296708 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.editClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'saveClick'");
    target.saveBtn = Utils.castView(view, R.id.saveBtn, "field 'saveBtn'", CustomTextViewRobotoMedium.class);
    view2131297329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.lowerPartsNormal = Utils.findRequiredViewAsType(source, R.id.lowerPartsNormal, "field 'lowerPartsNormal'", LinearLayout.class);
    target.locationContainer = Utils.findRequiredViewAsType(source, R.id.locationContainer, "field 'locationContainer'", LinearLayout.class);
    target.dateJoinedBlock = Utils.findRequiredViewAsType(source, R.id.date_joined_block, "field 'dateJoinedBlock'", LinearLayout.class);
    target.lowerPartsEdit = Utils.findRequiredViewAsType(source, R.id.lowerPartsEdit, "field 'lowerPartsEdit'", LinearLayout.class);
    target.horizontalRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.horizontalRecyclerViewContainer, "field 'horizontalRecyclerViewContainer'", LinearLayout.class);
    target.verticalRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.verticalRecyclerViewContainer, "field 'verticalRecyclerViewContainer'", FrameLayout.class);
    // overlayAvatar and overlayCover both call onOverlayClicked, and the clicked view is passed
    // along so the single handler can tell the two apart by v.
    view = Utils.findRequiredView(source, R.id.overlayAvatar, "field 'overlayAvatar' and method 'onOverlayClicked'");
    target.overlayAvatar = Utils.castView(view, R.id.overlayAvatar, "field 'overlayAvatar'", FrameLayout.class);
    view2131297182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverlayClicked(v);
      }
    });
    // Same handler as overlayAvatar, with its own listener instance and its own stored view so
    // unbind can detach it separately.
    view = Utils.findRequiredView(source, R.id.overlayCover, "field 'overlayCover' and method 'onOverlayClicked'");
    target.overlayCover = Utils.castView(view, R.id.overlayCover, "field 'overlayCover'", FrameLayout.class);
    view2131297183 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOverlayClicked(v);
      }
    });
    // The remaining views are bound as fields only, with no listeners, so unbind has no saved view
    // to clean up for them.
    target.loggedInDeviceContainer = Utils.findRequiredViewAsType(source, R.id.loggedInDeviceContainer, "field 'loggedInDeviceContainer'", CardView.class);
    target.unverifiedView = Utils.findRequiredViewAsType(source, R.id.unverified_block, "field 'unverifiedView'", LinearLayout.class);
    target.buttonVerify = Utils.findRequiredViewAsType(source, R.id.profile_verify_button, "field 'buttonVerify'", CustomTextViewRobotoMedium.class);
    target.recyclerViewLoggedInDevices = Utils.findRequiredViewAsType(source, R.id.deviceListRecyclerView, "field 'recyclerViewLoggedInDevices'", RecyclerView.class);
  }

  /**
   * The target is read and cleared before anything else, so a second call finds null and throws
   * IllegalStateException instead of touching views that were already released.
   */
  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding the view hierarchy after unbind.
    // Any later use of these fields in the fragment sees null.
    target.imageProfile = null;
    target.scrollContainer = null;
    target.loadingBar = null;
    target.profile_bar = null;
    target.balanceContainer = null;
    target.lowerPartsListPart = null;
    target.itemRecyclerView = null;
    target.recommendsRecyclerView = null;
    target.editRecyclerView = null;
    target.verticalRecyclerView = null;
    target.profileName = null;
    target.otherProfileName = null;
    target.lowerPartBookListTitle = null;
    target.profileBalance = null;
    target.profileDescription = null;
    target.imageCover = null;
    target.location = null;
    target.dateJoined = null;
    target.followingCount = null;
    target.followerCount = null;
    target.refillBtn = null;
    target.editBtn = null;
    target.saveBtn = null;
    target.progressBar = null;
    target.lowerPartsNormal = null;
    target.locationContainer = null;
    target.dateJoinedBlock = null;
    target.lowerPartsEdit = null;
    target.horizontalRecyclerViewContainer = null;
    target.verticalRecyclerViewContainer = null;
    target.overlayAvatar = null;
    target.overlayCover = null;
    target.loggedInDeviceContainer = null;
    target.unverifiedView = null;
    target.buttonVerify = null;
    target.recyclerViewLoggedInDevices = null;

    // The anonymous listeners capture the fragment, so removing them keeps the views from
    // referencing it, and the saved views are nulled afterwards. Passing null removes whatever
    // listener is currently set, including one the fragment may have installed after binding.
    view2131297340.setOnTouchListener(null);
    view2131297340 = null;
    view2131297298.setOnClickListener(null);
    view2131297298 = null;
    view2131296708.setOnClickListener(null);
    view2131296708 = null;
    view2131297329.setOnClickListener(null);
    view2131297329 = null;
    view2131297182.setOnClickListener(null);
    view2131297182 = null;
    view2131297183.setOnClickListener(null);
    view2131297183 = null;
  }
}
