package androidx.lifecycle.runtime;

/**
 * Resource ID used as a view tag key for storing a lifecycle owner on a view tree.
 */
public abstract class R$id {
    public static int view_tree_lifecycle_owner = 2131296785;
}
