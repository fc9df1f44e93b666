/*
 * Lists the frame-rate names from the fps_names string array in a wearable list. When a row is
 * tapped, it maps that name to its number through the parallel fps_values array, stores the number
 * in the app preferences under the watch face's frame-rate key, and closes. The watch face reads
 * that key again each time it becomes visible. The two arrays are matched by index, so they must
 * stay the same length and in the same order.
 */
package com.fenbelio.timegur.watchface.activity;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.wearable.view.WearableListView;

import com.fenbelio.timegur.watchface.R;
import com.fenbelio.timegur.watchface.TimegurApp;
import com.fenbelio.timegur.watchface.adapter.FpsListAdapter;
import com.fenbelio.timegur.watchface.widget.WearableHeaderScrollListener;

import java.util.HashMap;
import java.util.Map;

import static com.fenbelio.timegur.watchface.service.TimegurWatchFace.DEFAULT_FPS_VALUE;
import static com.fenbelio.timegur.watchface.service.TimegurWatchFace.KEY_WATCH_FACE_FPS;

public class FpsWearConfigActivity extends Activity
    implements WearableListView.ClickListener {

    private String[] fpsNames;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fps_settings);
        setupListView();
    }

    private void setupListView() {
        WearableListView listView = findViewById(R.id.fps_list);
        listView.setHasFixedSize(true);
        listView.setClickListener(this);

        fpsNames = getResources().getStringArray(R.array.fps_names);
        listView.setAdapter(new FpsListAdapter(fpsNames));

        // Attach a headerText listener for updating the title as the user scrolls the layout.
        listView.addOnScrollListener(new WearableHeaderScrollListener(findViewById(R.id.headerText)));
    }

    @Override
    public void onClick(WearableListView.ViewHolder viewHolder) {
        // The cast holds only because setupListView installs a FpsListAdapter, whose rows expose
        // the name text view.
        FpsListAdapter.ItemViewHolder itemViewHolder = (FpsListAdapter.ItemViewHolder) viewHolder;
        String fpsName = itemViewHolder.name.getText().toString();
        // commit writes synchronously before finish, so the new rate is already stored when the
        // watch face becomes visible again and rereads it.
        TimegurApp.getPrefs().edit().putInt(KEY_WATCH_FACE_FPS,
                fpsValueForName(fpsName)).commit();
        finish();
    }

    @Override
    public void onTopEmptyRegionClick() { /* no-op */ }

    /**
     * Falls back to DEFAULT_FPS_VALUE (24) when the tapped text matches no entry in fps_names.
     */
    public int fpsValueForName(String name) {
        Integer fpsValue = getFpsMap().get(name);
        return fpsValue != null ? fpsValue : DEFAULT_FPS_VALUE;
    }

    /**
     * Rebuilds the name-to-value map from resources on every call. Entry i of fps_names pairs with
     * entry i of fps_values, and a repeated name keeps the later value.
     */
    private Map<String, Integer> getFpsMap() {
        String[] fpsNames = getResources()
                .getStringArray(R.array.fps_names);
        TypedArray ta = getResources()
                .obtainTypedArray(R.array.fps_values);
        if (fpsNames.length != ta.length()) {
            throw new AssertionError("FPS name and value arrays must have the same length");
        }
        // create map
        Map<String, Integer> fpsMap = new HashMap<>();
        for (int i = 0; i < ta.length(); i++) {
            int fpsValue = ta.getColor(i, 0);
            fpsMap.put(fpsNames[i], fpsValue);
        }
        // Returns the TypedArray to the resource pool; this must come after the loop, since the
        // array can't be read once recycled.
        ta.recycle();

        return fpsMap;
    }
}
