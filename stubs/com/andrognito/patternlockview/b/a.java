// Stand-in for the pattern utilities of com.andrognito:patternlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.patternlockview.b;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public final class a {
    private a() {
    }

    /** The pattern as the string of its dots' indices (row * 3 + column), e.g. "0124". */
    public static String a(PatternLockView view, List<PatternLockView.a> pattern) {
        StringBuilder sb = new StringBuilder();
        if (pattern != null) {
            for (PatternLockView.a dot : pattern) {
                sb.append(dot.row * PatternLockView.SIZE + dot.column);
            }
        }
        return sb.toString();
    }
}
