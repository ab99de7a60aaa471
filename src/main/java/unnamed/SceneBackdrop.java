/*
 * Draws a fixed backdrop image plus horizontally scrolling layers and two signs. scrollLayers and
 * scrollSigns advance the x positions and wrap any image that passes the right edge to just off
 * the left; drawLayers and drawForeground paint them. All state is static, and the images are read
 * once in the static initializer, so layers must hold at least three images before any scroll or
 * draw call.
 */
package unnamed;

import selnoVo.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SceneBackdrop {

    private static Image backdropImage;
    public static Image[] layers;

    /**
     * Positions for four slots; slot 3 has no image of its own and reuses layers[2].
     */
    private static int[] layerX = new int[] { 0, GameCanvas.halfWidth, 20, (GameCanvas.screenWidth / 2) + 10 };
    private static int[] layerY = new int[] { 30, 80, 40, 0 };
    /**
     * Pixels per step; slot 2 moves only on even frames, so it advances 1 pixel every two frames.
     */
    private static int[] layerSpeed = new int[] { 2, 1, 1, 1 };

    /**
     * Sign x positions; sign 2 advances every second frame and sign 1 every third.
     */
    private static int signX1 = 60;
    private static int signX2 = 170;

    static {
        // Exceptions are printed and swallowed, leaving the fields null, so the later draw and
        // scroll calls would fail.
        try {
            backdropImage = Images.backdrop;
            layers = Images.backdropLayers;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void scrollLayers() {
        // Slots 0 and 1 move every call; for example, slot 0 at speed 2 crosses a 240-wide screen
        // in 120 calls and then resets to minus its image width.
        for (int i = 0; i < 2; i++) {
            layerX[i] += layerSpeed[i];
            if (layerX[i] > GameCanvas.screenWidth) {
                layerX[i] = -layers[i].getWidth();
            }
        }

        layerX[3] += layerSpeed[3];

        // Slot 2 is checked before it moves, so it can sit one step past the edge until the next
        // call.
        if (layerX[2] > GameCanvas.screenWidth) {
            layerX[2] = -layers[2].getWidth();
        }
        if (layerX[3] > GameCanvas.screenWidth) {
            // Slot 3 wraps by the width of layers[2], the image it is drawn with.
            layerX[3] = -layers[2].getWidth();
        }
        if (GameCanvas.frameCount % 2 == 0) {
            layerX[2] += layerSpeed[2];
        }
    }

    public static void scrollSigns() {
        if (GameCanvas.frameCount % 2 == 0) {
            signX2 += 1;
        }
        if (GameCanvas.frameCount % 3 == 0) {
            signX1 += 1;
        }
        if (signX1 > GameCanvas.screenWidth) {
            signX1 = -HudImages.signImage.getWidth();
        }
        if (signX2 > GameCanvas.screenWidth) {
            signX2 = -HudImages.signImage.getWidth();
        }
    }

    public static void drawLayers(Graphics g) {
        g.drawImage(backdropImage, 30, 40, 0);
        // Drawn from slot 2 down to 0, so slot 0 ends on top; the backdrop is drawn first at a
        // fixed (30, 40).
        for (int i = 2; i >= 0; i--) {
            g.drawImage(layers[i], layerX[i], layerY[i], 0);
        }
    }

    /**
     * Draw order: corner image, slot 2 at y 100 instead of its stored y, slot 3 at y 20, slot 1,
     * both signs, then slot 0 on top.
     */
    public static void drawForeground(Graphics g) {
        g.drawImage(HudImages.cornerImage, GameCanvas.screenWidth - 20, 20, Graphics.TOP | Graphics.RIGHT);
        g.drawImage(layers[2], layerX[2], 100, 0);
        g.drawImage(layers[2], layerX[3], 20, 0);
        g.drawImage(layers[1], layerX[1], layerY[1], 0);
        g.drawImage(HudImages.signImage, signX1, 20, 0);
        g.drawImage(HudImages.signImage, signX2, 50, 0);
        g.drawImage(layers[0], layerX[0], layerY[0], 0);
    }
}
