package androidx.lifecycle.runtime;

/**
 * View tag key under which a view tree's lifecycle owner is kept.
 */
public final class R$id {
    public static final int view_tree_lifecycle_owner = 2131231807;
}
