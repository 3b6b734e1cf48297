package androidx.recyclerview;

public final class R$styleable {
    public static final int[] ColorStateListItem;
    public static final int[] FontFamily;
    public static final int[] FontFamilyFont;
    public static final int[] GradientColorItem;
    public static final int[] GradientColor;
    /**
     * The RecyclerView_* constants are positions in the RecyclerView array below. Each must match
     * the slot that holds its attribute: RecyclerView_layoutManager = 8 reads
     * recyclerViewAttrs[8].
     */
    public static final int RecyclerView_android_clipToPadding = 1;
    public static final int RecyclerView_android_descendantFocusability = 2;
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_fastScrollEnabled = 3;
    public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static final int RecyclerView_layoutManager = 8;
    public static final int RecyclerView_reverseLayout = 9;
    public static final int RecyclerView_spanCount = 10;
    public static final int RecyclerView_stackFromEnd = 11;
    public static final int[] RecyclerView;

    static {
        // Every array here keeps its entries in ascending order. Attribute lookups and the index
        // constants both rely on that order, so an entry can't be moved without updating the
        // matching constants.
        int[] fontFamilyAttrs = new int[7];
        fontFamilyAttrs[0] = 2130903444;
        fontFamilyAttrs[1] = 2130903445;
        fontFamilyAttrs[2] = 2130903446;
        fontFamilyAttrs[3] = 2130903447;
        fontFamilyAttrs[4] = 2130903448;
        fontFamilyAttrs[5] = 2130903449;
        fontFamilyAttrs[6] = 2130903450;
        FontFamily = fontFamilyAttrs;
        int[] fontFamilyFontAttrs = new int[10];
        fontFamilyFontAttrs[0] = 16844082;
        fontFamilyFontAttrs[1] = 16844083;
        fontFamilyFontAttrs[2] = 16844095;
        fontFamilyFontAttrs[3] = 16844143;
        fontFamilyFontAttrs[4] = 16844144;
        fontFamilyFontAttrs[5] = 2130903442;
        fontFamilyFontAttrs[6] = 2130903451;
        fontFamilyFontAttrs[7] = 2130903452;
        fontFamilyFontAttrs[8] = 2130903453;
        fontFamilyFontAttrs[9] = 2130904033;
        FontFamilyFont = fontFamilyFontAttrs;
        int[] gradientColorAttrs = new int[12];
        gradientColorAttrs[0] = 16843165;
        gradientColorAttrs[1] = 16843166;
        gradientColorAttrs[2] = 16843169;
        gradientColorAttrs[3] = 16843170;
        gradientColorAttrs[4] = 16843171;
        gradientColorAttrs[5] = 16843172;
        gradientColorAttrs[6] = 16843265;
        gradientColorAttrs[7] = 16843275;
        gradientColorAttrs[8] = 16844048;
        gradientColorAttrs[9] = 16844049;
        gradientColorAttrs[10] = 16844050;
        gradientColorAttrs[11] = 16844051;
        GradientColor = gradientColorAttrs;
        // GradientColorItem and ColorStateListItem both start with 16843173. Values are read by
        // position in each array, so the shared entry is read separately for each.
        GradientColorItem = new int[]{16843173, 16844052};
        // Twelve entries, so valid indices run from 0 to 11, matching
        // RecyclerView_android_orientation (0) through RecyclerView_stackFromEnd (11).
        int[] recyclerViewAttrs = new int[12];
        recyclerViewAttrs[0] = 16842948;
        recyclerViewAttrs[1] = 16842987;
        recyclerViewAttrs[2] = 16842993;
        recyclerViewAttrs[3] = 2130903416;
        recyclerViewAttrs[4] = 2130903417;
        recyclerViewAttrs[5] = 2130903418;
        recyclerViewAttrs[6] = 2130903419;
        recyclerViewAttrs[7] = 2130903420;
        recyclerViewAttrs[8] = 2130903551;
        recyclerViewAttrs[9] = 2130903809;
        recyclerViewAttrs[10] = 2130903853;
        recyclerViewAttrs[11] = 2130903864;
        RecyclerView = recyclerViewAttrs;
        int[] colorStateListItemAttrs = new int[5];
        colorStateListItemAttrs[0] = 16843173;
        colorStateListItemAttrs[1] = 16843551;
        colorStateListItemAttrs[2] = 16844359;
        colorStateListItemAttrs[3] = 2130903085;
        colorStateListItemAttrs[4] = 2130903539;
        ColorStateListItem = colorStateListItemAttrs;
    }
}
