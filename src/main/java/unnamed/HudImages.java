package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

/**
 * The liquid band at the foot of a battle map (the panel MapRenderer.layoutPanel builds, drawn over
 * the fighters while the map has an effect mode), the map background behind everything
 * (paintEffect), and the loose pictures of the menus (logo, signs, corner).
 */
public final class HudImages {
    private static ImageLoader loader = new ImageLoader("/gui/gui");
    /** The wave strip on top of the liquid; the surface is its lower edge. */
    public static Image topImage = loader.load("wave.png");
    /** The body of the liquid under the wave strip. */
    public static Image bottomImage = loader.load("water.png");
    /** The start-up logo, four fading frames of 71x51. */
    public static Image splashImage = loader.load("splash.png");
    public static Image signImage = loader.load("sign.png");
    public static Image cornerImage = loader.load("corner.png");
    /** Top of the liquid band (MapRenderer.layoutPanel). */
    public static int baseY;
    /** The liquid surface, where shots splash in effect modes 1 and 2. */
    public static int surfaceY;
    /** Weather falls to 40 below this line, that is onto the surface, and splashes there. */
    public static int viewBottom;

    public int offsetX;
    public int offsetY;
    /** 2 is lava; anything else water. */
    private byte type;
    private int wave;
    private boolean waveDown;

    public HudImages(byte type) {
        this.type = type;
    }

    /** Rocks the waves up and down by four pixels and keeps the surface lines in step. */
    public final void update() {
        if (GameCanvas.frameCount % 4 == 0) {
            wave += waveDown ? -1 : 1;
            if (wave >= 4 || wave <= 0) {
                waveDown = !waveDown;
            }
        }
        surfaceY = baseY + offsetY + topImage.getHeight() + wave;
        viewBottom = surfaceY - 40;
    }

    public final void paint(Graphics g) {
        int top = baseY + offsetY + wave;
        g.setColor(type == 2 ? 0xC8461E : 0x2E78D2);
        g.fillRect(Camera.cameraX, top + topImage.getHeight(), BaseScreen.width, MapRenderer.height + 40 - top - topImage.getHeight());
        int w = topImage.getWidth();
        int tx = Camera.cameraX - ((Camera.cameraX - offsetX - wave) % w + w) % w;
        for (; tx < Camera.cameraX + BaseScreen.width; tx += w) {
            g.drawImage(topImage, tx, top, 0);
            g.drawImage(bottomImage, tx, top + topImage.getHeight(), 0);
        }
    }

    /** The map background for effect mode: a sky (dusky for 2, the lava maps) and the far scenery. */
    public static void paintEffect(byte mode, Graphics g) {
        g.setColor(mode == 2 ? 0x5A2A3C : 0x8CCBFF);
        g.fillRect(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
        Image back = Session.background;
        if (back != null) {
            int w = back.getWidth();
            int bx = Camera.cameraX - Camera.cameraX / 2 % w;
            int by = Camera.cameraY + BaseScreen.height - back.getHeight();
            for (; bx < Camera.cameraX + BaseScreen.width; bx += w) {
                g.drawImage(back, bx, by, 0);
            }
        }
    }
}
