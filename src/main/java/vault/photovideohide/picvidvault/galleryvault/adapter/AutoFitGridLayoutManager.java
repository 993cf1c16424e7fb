/*
 * Lays out a RecyclerView grid whose span count is the available width, or the height for a
 * horizontal list, divided by a fixed column width. Once computed, the span count stays fixed
 * through later size changes until setColumnWidth sets a different width.
 */
package vault.photovideohide.picvidvault.galleryvault.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Grid whose span count comes from a fixed column width. It starts at one span until the first
 * layout with a size.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsRecalc = true;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.setColumnWidth(columnWidth);
    }

    /**
     * Zero, negative and unchanged widths are ignored, so only a real change schedules a new span
     * calculation.
     */
    public void setColumnWidth(int columnWidth) {
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            this.needsRecalc = true;
        }

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (this.needsRecalc && this.columnWidth > 0 && this.getWidth() > 0 && this.getHeight() > 0) {
            int padding;
            int totalSpace;
            // Orientation 1 is vertical, so columns run across the width; otherwise they run down
            // the height.
            if (this.getOrientation() == 1) {
                totalSpace = this.getWidth() - this.getPaddingRight();
                padding = this.getPaddingLeft();
            } else {
                totalSpace = this.getHeight() - this.getPaddingTop();
                padding = this.getPaddingBottom();
            }

            // Both paddings come off the total, e.g. width 1080, left and right padding 20, column
            // 300: (1060 - 20) / 300 = 3 spans; the floor of 1 keeps a too-narrow view from
            // getting zero spans.
            this.setSpanCount(Math.max(1, (totalSpace - padding) / this.columnWidth));
            this.needsRecalc = false;
        }

        super.onLayoutChildren(recycler, state);
    }
}
