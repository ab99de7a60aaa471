/*
 * show() sizes the menu to its labels and the screen and places it; update(), run each frame while
 * visible, moves the selection, scrolls and picks from keys and taps. choose() closes the menu and
 * then runs the chosen Button's action. scrollTo keeps the keyboard selection inside the visible
 * part, while a drag sets scrollOffset directly.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/**
 * The pop-up menu of Buttons (GameCanvas.listMenu). GameCanvas.run slides it in and eases the scroll
 * (shownScroll follows scrollOffset; scrollVelocity and scrollStep are its step accumulators) and GameCanvas.paint draws
 * it from these fields; update() takes its keys and taps. show(items, 0) opens it above the left soft key,
 * show(items, 2) in the middle of the screen.
 */
public final class ListMenu {
    public int x;
    public int width;
    public int top;
    public int baseY;
    public int height;
    public int spacing;
    public int selected;
    public Vector items = new Vector();
    public boolean visible;
    public int scrollOffset;
    public int shownScroll;
    public int maxScroll;
    public int scrollVelocity;
    public int scrollStep;
    private boolean dragging;
    private int dragScroll;

    /**
     * The width fits the widest label plus 24 px, at least 84 px, and at most the screen width
     * less 10.
     */
    public final void show(Vector buttons, int mode) {
        items = buttons;
        selected = 0;
        spacing = GameCanvas.hasPointer ? 12 : 4;
        int widest = 60;
        for (int i = 0; i < items.size(); i++) {
            int w = Fonts.regular.getWidth(((Button) items.elementAt(i)).label);
            if (w > widest) {
                widest = w;
            }
        }
        width = Math.min(widest + 24, GameCanvas.screenWidth - 10);
        int rowHeight = BaseScreen.itemHeight + spacing;
        int full = items.size() * rowHeight + (GameCanvas.hasPointer ? 5 : 0);
        // The height is capped; maxScroll is the part that does not fit, 0 when all rows do.
        height = Math.min(full, GameCanvas.screenHeight - 2 * BaseScreen.bottomBarHeight - 40);
        maxScroll = full - height;
        if (mode == 0) {
            x = 5;
            // Mode 0 puts the bottom edge 12 px above the bottom bar (7 px more with a pointer);
            // any other mode centres the menu.
            top = GameCanvas.screenHeight - BaseScreen.bottomBarHeight - 12 - height - (GameCanvas.hasPointer ? 7 : 0);
        } else {
            x = (GameCanvas.screenWidth - width) / 2;
            top = (GameCanvas.screenHeight - height) / 2;
        }
        baseY = GameCanvas.screenHeight;
        scrollOffset = 0;
        shownScroll = 0;
        scrollVelocity = 0;
        scrollStep = 0;
        dragging = false;
        visible = true;
    }

    public final void update() {
        boolean[] keys = GameCanvas.keysDown;
        int rowHeight = BaseScreen.itemHeight + spacing;
        // Keys 2 and 8 move the selection with wrap-around and scroll it into view.
        if (keys[2]) {
            if (--selected < 0) {
                selected = items.size() - 1;
            }
            scrollTo(selected * rowHeight, rowHeight);
        } else if (keys[8]) {
            if (++selected > items.size() - 1) {
                selected = 0;
            }
            scrollTo(selected * rowHeight, rowHeight);
        } else if (keys[5] || keys[12] || BaseScreen.isMenuKeyTapped((byte) 0)) {
            choose();
        } else if (keys[13] || BaseScreen.isMenuKeyTapped((byte) 1)) {
            visible = false;
        } else if (GameCanvas.pointerDown && GameCanvas.isPressInside(x, top, width, height)) {
            // Dragging the list scrolls it; GameCanvas.run springs it back inside 0..maxScroll
            if (!dragging) {
                dragging = true;
                dragScroll = scrollOffset;
            }
            scrollOffset = dragScroll + GameCanvas.pressY - GameCanvas.pointerY;
        } else if (GameCanvas.pointerUp) {
            // A release counts as a drag only past 8 px of vertical travel; shorter is a tap.
            boolean wasDrag = dragging && Math.abs(GameCanvas.pressY - GameCanvas.pointerY) > 8;
            dragging = false;
            if (GameCanvas.isPointerInside(x, top, width, height)) {
                if (!wasDrag) {
                    // The row under the tap allows for the 3-px inset and the shown scroll; the
                    // first tap on a row selects it, a second one chooses it.
                    int index = (GameCanvas.pointerY - top - 3 + shownScroll) / rowHeight;
                    if (index >= 0 && index < items.size()) {
                        if (index == selected) {
                            choose();
                        } else {
                            selected = index;
                        }
                    }
                }
            } else if (GameCanvas.pointerY < GameCanvas.screenHeight - BaseScreen.bottomBarHeight - 10) {
                // A tap outside the menu closes it
                visible = false;
            }
        }
        // Keys are reset every frame, so the screen below never sees them.
        BaseScreen.resetKeys();
    }

    /** Keeps the row at y (of the given height) inside the visible part. */
    private void scrollTo(int y, int rowHeight) {
        // E.g. rows of 32 px, height 96, offset 0: selecting row 3 (y 96) sets the offset to 32,
        // capped at maxScroll.
        if (y < scrollOffset) {
            scrollOffset = y;
        } else if (y + rowHeight > scrollOffset + height) {
            scrollOffset = Math.min(y + rowHeight - height, maxScroll);
        }
    }

    private void choose() {
        // visible is cleared before the action runs, so an action that calls show again leaves the
        // new menu open.
        visible = false;
        if (items.size() > 0) {
            ((Button) items.elementAt(selected)).action.run();
        }
    }
}
