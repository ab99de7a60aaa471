package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A one-line text field drawn on the Canvas. Keys come from GameCanvas.keyPressed: a printable
 * character code adds the character, -8/8 deletes the last one. Mode 0 shows '*' for each character,
 * mode 1 takes digits only, mode 2 is plain text.
 */
public final class TextInput {
    public int x;
    public int y;
    public int width;
    public int mode = 2;
    public boolean visible;
    boolean focused;
    private int blink;
    private StringBuffer text = new StringBuffer();

    public final String getText() {
        return text.toString();
    }

    public final void setText(String s) {
        text = new StringBuffer(s == null ? "" : s);
    }

    public final void open() {
        visible = true;
        focused = true;
        blink = 0;
    }

    public final void close() {
        visible = false;
        focused = false;
    }

    public final void update() {
        blink++;
    }

    public final void keyPressed(int keyCode) {
        if (!focused) {
            return;
        }
        if (keyCode == -8 || keyCode == 8) {
            if (text.length() > 0) {
                text.setLength(text.length() - 1);
            }
        } else if (mode == 1 ? keyCode >= 48 && keyCode <= 57 : keyCode >= 32 && keyCode != 127) {
            text.append((char) keyCode);
        }
        blink = 0;
    }

    public final void paint(Graphics g) {
        if (!visible) {
            return;
        }
        int h = Fonts.body.getHeight() + 6;
        g.setColor(0xFFFFFF);
        g.fillRect(x, y, width, h);
        g.setColor(focused ? 0x157ABA : 0x808080);
        g.drawRect(x, y, width, h);
        String shown = getText();
        if (mode == 0) {
            StringBuffer stars = new StringBuffer();
            for (int i = 0; i < shown.length(); i++) {
                stars.append('*');
            }
            shown = stars.toString();
        }
        // Too long: show the end, where the caret is
        while (shown.length() > 0 && Fonts.body.getWidth(shown) > width - 8) {
            shown = shown.substring(1);
        }
        Fonts.body.drawString(g, shown, x + 3, y + 3, 0);
        if (focused && (blink / 5) % 2 == 0) {
            int cx = x + 4 + Fonts.body.getWidth(shown);
            g.setColor(0);
            g.drawLine(cx, y + 3, cx, y + h - 3);
        }
    }
}
