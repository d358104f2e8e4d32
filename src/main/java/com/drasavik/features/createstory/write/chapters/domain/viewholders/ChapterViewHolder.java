/*
 * Binds one editable chapter-title row. When the title gains focus it turns black and shows the
 * delete button; when it loses focus it turns grey, hides the button and reports the edited text
 * through ItemProcess.updateItem. The Done key hides the keyboard and clears focus, which runs
 * that same save path. Tapping delete sets isDeleted before calling deleteItem, so the next focus
 * loss skips the update once and resets the flag.
 */
package com.drasavik.features.createstory.write.chapters.domain.viewholders;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drasavik.R;
import com.drasavik.commons.bases.BaseViewHolder;
import com.drasavik.commons.utils.KeyboardUtils;
import com.drasavik.commons.utils.ResUtils;
import com.drasavik.data.datamodels.Chapter;
import com.drasavik.features.createstory.write.chapters.ItemProcess;
import com.drasavik.features.createstory.write.chapters.domain.adapters.ChapterAdapter;

public class ChapterViewHolder extends BaseViewHolder<Chapter> implements ChapterAdapter.DataSet {

	@BindView(R.id.deleteBtn)
	ImageView deleteBtn;

	@BindView(R.id.itemTitle)
	EditText itemTitle;

	@BindView(R.id.container)
	LinearLayout container;

	/**
	 * Set by the delete click and consumed by the next focus loss, so the text of a deleted row is
	 * not written back at its old position.
	 */
	private boolean isDeleted = false;

	public ChapterViewHolder(View itemView) {
		super(itemView);
	}

	public ImageView getImageView() {
		return deleteBtn;
	}

	public void setImageView(ImageView deleteBtn) {
		this.deleteBtn = deleteBtn;
	}

	public EditText getItemTitle() {
		return itemTitle;
	}

	public void setItemTitle(EditText itemTitle) {
		this.itemTitle = itemTitle;
	}

	@Override
	public void setData(final Chapter data, final int position, final ItemProcess listener, final boolean isOnlyOneLeft) {
		itemTitle.setText(data.getTitle());
		itemTitle.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					itemTitle.setTextColor(ResUtils.getColor(R.color.disabled_text_color));
					deleteBtn.setVisibility(View.GONE);
					if (!isDeleted) {
						listener.updateItem(itemTitle.getText().toString(), position);
					} else {
						isDeleted = false;
					}
				} else {
					itemTitle.setTextColor(ResUtils.getColor(R.color.black));
					// With only one chapter left, the delete button stays hidden even while the
					// title is focused.
					if (!isOnlyOneLeft) {
						deleteBtn.setVisibility(View.VISIBLE);
					}

				}

			}
		});
		itemTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					KeyboardUtils.hideSoftKeyboard(itemTitle);
					itemTitle.clearFocus();
				}
				// Returning false marks the action as not consumed, so the editor's default Done
				// handling still runs after focus is cleared.
				return false;
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isDeleted = true;
				listener.deleteItem(position);
			}
		});
	}
}
