package androidx.core;

/**
 * The app's resource IDs that androidx.core reads through its own R: ViewCompat keeps the ids of
 * its 32 accessibility custom actions. Fields stay non-final like the other tables.
 */
public abstract class R {
    public abstract static class id {
        public static int accessibility_custom_action_0 = 0x7f090000;
        public static int accessibility_custom_action_1 = 0x7f090001;
        public static int accessibility_custom_action_2 = 0x7f090002;
        public static int accessibility_custom_action_3 = 0x7f090003;
        public static int accessibility_custom_action_4 = 0x7f090004;
        public static int accessibility_custom_action_5 = 0x7f090005;
        public static int accessibility_custom_action_6 = 0x7f090006;
        public static int accessibility_custom_action_7 = 0x7f090007;
        public static int accessibility_custom_action_8 = 0x7f090008;
        public static int accessibility_custom_action_9 = 0x7f090009;
        public static int accessibility_custom_action_10 = 0x7f09000a;
        public static int accessibility_custom_action_11 = 0x7f09000b;
        public static int accessibility_custom_action_12 = 0x7f09000c;
        public static int accessibility_custom_action_13 = 0x7f09000d;
        public static int accessibility_custom_action_14 = 0x7f09000e;
        public static int accessibility_custom_action_15 = 0x7f09000f;
        public static int accessibility_custom_action_16 = 0x7f090010;
        public static int accessibility_custom_action_17 = 0x7f090011;
        public static int accessibility_custom_action_18 = 0x7f090012;
        public static int accessibility_custom_action_19 = 0x7f090013;
        public static int accessibility_custom_action_20 = 0x7f090014;
        public static int accessibility_custom_action_21 = 0x7f090015;
        public static int accessibility_custom_action_22 = 0x7f090016;
        public static int accessibility_custom_action_23 = 0x7f090017;
        public static int accessibility_custom_action_24 = 0x7f090018;
        public static int accessibility_custom_action_25 = 0x7f090019;
        public static int accessibility_custom_action_26 = 0x7f09001a;
        public static int accessibility_custom_action_27 = 0x7f09001b;
        public static int accessibility_custom_action_28 = 0x7f09001c;
        public static int accessibility_custom_action_29 = 0x7f09001d;
        public static int accessibility_custom_action_30 = 0x7f09001e;
        public static int accessibility_custom_action_31 = 0x7f09001f;
    }
}
