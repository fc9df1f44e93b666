/*
 * Top-level settings menu. It shows the settings_names entries in a wearable list, reusing
 * FpsListAdapter for the rows. On a tap it compares the row text with the frames_per_sec and about
 * strings and opens either the frame-rate picker or the about screen. Any other row does nothing,
 * and this activity stays open underneath, so back returns to it.
 */
package com.fenbelio.timegur.watchface.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.fenbelio.timegur.watchface.R;
import com.fenbelio.timegur.watchface.adapter.FpsListAdapter;
import com.fenbelio.timegur.watchface.widget.WearableHeaderScrollListener;

public class TimegurWearConfigActivity extends Activity
        implements WearableListView.ClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timegur_settings);
        setupListView();
    }

    private void setupListView() {
        WearableListView listView = findViewById(R.id.setting_list);
        listView.setHasFixedSize(true);
        listView.setClickListener(this);

        final String[] settingsNames = getResources().getStringArray(R.array.settings_names);
        // FpsListAdapter serves here only as a one-line text adapter; the rows are settings, not
        // frame rates.
        listView.setAdapter(new FpsListAdapter(settingsNames));

        // Attach a headerText listener for updating the title as the user scrolls the layout.
        listView.addOnScrollListener(new WearableHeaderScrollListener(findViewById(R.id.headerText)));
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        FpsListAdapter.ItemViewHolder itemViewHolder = (FpsListAdapter.ItemViewHolder) viewHolder;
        // Matching is by displayed text, so each settings_names entry must equal its string
        // resource exactly; a row whose text matches neither falls through with no action.
        String settingName = itemViewHolder.name.getText().toString();
        final String fpsOptionStr = getResources().getString(R.string.frames_per_sec);
        final String aboutOptionStr = getResources().getString(R.string.about);

        if (fpsOptionStr.equals(settingName)) {
            startActivity(new Intent(this, FpsWearConfigActivity.class));
        } else if (aboutOptionStr.equals(settingName)) {
            startActivity(new Intent(this, AboutWearConfigActivity.class));
        }
    }

    @Override
    public void onTopEmptyRegionClick() { /* no-op */ }
}
