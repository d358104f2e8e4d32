/*
 * Connects a CommentViewHolder to the views in its item layout and sends their clicks back to it.
 * The constructor finds each view under source by id, casts it to the holder field's type and
 * stores it on the target. The eight clickable views also get a debounced listener and are kept in
 * private fields so unbind can detach them. The avatar and owner name both call onUserClick, and
 * the heart icon and like count both call onHeartClick. unbind may run once after construction: it
 * nulls every holder field and removes every stored listener.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drasavik.R;
import com.drasavik.commons.widgets.CheckableExpandableTextView;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views and click calls; unbind sets it to null, and that null is how a
   * second unbind is detected.
   */
  private CommentViewHolder target;

  /**
   * These eight View fields keep each view that got a click listener, so unbind can remove the
   * listeners without looking the views up again.
   */
  private View view2131296965;

  private View view2131296964;

  private View view2131296774;

  private View view2131296601;

  private View view2131296603;

  private View view2131296605;

  private View view2131296600;

  private View view2131296598;

  @UiThread
  public CommentViewHolder_ViewBinding(final CommentViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when source has no view with this id, and the description string
    // names the field and the method in that error.
    view = Utils.findRequiredView(source, R.id.itemCommmentAvatar, "field 'itemCommmentAvatar' and method 'onUserClick'");
    // castView fails when the found view is not a CircleImageView, so a layout change to the
    // avatar's type breaks binding here, not later at use.
    target.itemCommmentAvatar = Utils.castView(view, R.id.itemCommmentAvatar, "field 'itemCommmentAvatar'", CircleImageView.class);
    view2131296965 = view;
    // The listener is debounced, so a quick double tap on the avatar does not run onUserClick
    // twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick();
      }
    });
    // The owner name is bound to the same onUserClick as the avatar, so tapping either one has the
    // same effect.
    view = Utils.findRequiredView(source, R.id.itemCommentOwnertName, "field 'itemCommentOwnertName' and method 'onUserClick'");
    target.itemCommentOwnertName = Utils.castView(view, R.id.itemCommentOwnertName, "field 'itemCommentOwnertName'", CustomTextViewRobotoRegular.class);
    view2131296964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick();
      }
    });
    // The content view only gets a field and no listener, so nothing is kept for unbind to detach.
    target.itemCommentContent = Utils.findRequiredViewAsType(source, R.id.itemCommentContent, "field 'itemCommentContent'", CheckableExpandableTextView.class);
    view = Utils.findRequiredView(source, R.id.expandToggle, "field 'expandToggle' and method 'onExpandClick'");
    target.expandToggle = Utils.castView(view, R.id.expandToggle, "field 'expandToggle'", CustomTextViewRobotoRegular.class);
    view2131296774 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other handlers, onExpandClick receives the tapped view as its argument.
        target.onExpandClick(p0);
      }
    });
    target.commentTime = Utils.findRequiredViewAsType(source, R.id.commentTime, "field 'commentTime'", CustomTextViewRobotoRegular.class);
    view = Utils.findRequiredView(source, R.id.commentHeartIcon, "field 'commentHeartIcon' and method 'onHeartClick'");
    target.commentHeartIcon = Utils.castView(view, R.id.commentHeartIcon, "field 'commentHeartIcon'", ImageView.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeartClick();
      }
    });
    // The like count is bound to the same onHeartClick as the heart icon, so tapping either
    // toggles the like in the same way.
    view = Utils.findRequiredView(source, R.id.commentLikeCount, "field 'commentLikeCount' and method 'onHeartClick'");
    target.commentLikeCount = Utils.castView(view, R.id.commentLikeCount, "field 'commentLikeCount'", CustomTextViewRobotoRegular.class);
    view2131296603 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeartClick();
      }
    });
    target.commentCount = Utils.findRequiredViewAsType(source, R.id.commentCount, "field 'commentCount'", CustomTextViewRobotoRegular.class);
    target.commentIcon = Utils.findRequiredViewAsType(source, R.id.commentIcon, "field 'commentIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.commentReplyBtn, "field 'commentReplyBtn' and method 'onReplyComment'");
    target.commentReplyBtn = Utils.castView(view, R.id.commentReplyBtn, "field 'commentReplyBtn'", CustomTextViewRobotoRegular.class);
    view2131296605 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReplyComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentFlagBtn, "field 'commentFlagBtn' and method 'onFlagComment'");
    target.commentFlagBtn = Utils.castView(view, R.id.commentFlagBtn, "field 'commentFlagBtn'", CustomTextViewRobotoRegular.class);
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFlagComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.commentDeleteBtn, "field 'commentDeleteBtn' and method 'onDeleteComment'");
    target.commentDeleteBtn = Utils.castView(view, R.id.commentDeleteBtn, "field 'commentDeleteBtn'", CustomTextViewRobotoRegular.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteComment();
      }
    });
    // This view is optional: when the layout has no such id the field stays null instead of
    // failing, so holder code must allow a null child list.
    target.commentChildRecyclerView = Utils.findOptionalViewAsType(source, R.id.commentChildRecyclerView, "field 'commentChildRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentViewHolder target = this.target;
    // A second unbind, or one after the target was cleared, fails here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemCommmentAvatar = null;
    target.itemCommentOwnertName = null;
    target.itemCommentContent = null;
    target.expandToggle = null;
    target.commentTime = null;
    target.commentHeartIcon = null;
    target.commentLikeCount = null;
    target.commentCount = null;
    target.commentIcon = null;
    target.commentReplyBtn = null;
    target.commentFlagBtn = null;
    target.commentDeleteBtn = null;
    target.commentChildRecyclerView = null;

    // Removing each listener drops the anonymous listener's reference to the target, so the holder
    // is not held by views that outlive it.
    view2131296965.setOnClickListener(null);
    view2131296965 = null;
    view2131296964.setOnClickListener(null);
    view2131296964 = null;
    view2131296774.setOnClickListener(null);
    view2131296774 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296603.setOnClickListener(null);
    view2131296603 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
  }
}
