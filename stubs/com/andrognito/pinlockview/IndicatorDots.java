// Stand-in for IndicatorDots of com.andrognito:pinlockview, which is not served:
// a row of dots, one filled per digit typed. Written from the app's calls; not the library's code.
package com.andrognito.pinlockview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class IndicatorDots extends LinearLayout {
    public IndicatorDots(Context context) {
        this(context, null);
    }

    /**
     * Dot size, spacing, fill drawables and indicator type are never read from attributes, unlike
     * the library; these are always four gray 12dp ovals.
     */
    public IndicatorDots(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (12 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < PinLockView.PIN_LENGTH; k++) {
            View dot = new View(context);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        fill(0);
    }

    /** Fills (and marks activated) the first count dots and empties the rest. */
    void fill(int count) {
        int stroke = (int) (2 * getResources().getDisplayMetrics().density);
        for (int k = 0; k < getChildCount(); k++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setStroke(stroke, Color.GRAY);
            shape.setColor(k < count ? Color.GRAY : Color.TRANSPARENT);
            getChildAt(k).setBackgroundDrawable(shape);
            getChildAt(k).setActivated(k < count);
        }
    }
}
