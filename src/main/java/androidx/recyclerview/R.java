package androidx.recyclerview;

public abstract class R {
    /**
     * Theme attribute ID naming the default style that RecyclerView applies.
     */
    public abstract static class attr {
        public static int recyclerViewStyle = 2130969428;
    }

    /**
     * Dimension resource IDs for the fast-scroll thumb size, margin and minimum scroll range.
     */
    public abstract static class dimen {
        public static int fastscroll_default_thickness = 2131165332;
        public static int fastscroll_margin = 2131165333;
        public static int fastscroll_minimum_range = 2131165334;
    }

    public abstract static class styleable {
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968621, 2130969133};
        public static int[] FontFamily = {2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969028, 2130969037, 2130969038, 2130969039, 2130969687};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
        /**
         * Attribute IDs whose order is fixed; the RecyclerView_ constants below are positions in this
         * array, not resource IDs.
         */
        public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130968993, 2130968994, 2130968995, 2130968996, 2130968997, 2130969146, 2130969435, 2130969496, 2130969502};
        /**
         * Each index must equal the position of its attribute in RecyclerView. For example,
         * clipToPadding is at 1, the second entry, so reordering the array breaks every lookup.
         */
        public static int RecyclerView_android_clipToPadding = 1;
        public static int RecyclerView_android_descendantFocusability = 2;
        public static int RecyclerView_android_orientation = 0;
        public static int RecyclerView_fastScrollEnabled = 3;
        public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        /**
         * Indices 8 to 11 cover the layout manager settings, which sit after the eight orientation,
         * clipping, focus and fast-scroll entries.
         */
        public static int RecyclerView_layoutManager = 8;
        public static int RecyclerView_reverseLayout = 9;
        public static int RecyclerView_spanCount = 10;
        public static int RecyclerView_stackFromEnd = 11;
    }
}
