/*
 * Shows one thumbnail per filter and reports taps to the host activity by position. The host is
 * taken as a FilterSelectListener at construction. onFilterSelected receives the index into
 * filters, so the host must read the same list in the same order to find the chosen filter.
 */
package com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.Fam_Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Prinero.Dualphoto.frame.FamilyDualPhotoFrame.R;

import java.util.ArrayList;

import app.common.core.base.data.model.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    ArrayList<FilterItem> filters;
    FilterSelectListener listener;

    public FilterAdapter(Activity activity, ArrayList<FilterItem> filters) {
        this.filters = filters;
        // The cast throws ClassCastException at construction when the activity does not implement
        // FilterSelectListener.
        this.listener = (FilterSelectListener) activity;
    }

    @Override
    public int getItemCount() {
        return this.filters.size();
    }

    @Override
    public void onBindViewHolder(FilterViewHolder filterViewHolder, final int i) {
        filterViewHolder.image.setImageResource(this.filters.get(i).getImageResource());
        filterViewHolder.image.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reports the position captured at bind time, which matches the filters index only
                // while the list is unchanged since then.
                FilterAdapter.this.listener.onFilterSelected(i);
            }
        });
    }

    @Override
    public FilterViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new FilterViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fam_filter_adapter, viewGroup, false));
    }

    /**
     * Implemented by the host activity to receive the index of the tapped filter.
     */
    public interface FilterSelectListener {
        void onFilterSelected(int i);
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        public FilterViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
        }
    }
}
