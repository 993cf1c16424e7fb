// Stand-in for the pattern listener of com.andrognito:patternlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.patternlockview.a;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface a {
    /** A drawing has started. */
    void a();

    /** A dot was added; the pattern so far. */
    void a(List<PatternLockView.a> progressPattern);

    /** The pattern was cleared. */
    void b();

    /** The finger was lifted; the finished pattern. */
    void b(List<PatternLockView.a> pattern);
}
