/*
 * Supplies a RecyclerView with rows inflated from item_flag_reason, each wrapped in a
 * FlagReasonViewHolder.
 */
package com.drasavik.features.FlagReasons;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.drasavik.R;

public class FlagReasonAdapter extends RecyclerView.Adapter<FlagReasonViewHolder>
{
    @Override
    @NonNull
    public FlagReasonViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType)
    {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Passing false for attachToRoot leaves attaching the row to the RecyclerView, while the
        // parent still lets the row's layout params resolve.
        return new FlagReasonViewHolder(layoutInflater.inflate(R.layout.item_flag_reason, viewGroup, false));
    }

    @Override
    public int getItemCount()
    {
        // The count is fixed at five, whatever data exists.
        return 5;
    }

    @Override
    public void onBindViewHolder(@NonNull FlagReasonViewHolder flagReasonViewHolder, int i)
    {

    }
}
