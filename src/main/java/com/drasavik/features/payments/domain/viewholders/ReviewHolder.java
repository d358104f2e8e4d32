/*
 * Fills one review row from a Comment: the avatar image and comment text, plus a separate call
 * that writes the row's position label. The three view fields are attached by
 * ReviewHolder_ViewBinding using the ids in the BindView annotations.
 */
package com.drasavik.features.payments.domain.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseHolder;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.ImageUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.commons.widgets.LetterSpacingTextView;
import com.drasavik.data.datamodels.Comment;

import de.hdodenhof.circleimageview.CircleImageView;

public class ReviewHolder extends BaseViewHolder<Comment> implements BaseHolder<Comment> {

    @BindView(R.id.avatar)
    CircleImageView avatar;

    @BindView(R.id.content)
    LetterSpacingTextView content;

    @BindView(R.id.positionReview)
    TextView positionReview;

    public ReviewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Comment model) {

        // An empty avatar or text value skips the update, leaving whatever the view already shows.
        if (!TextUtils.isEmpty(model.getUserAvatar())) {
            ImageUtils.display(avatar, model.getUserAvatar());
        }

        if (!TextUtils.isEmpty(model.getCommentText())) {
            content.setText(model.getCommentText());
        }


    }

    public void setPositionReview(int i, int lastPos) {
        // Fills the Buy_Book_Review format string with i and lastPos, in that order.
        positionReview.setText(String.format(ResUtils.getString(R.string.Buy_Book_Review), i, lastPos));
    }
}
