// Stand-in for PatternLocker's OnPatternChangeListener (library not served): follows one drawing on a PatternLockerView.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    /** hitIndexList holds the cells hit so far, 0..8 row by row. */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    void onClear(PatternLockerView view);
}
