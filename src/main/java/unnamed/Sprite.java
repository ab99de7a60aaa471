package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One piece of the battle terrain, placed at (x, y) of the map. Its pixels are kept as an ARGB copy
 * of its image (frames); hitTest reads them through pixelAt and makeHole clears an ellipse in them.
 * A piece whose image has not arrived yet has no pixels and no size.
 */
public final class Sprite {
    /** The web a trap shot leaves on the terrain (Projectile, types 8 and 56). */
    public static Image trapType = new ImageLoader("/item/item").load("trap.png");

    public int imageId;
    public int x;
    public int y;
    public int width;
    public int height;
    public boolean destructible;
    /** The ARGB pixels, width by height, row by row; null until the image is set. */
    public int[] frames;
    private Image image;
    private boolean changed;

    public Sprite(int imageId, int x, int y, Image image, boolean destructible) {
        this.imageId = imageId;
        this.x = x;
        this.y = y;
        this.destructible = destructible;
        if (image != null) {
            setImage(image);
        }
    }

    public final void setImage(Image image) {
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
        frames = new int[width * height];
        image.getRGB(frames, 0, width, 0, 0, width, height);
        changed = false;
    }

    /** The ARGB pixel at (px, py) inside the piece; 0 (empty) outside it or before the image came. */
    public final int pixelAt(int px, int py) {
        if (frames == null || px < 0 || py < 0 || px >= width || py >= height) {
            return 0;
        }
        return frames[py * width + px];
    }

    public static int holeWidth(byte type) {
        return 40;
    }

    public static int holeHeight(byte type) {
        return 32;
    }

    /** Clears the crater ellipse centred on the map point (cx, cy). */
    public final void makeHole(int cx, int cy, byte type) {
        if (frames == null) {
            return;
        }
        int a = holeWidth(type) / 2;
        int b = holeHeight(type) / 2;
        int left = cx - x - a;
        int top = cy - y - b;
        long limit = (long) a * a * b * b;
        for (int py = top < 0 ? 0 : top; py <= top + 2 * b && py < height; py++) {
            int dy = py - (cy - y);
            for (int px = left < 0 ? 0 : left; px <= left + 2 * a && px < width; px++) {
                int dx = px - (cx - x);
                if ((long) dx * dx * b * b + (long) dy * dy * a * a <= limit) {
                    frames[py * width + px] = 0;
                    changed = true;
                }
            }
        }
    }

    /** Rebuilds the drawn image once per frame after holes were cut into the pixels. */
    public final void update() {
        if (changed) {
            changed = false;
            image = Image.createRGBImage(frames, width, height, true);
        }
    }

    public final void paint(Graphics g) {
        if (image == null || x + width < Camera.cameraX || x > Camera.cameraX + BaseScreen.width
                || y + height < Camera.cameraY || y > Camera.cameraY + BaseScreen.height) {
            return;
        }
        g.drawImage(image, x, y, 0);
    }
}
