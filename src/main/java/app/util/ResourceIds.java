/*
 * Static fields shared process-wide: two six-element int arrays and two int indexes that both
 * start at zero.
 */
package app.util;

public class ResourceIds {
    public static int[] iconIds = {2131230996, 2131231041, 2131231084, 2131230985, 2131231007, 2131231022};

    public static int[] titleIds = {2131952476, 2131952479, 2131952478, 2131952474, 2131952472, 2131952477};

    public static int selectedIndex = 0;
    public static int lastIndex = 0;
}
