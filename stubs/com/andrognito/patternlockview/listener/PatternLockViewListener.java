// Stand-in for the pattern listener of com.andrognito:patternlockview, which is not served.
// Written from the app's calls; not the library's code.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

public interface PatternLockViewListener {
    /** A drawing has started. */
    void onStarted();

    /** A dot was added; the pattern so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The pattern was cleared. */
    void onCleared();

    /** The finger was lifted; the finished pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);
}
