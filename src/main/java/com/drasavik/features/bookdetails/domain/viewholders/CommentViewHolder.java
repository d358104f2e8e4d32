/*
 * Binds one comment row: avatar, name, text with clickable @username links, like state, counts
 * and, when the comment has replies, a nested list backed by its own CommentAdapter. The like,
 * reply, flag and delete handlers do not change the comment here; each posts an event on the
 * default EventBus for a subscriber to act on. veryParentId is -1 for a top-level row, and the
 * reply, flag and delete handlers then send the row's own comment id instead. The expand toggle is
 * driven by onRendered callbacks from the content view, and setData must run before any click
 * handler because they all read model.
 */
package com.drasavik.features.bookdetails.domain.viewholders;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drasavik.OkadaApp;
import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.manager.UserManager;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.JsonUtils;
import com.drasavik.commons.utils.TimeUtils;
import com.drasavik.commons.widgets.CheckableExpandableTextView;
import com.drasavik.commons.widgets.CustomTextViewRobotoRegular;
import com.drasavik.commons.widgets.LinkMovementMethodOverride;
import com.drasavik.data.datamodels.Comment;
import com.drasavik.data.datamodels.FlaggingData;
import com.drasavik.features.bookdetails.domain.adapters.CommentAdapter;
import com.drasavik.features.bookdetails.domain.events.OnDeleteComment;
import com.drasavik.features.bookdetails.domain.events.OnFlagComment;
import com.drasavik.features.bookdetails.domain.events.OnLikeComment;
import com.drasavik.features.bookdetails.domain.events.OnReplyComment;
import com.drasavik.features.bookdetails.domain.events.StoreChildComments;
import com.drasavik.features.bookdetails.domain.interfaces.OnTextRendered;
import com.drasavik.features.bookdetails.domain.widgets.ChildCommentAdapterHolder;
import com.drasavik.features.profile.ProfileEditActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class CommentViewHolder extends BaseViewHolder<Comment> implements BaseHolder<Comment>, OnTextRendered {
    @BindView(R.id.itemCommentOwnertName)
    CustomTextViewRobotoRegular itemCommentOwnertName;
    @BindView(R.id.itemCommentContent)
    CheckableExpandableTextView itemCommentContent;
    @BindView(R.id.commentHeartIcon)
    ImageView commentHeartIcon;
    @BindView(R.id.commentIcon)
    ImageView commentIcon;
    @BindView(R.id.itemCommmentAvatar)
    CircleImageView itemCommmentAvatar;
    @BindView(R.id.commentLikeCount)
    CustomTextViewRobotoRegular commentLikeCount;
    @BindView(R.id.commentCount)
    CustomTextViewRobotoRegular commentCount;
    @BindView(R.id.expandToggle)
    CustomTextViewRobotoRegular expandToggle;
    @BindView(R.id.commentChildRecyclerView)
    @Nullable
    RecyclerView commentChildRecyclerView;
    @BindView(R.id.commentTime)
    CustomTextViewRobotoRegular commentTime;
    @BindView(R.id.commentReplyBtn)
    CustomTextViewRobotoRegular commentReplyBtn;
    @BindView(R.id.commentDeleteBtn)
    CustomTextViewRobotoRegular commentDeleteBtn;
    @BindView(R.id.commentFlagBtn)
    CustomTextViewRobotoRegular commentFlagBtn;
    /**
     * Set by setData; every click handler reads it, so a click before the first bind would find it
     * null.
     */
    private Comment model;
    /**
     * Kept across rebinds so initChildAdapter can tell whether the nested list already belongs to
     * the comment being bound.
     */
    private CommentAdapter childAdapter = null;
    private Context context;
    /**
     * -1 for a top-level row, otherwise the id of the top-level comment owning this reply; passed
     * through unchanged in like events.
     */
    private long veryParentId;
    private boolean isChildComment;

    /**
     * Appended after long comments in onRendered, written in white and padded with zero-width
     * non-joiner characters around the words.
     */
    public static final String SPACE_BACKUP = "<font color=\"#ffffff\">\u200c show less \u200c</font>";

    public CommentViewHolder(View view, boolean isChildComment, long veryParentId) {
        super(view);
        context = view.getContext();
        // Registered before any text is set, so the first onRendered callback for this row is
        // received.
        itemCommentContent.setListener(this);
        this.veryParentId = veryParentId;
        this.isChildComment = isChildComment;
        // The toggle starts on the show-more label; onExpandClick swaps the label on each tap.
        setItalicText(expandToggle, R.string.show_more);
        setUpFlagging();
    }

    private void setUpFlagging() {
        // Read from the cached remote config as JSON once per holder, so a config change only
        // affects holders created later.
        String json = OkadaApp.getInstance().getFirebaseConfigCached().getString("flag_data");
        FlaggingData flaggingData = JsonUtils.getInstance().getGson().fromJson(json, FlaggingData.class);

        boolean isFlagShow = flaggingData.getFlagCommentData().isShow();
        if (isFlagShow) {
            commentFlagBtn.setVisibility(View.VISIBLE);
        } else {
            commentFlagBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRendered(boolean isEnough) {
        // When the content does not need the toggle it is hidden; otherwise it is shown and the
        // white filler text is added to the end of the content.
        if (!isEnough) {
            expandToggle.setVisibility(View.GONE);
        } else {
            expandToggle.setVisibility(View.VISIBLE);
            itemCommentContent.append(Html.fromHtml(SPACE_BACKUP));
        }
    }

    @OnClick(R.id.expandToggle)
    public void onExpandClick(View v) {
        // The label is picked from the state before toggling: an expanded comment is about to
        // collapse, so it gets show more.
        if (itemCommentContent.isExpanded()) {
            setItalicText(v, R.string.show_more);
        } else {
            setItalicText(v, R.string.show_less);
        }

        itemCommentContent.toggle();
    }

    /**
     * Always writes to expandToggle whatever view is passed; v only provides the Context, and the
     * string resource is parsed as HTML so any markup it holds is applied.
     */
    private void setItalicText(View v, int resId) {
        expandToggle.setText(Html.fromHtml(v.getContext().getString(resId)));
    }

    @Override
    public void setData(Comment model) {
        this.model = model;

        ImageUtils.displayAvatar(itemCommmentAvatar, model.getUserAvatar());
        itemCommentOwnertName.setText(model.getUserName());
        if (model.getCommentText() != null) {
            // Trimmed before the mention spans are built, so the match offsets refer to the
            // trimmed string that is shown.
            setClickableComment(model.getCommentText().trim());
        }

        Log.v("COMMENT", "ownerId " + model.getCreatorId());
        Log.v("COMMENT", "userId " + UserManager.getInstance().getUser().getId());
        // Show delete button when user is owner
        if (model.getCreatorId() == (UserManager.getInstance().getUser().getId())) {
            commentDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            commentDeleteBtn.setVisibility(View.GONE);
        }

        // Comment liked by current user flow
        if (model.isLiked()) {
            commentHeartIcon.setImageResource(R.drawable.ic_heart_comment_activated);
        } else {
            commentHeartIcon.setImageResource(R.drawable.ic_heart_comment_unactivated);
        }

        // Nested rows hide the reply count and its icon.
        if (isChildComment) {
            commentCount.setVisibility(View.GONE);
            commentIcon.setVisibility(View.GONE);
        }

        commentTime.setText(TimeUtils.getCommentTimeAgo(Long.valueOf(model.getCreateTime())));
        commentLikeCount.setText(String.valueOf(model.getTotalLikes()));
        commentCount.setText(String.valueOf(model.getTotalComments()));

        // The nested list is built only when the comment has at least one child.
        if (model.getChildrenComments() != null && model.getChildrenComments().size() != 0) {
            initChildAdapter(model.getChildrenComments());
        }
    }

    private void setClickableComment(final String comment) {
        // Matches @ followed by letters, digits, underscores or hyphens, then any number of dot
        // segments: in "hi @anna.b_1 ok" the match is "@anna.b_1", and in "@anna." the trailing
        // dot is left out because a segment needs a character after the dot.
        final String USERNAME_PATTERN = "@([A-Za-z0-9_-]+)(\\.[A-Za-z0-9_-]+)*";

        SpannableString ss = new SpannableString(comment);
        Pattern pattern = Pattern.compile(USERNAME_PATTERN);

        Matcher matcher = pattern.matcher(ss);
        int startIndex;
        int endIndex;

        while (matcher.find()) {
            startIndex = matcher.start();
            endIndex = matcher.end();
            // Each mention gets a black colour span and, over the same range, a clickable span
            // whose drawn colour is also black.
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#000000")),
                    startIndex,
                    endIndex, 0);

            final String tag = matcher.group(0);

            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // Removes every @ from the match, so "@anna.b" opens the profile for "anna.b".
                    String username = tag.replace("@", "");
                    openProfile(username);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.BLACK);
                }
            };

            ss.setSpan(clickSpan,
                    startIndex,
                    endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        itemCommentContent.setText(ss);
        itemCommentContent.setOnTouchListener(new LinkMovementMethodOverride());
    }

    private void openProfile(String username) {
        ProfileEditActivity.start(context, username);
    }

    @OnClick({R.id.commentHeartIcon, R.id.commentLikeCount})
    public void onHeartClick() {
        // Only posts when the comment is not yet liked, so tapping a liked heart does nothing; the
        // heart icon is not changed here.
        if (!model.isLiked()) {
            EventBus.getDefault().post(new OnLikeComment(model, veryParentId, getAdapterPosition(), isChildComment));
        }
    }

    @OnClick({R.id.itemCommentOwnertName, R.id.itemCommmentAvatar})
    public void onUserClick() {
        openProfile(model.getUserName());
    }

    private void initChildAdapter(List<Comment> commentList) {
        // Skips the rebuild when the adapter was already made for this comment id, so rebinding
        // the same comment neither recreates the adapter nor posts StoreChildComments again; a
        // recycled holder bound to another comment gets a new adapter.
        if (childAdapter != null && childAdapter.getVeryParentId() == model.getCommentId()) {
            return;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentChildRecyclerView.setLayoutManager(layoutManager);

        childAdapter = new CommentAdapter(context, true);
        // The adapter stores this comment's id, which the guard above compares on the next bind.
        childAdapter.setVeryParentId(model.getCommentId());
        commentChildRecyclerView.setAdapter(childAdapter);

        ((SimpleItemAnimator) commentChildRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The children are not handed to the adapter here; they are posted together with a holder
        // wrapping the adapter, so the adapter is filled by whoever handles the event.
        EventBus.getDefault().post(new StoreChildComments(commentList, new ChildCommentAdapterHolder(childAdapter)));
    }

    @OnClick(R.id.commentReplyBtn)
    public void onReplyComment() {
        // Example: a top-level row with veryParentId -1 and comment id 42 sends 42, and a reply in
        // that thread with veryParentId 42 also sends 42, so the event always names the top-level
        // comment.
        long parentId = veryParentId;
        if (parentId == -1) {
            parentId = model.getCommentId();
        }

        EventBus.getDefault().post(new OnReplyComment(model, parentId));
    }

    @OnClick(R.id.commentFlagBtn)
    public void onFlagComment() {
        // Uses the same top-level id rule as onReplyComment.
        long parentId = veryParentId;
        if (parentId == -1) {
            parentId = model.getCommentId();
        }

        EventBus.getDefault().post(new OnFlagComment(model, parentId));
    }

    @OnClick(R.id.commentDeleteBtn)
    public void onDeleteComment() {
        long parentId = veryParentId;
        if (parentId == -1) {
            parentId = model.getCommentId();
        }

        // Also sends the adapter position and the child flag so the handler can find the row;
        // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the row has no current
        // position, for example during a pending layout.
        EventBus.getDefault().post(new OnDeleteComment(model, parentId, getAdapterPosition(), isChildComment));

    }

}
