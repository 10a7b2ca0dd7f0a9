/*
 * Holds integer resource IDs grouped by kind, plus styleable arrays that bundle attr IDs with
 * index constants for reading each attribute's value back out of those arrays.
 */
package resources;

public final class R2 {

    private R2() {}

    /**
     * Attribute IDs; each value here appears in exactly one of the styleable arrays below.
     */
    public static final class attr {

        public static final int gif = 0x7f04015a;

        public static final int gifViewStyle = 0x7f04015b;

        public static final int ignore_recommend_height = 0x7f040183;

        public static final int numberProgressBarStyle = 0x7f04026d;

        public static final int paused = 0x7f040289;

        public static final int progress_current = 0x7f04029a;

        public static final int progress_max = 0x7f04029b;

        public static final int progress_reached_bar_height = 0x7f04029c;

        public static final int progress_reached_color = 0x7f04029d;

        public static final int progress_text_color = 0x7f04029e;

        public static final int progress_text_offset = 0x7f04029f;

        public static final int progress_text_size = 0x7f0402a0;

        public static final int progress_text_visibility = 0x7f0402a1;

        public static final int progress_unreached_bar_height = 0x7f0402a2;

        public static final int progress_unreached_color = 0x7f0402a3;

        /**
         * Private constructors here and in the sibling classes block instantiation, leaving only
         * the static constants to use.
         */
        private attr() {}
    }

    public static final class dimen {

        public static final int max_panel_height = 0x7f070128;

        public static final int min_keyboard_height = 0x7f07012c;

        public static final int min_panel_height = 0x7f07012d;

        private dimen() {}
    }

    public static final class id {

        public static final int invisible = 0x7f090363;

        public static final int visible = 0x7f09077b;

        private id() {}
    }

    public static final class style {

        public static final int NumberProgressBar_Default = 0x7f1100d5;

        public static final int Widget_GifView = 0x7f1101ea;

        private style() {}
    }

    /**
     * Each int array lists attr IDs in a fixed order, and a constant named after an array plus an
     * attribute gives that attribute's position in that array.
     */
    public static final class styleable {

        public static final int[] CustomTheme = new int[]{ 0x7f04015b };

        public static final int CustomTheme_gifViewStyle = 0;

        /**
         * Holds attr.gif at position 0 and attr.paused at position 1, matching GifView_gif and
         * GifView_paused.
         */
        public static final int[] GifView = new int[]{ 0x7f04015a
                , 0x7f040289 };

        public static final int GifView_gif = 0;

        public static final int GifView_paused = 1;

        public static final int[] KPSwitchPanelLayout = new int[]{ 0x7f040183 };

        public static final int KPSwitchPanelLayout_ignore_recommend_height = 0;

        /**
         * Ten entries in the same order as the progress attr IDs, so
         * NumberProgressBar_progress_current is 0 and NumberProgressBar_progress_unreached_color
         * is 9. Reordering the array without renumbering the constants would make them read the
         * wrong attribute.
         */
        public static final int[] NumberProgressBar = new int[]{ 0x7f04029a
                , 0x7f04029b
                , 0x7f04029c
                , 0x7f04029d
                , 0x7f04029e
                , 0x7f04029f
                , 0x7f0402a0
                , 0x7f0402a1
                , 0x7f0402a2
                , 0x7f0402a3 };

        public static final int NumberProgressBar_progress_current = 0;

        public static final int NumberProgressBar_progress_max = 1;

        public static final int NumberProgressBar_progress_reached_bar_height = 2;

        public static final int NumberProgressBar_progress_reached_color = 3;

        public static final int NumberProgressBar_progress_text_color = 4;

        public static final int NumberProgressBar_progress_text_offset = 5;

        public static final int NumberProgressBar_progress_text_size = 6;

        public static final int NumberProgressBar_progress_text_visibility = 7;

        public static final int NumberProgressBar_progress_unreached_bar_height = 8;

        public static final int NumberProgressBar_progress_unreached_color = 9;

        /**
         * Single-entry arrays like this one and CustomTheme pair one attr ID with index 0.
         */
        public static final int[] Themes = new int[]{ 0x7f04026d };

        public static final int Themes_numberProgressBarStyle = 0;

        private styleable() {}
    }
}
