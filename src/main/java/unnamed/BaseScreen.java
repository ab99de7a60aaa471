package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

/**
 * A full-screen state: GameCanvas.activeScreen is the current one. GameCanvas calls update() every
 * frame, handleInput() when no dialog is open, and paint(g). The three soft keys are
 * leftCommand (key 12), centerCommand (FIRE, key 5) and rightCommand (key 13).
 */
public abstract class BaseScreen {
    public static int width;
    public static int height;
    public static final int titleHeight = 25;
    public static final int headerHeight = 20;
    public static final int bottomBarHeight = 21;
    public static final int itemHeight = 18;
    public static int touchWidth;
    public static int slideStart;
    public static int hashKey;
    public static boolean inputLocked;
    public static boolean upPressed;
    public static boolean downPressed;
    public static boolean leftPressed;
    public static boolean rightPressed;
    public static BaseScreen currentScreen;
    public static BaseScreen previousScreen;
    public static BaseScreen backgroundScreen;
    private static final ImageLoader GUI = new ImageLoader("/gui/gui");
    public static Image checkOn = GUI.load("checkon.png");
    public static Image checkOff = GUI.load("checkoff.png");
    public static Image arrowIcon = GUI.load("arrow.png");
    public static Image valueIcon = GUI.load("value.png");
    public static Image levelIcon = GUI.load("level.png");
    private static int heldFrames;

    public Button leftCommand;
    public Button centerCommand;
    public Button rightCommand;
    public boolean active;
    public int offsetX;
    public int targetOffsetX;

    public void onEnter() {
        GameCanvas.activeScreen = this;
        resetKeys();
    }

    public void onShow() {
        onEnter();
    }

    /** Made current over another screen, which is remembered as previousScreen. */
    public void onEnter(BaseScreen from) {
        previousScreen = from;
        onEnter();
    }

    public void onShow(BaseScreen from) {
        previousScreen = from;
        onShow();
    }

    public void show() {
        onShow();
    }

    public void switchTo() {
        onEnter();
    }

    public void refresh() {
        onEnter();
    }

    public void onLeave() {
        active = false;
    }

    public boolean isActive() {
        return GameCanvas.activeScreen == this;
    }

    public void update() {
        onTick();
    }

    public void onTick() {
    }

    public void keyPressed(int keyCode) {
    }

    /** Slides the panel offset (offsetX) toward its target (targetOffsetX). */
    public void animateScroll() {
        int step = (targetOffsetX - offsetX) / 2;
        offsetX = step == 0 ? targetOffsetX : offsetX + step;
    }

    public void handleInput() {
        if (GameCanvas.keysDown[12] || isSoftKeyTapped((byte) 0)) {
            GameCanvas.keysDown[12] = false;
            if (leftCommand != null && leftCommand.action != null) {
                leftCommand.action.run();
                return;
            }
        }
        if (GameCanvas.keysDown[5] || isSoftKeyTapped((byte) 2)) {
            GameCanvas.keysDown[5] = false;
            Button b = centerCommand != null ? centerCommand : leftCommand;
            if (b != null && b.action != null) {
                b.action.run();
                return;
            }
        }
        if (GameCanvas.keysDown[13] || isSoftKeyTapped((byte) 1)) {
            GameCanvas.keysDown[13] = false;
            if (rightCommand != null && rightCommand.action != null) {
                rightCommand.action.run();
            }
        }
    }

    public void paint(Graphics g) {
        if (GameCanvas.activeDialog != null) {
            return; // the open dialog shows its own soft keys
        }
        if (GameCanvas.activeScreen != this) {
            return; // drawn under another screen (the inbox, a panel): that one shows its soft keys
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
        int y = height - Fonts.softKeyFont.getHeight() - (GameCanvas.hasPointer ? 10 : 3);
        if (leftCommand != null) {
            Fonts.softKeyFont.drawString(g, leftCommand.label, 5, y, 0);
        }
        if (centerCommand != null) {
            Fonts.softKeyFont.drawString(g, centerCommand.label, width / 2, y, 2);
        }
        if (rightCommand != null) {
            Fonts.softKeyFont.drawString(g, rightCommand.label, width - 5, y, 1);
        }
    }

    /** True when a tap was released on soft-key slot 0 (left), 1 (right) or 2 (centre) of the bottom bar. */
    public static boolean isSoftKeyTapped(byte slot) {
        if (!GameCanvas.pointerUp || GameCanvas.pointerY < height - bottomBarHeight - 10) {
            return false;
        }
        int third = width / 3;
        int x = GameCanvas.pointerX;
        boolean hit = slot == 0 ? x < third : slot == 1 ? x >= width - third : x >= third && x < width - third;
        if (hit) {
            GameCanvas.pointerUp = false;
        }
        return hit;
    }

    /** The same test for a pop-up list, which takes the tap wherever the soft key is. */
    public static boolean isMenuKeyTapped(byte slot) {
        return isSoftKeyTapped(slot);
    }

    public static void resetKeys() {
        for (int i = 0; i < GameCanvas.keysDown.length; i++) {
            GameCanvas.keysDown[i] = false;
        }
    }

    /** Run while a pop-up list has the keys: the screen under it gets none. */
    public static void tickMenu() {
        resetKeys();
    }

    /** Key repeat: an arrow held for a while fires again every other frame and sets its latch. */
    public static void repeatHeldKeys() {
        boolean[] held = GameCanvas.keysHeld;
        if (!(held[2] || held[8] || held[4] || held[6])) {
            heldFrames = 0;
            return;
        }
        if (++heldFrames < 8 || (heldFrames & 1) != 0) {
            return;
        }
        if (held[2]) {
            GameCanvas.keysDown[2] = upPressed = true;
        }
        if (held[8]) {
            GameCanvas.keysDown[8] = downPressed = true;
        }
        if (held[4]) {
            GameCanvas.keysDown[4] = leftPressed = true;
        }
        if (held[6]) {
            GameCanvas.keysDown[6] = rightPressed = true;
        }
    }

    public static void drawBackground(Graphics g) {
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        g.setClip(0, 0, width, height);
        g.setColor(0x77D2FF);
        g.fillRect(0, 0, width, height);
    }

    /** A framed box. */
    public static void drawPanel(int x, int y, int w, int h, Graphics g) {
        g.setColor(0xFFF6C8);
        g.fillRoundRect(x, y, w, h, 10, 10);
        g.setColor(0x4F9375);
        g.drawRoundRect(x, y, w, h, 10, 10);
    }

    /** A panel centred across the screen, columns x 32 + 44 wide, with a 25 px title bar. */
    public static void drawPanel(Graphics g, int y, int columns, int h, String title) {
        int w = (columns << 5) + 44;
        int x = (width - w) / 2;
        drawPanel(x, y, w, h, g);
        g.setColor(0x157ABA);
        g.fillRoundRect(x, y, w, titleHeight, 10, 10);
        Fonts.headerFont.drawString(g, title, width / 2, y + 5, 2);
    }

    /** Paints the open dialog over a screen that draws itself in layers. */
    public static void paintDialog(Graphics g) {
        if (GameCanvas.activeDialog != null) {
            GameCanvas.activeDialog.paint(g);
        }
    }
}
