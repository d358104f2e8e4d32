/*
 * Builds a flag-reason dialog from its arguments: a title, a list of reasons shown as radio
 * buttons, and a hint for a free-text field. Clicking a button records its reason, and clicking
 * the last button also reveals the text field. Submit sends either the recorded reason or the
 * typed text to the listener. The listener must be set through setListener before submit, or the
 * choice is dropped.
 */
package com.drasavik.features.FlagReasons;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.drasavik.R;
import com.drasavik.commons.utils.ToastUtils;

import java.util.List;

public class FlagReasonDialog extends DialogFragment
{
	/**
	 * Argument keys that onCreateDialog reads: the title text, a string list of reasons, and the
	 * hint for the free-text field.
	 */
	public static String KEY_TITLE = "title";
	public static String KEY_REASONS = "reasons";
	public static String KEY_HINT = "hint";
	FlagReasonOnClickListener listener;
	RecyclerView recyclerView;
	RadioGroup radioGroup;
	EditText editTextFlagReasons;
	LinearLayout layoutOtherReasonContainer;
	/**
	 * Submit sends "none" when no radio button was clicked.
	 */
	String selectedReason = "none";
	TextView tvFlagReasonTitle;
	FlagType type;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.blackStyle);
		Bundle bundle = getArguments();
		List<String> reasons = bundle.getStringArrayList(KEY_REASONS);
		String title = bundle.getString(KEY_TITLE);
		String hint = bundle.getString(KEY_HINT);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		LayoutInflater layoutInflater = getActivity().getLayoutInflater();
		// The view is inflated with no parent because the AlertDialog hosts it.
		View view = layoutInflater.inflate(R.layout.flagging_reasons, null);
		radioGroup = view.findViewById(R.id.radioGroupReason);
		layoutOtherReasonContainer = view.findViewById(R.id.layoutOtherReasonblock);
		tvFlagReasonTitle = view.findViewById(R.id.tvFlagReasonTitle);
		layoutOtherReasonContainer.setVisibility(View.GONE);
		tvFlagReasonTitle.setText(title);
		// Without a reasons list the group stays empty.
		if(reasons != null)
		{
			int id = 0;
			for(String reason : reasons)
			{
				RadioButton radioButton = (RadioButton) getActivity().
						getLayoutInflater().inflate(R.layout.radio_button, null);
				radioButton.setText(reason);
				// Each button's id equals its reason's index in the list, so the click handler
				// reads the reason back with reasons.get(v.getId()). For example, the third reason
				// gets id 2.
				radioButton.setId(id);
				// The last reason is the free-text one, so it reveals the input field
				radioButton.setOnClickListener((v) ->
				{
					if(v.getId() == (reasons.size() - 1))
						layoutOtherReasonContainer.setVisibility(View.VISIBLE);
					else
						layoutOtherReasonContainer.setVisibility(View.GONE);
					selectedReason = reasons.get(v.getId());
				});
				radioGroup.addView(radioButton);
				id++;
			}
		}
		editTextFlagReasons = view.findViewById(R.id.editTextFlagOtherReasons);
		editTextFlagReasons.setHint(hint);
		builder.setView(view)
				.setPositiveButton(R.string.submit, (dialog, which) ->
				{
					String currentReason = selectedReason;
					// Typed text replaces the selection only when the chosen reason reads "other"
					// in any case. The field is revealed for the last reason, so the two line up
					// only when the list ends with that entry.
					if(selectedReason.equalsIgnoreCase("other"))
					{
						String enteredReason = editTextFlagReasons.getText().toString();
						if(enteredReason.isEmpty())
						{
							ToastUtils.showShortMessage("Field cannot be empty");
							// Returning here skips only the listener call. The AlertDialog button
							// still closes the dialog, so the toast is the only feedback.
							return;
						}
						currentReason = enteredReason;
					}
					if(listener != null)
					{
						listener.onSubmitClicked(currentReason);
					}
				})
				.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
				{
					@Override
					public void onClick(DialogInterface dialog, int which)
					{

					}
				});
		return builder.create();
	}

	public void setListener(FlagReasonOnClickListener listener)
	{
		this.listener = listener;
	}

	public void setType(FlagType type)
	{
		this.type = type;
	}

	public interface FlagReasonOnClickListener
	{
		public void onSubmitClicked(String reason);
	}

	public enum FlagType
	{
		BOOK, COMMENT
	}
}
