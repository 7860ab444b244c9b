package androidx.drawerlayout;

public abstract class R {
    /**
     * Resource IDs for theme attributes the drawer library reads; fields stay non-final so the app
     * build can assign the values.
     */
    public abstract static class attr {
        public static int drawerLayoutStyle = 2130968934;
    }

    /**
     * Dimension resource IDs; the default drawer elevation is looked up through this field.
     */
    public abstract static class dimen {
        public static int def_drawer_elevation = 2131165280;
    }

    public abstract static class styleable {
        /**
         * Shared styleable arrays repeated in this package; each entry position is what the matching
         * index constants refer to.
         */
        public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968621, 2130969133};
        /**
         * Attribute set for DrawerLayout. It has one entry, so DrawerLayout_elevation is its only
         * index.
         */
        public static int[] DrawerLayout = {2130968942};
        /**
         * Index into the DrawerLayout array, not a resource ID; it must match the position of the
         * elevation attribute there.
         */
        public static int DrawerLayout_elevation = 0;
        public static int[] FontFamily = {2130969030, 2130969031, 2130969032, 2130969033, 2130969034, 2130969035, 2130969036};
        public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969028, 2130969037, 2130969038, 2130969039, 2130969687};
        public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static int[] GradientColorItem = {16843173, 16844052};
    }
}
