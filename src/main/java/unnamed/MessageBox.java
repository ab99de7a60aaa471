package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/** The modal message box (GameCanvas.dialog): wrapped text in a centred box over up to three soft keys. */
public final class MessageBox extends Screen {
    String[] lines = new String[0];

    /** A null button means no key in that place. */
    public final void setup(String text, Button left, Button centre, Button right) {
        lines = Fonts.body.wrap(text, GameCanvas.screenWidth - 36);
        // Screen draws rightKey in the centre (FIRE) and centerKey on the right
        leftKey = left;
        rightKey = centre;
        centerKey = right;
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int lineHeight = Fonts.body.getHeight();
        int h = lines.length * lineHeight + 16;
        int y = (GameCanvas.screenHeight - h) / 2;
        BaseScreen.drawPanel(10, y, GameCanvas.screenWidth - 20, h, g);
        for (int i = 0; i < lines.length; i++) {
            Fonts.body.drawString(g, lines[i], GameCanvas.halfWidth, y + 8 + i * lineHeight, 2);
        }
        super.paint(g);
    }
}
