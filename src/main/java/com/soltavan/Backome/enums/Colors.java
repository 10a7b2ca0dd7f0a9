/*
 * Groups plain int constants: four colour values numbered 0 to 3, plus inner classes that each
 * hold a small state scale starting at 0.
 */
package com.soltavan.Backome.enums;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Colors {
    public static final int WHITE = 0;
    public static final int RED = 1;
    public static final int GREEN = 2;
    public static final int BLUE = 3;

    /**
     * SOURCE retention means this marker cannot be seen through reflection at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface SourceRetained{}

    /**
     * ThreeLevelState and LevelState use the same values 0 to 2, and every group reuses 0 and 1,
     * so a bare int does not show which group it belongs to.
     */
    public class ThreeLevelState {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
        public static final int THIRD = 2;
    }
    public class EnabledState {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
    }
    public class LevelState {
        public static final int FIRST = 0;
        public static final int SECOND = 1;
        public static final int THIRD = 2;
    }

    public class OnOffState {
        public static final int OFF = 0;
        public static final int ON = 1;
    }
}
