package app.atm.core.util;

/**
 * The colours the distributor home's BoomMenu buttons take in turn: each button takes the next normal and highlighted
 * colour, starting over at the end of each list.
 */
public class BoomColors {
    public static int normalIndex = 0;
    public static int highlightedIndex = 0;
    public static int[] normalColors = {
            0xfff44336, 0xffe91e63, 0xff9c27b0, 0xff673ab7, 0xff3f51b5,
            0xff2196f3, 0xff03a9f4, 0xff009688, 0xff4caf50
    };
    public static int[] highlightedColors = {
            0xffd32f2f, 0xffc2185b, 0xff7b1fa2, 0xff512da8, 0xff303f9f,
            0xff1976d2, 0xff0288d1, 0xff00796b, 0xff388e3c
    };
}
