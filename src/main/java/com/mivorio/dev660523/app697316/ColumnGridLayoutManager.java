/*
 * GridLayoutManager that, once attached, can raise its span count to suit the RecyclerView's
 * width. onAttachedToWindow stores a weak reference to the view and calls calculateSpanCount. If
 * the view has no width yet, a one-shot global layout listener reruns the calculation after
 * layout. When ScreenUtils.adjustsColumns allows it, the count grows from the current one to the
 * count whose column width comes closest to the reference width split into the current count.
 * setSpanCount also records the value in columnCount, so each recalculation starts from the last
 * count set.
 */
package com.mivorio.dev660523.app697316;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {
    /**
     * Last span count passed to setSpanCount, used as the starting count for each recalculation.
     */
    protected int columnCount;
    /**
     * Weak, so the manager does not keep a detached RecyclerView alive; it is empty before attach
     * and after detach.
     */
    protected WeakReference<RecyclerView> recyclerView = new WeakReference<>(null);

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @SuppressWarnings("deprecation")
    protected final class GridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        private RecyclerView recyclerView;

        public GridLayoutListener(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @SuppressWarnings("deprecation")
        public final void onGlobalLayout() {
            // The listener unregisters itself first, so the recalculation runs once per
            // registration; the older removal method is needed below Jelly Bean.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            } else {
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            ((GridLayoutManager) this.recyclerView.getLayoutManager()).setSpanCount(calculateSpanCount(columnCount));
        }
    }

    /**
     * Returns columnCount unchanged when no view is attached, when ScreenUtils.adjustsColumns is
     * false, or when the view has no width yet, in which case it also schedules a retry after the
     * next layout.
     */
    protected final int calculateSpanCount(int columnCount) {
        RecyclerView recyclerView = this.recyclerView.get();
        if (recyclerView != null) {
            if (recyclerView.getWidth() == 0) {
                recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridLayoutListener(recyclerView));
            } else {
                Context context = recyclerView.getContext();
                if (ScreenUtils.adjustsColumns(context)) {
                    int width = recyclerView.getWidth();
                    // Target column width is the reference width split into the current count.
                    int columnWidth = ScreenUtils.getReferenceWidth(context) / columnCount;
                    int extra = 0;
                    int previousDiff = Integer.MAX_VALUE;
                    int bestCount = columnCount;
                    int bestDiff = Integer.MAX_VALUE;
                    // try up to 9 more columns, keeping the count whose column width is closest
                    while (extra < 9) {
                        // Example: reference 1080 with 2 columns gives a target of 540; for a
                        // width of 1600, 2 columns give 260 off and 3 give 533, which is 7 off. 4
                        // give 400, which is 140 off and worse than the previous count, so the
                        // loop stops at 3.
                        int diff = Math.abs((width / (columnCount + extra)) - columnWidth);
                        if (diff < bestDiff) {
                            bestCount = columnCount + extra;
                            bestDiff = diff;
                        } else if (diff > previousDiff) {
                            break;
                        }
                        extra++;
                        previousDiff = diff;
                    }
                    return bestCount;
                }
            }
        }
        return columnCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        this.recyclerView = new WeakReference<>(view);
        setSpanCount(calculateSpanCount(this.columnCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        // Cleared on detach, so a later calculateSpanCount leaves the count as it is.
        this.recyclerView = new WeakReference<>(null);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        // Kept in step with the real span count, including when the layout listener sets it after
        // measuring.
        this.columnCount = spanCount;
    }
}
