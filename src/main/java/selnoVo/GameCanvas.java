/*
 * Runs the game's main canvas. A fixed-rate loop thread updates and repaints whichever screen is
 * active. It also handles keys and the pointer, pop-up list menus, a shared message dialog, and
 * loading of cached game data. Key events are turned into shared static arrays (keysDown,
 * keysHeld) that screens read on the next frame, and pointer events are stored as static
 * coordinates plus a one-frame release flag. Each frame updates overlays, animates the pop-up
 * lists, updates the active screen, and sends input to the topmost of list, dialog or screen. It
 * then repaints in layers. loadSavedData reads version bytes and cached blobs from storage and
 * passes them to parseData, which decodes three binary layouts into static tables held by other
 * classes.
 */
package selnoVo;

import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.Action;
import unnamed.Assets2;
import unnamed.BattleScreen;
import unnamed.Button;
import unnamed.CharacterInfoScreen;
import unnamed.Camera2;
import unnamed.CounterHud;
import unnamed.Counter;
import unnamed.DataStream;
import unnamed.Effects;
import unnamed.EquipPreviewRenderer;
import unnamed.Fonts;
import unnamed.GameState;
import unnamed.Glass;
import unnamed.GlassSection;
import unnamed.GlassType;
import unnamed.ImageGrid;
import unnamed.Init;
import unnamed.InventoryScreen;
import unnamed.Inventory;
import unnamed.ItemGridScreen;
import unnamed.ItemListScreen;
import unnamed.ItemListScreen2;
import unnamed.ItemListScreen3;
import unnamed.Items;
import unnamed.LevelListScreen;
import unnamed.ListLayout;
import unnamed.ListMenu;
import unnamed.ListScreen;
import unnamed.Loader;
import unnamed.MapRenderer;
import unnamed.MessageBox;
import unnamed.MessageDialog;
import unnamed.NetworkClient;
import unnamed.Overlay;
import unnamed.ResultScreen;
import unnamed.Player;
import unnamed.MathUtil;
import unnamed.Screen;
import unnamed.Screen2;
import unnamed.BaseScreen;
import unnamed.SkillSettingsForm;
import unnamed.Shop;
import unnamed.SpriteSheet;
import unnamed.SplashScreen;
import unnamed.ServerSelectScreen;
import unnamed.Stats2;
import unnamed.Text;
import unnamed.Toast;
import unnamed.Unit;
import unnamed.UpgradeScreen;
import unnamed.ValueEntry;

/**
 * Canvas and Runnable at once: the platform calls the key, pointer and paint methods, while run
 * drives the frame loop on the thread started by the constructor. Almost all state is static, so
 * other classes reach it without holding the instance.
 */
public final class GameCanvas extends Canvas implements Runnable {

    /**
     * Frame-loop thread; it ends once running turns false.
     */
    private Thread thread;
    public static GameCanvas instance;
    boolean running = true;
    /**
     * Counts frames from 0 up to 10000, then starts again at 0.
     */
    public static int frameCount = 0;
    public static int screenWidth;
    public static int screenHeight;
    public static int halfHeight;
    public static int halfWidth;
    /**
     * Screen that run updates and paint draws first on every frame; it must be non-null once the
     * loop starts.
     */
    public static BaseScreen activeScreen;
    public static SplashScreen splash;
    public static Player mainMenu;
    public static BattleScreen game;
    public static Loader loginScreen;
    public static ImageGrid mapPicker;
    public static ItemListScreen2 areaList;
    public static ListScreen roomList;
    public static ItemListScreen playerList;
    public static Items roomScreen;
    public static Camera2 inboxScreen;
    public static UpgradeScreen battleItemShop;
    public static ItemGridScreen equipShop;
    public static ItemListScreen3 specialItemShop;
    public static SpriteSheet characterScreen;
    public static Stats2 luckyWheel;
    public static ServerSelectScreen serverList;
    public static Shop missionScreen;
    public static LevelListScreen levels;
    public static MessageDialog inputDialog;
    /**
     * Pop-up menu with animated scrolling; while visible it takes input before the dialog and the
     * screen.
     */
    public static ListMenu listMenu = new ListMenu();
    /**
     * Simpler pop-up list; run only handles it while listMenu is hidden.
     */
    public static ListLayout simpleList = new ListLayout();
    /**
     * True when the device reports a Canvas.FIRE key code of -20; the key handlers then map arrows
     * and fire through getGameAction.
     */
    private static boolean softKeyLayout;
    public static boolean isRim;
    /**
     * One shared dialog instance: every show* method sets it up again, so a new message replaces
     * the previous one.
     */
    public static MessageBox dialog = new MessageBox();
    /**
     * When non-null, it receives input instead of activeScreen and is painted above it.
     */
    public static Screen activeDialog;
    public static Vector activeOverlays = new Vector();
    public static CounterHud mailBadge;
    public static Toast serverBanner;
    /**
     * Counted down by one each frame in run, stopping at zero.
     */
    public static int messageCooldown;
    public static Inventory topUpScreen;
    public static ResultScreen supportScreen;
    public static Effects effects;
    public static Assets2 equipmentScreen;
    public static Counter clanDetail;
    public static Counter clanList;
    public static InventoryScreen offerScreen;
    public static CharacterInfoScreen recordScreen;
    /**
     * Set in keyPressed for one frame's worth of reading. Index 2 is up, 4 left, 6 right, 8 down
     * and 5 fire, as the game-action mapping shows. Indices 12 and 13 take the key codes that -21
     * and -22 are folded into, and 10 and 11 take key codes 42 and 35.
     */
    public static boolean[] keysDown = new boolean[14];
    private static boolean[] keysReleased = new boolean[14];
    /**
     * Stays true from keyPressed until keyReleased for the same index, so screens can read keys
     * that are held down.
     */
    public static boolean[] keysHeld = new boolean[14];
    public static int pointerX;
    public static int pointerY;
    /**
     * Position where the current touch began; it is not moved by dragging, unlike pointerX and
     * pointerY.
     */
    private static int pressX;
    public static int pressY;
    public static boolean pointerDown;
    /**
     * True for the single frame after a release: pointerReleased sets it and run clears it at the
     * end of each frame.
     */
    public static boolean pointerUp;
    public static boolean hasPointer;
    public static SkillSettingsForm settings;
    public static int classCount = 0;
    /**
     * While true, run counts busyFrames and wakes one thread waiting on Screen2.lock after 20
     * frames.
     */
    public static boolean busy;
    public static int busyFrames;
    /**
     * Cached data versions read by loadSavedData; a stored -1 is replaced by 0.
     */
    public static byte tileVersion;
    public static byte iconVersion;
    public static byte valuesVersion;
    public static byte playerVersion;
    public static byte equipVersion;
    public static byte levelVersion;

    /**
     * Detects the key layout and platform first, because the key handlers depend on those flags.
     * Then it sizes the view and runs Init.init. The thread starts last, so the loop only begins
     * after all setup is done.
     */
    public GameCanvas() {
        instance = this;
        softKeyLayout = this.getKeyCode(Canvas.FIRE) == -20;
        // BlackBerry devices report a platform name starting with "RIM"
        isRim = System.getProperty("microedition.platform").indexOf("RIM") == 0;
        // Touch devices also set BaseScreen.hashKey to 35, the key code MIDP defines for the pound
        // key.
        if (hasPointerEvents()) {
            hasPointer = true;
            initView();
            BaseScreen.hashKey = 35;
        } else {
            hasPointer = false;
            initView();
        }
        Init.init();
        thread = new Thread(this);
        thread.start();
    }

    /**
     * Full screen mode is requested before reading the size, so getWidth and getHeight return the
     * full-screen size. The size is copied into BaseScreen's statics for the other screens. Then
     * the splash screen is created and entered.
     */
    private void initView() {
        // Request full screen mode
        setFullScreenMode(true);
        screenWidth = this.getWidth();
        screenHeight = this.getHeight();
        BaseScreen.width = screenWidth;
        BaseScreen.height = screenHeight;
        // Touch area is 20 pixels narrower than the screen, and slideStart starts at the right
        // edge.
        BaseScreen.touchWidth = screenWidth - 20;
        BaseScreen.slideStart = screenWidth;
        halfHeight = screenHeight / 2;
        halfWidth = screenWidth / 2;
        splash = new SplashScreen();
        splash.onEnter();
    }

    /**
     * Builds the remaining screens and helpers held in static fields; code that reads those fields
     * needs this to have run first.
     */
    public static void createModules() {
        equipShop = new ItemGridScreen();
        battleItemShop = new UpgradeScreen();
        specialItemShop = new ItemListScreen3();
        playerList = new ItemListScreen();
        inboxScreen = new Camera2();
        serverBanner = new Toast();
        roomScreen = new Items();
        inputDialog = new MessageDialog();
        mailBadge = new CounterHud();
        clanDetail = new Counter(1);
        clanList = new Counter(0);
        serverList = new ServerSelectScreen();
        missionScreen = new Shop();
        offerScreen = new InventoryScreen();
        recordScreen = new CharacterInfoScreen();
        BattleScreen.mapRenderer = new MapRenderer();
        settings = new SkillSettingsForm();
    }

    /**
     * Delegates to Canvas so the key handlers can turn raw key codes into game actions.
     */
    public final int getGameAction(int keyCode) {
        return super.getGameAction(keyCode);
    }

    /**
     * One iteration is one frame with a target of 60 ms. It works in this order: counters,
     * overlays, pop-up animation, screen update, busy wake-up, input routing, repaint, then sleep.
     */
    public final void run() {
        while (running) {
            if (++frameCount > 10000) {
                frameCount = 0;
            }
            // Start time of the frame, used to work out how long to sleep at the end.
            long ts = System.currentTimeMillis();

            if (messageCooldown > 0) {
                messageCooldown--;
            }
            // Update overlays
            for (int i = 0; i < activeOverlays.size(); i++) {
                ((Overlay) activeOverlays.elementAt(i)).update();
            }

            // Animate ListMenu
            if (listMenu.visible) {
                // Moves the shown scroll a quarter of the gap per frame in fixed point with 4
                // fractional bits. The low 4 bits of velocity are kept as a remainder. For
                // example, offset 40 and shown 0 give step 160, move 10 and keep 0. On the next
                // frame a gap of 30 gives step 120, move 7 and keep 8.
                if (listMenu.shownScroll != listMenu.scrollOffset) {
                    listMenu.scrollStep = (listMenu.scrollOffset - listMenu.shownScroll) << 2;
                    listMenu.scrollVelocity += listMenu.scrollStep;
                    listMenu.shownScroll += listMenu.scrollVelocity >> 4;
                    listMenu.scrollVelocity &= 15;
                }

                // Slides the menu in by halving the remaining distance each frame, but by at least
                // one pixel. For example, 40 above top goes 20, 10, 5, 3, 2, 1, 0.
                if (listMenu.baseY > listMenu.top) {
                    int step;

                    step = (listMenu.baseY - listMenu.top) >> 1;
                    if (step <= 0) {
                        step = 1;
                    }
                    listMenu.baseY -= step;
                } else {
                    listMenu.baseY = listMenu.top;
                }

                // Once the shown scroll is within 15 pixels of its target while above the first
                // row, the target snaps to 0, so an overscroll springs back.
                if (Math.abs(listMenu.scrollOffset - listMenu.shownScroll) < 15 && listMenu.shownScroll < 0) {
                    listMenu.scrollOffset = 0;
                }

                // The same spring-back at the bottom: within 10 pixels and past maxScroll, the
                // target becomes maxScroll.
                if (Math.abs(listMenu.scrollOffset - listMenu.shownScroll) < 10 && listMenu.shownScroll > listMenu.maxScroll) {
                    listMenu.scrollOffset = listMenu.maxScroll;
                }
            } else if (simpleList.visible) {
                if (simpleList.bottomY > simpleList.top) {
                    int step;

                    step = (simpleList.bottomY - simpleList.top) >> 1;
                    if (step <= 0) {
                        step = 1;
                    }
                    simpleList.bottomY -= step;
                } else {
                    simpleList.bottomY = simpleList.top;
                }
            }

            // a pop-up list takes the keys: the screen under it updates without them
            boolean[] popupKeys = null;
            // The copy is taken before BaseScreen.resetKeys and written back after
            // activeScreen.update, so the pop-up handling further down still sees this frame's
            // presses.
            if (listMenu.visible || simpleList.visible) {
                popupKeys = new boolean[keysDown.length];
                System.arraycopy(keysDown, 0, popupKeys, 0, keysDown.length);
                BaseScreen.resetKeys();
            }
            activeScreen.update();
            if (popupKeys != null) {
                System.arraycopy(popupKeys, 0, keysDown, 0, keysDown.length);
            }

            // Wake up a waiting thread after 20 busy frames
            if (busy) {
                // At the 60 ms frame target, 20 frames is about 1.2 seconds. The monitor of
                // Screen2.lock must be held to call notify, or the call throws
                // IllegalMonitorStateException.
                if (++busyFrames == 20) {
                    busyFrames = 0;
                    busy = false;
                    synchronized (Screen2.lock) {
                        Screen2.lock.notify();
                    }
                }
            }

            // Input ListMenu
            if (listMenu.visible) {
                listMenu.update();
            } else {
                // Input ListLayout
                if (simpleList.visible) {
                    // Up and down wrap around. Going up from row 0 selects the last row, and going
                    // down from the last row selects row 0.
                    if (keysDown[2]) {
                        simpleList.selected--;
                        if (simpleList.selected < 0) {
                            simpleList.selected = simpleList.items.size() - 1;
                        }
                    } else if (keysDown[8]) {
                        simpleList.selected++;
                        if (simpleList.selected > simpleList.items.size() - 1) {
                            simpleList.selected = 0;
                        }
                    } else if (keysDown[5] || keysDown[12] || keysDown[13] || BaseScreen.isMenuKeyTapped((byte) 2) || BaseScreen.isMenuKeyTapped((byte) 0) || BaseScreen.isMenuKeyTapped((byte) 1)) {
                        // The list is hidden before the action runs, so an action that shows the
                        // list again is not undone by this line.
                        simpleList.visible = false;
                        if (simpleList.items.size() > 0) {
                            ((Button) simpleList.items.elementAt(simpleList.selected)).action.run();
                        }
                    }

                    // Touch rows are 30 pixels tall, matching the row height paint uses on touch
                    // devices. For example, a release 65 pixels below top selects row 2.
                    if (pointerUp && isPointerInside(0, simpleList.top, screenWidth, simpleList.height)) {
                        int index;

                        index = (pointerY - simpleList.top) / 30;

                        // Select the row, or run it when already selected
                        if (simpleList.selected != index) {
                            simpleList.selected = index;
                        } else {
                            simpleList.visible = false;
                            if (simpleList.items.size() > 0) {
                                ((Button) simpleList.items.elementAt(simpleList.selected)).action.run();
                            }
                        }
                    }
                    BaseScreen.tickMenu();
                }
                // Input: current screen
                if (activeDialog != null) {
                    activeDialog.handleInput();
                } else {
                    // Pressing both keys 12 and 13 in the same frame resets the network connection
                    // before the screen sees the input.
                    if (keysDown[12] && keysDown[13]) {
                        NetworkClient.getInstance().resetConnection();
                    }

                    activeScreen.handleInput();
                }
            }
            // Clears the release flag so each release is handled for one frame only.
            pointerUp = false;
            repaint();
            // Waits for paint to finish, so drawing never overlaps the next frame's update.
            serviceRepaints();
            ts = System.currentTimeMillis() - ts;
            try {
                // Sleeps for whatever is left of 60 ms. For example, a 25 ms frame sleeps 35 ms. A
                // frame that takes 60 ms or more still sleeps 1 ms so other threads get to run.
                if (ts < 60) {
                    Thread.sleep(60 - ts);

                } else {
                    Thread.sleep(1);
                }
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Draws in fixed order, each layer over the one before: screen, dialog, one of the two pop-up
     * lists, overlays except CounterHud, then CounterHud.
     */
    protected final void paint(Graphics g) {
        // Layer 1
        activeScreen.paint(g);

        // Layer 2
        if (activeDialog != null) {
            activeDialog.paint(g);

        }

        // Layer: ListMenu
        if (listMenu.visible) {
            ListMenu menuList = listMenu;
            // Undoes any translation the layers below left behind, so the panel is placed in
            // screen coordinates.
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            BaseScreen.drawPanel(menuList.x - 2, menuList.top - 6, menuList.width, menuList.height + 12, g);
            g.translate(menuList.x + 5, menuList.baseY + 2);
            g.setClip(-5, 0, menuList.width, menuList.height);
            // Shifts the content up by the animated scroll; the clip set just before keeps rows
            // inside the panel.
            g.translate(0, -menuList.shownScroll);
            int offset = hasPointer ? 5 : 0;
            for (int i = 0; i < menuList.items.size(); i++) {
                g.setColor(0);
                // The highlight and labels are only drawn once the slide-in has reached top, so
                // the panel appears empty while it moves.
                if (i == menuList.selected && menuList.top == menuList.baseY) {
                    g.setColor(16767817);
                    if (!hasPointer) {
                        // Row i starts at i times (itemHeight + spacing). On touch devices the
                        // highlight is drawn 4 pixels taller above and below.
                        g.fillRect(0, i * (BaseScreen.itemHeight + menuList.spacing) + offset, menuList.width - 14, BaseScreen.itemHeight);
                    } else {
                        g.fillRect(0, i * (BaseScreen.itemHeight + menuList.spacing) + offset - 4, menuList.width - 14, BaseScreen.itemHeight + 8);
                    }
                }
                if (menuList.top == menuList.baseY) {
                    Fonts.regular.drawString(g, ((Button) menuList.items.elementAt(i)).label, 5, 3 + i * (BaseScreen.itemHeight + menuList.spacing) + offset, 0);
                }
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            // Very large clip so the two soft-key labels along the bottom edge are not cut off.
            g.setClip(-1000, -1000, 2000, 2000);
            int bottomMargin;
            if (hasPointer) {
                bottomMargin = 12;
            } else {
                bottomMargin = 3;
            }
            Fonts.regular.drawString(g, Text.selectLabel(), 5, screenHeight - Fonts.regular.getHeight() - bottomMargin, 0);
            Fonts.regular.drawString(g, Text.cancelLabel(), screenWidth - 5, screenHeight - Fonts.regular.getHeight() - bottomMargin, 1);
        } else {
            // Layer: ListLayout
            if (simpleList.visible) {
                ListLayout layout = simpleList;
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                g.setClip(0, 0, screenWidth, screenHeight);
                BaseScreen.drawPanel(g, layout.top - 25, 4, layout.height + 25, "");
                // Touch rows are 30 pixels apart, matching the hit test in run; key devices use
                // 24.
                int rowHeight = hasPointer ? 30 : 24;
                for (int i = 0; i < layout.items.size(); i++) {
                    g.setColor(0);
                    if (i == layout.selected) {
                        g.setColor(16767817);
                        g.fillRect(screenWidth / 2 - 85, layout.top + i * rowHeight - 1, 170, 24);
                    }
                    Fonts.menu.drawString(g, ((Button) layout.items.elementAt(i)).label, halfWidth, layout.top + i * rowHeight, 2);
                }
            }
        }

        // Layer 3
        g.setClip(0, 0, 1000, 1000);

        // Layer: Overlay, with the counter HUD drawn last
        int i;
        // First pass draws every overlay that is not a CounterHud.
        for (i = 0; i < activeOverlays.size(); i++) {
            Overlay overlay;

            if (!((overlay = (Overlay) activeOverlays.elementAt(i)) instanceof CounterHud)) {
                ((Overlay) activeOverlays.elementAt(i)).paint(g);
            }
        }
        // Second pass draws the first CounterHud in the list and returns, so it sits above all
        // other overlays.
        for (i = 0; i < activeOverlays.size(); i++) {
            Overlay overlay;

            if ((overlay = (Overlay) activeOverlays.elementAt(i)) instanceof CounterHud) {
                ((Overlay) activeOverlays.elementAt(i)).paint(g);
                return;
            }
        }
    }

    /**
     * Turns a raw key code into a keysDown/keysHeld index. On the soft-key layout and on
     * BlackBerry, arrows and fire are matched first and return at once, without reaching the
     * dialog or the screen. Any other code goes to the dialog and the screen, then to the shared
     * index table.
     */
    public final void keyPressed(int keyCode) {
        if (softKeyLayout) {
            switch (getGameAction(keyCode)) {
                case UP:
                    keysHeld[2] = true;
                    keysDown[2] = true;
                    return;

                case LEFT:
                    keysHeld[4] = true;
                    keysDown[4] = true;
                    return;

                case RIGHT:
                    keysHeld[6] = true;
                    keysDown[6] = true;
                    return;

                case DOWN:
                    keysHeld[8] = true;
                    keysDown[8] = true;
                    return;

                case FIRE:
                    keysHeld[5] = true;
                    keysDown[5] = true;
                    return;

                default:
                    // Folds -21 and -22 into -6 and -7 so the general table below handles them.
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
            }
        } else if (isRim) {
            // BlackBerry key codes
            switch (keyCode) {
                case -8:
                    keysHeld[5] = true;
                    keysDown[5] = true;
                    return;

                case 1:
                    keysHeld[2] = true;
                    keysDown[2] = true;
                    return;

                case 2:
                    keysHeld[4] = true;
                    keysDown[4] = true;
                    return;

                case 5:
                    keysHeld[6] = true;
                    keysDown[6] = true;
                    return;

                case 6:
                    keysHeld[8] = true;
                    keysDown[8] = true;
                    return;
            }
        }

        int i = keyCode;

        // The dialog and the screen both get the raw code before the arrays are updated. The
        // screen gets it even while a dialog is open.
        if (activeDialog != null) {
            activeDialog.onKeyPressed(i);
        }
        // Input

        activeScreen.keyPressed(i);
        // Several raw codes share one index, for example -1 and -38 both set index 2. Codes not
        // listed change neither array.
        switch (i) {
            case -1:
            case -38:
                keysHeld[2] = true;
                keysDown[2] = true;
                return;

            case -2:
            case -39:
                keysHeld[8] = true;
                keysDown[8] = true;
                return;

            case -3:
                keysHeld[4] = true;
                keysDown[4] = true;
                return;

            case -4:
                keysHeld[6] = true;
                keysDown[6] = true;
                return;

            case -5:
            case 10:
                keysHeld[5] = true;
                keysDown[5] = true;
                return;

            case -6:
            case -21:
                keysHeld[12] = true;
                keysDown[12] = true;
                return;

            case -7:
            case -22:
                keysHeld[13] = true;
                keysDown[13] = true;
                return;

            case 35:
                keysHeld[11] = true;
                keysDown[11] = true;
                return;
            case 42:
                keysHeld[10] = true;
                keysDown[10] = true;
                return;
        }

    }

    /**
     * Mirrors keyPressed but only clears keysHeld, so a press seen in keysDown still counts for
     * its frame. Fire and the keys at indices 10 to 13 also set keysReleased. Nothing is forwarded
     * to the dialog or the screen.
     */
    public final void keyReleased(int keyCode) {
        if (softKeyLayout) {
            switch (getGameAction(keyCode)) {
                case UP:
                    keysHeld[2] = false;
                    return;

                case LEFT:
                    keysHeld[4] = false;
                    return;

                case RIGHT:
                    keysHeld[6] = false;
                    return;

                case DOWN:
                    keysHeld[8] = false;
                    return;

                case FIRE:
                    keysHeld[5] = false;
                    return;

                default:
                    if (keyCode == -21) {
                        keyCode = -6;
                    } else if (keyCode == -22) {
                        keyCode = -7;
                    }
            }
        } else if (isRim) {
            // BlackBerry key codes
            switch (keyCode) {
                case -8:
                    keysHeld[5] = false;
                    return;

                case 1:
                    keysHeld[2] = false;
                    return;

                case 2:
                    keysHeld[4] = false;
                    return;

                case 5:
                    keysHeld[6] = false;
                    return;

                case 6:
                    keysHeld[8] = false;
                    return;

                // Code 27 on BlackBerry is handled as -7, so it releases index 13 in the switch
                // below.
                case 27:
                    keyCode = -7;
                    break;
            }
        }

        switch (keyCode) {
            case -1:
            case -38:
                keysHeld[2] = false;
                return;

            case -2:
            case -39:
                keysHeld[8] = false;
                return;

            case -3:
                keysHeld[4] = false;
                return;

            case -4:
                keysHeld[6] = false;
                return;

            case -5:
            case 10:
                keysHeld[5] = false;
                keysReleased[5] = true;
                return;

            case -6:
            case -21:
                keysHeld[12] = false;
                keysReleased[12] = true;
                return;

            case -7:
            case -22:
                keysHeld[13] = false;
                keysReleased[13] = true;
                return;

            case 35:
                keysHeld[11] = false;
                keysReleased[11] = true;
                return;
            case 42:
                keysHeld[10] = false;
                keysReleased[10] = true;
                return;
        }
    }

    /**
     * Moves only the current position; the press position stays where the touch began.
     */
    protected final void pointerDragged(int x, int y) {
        pointerX = x;
        pointerY = y;
    }

    /**
     * Also clears pointerUp, so a release from an earlier frame cannot count together with a new
     * press.
     */
    protected final void pointerPressed(int x, int y) {
        pointerDown = true;
        pointerUp = false;
        pointerX = x;
        pointerY = y;
        pressX = x;
        pressY = y;
    }

    /**
     * Reads each version byte, where -1 becomes 0. It asks the server to sync the values data at
     * the stored version, then loads each cached blob that exists. Each blob is read twice: once
     * to test for null and once to use it.
     */
    public static void loadSavedData() {
        tileVersion = MathUtil.readVersion("tileversion2");
        if (tileVersion == -1) {
            tileVersion = 0;
        }
        iconVersion = MathUtil.readVersion("iconversion2");
        if (iconVersion == -1) {
            iconVersion = 0;
        }
        valuesVersion = MathUtil.readVersion("valuesversion2");
        if (valuesVersion == -1) {
            valuesVersion = 0;
        }
        playerVersion = MathUtil.readVersion("playerVersion2");
        if (playerVersion == -1) {
            playerVersion = 0;
        }
        equipVersion = MathUtil.readVersion("equipVersion2");
        if (equipVersion == -1) {
            equipVersion = 0;
        }
        levelVersion = MathUtil.readVersion("levelCVersion2");
        if (levelVersion == -1) {
            levelVersion = 0;
        }
        // The values version is sent before the cached values are parsed.
        NetworkClient.getInstance().sendSync((byte) 2, valuesVersion);
        String valuesKey = "valuesdata2";
        if (MathUtil.readBytes(valuesKey) != null) {
            parseData(MathUtil.readBytes(valuesKey), (byte) 0);
        } else {
            // When there is no cached values data, Loader is told to use defaults.
            Loader.needsDefaults = true;
        }
        String iconKey = "icondata2";
        if (MathUtil.readBytes(iconKey) != null) {
            Items.iconData = MathUtil.readBytes(iconKey);
            Items.load();
        }

        String tileKey = "tiledata2";
        if (MathUtil.readBytes(tileKey) != null) {
            MathUtil.readBytes(tileKey);
        }
        String playerdata = "playerdata2";
        if (MathUtil.readBytes(playerdata) != null) {
            EquipPreviewRenderer.playerData = MathUtil.readBytes(playerdata);
            EquipPreviewRenderer.load();
        }
        String equipdata = "equipdata2";
        if (MathUtil.readBytes(equipdata) != null) {
            parseData(MathUtil.readBytes(equipdata), (byte) 1);
        }
        String levelCData = "levelCData2";
        if (MathUtil.readBytes(levelCData) != null) {
            parseData(MathUtil.readBytes(levelCData), (byte) 2);
        }
    }

    /**
     * Decodes a blob by type. 0 is the values table for MapRenderer, 1 is class data with images
     * for Glass, and 2 is level names and thresholds for GameState. Every field is read in a fixed
     * order, so the layout must match byte for byte. The stream is closed after the switch
     * whatever the type.
     */
    public static void parseData(byte[] bytes, byte type) {
        DataStream ds = new DataStream(type, bytes);
        int count = 0;
        byte data[];
        byte id;
        short[] params;

        switch (type) {

            // Layout: a count byte, then for each entry an id byte, a short length, that many data
            // bytes, five shorts and two UTF strings. Errors are swallowed, so entries read before
            // an error are kept.
            case 0:
                try {
                    count = ds.input().readByte();
                    MapRenderer.mapCount = (byte) count;
                    MapRenderer.entryNames = new String[count];
                    MapRenderer.entryLabels = new String[count];
                    for (int i = 0; i < count; i++) {
                        id = ds.input().readByte();
                        data = new byte[ds.input().readShort()];
                        ds.input().read(data, 0, data.length);
                        params = new short[5];

                        for (int j = 0; j < params.length; j++) {
                            params[j] = ds.input().readShort();
                        }
                        MapRenderer.entryNames[i] = ds.input().readUTF();
                        MapRenderer.entryLabels[i] = ds.input().readUTF();
                        ValueEntry entry = new ValueEntry(data, id, params);
                        MapRenderer.records.addElement(entry);
                    }

                } catch (Exception e) {
                }
                break;
            case 1:
                String lengthInfo = "dataLent= " + bytes.length;
                // The class list is replaced by an empty vector before decoding. If parsing fails,
                // that empty list is left, since setGlassTypes below is not reached.
                Glass.glassTypes = new Vector();

                try {
                    Vector types = new Vector();
                    // Layout: a class count byte, then for each class an id byte, a multiplier
                    // short and a section count byte. Each section has a unit count byte followed
                    // by its units.
                    classCount = ds.input().readByte();
                    String info = "NBIG IMAGE======== = " + classCount;

                    byte[] ids = new byte[classCount];
                    GlassType glassType;
                    for (int j = 0; j < classCount; j++) {
                        ids[j] = ds.input().readByte();
                        short value = ds.input().readShort();
                        glassType = new GlassType(ids[j]);
                        glassType.multiplier = value;
                        byte[] sectionIds = new byte[ds.input().readByte()];
                        Vector sections = new Vector();
                        for (int i = 0; i < sectionIds.length; i++) {
                            sectionIds[i] = ds.input().readByte();
                            byte section = sectionIds[i];
                            GlassSection glassSection = new GlassSection(section);

                            Vector units = new Vector();

                            short[] typeIds = new short[ds.input().readByte()];
                            short[] iconIndexes = new short[typeIds.length];
                            byte[] ranks = new byte[typeIds.length];
                            byte[] tiers = new byte[typeIds.length];
                            for (int i_ = 0; i_ < typeIds.length; i_++) {
                                typeIds[i_] = ds.input().readShort();
                                // The tier byte is only present in section 0. Units in other
                                // sections keep tier 0 and are one byte shorter: 63 bytes instead
                                // of 64.
                                if (section == 0) {
                                    tiers[i_] = ds.input().readByte();
                                }
                                iconIndexes[i_] = ds.input().readShort();

                                ranks[i_] = ds.input().readByte();
                                short regionX[] = new short[6];
                                short regionY[] = new short[6];
                                byte regionWidth[] = new byte[6];
                                byte regionHeight[] = new byte[6];
                                byte offsetX[] = new byte[6];
                                byte offsetY[] = new byte[6];
                                // Six regions of 8 bytes each (short x, short y, then width,
                                // height and two offset bytes), 48 bytes in all.
                                for (int j1 = 0; j1 < 6; j1++) {
                                    regionX[j1] = ds.input().readShort();
                                    regionY[j1] = ds.input().readShort();
                                    regionWidth[j1] = ds.input().readByte();
                                    regionHeight[j1] = ds.input().readByte();
                                    offsetX[j1] = ds.input().readByte();
                                    offsetY[j1] = ds.input().readByte();
                                }
                                byte[] statData = new byte[10];
                                for (int j2 = 0; j2 < 10; j2++) {
                                    statData[j2] = ds.input().readByte();
                                }
                                Unit unit = new Unit(typeIds[i_], section, (byte) 6, regionX, regionY, regionWidth, regionHeight, offsetX, offsetY,
                                        iconIndexes[i_], tiers[i_]);
                                // Rank is set before reset, and the same ten stat bytes go to both
                                // setData and setExtra.
                                unit.rank = ranks[i_];
                                unit.reset();
                                unit.setData(statData);
                                unit.setExtra(statData);
                                units.addElement(unit);
                            }
                            glassSection.units = units;
                            sections.addElement(glassSection);
                        }
                        glassType.sections = sections;
                        types.addElement(glassType);
                    }
                    Glass.setGlassTypes(types);
                    // After the classes come a length-prefixed gem image and ten length-prefixed
                    // part images, each decoded as a platform image.
                    short gemLength = ds.input().readShort();
                    String iconLengthInfo = "Lent Icon= " + gemLength;
                    byte[] gemBytes = new byte[gemLength];
                    ds.input().read(gemBytes, 0, gemLength);
                    Assets2.gemImage = Image.createImage(gemBytes, 0, gemLength);
                    for (int i = 0; i < 10; i++) {
                        short length = ds.input().readShort();
                        byte[] img = new byte[length];
                        ds.input().read(img, 0, length);
                        Glass.partImages[i] = Image.createImage(img, 0, length);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    // Layout: a count byte, then for each level a UTF name and a threshold byte.
                    count = ds.input().readByte();
                    GameState.names = new String[count];
                    GameState.thresholds = new int[count];

                    for (int i = 0; i < count; i++) {
                        String name = ds.input().readUTF();
                        byte threshold = ds.input().readByte();
                        GameState.names[i] = name;
                        GameState.thresholds[i] = threshold;
                    }
                    // Called only after every level has been read; an IOException skips it.
                    TerrainMidlet.instance.onLevelDataLoaded();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                break;
        }
        ds.close();
    }

    /**
     * Argument order differs from MathUtil.writeBytes, which takes the bytes first.
     */
    public static void writeStorage(String id, byte[] bytes) {
        MathUtil.writeBytes(bytes, id);
    }

    public static byte[] readStorage(String id) {
        return MathUtil.readBytes(id);
    }

    public static void saveByte(String id, byte value) {
        MathUtil.writeByte(id, value);
    }

    /**
     * Cuts square tile rowIndex from a vertical strip whose width is the tile size. For example,
     * width 16 and rowIndex 3 copy rows 48 to 63. The image must be at least (rowIndex + 1) times
     * size tall, or getRGB throws.
     */
    public static Image extractRow(Image texture, int rowIndex) {
        int size = texture.getWidth();  // assuming square texture
        int[] rgb = new int[size * size];

        texture.getRGB(rgb, 0, size, 0, rowIndex * size, size, size);

        return Image.createRGBImage(rgb, size, size, true);
    }

    /**
     * Rotates by inverse mapping. Each target pixel steps through source coordinates in fixed
     * point with 8 fractional bits, and samples outside the image are clamped to the nearest edge
     * pixel. With drawNow the pixels are drawn centred on (x, y) and null is returned; otherwise a
     * new image is returned.
     */
    public static Image drawRotated(Image img, int angle, Graphics g, int x, int y, boolean drawNow) {
        int w = img.getWidth();
        int h = img.getHeight();

        int[] originalImageData = new int[w * h];
        img.getRGB(originalImageData, 0, w, 0, 0, w, h);

        int[] rotatedImageData = new int[w * h];

        float sin = MathUtil.sin(angle);
        float cos = MathUtil.cos(angle);

        // Scaled by 256, divided by 1000 and truncated. For example, a sine value of 500 gives a
        // step of 128, half a source pixel per target pixel.
        int sinStep = (int) (256 * sin) / 1000;
        int cosStep = (int) (256 * cos) / 1000;

        int srcX, srcY;

        int rowpointer = 0;
        int rowOffset = -((h) >> 1);
        for (int yy = 0; yy < h; yy++) {
            rowpointer = yy * w;
            // Starting source point for the row, offset by half the width and height (shifted by
            // 8) so the rotation turns about the image centre.
            srcX = (rowOffset * sinStep) - ((w) >> 1) * cosStep + (((w) >> 1) << 8);
            srcY = (rowOffset * cosStep) + ((w) >> 1) * sinStep + (((h) >> 1) << 8);
            for (int xx = 0; xx < w; xx++) {
                //bitwise operation as optimized integer division (by 256)
                int tempx = srcX >> 8;
                int tempy = srcY >> 8;

                // Clamping repeats border pixels instead of leaving out-of-range pixels empty.
                if (tempx < 0) {
                    tempx = 0;
                }
                if (tempy < 0) {
                    tempy = 0;
                }

                if (tempx > (w - 1)) {
                    tempx = (w - 1);
                }
                if (tempy > (h - 1)) {
                    tempy = (h - 1);
                }

                rotatedImageData[rowpointer++] = originalImageData[tempx + tempy * w];
                // Moving one target pixel right adds cosStep to source x and subtracts sinStep
                // from source y.
                srcX += cosStep;
                srcY -= sinStep;
            }
            rowOffset++;
        }

        if (drawNow) {
            g.drawRGB(rotatedImageData, 0, w, x - w / 2, y - w / 2, w, h, true);
        } else {
            return Image.createRGBImage(rotatedImageData, w, h, true);
        }

        return null;
    }

    protected final void pointerReleased(int x, int y) {
        pointerUp = true;
        pointerDown = false;
        pointerX = x;
        pointerY = y;
    }

    /**
     * Edges are inclusive: a box at (0, 10) sized 100 by 20 accepts x from 0 to 100 and y from 10
     * to 30. It returns false unless the pointer is down or was released this frame.
     */
    public static boolean isPointerInside(int x, int y, int width, int height) {
        if ((!pointerDown) && (!pointerUp)) {
            return false;
        } else if ((pointerX >= x) && (pointerX <= x + width)
                && (pointerY >= y) && (pointerY <= y + height)) {
            return true;
        }
        return false;
    }

    /**
     * Same test as isPointerInside, but against where the touch began, so a drag that ends
     * elsewhere still counts for its starting box.
     */
    public static boolean isPressInside(int x, int y, int width, int height) {
        if ((!pointerDown) && (!pointerUp)) {
            return false;
        } else if ((pressX >= x) && (pressX <= x + width)
                && (pressY >= y) && (pressY <= y + height)) {
            return true;
        }
        return false;
    }

    public static void showInfo(String info) {
        // Every show method sets up the shared dialog and makes it the active one; the run loop
        // then sends input to it instead of the screen.
        dialog.setup(info, null, new Button("OK", new ResetTask()), null);

        activeDialog = dialog;

    }

    public static void showConfirm(String info, Action action) {
        dialog.setup(info, null, new Button("OK", new ChainedTask(action)), null);

        activeDialog = dialog;

    }

    public static void showYesNo(String question, Action onOk) {
        // The middle button has an empty label but runs the same action as OK.
        dialog.setup(question, new Button(Text.okLabel(), onOk), new Button("", onOk), new Button(Text.cancelLabel(), new ResetFirstTask()));
        activeDialog = dialog;
    }

    public static void showChoice(String question, Action onOk, Action onCancel) {
        dialog.setup(question, new Button(Text.okLabel(), onOk), new Button("", onOk), new Button(Text.cancelLabel(), onCancel));
        activeDialog = dialog;
    }

    public static void showCancel(String info) {
        dialog.setup(info, null, new Button("Cancel", new ResetLastTask()), null);
        activeDialog = dialog;
    }

    /**
     * Returns a value from min up to max - 1. For example, randomInt(3, 7) gives 3 to 6. max must
     * be greater than min, or nextInt throws IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {
        return min + random.nextInt(max - min);
    }

    public static void showText(String title) {
        // A dialog with no buttons; only closeDialog or another show call replaces it.
        dialog.setup(title, null, null, null);
        activeDialog = dialog;
    }

    /**
     * Input and drawing go back to activeScreen from the next frame.
     */
    public static void closeDialog() {
        activeDialog = null;
    }

    /**
     * The loop stops after the current frame finishes. The network connection is only closed when
     * a battle screen exists.
     */
    public final void stopLoop() {
        running = false;
        if (game != null) {
            NetworkClient.getInstance().close();
        }

    }
    private static Random random = new Random();
}
