/*
 * Holds the container and text view of one item_flag_reason row. Both are looked up once, when
 * FlagReasonAdapter creates the holder, so later binding need not search the view tree again.
 */
package com.drasavik.features.FlagReasons;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drasavik.R;

public class FlagReasonViewHolder extends RecyclerView.ViewHolder
{
	private LinearLayout layout;
	private TextView flagReason;

	public FlagReasonViewHolder(View itemView)
	{
		super(itemView);
		layout = itemView.findViewById(R.id.flagReasonMainContainer);
		flagReason = itemView.findViewById(R.id.tvFlagReason);
	}

	public void setData(String data)
	{

	}


}
