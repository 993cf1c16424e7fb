/*
 * Sizes a RecyclerView grid so each column is a fixed pixel width, with optional orientation and
 * reverse layout. A width of zero or less is replaced by 70dp. The span count is worked out at the
 * first layout pass with a nonzero size, and again after each effective column width change.
 */
package vault.photovideohide.picvidvault.galleryvault.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

public class GridAutofitLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private boolean needsRecalc = true;

    public GridAutofitLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.setColumnWidth(calculateColumnWidth(context, columnWidth));
    }

    public GridAutofitLayoutManager(Context context, int columnWidth, int orientation, boolean reverseLayout) {
        super(context, 1, orientation, reverseLayout);
        this.setColumnWidth(calculateColumnWidth(context, columnWidth));
    }

    /**
     * Converts 70dp to pixels for the screen density, e.g. 210 px at density 3.0; positive widths
     * are taken as pixels unchanged.
     */
    private int calculateColumnWidth(Context context, int columnWidth) {
        if (columnWidth <= 0) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    70, context.getResources().getDisplayMetrics());
        }
        return columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        int height = getHeight();

        if (needsRecalc && columnWidth > 0 && width > 0 && height > 0) {
            // Vertical layout (orientation 1) divides the width less left and right padding,
            // horizontal layout the height less top and bottom padding.
            int totalSpace = (getOrientation() == 1) ?
                    width - getPaddingRight() - getPaddingLeft() :
                height - getPaddingTop() - getPaddingBottom();

            // E.g. 1080 px with no padding over 210 px columns gives 5 spans, and the 30 px
            // remainder is unused; at least one span is always kept.
            setSpanCount(Math.max(1, totalSpace / columnWidth));
            needsRecalc = false;
        }

        super.onLayoutChildren(recycler, state);
    }

    /**
     * Only a positive, different width marks the span count for recalculation on the next layout
     * pass.
     */
    public void setColumnWidth(int columnWidth) {
        if (columnWidth > 0 && columnWidth != this.columnWidth) {
            this.columnWidth = columnWidth;
            needsRecalc = true;
        }
    }
}
