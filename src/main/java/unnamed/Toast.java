/*
 * start puts the text just past the right edge and shows the overlay. Each update moves it 3
 * pixels left, and paint draws a coloured strip at screen coordinates.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/** The server's banner (GameCanvas.serverBanner): the text scrolls once across the top of the screen. */
public final class Toast extends Overlay {
    private String text = "";
    private int textX;

    public final void setText(String s) {
        text = s;
    }

    public final void start() {
        textX = GameCanvas.screenWidth;
        show();
    }

    public final void update() {
        textX -= 3;
        // Removal waits until the whole text is off screen. On a 240-pixel screen a 90-pixel text
        // starts at 240 and is removed after update 111, when textX reaches -93 (at -90 the sum is
        // 0, which does not yet count).
        if (textX + Fonts.body.getWidth(text) < 0) {
            GameCanvas.activeOverlays.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        g.setColor(0x157ABA);
        g.fillRect(0, 0, GameCanvas.screenWidth, Fonts.headerFont.getHeight() + 4);
        Fonts.headerFont.drawString(g, text, textX, 2, 0);
    }
}
