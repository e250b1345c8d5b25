/*
 * Splits a view tag into two numbers by integer division and remainder.
 */
package com.velviria.compass;

/**
 * Reads the camera view's tag: the analysis it leads to (tag / 2: 5 the position of the house, 6
 * the yearly reading of the direction) and its direction mode (tag % 2: 1 shows the picture only
 * while the phone faces a given position).
 */
public class TagUtils {

    /**
     * For example, tag 11 gives analysis 5 with mode 1, and tag 12 gives analysis 6 with mode 0.
     */
    public static int getAnalysisType(int tag) {
        return tag / 2;
    }

    public static int getDirectionMode(int tag) {
        return tag % 2;
    }
}
