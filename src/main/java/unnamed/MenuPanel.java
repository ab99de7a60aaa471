package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * A panel of a menu screen: a scrollable column of entries (Buttons), the highlighted one, and the
 * two soft keys the screen takes while the panel shows (selectKey runs the highlighted entry,
 * softKey is the panel's own right key). Used by the login screen, the main menu, the top-up list
 * and the support screen.
 */
final class MenuPanel {
    public boolean visible;
    public Button softKey;
    public Button selectKey;
    public String title;
    public Vector items = new Vector();
    public int selected;
    private int scroll;

    MenuPanel(String title) {
        this.title = title;
        selectKey = new Button(Text.selectLabel(), new RunEntryAction(this));
    }

    final void add(String label, Action action) {
        items.addElement(new Button(label, action));
    }

    static int rowHeight() {
        return GameCanvas.hasPointer ? 30 : 22;
    }

    /** True while a dialog or pop-up list has the keys. */
    static boolean covered() {
        return GameCanvas.activeDialog != null || GameCanvas.listMenu.visible || GameCanvas.simpleList.visible;
    }

    final void runSelected() {
        if (selected >= 0 && selected < items.size()) {
            ((Button) items.elementAt(selected)).action.run();
        }
    }

    /** Up/down move the highlight; a tap picks a row, a second tap on it runs it. */
    final void update(int top, int bottom) {
        if (covered() || items.size() == 0) {
            return;
        }
        int n = items.size();
        if (GameCanvas.keysDown[2]) {
            GameCanvas.keysDown[2] = false;
            selected = selected <= 0 ? n - 1 : selected - 1;
        } else if (GameCanvas.keysDown[8]) {
            GameCanvas.keysDown[8] = false;
            selected = selected >= n - 1 ? 0 : selected + 1;
        }
        int h = rowHeight();
        if (GameCanvas.pointerUp && GameCanvas.pointerY >= top && GameCanvas.pointerY < bottom
                && Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10) {
            int row = (GameCanvas.pointerY - top + scroll) / h;
            if (row >= 0 && row < n) {
                GameCanvas.pointerUp = false;
                if (row == selected) {
                    runSelected();
                    return;
                }
                selected = row;
            }
        }
        // keep the highlight in view
        if (selected * h < scroll) {
            scroll = selected * h;
        } else if ((selected + 1) * h > scroll + (bottom - top)) {
            scroll = (selected + 1) * h - (bottom - top);
        }
    }

    final void paint(Graphics g, int top, int bottom) {
        int h = rowHeight();
        g.setClip(0, top, GameCanvas.screenWidth, bottom - top);
        for (int i = 0; i < items.size(); i++) {
            int y = top + i * h - scroll;
            if (y + h < top || y > bottom) {
                continue;
            }
            if (i == selected) {
                g.setColor(0xFFDB49);
                g.fillRect(10, y, GameCanvas.screenWidth - 20, h - 2);
            }
            Fonts.menu.drawString(g, ((Button) items.elementAt(i)).label, GameCanvas.screenWidth / 2, y + (h - 2) / 2, 3);
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
    }
}
