package androidx.recyclerview;

/**
 * Dimension resource IDs for the fast-scroll thumb size, margin and minimum scroll range.
 */
public abstract class R$dimen {
    public static int fastscroll_default_thickness = 2131165332;
    public static int fastscroll_margin = 2131165333;
    public static int fastscroll_minimum_range = 2131165334;
}
