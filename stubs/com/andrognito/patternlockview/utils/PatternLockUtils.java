// Stand-in for the pattern utilities of com.andrognito:patternlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.patternlockview.utils;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class PatternLockUtils {
    private PatternLockUtils() {
    }

    /** The pattern as the string of its dots' indices (row * 3 + column), e.g. "0124". */
    public static String patternToString(PatternLockView view, List<PatternLockView.Dot> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.Dot dot : pattern) {
                // The view argument is ignored and a fixed SIZE is the row width, where the
                // library multiplies by the view's dot count.
                sb.append(dot.row * PatternLockView.SIZE + dot.column);
            }
        }
        return sb.toString();
    }
}
