/*
 * Stand-in for the Wear support library's WearableListView, which no registry here serves: a plain
 * vertical scrolling list. It shows a row for each item of its Adapter, hands a tap on a row to the
 * ClickListener with that row's ViewHolder, and tells its scroll listeners how far it has scrolled.
 * Half a screen of space above the first row and below the last lets any row scroll to the middle.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class WearableListView extends ScrollView {

    private final LinearLayout rows;
    private final List<OnScrollListener> scrollListeners = new ArrayList<>();
    private ClickListener clickListener;

    public WearableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    /** Every row is built once by setAdapter, so the list's size never changes with its items. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAdapter(Adapter adapter) {
        rows.removeAllViews();
        for (int position = 0; position < adapter.getItemCount(); position++) {
            final ViewHolder holder = adapter.onCreateViewHolder(rows);
            adapter.onBindViewHolder(holder, position);
            holder.itemView.setOnClickListener(view -> {
                if (clickListener != null) {
                    clickListener.onClick(holder);
                }
            });
            rows.addView(holder.itemView);
        }
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int half = MeasureSpec.getSize(heightMeasureSpec) / 2;
        rows.setPadding(0, half, 0, half);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        for (OnScrollListener listener : scrollListeners) {
            listener.onAbsoluteScrollChange(top);
        }
    }

    /** Makes and fills the rows of the list. */
    public abstract static class Adapter {

        public abstract ViewHolder onCreateViewHolder(ViewGroup parent);

        public abstract void onBindViewHolder(ViewHolder holder, int position);

        public abstract int getItemCount();
    }

    /** One row of the list. */
    public static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public interface ClickListener {

        void onClick(ViewHolder viewHolder);

        void onTopEmptyRegionClick();
    }

    public interface OnScrollListener {

        /** The list's content is now scrolled up by this many pixels. */
        void onAbsoluteScrollChange(int scroll);
    }
}
