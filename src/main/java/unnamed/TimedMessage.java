/*
 * Shows a text box above a point for a set number of update calls, then removes itself from
 * GameCanvas.activeOverlays. show wraps the text and computes the box geometry, update counts
 * down, and paint draws the box, the chat image and the centred lines.
 */
package unnamed;

import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TimedMessage extends Overlay {
    private static Image background = BattleScreen.chatImage;
    private int timer;
    private int anchorX;
    private int anchorY;
    private int boxX;
    private int boxY;
    private int boxHeight;
    private int boxWidth = 60;
    private String[] lines;

    public final void show(int duration, int x, int y, String text) {
        // Wraps the text to the fixed 60-pixel box width, so only the height depends on the text.
        this.lines = Fonts.smallFont.wrap(text, this.boxWidth);
        // Each line takes 10 pixels plus 4 pixels of padding, so 3 lines give a box 34 pixels
        // high.
        this.boxHeight = (this.lines.length * 10) + 4;
        this.anchorX = x - 2;
        this.anchorY = y - 4;
        // Centres the box horizontally on the anchor and places its bottom edge at the anchor
        // point.
        this.boxX = this.anchorX - (this.boxWidth / 2);
        this.boxY = this.anchorY - this.boxHeight;
        this.timer = duration;
        super.show();
    }

    public final void update() {
        // A duration of zero or less never counts down, so such a message stays until something
        // else removes it.
        if (this.timer > 0) {
            this.timer--;
            if (this.timer == 0) {
                GameCanvas.activeOverlays.removeElement(this);
            }
        }
    }

    public final void paint(Graphics g) {
        g.setColor(16711553);
        g.fillRect(this.boxX, this.boxY, this.boxWidth, this.boxHeight);
        g.setColor(0);
        g.drawRect(this.boxX, this.boxY, this.boxWidth, this.boxHeight);
        g.drawImage(background, this.anchorX, this.anchorY, 0);
        // Text starts 2 pixels below the top of the box and moves down 10 pixels per line,
        // matching the height computed in show.
        int currentY = this.boxY + 2;
        for (int j = 0; j < this.lines.length; j++) {
            Fonts.messageFont.drawString(g, this.lines[j], this.boxX + (this.boxWidth / 2), currentY, 2);
            currentY += 10;
        }
    }
}
