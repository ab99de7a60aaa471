/*
 * Base for screens that have up to three soft keys, each a Button that holds a label and an
 * optional action. paint draws the labels along the bottom edge. handleInput turns key presses or
 * soft-key taps into calls to the matching button's action. Subclasses set the three key fields
 * and can override onKeyPressed, which does nothing here.
 */
package unnamed;

import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

public abstract class Screen {
    protected Button leftKey;
    protected Button rightKey;
    protected Button centerKey;

    public void paint(Graphics g) {
        // Undoes any translation and clip left over from earlier drawing, so the labels use
        // absolute screen coordinates.
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Touch devices get a larger gap under the labels.
        int bottomMargin = GameCanvas.hasPointer ? 10 : 3;
        if (this.leftKey != null) {
            Fonts.softKeyFont.drawString(g, this.leftKey.label, 5, (GameCanvas.screenHeight - Fonts.softKeyFont.getHeight()) - bottomMargin, 0);
        }
        if (this.rightKey != null) {
            // This label is placed at the horizontal middle, and the centerKey label below is
            // placed at the right edge.
            Fonts.softKeyFont.drawString(g, this.rightKey.label, GameCanvas.halfWidth, (GameCanvas.screenHeight - Fonts.softKeyFont.getHeight()) - bottomMargin, 2);
        }
        if (this.centerKey != null) {
            Fonts.softKeyFont.drawString(g, this.centerKey.label, GameCanvas.screenWidth - 5, (GameCanvas.screenHeight - Fonts.softKeyFont.getHeight()) - bottomMargin, 1);
        }
    }

    public void onKeyPressed(int code) {
    }

    public void handleInput() {
        if (GameCanvas.keysDown[5] || BaseScreen.isSoftKeyTapped((byte) 2)) {
            // Clearing the flag consumes the press, so the action fires once per press and not on
            // every later call.
            GameCanvas.keysDown[5] = false;
            // A missing button or action still consumes the press but does nothing.
            if (!(this.rightKey == null || this.rightKey.action == null)) {
                this.rightKey.action.run();
            }
        }
        if (GameCanvas.keysDown[12] || BaseScreen.isSoftKeyTapped((byte) 0)) {
            GameCanvas.keysDown[12] = false;
            if (!(this.leftKey == null || this.leftKey.action == null)) {
                this.leftKey.action.run();
            }
        }
        if (GameCanvas.keysDown[13] || BaseScreen.isSoftKeyTapped((byte) 1)) {
            GameCanvas.keysDown[13] = false;
            if (!(this.centerKey == null || this.centerKey.action == null)) {
                this.centerKey.action.run();
            }
        }
    }
}
