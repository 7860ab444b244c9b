package androidx.lifecycle.runtime;

public abstract class R {
    /**
     * Resource ID used as a view tag key for storing a lifecycle owner on a view tree.
     */
    public abstract static class id {
        public static int view_tree_lifecycle_owner = 2131296785;
    }
}
