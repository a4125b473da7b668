/*
 * Holds a fixed array of ten consecutive integer attribute ids, shared as a public constant.
 */
package app.ui;

public final class ThemeAttrs {
    /**
     * Attribute resource ids.
     */
    public static final int[] themeAttrs = new int[]{
            2130969307,
            2130969308,
            2130969309,
            2130969310,
            2130969311,
            2130969312,
            2130969313,
            2130969314,
            2130969315,
            2130969316
    };
}
