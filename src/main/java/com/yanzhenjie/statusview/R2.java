package com.yanzhenjie.statusview;

/**
 * The fitsView index 0 points into the StatusView array. Add or reorder attributes in both places
 * together.
 */
public final class R2 {
    /**
     * Attribute declaration for StatusView.
     */
    public static final class styleable {
        /**
         * Index of the fitsView attribute in {@link #StatusView}.
         */
        public static final int StatusView_fitsView = 0;
        /**
         * Attributes that can be used with a StatusView.
         *
         * @see #StatusView_fitsView
         */
        public static final int[] StatusView = {
                0x7f0400ba
        };
    }
}
