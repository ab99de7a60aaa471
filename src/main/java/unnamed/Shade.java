/*
 * Draws a cached buffer of half-transparent black in 16-row bands, so it holds w*16 ints rather
 * than w*h.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/** Darkens a rectangle by drawing half-transparent black over it. */
public final class Shade {
    private static final int ROWS = 16;
    private static int[] rows = new int[0];

    public static void fill(Graphics g, int x, int y, int w, int h) {
        if (rows.length < w * ROWS) {
            rows = new int[w * ROWS];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = 0x80000000;
            }
        }
        for (int top = 0; top < h; top += ROWS) {
            // The last band is cut to the rows left: h of 40 draws 16, 16, then 8.
            g.drawRGB(rows, 0, w, x, y + top, w, h - top < ROWS ? h - top : ROWS, true);
        }
    }
}
