package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

/** The unread-mail badge (GameCanvas.mailBadge): a blinking letter with the count, top right. */
public final class CounterHud extends Overlay {
    /** The two 16x16 frames of the letter icon, stacked in /gui/guimail.png. */
    public static Image[] frames = new Image[2];
    public int count;

    static {
        Image sheet = new ImageLoader("/gui/gui").load("mail.png");
        for (int i = 0; i < 2; i++) {
            frames[i] = Image.createImage(sheet, 0, i * 16, 16, 16, 0);
        }
    }

    /** Shows the badge while there are unread messages. */
    public final void refresh() {
        if (count > 0) {
            show();
        }
    }

    public final void update() {
        if (count <= 0) {
            GameCanvas.activeOverlays.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int x = GameCanvas.screenWidth - 22;
        g.drawImage(frames[(GameCanvas.frameCount / 5) % 2], x, 4, 0);
        Fonts.red.drawString(g, String.valueOf(count), x - 2, 6, 1);
    }
}
