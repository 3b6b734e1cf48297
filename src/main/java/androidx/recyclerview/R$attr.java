package androidx.recyclerview;

public final class R$attr {
    /**
     * Theme attribute that names the default style for RecyclerView.
     */
    public static final int recyclerViewStyle = 2130903804;
}
