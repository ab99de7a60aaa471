package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * The input dialog (GameCanvas.inputDialog): a prompt over one text field. The left soft key and FIRE run the
 * OK action, the right soft key the cancel action. Modes: 0 password, 1 amount (digits), 2 and 3 text.
 */
public final class MessageDialog extends Screen {
    public TextInput panel = new TextInput();
    public boolean visible;
    private String[] lines;

    public final void open(String prompt, Action ok, Action cancel, int mode) {
        int boxWidth = GameCanvas.screenWidth - 20;
        lines = Fonts.body.wrap(prompt, boxWidth - 16);
        leftKey = new Button(Text.okLabel(), ok);
        rightKey = new Button("", ok);
        centerKey = new Button(Text.cancelLabel(), cancel);
        panel.mode = mode > 2 ? 2 : mode;
        panel.setText("");
        panel.width = boxWidth - 20;
        panel.x = 20;
        panel.y = top() + 8 + lines.length * Fonts.body.getHeight();
        panel.open();
        visible = true;
        GameCanvas.activeDialog = this;
    }

    /** Top of the box, which is centred on the screen. */
    private int top() {
        return (GameCanvas.screenHeight - (lines.length * Fonts.body.getHeight() + Fonts.body.getHeight() + 22)) / 2;
    }

    public final void onKeyPressed(int code) {
        panel.keyPressed(code);
    }

    public final void handleInput() {
        if (!visible) {
            // shown again (e.g. the prompt after an empty field): the field takes the keys again
            visible = true;
            panel.open();
        }
        panel.update();
        super.handleInput();
        visible = GameCanvas.activeDialog == this;
        if (!visible) {
            panel.close();
        }
    }

    public final void paint(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        int y = top();
        int h = lines.length * Fonts.body.getHeight() + Fonts.body.getHeight() + 22;
        BaseScreen.drawPanel(10, y, GameCanvas.screenWidth - 20, h, g);
        for (int i = 0; i < lines.length; i++) {
            Fonts.body.drawString(g, lines[i], GameCanvas.halfWidth, y + 4 + i * Fonts.body.getHeight(), 2);
        }
        panel.paint(g);
        super.paint(g);
    }
}
