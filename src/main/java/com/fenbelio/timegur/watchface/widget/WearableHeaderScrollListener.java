package com.fenbelio.timegur.watchface.widget;

import android.support.wearable.view.WearableListView;
import android.view.View;

/**
 * Moves a header up as its list scrolls, so the header scrolls away with the rows.
 */
public class WearableHeaderScrollListener implements WearableListView.OnScrollListener {

    private final View header;

    public WearableHeaderScrollListener(View header) {
        this.header = header;
    }

    @Override
    public void onAbsoluteScrollChange(int scroll) {
        header.setTranslationY(-scroll);
    }
}
