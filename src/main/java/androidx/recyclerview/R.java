package androidx.recyclerview;

public final class R {

    private R() {}

    public static final class attr {
        public static int fastScrollEnabled = 2130969055;
        public static int fastScrollHorizontalThumbDrawable = 2130969056;
        public static int fastScrollHorizontalTrackDrawable = 2130969057;
        public static int fastScrollVerticalThumbDrawable = 2130969058;
        public static int fastScrollVerticalTrackDrawable = 2130969059;
        public static int layoutManager = 2130969213;
        public static int recyclerViewStyle = 2130969520;
        public static int reverseLayout = 2130969527;
        public static int spanCount = 2130969586;
        public static int stackFromEnd = 2130969601;

        private attr() {}
    }

    public static final class dimen {
        public static int fastscroll_default_thickness = 2131165328;
        public static int fastscroll_margin = 2131165329;
        public static int fastscroll_minimum_range = 2131165330;
        public static int item_touch_helper_max_drag_scroll_per_frame = 2131165339;
        public static int item_touch_helper_swipe_escape_max_velocity = 2131165340;
        public static int item_touch_helper_swipe_escape_velocity = 2131165341;

        private dimen() {}
    }

    public static final class id {
        public static int item_touch_helper_previous_elevation = 2131296650;

        private id() {}
    }

    public static final class styleable {

        /**
         * Attributes of RecyclerView; the RecyclerView_* constants are indices into this array.
         */
        public static int[] RecyclerView = {
            0x010100c4, 0x010100eb, 0x010100f1, 0x7f0401df,
            0x7f0401e0, 0x7f0401e1, 0x7f0401e2, 0x7f0401e3,
            0x7f04027d, 0x7f0403b7, 0x7f0403f2, 0x7f040401
        };

        public static int RecyclerView_android_orientation = 0;

        public static int RecyclerView_android_clipToPadding = 1;

        public static int RecyclerView_android_descendantFocusability = 2;

        public static int RecyclerView_fastScrollEnabled = 3;

        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;

        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;

        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;

        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;

        public static int RecyclerView_layoutManager = 8;

        public static int RecyclerView_reverseLayout = 9;

        public static int RecyclerView_spanCount = 10;

        public static int RecyclerView_stackFromEnd = 11;

        private styleable() {}
    }

}
