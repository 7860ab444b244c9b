package androidx.recyclerview;

/**
 * Theme attribute ID naming the default style that RecyclerView applies.
 */
public abstract class R$attr {
    public static int recyclerViewStyle = 2130969428;
}
