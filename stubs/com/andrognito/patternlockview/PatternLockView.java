// Stand-in for PatternLockView of com.andrognito:patternlockview, which is not served:
// a 3x3 grid of dots that a touch draws a path over. Written from the app's calls; not the library's code.
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PatternLockView extends View {
    /** Dots per row and per column. */
    public static final int SIZE = 3;

    /** A dot of the grid. */
    public static class a {
        public final int row;
        public final int column;

        public a(int row, int column) {
            this.row = row;
            this.column = column;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof a && ((a) o).row == row && ((a) o).column == column;
        }

        @Override
        public int hashCode() {
            return row * SIZE + column;
        }
    }

    private final List<com.andrognito.patternlockview.a.a> listeners = new ArrayList<>();
    private final List<a> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean stealth;

    public PatternLockView(Context context) {
        this(context, null);
    }

    public PatternLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeWidth(4 * density);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setColor(Color.DKGRAY);
        dotPaint.setColor(Color.GRAY);
    }

    /** Adds a listener. */
    public void a(com.andrognito.patternlockview.a.a listener) {
        listeners.add(listener);
    }

    /** Clears the pattern and tells the listeners. */
    public void a() {
        pattern.clear();
        invalidate();
        for (com.andrognito.patternlockview.a.a l : new ArrayList<>(listeners)) {
            l.b();
        }
    }

    /** In stealth mode neither the path nor the chosen dots are shown. */
    public void setInStealthMode(boolean inStealthMode) {
        stealth = inStealthMode;
        invalidate();
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * (getWidth() - getPaddingLeft() - getPaddingRight()) / SIZE;
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * (getHeight() - getPaddingTop() - getPaddingBottom()) / SIZE;
    }

    private float cellSize() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / (float) SIZE;
    }

    /** The dot whose circle (a third of a cell wide each side) holds the point, or null. */
    private a dotAt(float x, float y) {
        float radius = cellSize() / 3;
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                float dx = x - centerX(c);
                float dy = y - centerY(r);
                if (dx * dx + dy * dy <= radius * radius) {
                    return new a(r, c);
                }
            }
        }
        return null;
    }

    private void addDot(float x, float y) {
        a dot = dotAt(x, y);
        if (dot != null && !pattern.contains(dot)) {
            pattern.add(dot);
            invalidate();
            for (com.andrognito.patternlockview.a.a l : new ArrayList<>(listeners)) {
                l.a(new ArrayList<>(pattern));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                pattern.clear();
                for (com.andrognito.patternlockview.a.a l : new ArrayList<>(listeners)) {
                    l.a();
                }
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addDot(event.getHistoricalX(h), event.getHistoricalY(h));
                }
                addDot(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
                addDot(event.getX(), event.getY());
                List<a> done = new ArrayList<>(pattern);
                for (com.andrognito.patternlockview.a.a l : new ArrayList<>(listeners)) {
                    if (done.isEmpty()) {
                        l.b();
                    } else {
                        l.b(done);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                a();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellSize();
        boolean showPath = !stealth && !pattern.isEmpty();
        if (showPath) {
            for (int k = 1; k < pattern.size(); k++) {
                a from = pattern.get(k - 1);
                a to = pattern.get(k);
                canvas.drawLine(centerX(from.column), centerY(from.row), centerX(to.column), centerY(to.row), pathPaint);
            }
        }
        for (int r = 0; r < SIZE; r++) {
            for (int c = 0; c < SIZE; c++) {
                boolean chosen = showPath && pattern.contains(new a(r, c));
                canvas.drawCircle(centerX(c), centerY(r), cell / (chosen ? 6 : 10), dotPaint);
            }
        }
    }
}
