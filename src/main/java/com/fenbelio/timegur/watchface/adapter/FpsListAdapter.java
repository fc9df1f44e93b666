/*
 * Turns an array of names into centred one-line text rows for a WearableListView. The list asks
 * getItemCount how many rows to build, calls onCreateViewHolder for a fresh TextView per row, then
 * onBindViewHolder to put the name at that position into it. The array is held by reference, so a
 * change to it only shows in rows bound afterwards.
 */
package com.fenbelio.timegur.watchface.adapter;

import android.support.wearable.view.WearableListView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows each name as a one-line text row. Both settings lists use it.
 */
public class FpsListAdapter extends WearableListView.Adapter {

    private final String[] names;

    public FpsListAdapter(String[] names) {
        this.names = names;
    }

    @Override
    public WearableListView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        TextView name = new TextView(parent.getContext());
        name.setGravity(Gravity.CENTER);
        name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Converts 12 dp to pixels with the screen's density; on an hdpi screen (density 1.5) that
        // gives 18 px, and the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        name.setPadding(padding, padding, padding, padding);
        return new ItemViewHolder(name);
    }

    /**
     * The cast holds because onCreateViewHolder only makes ItemViewHolder rows; position must lie
     * in 0 to names.length - 1, or the array read throws.
     */
    @Override
    public void onBindViewHolder(WearableListView.ViewHolder holder, int position) {
        ((ItemViewHolder) holder).name.setText(names[position]);
    }

    @Override
    public int getItemCount() {
        return names.length;
    }

    public static class ItemViewHolder extends WearableListView.ViewHolder {

        public final TextView name;

        public ItemViewHolder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
