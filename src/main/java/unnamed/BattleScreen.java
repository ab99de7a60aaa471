/*
 * Runs one battle screen. startBattle rebuilds the static per-battle objects: player arrays,
 * bullets, effects, turn timer, camera and optional weather. update then advances them once per
 * frame, paint draws the world in camera space followed by the HUD, and handleInput routes keys
 * and taps according to Camera.state. The static callbacks (addEffect, setVisibility, activateUnit
 * and the others) change shared state and then call waitForUpdate, which can park the calling
 * thread on Screen2.lock until endBattle notifies it. Most fields are static and shared with
 * PlayerManager, Camera and MapRenderer, so startBattle must run before update, paint or
 * handleInput touch them.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BattleScreen extends BaseScreen {
    /**
     * Battle mode; the switch in startBattle handles 0, 1 and 2. Mode 2 skips layoutPanel, weather
     * and the map background and resets Session data instead of loading it.
     */
    public static byte mode = 0;
    /**
     * Never assigned here, yet startBattle (layoutPanel, mapId), removeEffect (makeHole) and paint
     * read it, so it must be set before a battle in modes other than 2.
     */
    public static MapRenderer mapRenderer;
    public static PlayerManager unitManager;
    public static Camera camera;
    public static BulletPattern bulletPattern;
    /**
     * Particle objects updated in update and painted in paint; startBattle replaces it with an
     * empty Vector.
     */
    public static Vector sprites;
    public static EffectManager effectManager;
    public static TurnManager turnManager;
    /**
     * Particle2 elements; update turns one hidden element visible every 10 frames, and paint draws
     * all of them right after the terrain.
     */
    public Vector particles = new Vector();
    /**
     * Raw wind vector from setWind; windAngle and windStrength are derived from it there.
     */
    public static int windX;
    public static int windY;
    /**
     * Tutorial flag: enables the tutorialStep script in update, lets the item menu use items with
     * no turn checks, hides the turn timer and removes Skip turn from the menu.
     */
    public static boolean autoPlay;
    /**
     * Incremented once per update and reset to 0 after passing 10000; paint uses frameCounter / 2
     * % 2 to flash the border.
     */
    public static int frameCounter;
    public static boolean showOverlay;
    /**
     * Empty while the battle runs; showResult fills it with the draw, win or lose text, and from
     * then on a tap or confirm key ends the battle in handleInput.
     */
    public static String statusText;
    /**
     * Index of this client's player in PlayerManager.players, used for the HUD, the item menu, fog
     * and the result.
     */
    public static byte localIndex;
    public static boolean hideUnits;
    /**
     * Set by setVisibility for the local player; paint then covers the view with a solid fill and
     * draws only the local player.
     */
    public static boolean fogActive;
    public static int windAngle;
    public static int windStrength;
    /**
     * VisualEffect entries; addEffect appends, removeEffect only flags them done, and update and
     * paint walk the whole list.
     */
    public static Vector effectList = new Vector();
    public int resultScore;
    /**
     * Y of the score line under the result text; showResult sets it to half the height and update
     * moves it up 1 pixel per frame.
     */
    public int messageY = -100;
    public boolean messageActive;
    /**
     * Set to 3 by startBattle; the Skip turn button is offered only while it is above 0.
     */
    public int actionsLeft;
    public boolean itemMenuOpen;
    /**
     * Selected cell in the item grid, four cells per row; keys clamp it vertically and wrap it
     * horizontally, and taps clamp it to 0..7.
     */
    public static int itemIndex;
    /**
     * Queued chat and score lines; only element 0 is drawn, and it is dropped when messageTimer
     * counts down to 0.
     */
    public Vector messageQueue = new Vector();
    public int messageTimer;
    /**
     * Frames each queued message stays up; drawChatMessage also measures its slide-in from this
     * value.
     */
    public int messageDelay = 40;
    public SnowParticles weather;
    /**
     * Chat send cooldown in frames, set from messageTimer after a send; while it is above 0 a
     * further confirm only clears the chat box.
     */
    public int pendingDelay = 0;
    /**
     * Set when the chat icon is tapped; while the chat box holds text it acts like a confirm key,
     * sending the text and being cleared.
     */
    public boolean menuPressed;
    public int pulseTimer;
    /**
     * Tutorial script step 0..3 checked in update; each step sets it to -1 before showing its
     * prompt, and no case matches -1.
     */
    public static int tutorialStep;
    /**
     * Touch button positions in screen coordinates, recomputed by paint on each local turn on
     * pointer devices.
     */
    public static int leftButtonX;
    public static int leftButtonY;
    public static int rightButtonX;
    public static int rightButtonY;
    public static int thirdButtonX;
    public static int thirdButtonY;
    /**
     * Inset of the wind arc. Trace from paint: it rises to 6, flips direction, falls to -1 and
     * flips back, so it swings between -1 and 6.
     */
    public int windWobble;
    public boolean windWobbleDown;
    /**
     * Eight per-slot item counts; in gameMode 7 an item with count 0 can't be used and the grid is
     * drawn with these counts.
     */
    public static byte[] itemCounts;
    /**
     * One-shot effects run by paint. ring draws a growing circle and then spawns particles at
     * buildRingPoints. The other four spawn particles on every second frame until effectTimer
     * reaches their end count.
     */
    public static boolean ringActive;
    public static boolean shakeActive;
    public static boolean pulseActive;
    public static boolean sparkActive;
    public static boolean blinkActive;
    public int ringSize;
    public int ringOffset;
    /**
     * Frame counter shared by the shake, pulse, spark and blink effects; each one resets it to 0
     * when it reaches its own end count of 10, 30, 60 or 60.
     */
    public int effectTimer = 0;
    public static int ringX;
    public static int ringY;
    public static int shakeY;
    public static int shakeX;
    public static int pulseX;
    public static int pulseY;
    public static int sparkX;
    public static int sparkY;
    public static int blinkX;
    public static int blinkY;
    public static Image arrowImage;
    // Images
    public static Image fighterImage;
    public static Image modeImage;
    public static Image lock2Image;
    public static Image lockImage;
    public static Image hongTamImage;
    public static Image popupRoundImage;
    public static Image itemImage;
    public static Image teamImage;
    public static Image logoGameImage;
    public static Image[] buttonImages = new Image[9];
    public static Image[] msgImages = new Image[2];
    public static Image logoImage;
    public static Image quanhamImage;
    public static Image menuBgImage;
    public static Image curMapPosImage;
    public static Image tileImage;
    public static Image arrowRedImage;
    public static Image statImage;
    public static Image trsImage;
    public static Image iconImage;
    public static Image angleImage;
    /**
     * Frame sheet built from bar.png with 53 and 12; paint draws the time, power and energy bars
     * with it, offsetting them by the same 53.
     */
    public static HealthBar healthBar;
    /** The battle item icons, 16x16 stacked, item id + 2 per row (UnitCell). */
    public static Image itemIcons = new ImageLoader("/gui/gui").load("icons.png");
    public static Image chatImage;
    public static Image transparentImage;
    public static Image arrowMenuImage;
    public static Image windImage;
    public static Image wind2Image;
    public static Image nut2Image;
    public static Image nut1Image;
    public static Image nut3Image;

    static {
        // Runs once at class load. The GUI images all come through one ImageLoader rooted at
        // /gui/gui, while the wind and arrow images are read straight from the jar root with
        // Image.createImage.
        ImageLoader loader = new ImageLoader("/gui/gui");
        fighterImage = loader.load("fighter.png");
        modeImage = loader.load("mode.png");
        lock2Image = loader.load("lock2.png");
        lockImage = loader.load("lock.png");
        hongTamImage = loader.load("hongTam.png");
        popupRoundImage = loader.load("popupRound.png");
        itemImage = loader.load("item.png");
        teamImage = loader.load("team.png");
        loader.load("fighter.png");
        logoGameImage = loader.load("logoGame.png");
        buttonImages[0] = loader.load("on.png");
        buttonImages[1] = loader.load("off.png");
        buttonImages[2] = loader.load("r2.png");
        buttonImages[3] = loader.load("arrowup.png");
        buttonImages[4] = loader.load("tile1.png");
        quanhamImage = loader.load("quanham.png");
        menuBgImage = loader.load("menubg.png");
        curMapPosImage = loader.load("curMapPos.png");
        tileImage = Images.tileImage;
        arrowRedImage = loader.load("arrowRed.png");
        statImage = loader.load("stat.png");
        trsImage = loader.load("trs.png");
        iconImage = loader.load("icon.png");
        angleImage = loader.load("angle.png");
        BattleScreen.healthBar = new HealthBar(loader.load("bar.png"), 53, 12);
        chatImage = loader.load("chat.png");
        transparentImage = loader.load("transparent.png");
        msgImages[0] = loader.load("msg0.png");
        msgImages[1] = loader.load("msg1.png");
        logoImage = loader.load("logo_2.png");
        arrowMenuImage = loader.load("arrowMenu.png");
        nut2Image = loader.load("nut2.png");
        nut1Image = loader.load("nut1.png");
        nut3Image = loader.load("nut3.png");
        // An IOException here prints its trace and leaves windImage or wind2Image null, and paint
        // draws both images on every frame.
        try {
            windImage = Image.createImage("/wind.png");
            wind2Image = Image.createImage("/wind2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameCounter = 0;
        showOverlay = false;
        statusText = "";
        // A failure is ignored and leaves arrowImage null; paint draws it on every frame spent in
        // free view.
        try {
            arrowImage = Image.createImage("/arrow.png");
        } catch (IOException e) {
        }
        // One count per item grid slot; the grid is clamped to indices 0..7.
        itemCounts = new byte[8];
    }

    /**
     * Drops the per-battle references so their objects can be collected. mapRenderer,
     * effectManager and effectList are kept, and startBattle must run again before update or
     * paint.
     */
    public static void releaseObjects() {
        if (BattleScreen.unitManager != null) {
            unitManager = null;
        }
        if (BattleScreen.camera != null) {
            BattleScreen.camera = null;
        }
        if (BattleScreen.bulletPattern != null) {
            BattleScreen.bulletPattern = null;
        }
        if (BattleScreen.sprites != null) {
            BattleScreen.sprites = null;
        }
        if (BattleScreen.turnManager != null) {
            BattleScreen.turnManager = null;
        }
    }

    /**
     * Empties MapRenderer's shared sprite list and asks the VM for a garbage collection.
     */
    public static void clearMapTiles() {
        MapRenderer.sprites.removeAllElements();
        System.gc();
    }

    /**
     * Resets the screen state and builds a fresh battle. It lays out the map panel, loads or
     * resets Session data by mode, and sizes the PlayerManager arrays to slotCount. It then
     * creates the managers, camera and weather, places the players from xs, ys and hps, and
     * centers the camera on the local player. turnSeconds seeds the turn timer.
     */
    public final void startBattle(byte turnSeconds, short[] xs, short[] ys, short[] hps, int bonus) {
        BattleScreen.showOverlay = false;
        this.messageActive = false;
        BattleScreen.statusText = "";
        this.actionsLeft = 3;
        BattleScreen.hideUnits = true;
        if (BattleScreen.mode != 2) {
            BattleScreen.mapRenderer.layoutPanel();
        }
        switch (BattleScreen.mode) {
            case 0:
                // Modes 0 and 1 load Session data only while Session.loaded is false. The flag is
                // set first, so later battles skip the load until something clears it.
                if (!Session.loaded) {
                    Session.loaded = true;
                    Session.loadData();
                }
                break;
            case 1:
                if (!Session.loaded) {
                    Session.loaded = true;
                    Session.loadData();
                }
                break;
            case 2:
                Session.resetData();
                break;
            default:
                break;
        }
        BattleScreen.unitManager = new PlayerManager();
        // update stores tracked players compactly into slotOrder, lastTargetIndex and lastSlot, so
        // all these arrays need slotCount entries, the same length as players.
        PlayerManager.players = new EquipPreviewRenderer[PlayerManager.slotCount];
        PlayerManager.lastTargetIndex = new int[PlayerManager.slotCount];
        PlayerManager.lastSlot = new int[PlayerManager.slotCount];
        PlayerManager.slotOrder = new int[PlayerManager.slotCount];
        PlayerManager.xPositions = new short[PlayerManager.slotCount];
        PlayerManager.yPositions = new short[PlayerManager.slotCount];
        EquipPreviewRenderer.turnsStarted = false;
        BattleScreen.bulletPattern = new BulletPattern();
        BattleScreen.sprites = new Vector();
        BattleScreen.effectManager = new EffectManager();
        BattleScreen.effectList = new Vector();
        BattleScreen.turnManager = new TurnManager();
        if (bonus != 0) {
            new StringBuffer("+").append(bonus).append(Text.bonusUnit()).toString();
        }
        BattleScreen.camera = new Camera();
        // The turn timer needs turnManager, which was created a few lines above; waitForUpdate
        // also adds to its seconds.
        BattleScreen.turnManager.setInitialSeconds(turnSeconds);
        this.weather = null;
        if (BattleScreen.mode != 2) {
            // Stage 2 gets weather started with reset(0). Stage 10 gets weather whose starting
            // frameCounter depends on mapId 34, 35, 38 or 39 before reset(1), and any other stage
            // 10 map keeps the default.
            if (Session.stage == 2) {
                this.weather = new SnowParticles();
                this.weather.reset(0);
            }
            if (Session.stage == 10) {
                this.weather = new SnowParticles();
                if (BattleScreen.mapRenderer.mapId == 34) {
                    this.weather.frameCounter = 35;
                }
                if (BattleScreen.mapRenderer.mapId == 35) {
                    this.weather.frameCounter = 30;
                }
                if (BattleScreen.mapRenderer.mapId == 38) {
                    this.weather.frameCounter = 80;
                }
                if (BattleScreen.mapRenderer.mapId == 39) {
                    this.weather.frameCounter = 0;
                }
                this.weather.reset(1);
            }
        }
        // Players are placed before the camera focuses, because focusPlayer is given localIndex,
        // which must refer to an initialised slot.
        BattleScreen.unitManager.initPlayers(xs, ys, hps);
        BattleScreen.camera.focusPlayer(BattleScreen.localIndex);
        BattleScreen.fogActive = false;
        // Projectile ids restart from 200 in every battle.
        Projectile.nextId = 200;
    }

    /**
     * Camera.state 0 is free view: arrows or edge taps pan by setting Camera.offsetX or offsetY to
     * ±20, and confirm recenters. In any other state input is checked in this order, each stage
     * returning once it consumes the input: chat box with text, result dismissal, item menu, menu
     * and chat buttons, free-view switch, and finally the local player's own keys when the state
     * is 1. Key indices 2, 8, 4 and 6 act as up, down, left and right, 5 and 12 confirm, and 13
     * goes back.
     */
    public final void handleInput() {
        // Checked before the camera state, so tapping the top-left corner always swaps the item
        // grid for the main menu.
        if (GameCanvas.pointerUp && this.itemMenuOpen && GameCanvas.isPointerInside(0, 0, 50, 50)) {
            this.itemMenuOpen = false;
            this.openMenu();
        }
        if (Camera.state == 0) {
            // inputLocked blocks only the key pan; the pointer pan below still works.
            if (!BaseScreen.inputLocked) {
                if (GameCanvas.keysHeld[2]) {
                    Camera.offsetY = -20;
                }
                if (GameCanvas.keysHeld[8]) {
                    Camera.offsetY = 20;
                }
                if (GameCanvas.keysHeld[4]) {
                    Camera.offsetX = -20;
                }
                if (GameCanvas.keysHeld[6]) {
                    Camera.offsetX = 20;
                }
            }
            // Touch pan zones sit at the screen edges: 50x50 boxes at mid height on the left and
            // right, and 60x60 boxes centered at the top and bottom.
            if (GameCanvas.hasPointer && GameCanvas.pointerDown) {
                if (GameCanvas.isPointerInside(0, GameCanvas.screenHeight / 2 - 25, 50, 50)) {
                    Camera.offsetX = -20;
                }
                if (GameCanvas.isPointerInside(GameCanvas.screenWidth - 50, GameCanvas.screenHeight / 2 - 25, 50, 50)) {
                    Camera.offsetX = 20;
                }
                if (GameCanvas.isPointerInside(GameCanvas.screenWidth / 2 - 30, 0, 60, 60)) {
                    Camera.offsetY = -20;
                }
                if (GameCanvas.isPointerInside(GameCanvas.screenWidth / 2 - 30, GameCanvas.screenHeight - 60, 60, 60)) {
                    Camera.offsetY = 20;
                }
            }
            if (GameCanvas.keysDown[5] || GameCanvas.keysDown[12] || GameCanvas.keysDown[13]) {
                // While a shot is in flight the camera follows the first bullet; otherwise it
                // returns to the player whose turn it is.
                if (BulletPattern.shooting && BattleScreen.bulletPattern.bullets.size() > 0) {
                    BattleScreen.camera.followTarget((Projectile) BattleScreen.bulletPattern.bullets.elementAt(0));
                } else {
                    BattleScreen.camera.focusPlayer(PlayerManager.currentPlayerIndex);
                }
                BaseScreen.resetKeys();
            }
            if (GameCanvas.hasPointer && GameCanvas.pointerUp) {
                // The top-right 50x50 corner does the same as the confirm keys.
                if (GameCanvas.isPointerInside(GameCanvas.screenWidth - 50, 0, 50, 50)) {
                    if (Camera.state == 0) {
                        if (BulletPattern.shooting && BattleScreen.bulletPattern.bullets.size() > 0) {
                            BattleScreen.camera.followTarget((Projectile) BattleScreen.bulletPattern.bullets.elementAt(0));
                        } else {
                            BattleScreen.camera.focusPlayer(PlayerManager.currentPlayerIndex);
                        }
                    }
                    BaseScreen.resetKeys();
                }
            }
        } else {
            String chatText;
            // A chat box holding text captures all input, and the return below keeps the rest of
            // the handler from seeing the keys.
            if (!Images.chatBox.getText().equals("")) {
                if (GameCanvas.keysDown[5] || GameCanvas.keysDown[12] || this.menuPressed) {
                    this.menuPressed = false;
                    if (this.pendingDelay == 0) {
                        chatText = Images.chatBox.getText();
                        NetworkClient.getInstance().sendChat(chatText);
                        Images.chatBox.setText("");
                        this.addChatMessage(TerrainMidlet.gameState.id, chatText);
                        // Example: with an empty queue addChatMessage sets messageTimer to 40, so
                        // the next 40 frames of confirms only clear the box. If a message already
                        // has 12 frames left, the cooldown is 12.
                        this.pendingDelay = this.messageTimer;
                    } else {
                        Images.chatBox.setText("");
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[13]) {
                    Images.chatBox.close();
                    BaseScreen.resetKeys();
                }
                return;
            }
            // After showResult any tap above the bottom bar sends action -3 and ends the battle.
            // The keys on the next branch end it without sending.
            if (GameCanvas.hasPointer && !BattleScreen.statusText.equals("") && GameCanvas.isPointerInside(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - BaseScreen.bottomBarHeight)) {
                NetworkClient.getInstance().sendAction((byte) -3);
                endBattle();
                BaseScreen.resetKeys();
                return;
            }
            if (!BattleScreen.statusText.equals("") && (GameCanvas.keysDown[5] || GameCanvas.keysDown[12] || GameCanvas.keysDown[13])) {
                endBattle();
                BaseScreen.resetKeys();
                return;
            }
            if (this.itemMenuOpen) {
                // Up and down move by a whole row of four and clamp at the ends, while left and
                // right step by one and wrap. Example with 8 items: down from 6 gives 10, clamped
                // to 7, and right from 7 wraps to 0.
                int itemCount = PlayerManager.players[BattleScreen.localIndex].items.length;
                if (GameCanvas.keysDown[2]) {
                    BattleScreen.itemIndex -= 4;
                    if (BattleScreen.itemIndex < 0) {
                        BattleScreen.itemIndex = 0;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[8]) {
                    BattleScreen.itemIndex += 4;
                    if (BattleScreen.itemIndex > itemCount - 1) {
                        BattleScreen.itemIndex = itemCount - 1;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[4]) {
                    BattleScreen.itemIndex--;
                    if (BattleScreen.itemIndex < 0) {
                        BattleScreen.itemIndex = itemCount - 1;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[6]) {
                    BattleScreen.itemIndex++;
                    if (BattleScreen.itemIndex > itemCount - 1) {
                        BattleScreen.itemIndex = 0;
                    }
                    BaseScreen.resetKeys();
                }
                int[] items;
                if (GameCanvas.keysDown[5] || GameCanvas.keysDown[12]) {
                    items = PlayerManager.players[BattleScreen.localIndex].items;
                    for (int i = 0; i < items.length; i++) {
                        new StringBuffer("item list= ").append(items[i]).toString();
                    }
                    // Tutorial items are used with the second argument true and no turn checks,
                    // and item id 0 also adds 30 hp to player 0.
                    if (BattleScreen.autoPlay) {
                        BaseScreen.resetKeys();
                        PlayerManager.players[BattleScreen.localIndex].useItem(items[BattleScreen.itemIndex], true, BattleScreen.itemIndex);
                        if (items[BattleScreen.itemIndex] == 0) {
                            PlayerManager.players[0].hp += 30;
                        }
                        this.itemMenuOpen = false;
                        return;
                    }
                    // A normal use needs all of these: no item used yet (usedItem -1), a
                    // non-negative id in the slot, the local turn, and in gameMode 7 a non-zero
                    // count for the slot.
                    if (PlayerManager.players[BattleScreen.localIndex].usedItem == -1 && items[BattleScreen.itemIndex] >= 0 && items[BattleScreen.itemIndex] != PlayerManager.players[BattleScreen.localIndex].usedItem && PlayerManager.isLocalTurn() && (Items.gameMode != 7 || BattleScreen.itemCounts[BattleScreen.itemIndex] != 0)) {
                        PlayerManager.players[BattleScreen.localIndex].useItem(items[BattleScreen.itemIndex], false, BattleScreen.itemIndex);
                        this.itemMenuOpen = false;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.pointerUp) {
                    // Grid origin for taps is halfWidth - 80, halfHeight - 33, with 40-pixel
                    // cells. Example: a tap 85 right and 45 down gives row 1 * 4 + column 2 = 6.
                    // Taps in the bottom 10 pixels give row 2, index 8 or more, which the clamp
                    // turns into 7.
                    int gridX = GameCanvas.halfWidth - 80;
                    int gridY = GameCanvas.halfHeight - 33;
                    if (GameCanvas.isPointerInside(gridX, gridY, 170, 90)) {
                        // Four items per row, 40 pixels per cell
                        int tapped = (GameCanvas.pointerY - gridY) / 40 * 4 + (GameCanvas.pointerX - gridX) / 40;
                        if (tapped != BattleScreen.itemIndex) {
                            BattleScreen.itemIndex = tapped;
                        } else {
                            // A second tap on the selected cell raises the confirm key. The
                            // confirm check above has already run this call, so the item is used
                            // on the next call.
                            GameCanvas.keysDown[5] = true;
                        }
                        if (BattleScreen.itemIndex < 0) {
                            BattleScreen.itemIndex = 0;
                        }
                        if (BattleScreen.itemIndex > 7) {
                            BattleScreen.itemIndex = 7;
                        }
                    }
                }
                if (GameCanvas.keysDown[13]) {
                    this.itemMenuOpen = false;
                    BaseScreen.resetKeys();
                }
                return;
            }
            // With no menu open, key 12 opens the battle menu.
            if (GameCanvas.keysDown[12]) {
                this.openMenu();
                BaseScreen.resetKeys();
                return;
            }
            if (GameCanvas.pointerUp) {
                // Top bar on touch devices: the first 50x50 box opens the menu and the next one
                // opens the chat box.
                if (GameCanvas.isPointerInside(0, 0, 50, 50)) {
                    this.openMenu();
                    return;
                }
                if (GameCanvas.isPointerInside(50, 0, 50, 50)) {
                    this.menuPressed = true;
                    Images.chatBox.open();
                    return;
                }
            }
            // Back, or a tap on the top-right corner, switches the camera to free view (state 0).
            if (GameCanvas.keysDown[13]) {
                Camera.state = 0;
                BaseScreen.resetKeys();
            }
            if (GameCanvas.hasPointer) {
                if (GameCanvas.pointerUp) {
                    if (GameCanvas.isPointerInside(GameCanvas.screenWidth - 50, 0, 50, 50)) {
                        Camera.state = 0;
                        BaseScreen.resetKeys();
                    }
                }
            }
            if (Camera.state == 1) {
                PlayerManager.players[BattleScreen.localIndex].handleKeys();
            }
        }
    }

    /**
     * Builds the battle menu in this order. Chat, Messages, Help and Leave are always present.
     * Items appears on the local turn, and Special when the current player's ability is available
     * and unused. Skip turn appears on the local turn outside the tutorial, with no shot in
     * flight, the local player able to act and actionsLeft above 0. SkillSettingsForm appends its
     * own entries last, and the list opens on entry 0.
     */
    private void openMenu() {
        Vector buttons;
        (buttons = new Vector()).addElement(new Button(Text.chatLabel(), new ChatAction(this)));
        if (PlayerManager.isLocalTurn()) {
            buttons.addElement(new Button(Text.itemsLabel(), new OpenItemsAction(this)));
        }
        if (PlayerManager.isLocalTurn() && PlayerManager.getCurrentPlayer().abilityAvailable && !PlayerManager.getCurrentPlayer().abilityUsed) {
            buttons.addElement(new Button(Text.specialLabel(), new SpecialAction(this)));
        }
        buttons.addElement(new Button(Text.messagesLabel(), new msg(this)));
        if (PlayerManager.isLocalTurn() && !BattleScreen.autoPlay && !BulletPattern.shooting && PlayerManager.players[BattleScreen.localIndex].canAct && this.actionsLeft > 0) {
            buttons.addElement(new Button(Text.skipTurnLabel(), new SkipTurnAction(this)));
        }
        buttons.addElement(new Button(Text.helpLabel(), new ShowHelpAction(this)));
        buttons.addElement(new Button(Text.leaveBattleLabel(), new ExitAction(this)));
        SkillSettingsForm.addMenuItems(buttons);
        GameCanvas.listMenu.show(buttons, 0);
    }

    /**
     * Appends the effect and then blocks through waitForUpdate until the battle loop releases the
     * lock.
     */
    public static void addEffect(VisualEffect effect) {
        BattleScreen.effectList.addElement(effect);
        waitForUpdate();
    }

    /**
     * Linear search for the first effect with this id. A match is flagged done, the map gets a
     * hole at its position with 57 passed as a byte, and the method returns at once. waitForUpdate
     * runs only when no effect has that id.
     */
    public static void removeEffect(int id) {
        int i = 0;
        VisualEffect effect;
        while (i < BattleScreen.effectList.size()) {
            if ((effect = (VisualEffect) BattleScreen.effectList.elementAt(i)).id == id) {
                effect.done = true;
                BattleScreen.mapRenderer.makeHole(effect.x, effect.y, (byte) 57);
                return;
            }
            i++;
        }
        waitForUpdate();
    }

    // Hands the change to the game loop and, while the battle is the active screen, waits on its lock
    public static void waitForUpdate() {
        // Each call adds two seconds to the turn timer and raises GameCanvas.busy with its frame
        // count reset. The wait below happens only when GameCanvas.activeScreen is
        // GameCanvas.game.
        BattleScreen.turnManager.seconds += 2;
        GameCanvas.busyFrames = 0;
        GameCanvas.busy = true;
        if (GameCanvas.activeScreen == GameCanvas.game) {
            synchronized (Screen2.lock) {
                try {
                    Screen2.lock.wait();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing until the battle has a local player. Otherwise it tells the server the player
     * is leaving, shows a cancelable please-wait dialog and asks for a refresh.
     */
    public static void leaveBattle() {
        if (BattleScreen.unitManager == null || PlayerManager.players == null) {
            return;
        }
        if (PlayerManager.players[BattleScreen.localIndex] == null) {
            return;
        }
        NetworkClient.getInstance().sendLeave();
        GameCanvas.showCancel(Text.pleaseWait());
        NetworkClient.getInstance().sendRefresh();
    }

    // Wakes the thread waiting in waitForUpdate
    private static void endBattle() {
        // Empties every player slot, so update and paint skip them, then hands control back to the
        // room screen before releasing the waiting thread.
        for (int i = 0; i < PlayerManager.slotCount; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i] = null;
            }
        }
        GameCanvas.roomScreen.onBattleEnd();
        synchronized (Screen2.lock) {
            Screen2.lock.notify();
        }
    }

    /**
     * Per-frame step, in this order: tutorial checks, chat timers, camera, bullets, map, players
     * (collecting tracked positions and motion), the turn pulse, the stop report, effects,
     * weather, visual effects, sprites, turn timer, frame counter, result-line motion and particle
     * reveal.
     */
    public final void update() {
        if (BattleScreen.autoPlay) {
            switch (BattleScreen.tutorialStep) {
                case 0:
                    // Step 0 waits for player 0 to stop moving, and step 1 waits until its
                    // elapsedTime passes 20.
                    if (!PlayerManager.players[0].isMoving) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialMoveDone(), new ShowFirstPromptAction(this));
                    }
                    break;
                case 1:
                    if (PlayerManager.players[0].elapsedTime > 20) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialTimeHint(), new TimeHintAction(this));
                    }
                    break;
                case 2:
                    // Step 2 waits until player 1's y passes 514.
                    if (PlayerManager.players[1].y > 512 + 2) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialEnemyFell(), new ShowThirdPromptAction(this));
                    }
                    break;
                case 3:
                    // Step 3 keeps waiting while the local hp differs from 100 and both players
                    // are at or above HudImages.baseY; any other case shows the closing prompt.
                    if (PlayerManager.players[BattleScreen.localIndex].hp != 100 && PlayerManager.players[1].y <= HudImages.baseY && PlayerManager.players[BattleScreen.localIndex].y <= HudImages.baseY) {
                        break;
                    }
                    BattleScreen.tutorialStep = -1;
                    GameCanvas.showConfirm(Text.tutorialFinished(), new ResetGameAction(this));
                    break;
                default:
                    break;
            }
        }
        if (this.pendingDelay > 0) {
            this.pendingDelay--;
        }
        Images.chatBox.update();
        if (this.messageTimer > 0) {
            this.messageTimer--;
            // The head message is dropped when its time runs out, and the timer restarts at
            // messageDelay only if another message is waiting.
            if (this.messageTimer == 0) {
                if (this.messageQueue.size() > 0) {
                    this.messageQueue.removeElementAt(0);
                }
                if (this.messageQueue.size() > 0) {
                    this.messageTimer = this.messageDelay;
                }
            }
        }
        BattleScreen.camera.update();
        BattleScreen.bulletPattern.update();
        MapRenderer.update();
        byte trackedCount = 0;
        int anyMoving = 0;
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].update();
                // Tracked players are packed from index 0 in player order. Example: if players 0
                // and 2 are tracked, slotOrder holds 0 and 2 and trackedCount ends at 2, with
                // their x in lastTargetIndex and y in lastSlot.
                if (PlayerManager.players[i].tracked) {
                    PlayerManager.slotOrder[trackedCount] = i;
                    PlayerManager.lastTargetIndex[trackedCount] = PlayerManager.players[i].x;
                    PlayerManager.lastSlot[trackedCount] = PlayerManager.players[i].y;
                    trackedCount++;
                }
                // Players in state 5 don't count as moving, so they can't hold back the stop
                // report below.
                if (PlayerManager.players[i].isMoving && PlayerManager.players[i].state != 5) {
                    anyMoving = 1;
                }
            }
        }
        // On every second frame turnTimer counts 1 to 10, and turnTick climbs while turnTimer is 5
        // or less and falls after. At 10 both reset and the tick becomes 1 again, so turnTick
        // cycles 1, 2, 3, 4, 5, 4, 3, 2, 1 every 20 frames.
        if (GameCanvas.frameCount % 2 == 0) {
            PlayerManager.turnTimer++;
            if (PlayerManager.turnTimer == 10) {
                PlayerManager.turnTick = 0;
                PlayerManager.turnTimer = 0;
            }
            if (PlayerManager.turnTimer <= 5) {
                PlayerManager.turnTick++;
            } else {
                PlayerManager.turnTick--;
            }
        }
        // Once a fired shot has settled and no player is moving, the stop is reported to the
        // server a single time, because fired is cleared here.
        if (BulletPattern.fired && anyMoving == 0) {
            NetworkClient.getInstance().sendStopped();
            EquipPreviewRenderer.waitingStop = false;
            PlayerManager.getCurrentPlayer().firing = false;
            BulletPattern.fired = false;
        }
        BattleScreen.effectManager.update();
        if (this.weather != null) {
            this.weather.update();
        }
        for (int i = 0; i < BattleScreen.effectList.size(); i++) {
            VisualEffect effect;
            if ((effect = (VisualEffect) BattleScreen.effectList.elementAt(i)) != null) {
                effect.update();
            }
        }
        for (int i = 0; i < BattleScreen.sprites.size(); i++) {
            ((Particle) BattleScreen.sprites.elementAt(i)).update();
        }
        BattleScreen.turnManager.tick();
        BattleScreen.frameCounter++;
        if (BattleScreen.frameCounter > 10000) {
            BattleScreen.frameCounter = 0;
        }
        // The score line rises until y drops below 50, then it parks at half the height minus 15.
        if (this.messageActive) {
            this.messageY--;
            if (this.messageY < 50) {
                this.messageActive = false;
                this.messageY = BaseScreen.height / 2 - 15;
            }
        }
        if (this.particles.size() != 0) {
            // Every 10 frames the first hidden particle is shown, so a list of 5 is fully visible
            // after 50 frames.
            this.pulseTimer++;
            if (this.pulseTimer == 10) {
                for (int i = 0; i < this.particles.size(); i++) {
                    if (!((Particle2) this.particles.elementAt(i)).visible) {
                        ((Particle2) this.particles.elementAt(i)).visible = true;
                        break;
                    }
                }
                this.pulseTimer = 0;
            }
        }
        for (int i = 0; i < this.particles.size(); i++) {
            ((Particle2) this.particles.elementAt(i)).update();
        }
    }

    /**
     * Finds the player's slot by matching playerId against the first entries of
     * roomScreen.playerInfos, up to 8, so that Vector must hold entries up to the match. It then
     * queues a signed score line. Example: 15 gives " +15", -5 gives " -5" and 0 gives " 0".
     */
    public final void showScoreChange(int amount, int playerId) {
        EquipPreviewRenderer[] players = PlayerManager.players;
        int i = 0;
        int index;
        while (true) {
            if (i >= 8) {
                index = -1;
                break;
            }
            if (((GameState) GameCanvas.roomScreen.playerInfos.elementAt(i)).id == playerId) {
                index = i;
                break;
            }
            i++;
        }
        if (index < 0 || players[index] == null || PlayerManager.players == null) {
            return;
        }
        if (amount > 0) {
            this.addChatMessage(playerId, " +" + amount + Text.scoreUnit());
        } else {
            this.addChatMessage(playerId, " " + amount + Text.scoreUnit());
        }
    }

    /**
     * Clears the chat queue, starts the score line at mid height and stops the turn timer. Result
     * 0 is a draw, 1 a local win and anything else a loss. If the local slot is empty on a win or
     * loss, the method returns before setting statusText.
     */
    public final void showResult(byte result, byte aux, int score) {
        this.messageQueue.removeAllElements();
        this.resultScore = score;
        this.messageY = BaseScreen.height / 2;
        this.messageActive = true;
        BattleScreen.turnManager.stop();
        if (result == 0) {
            BattleScreen.statusText = Text.drawText();
            for (int i = 0; i < PlayerManager.players.length; i++) {
                if (PlayerManager.players[i] != null) {
                    PlayerManager.players[i].canAct = false;
                }
            }
        } else {
            if (PlayerManager.players[BattleScreen.localIndex] == null) {
                return;
            }
            boolean teamAWon;
            // teamAWon is derived from the local team. A win while on team A, or a loss while on
            // team B, gives true; the other two cases give false.
            if (result == 1) {
                BattleScreen.statusText = Text.winText();
                if (!PlayerManager.players[BattleScreen.localIndex].isTeamA) {
                    teamAWon = false;
                } else {
                    teamAWon = true;
                }
            } else {
                BattleScreen.statusText = Text.loseText();
                if (PlayerManager.players[BattleScreen.localIndex].isTeamA) {
                    teamAWon = false;
                } else {
                    teamAWon = true;
                }
            }
            // every player stops and the winners' survivors celebrate
            for (int i = 0; i < PlayerManager.players.length; i++) {
                if (PlayerManager.players[i] != null) {
                    PlayerManager.players[i].canAct = false;
                    if (PlayerManager.players[i].hp > 0) {
                        if (PlayerManager.players[i].isTeamA && teamAWon) {
                            PlayerManager.players[i].celebrate();
                        } else if (!PlayerManager.players[i].isTeamA && !teamAWon) {
                            PlayerManager.players[i].celebrate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Seven offsets around (x, y), returned as {xs, ys}: two points 10 left and right at the base,
     * one 35 up, three at 70 up (x - 30, x, x + 30), and index 0 at the top, 85 up.
     */
    public static int[][] buildRingPoints(int x, int y, int count) {
        int[] xs = new int[7];
        int[] ys = new int[7];
        xs[6] = x - 10;
        ys[6] = y;
        xs[5] = x + 10;
        ys[5] = y;
        xs[4] = x;
        ys[4] = y - 35;
        xs[3] = x;
        ys[3] = y - 70;
        xs[2] = x - 30;
        ys[2] = y - 70;
        xs[1] = x + 30;
        ys[1] = y - 70;
        xs[0] = x;
        ys[0] = y - 85;
        return new int[][]{xs, ys};
    }

    /**
     * Flag 1 lifts the fog and any other value applies it. Only the local player's fog changes;
     * other indices just wait for the update.
     */
    public static void setVisibility(byte index, byte flag) {
        if (flag == 1) {
            if (index == BattleScreen.localIndex) {
                BattleScreen.fogActive = false;
            }
        } else {
            new StringBuffer(String.valueOf(PlayerManager.players[index].name)).append(" CAN NOT SEE").toString();
            if (index == BattleScreen.localIndex) {
                BattleScreen.fogActive = true;
            }
        }
        waitForUpdate();
    }

    /**
     * Lets the player act again, points the camera at it and waits for the frame loop.
     */
    public static void activateUnit(byte index) {
        PlayerManager.players[index].waiting = false;
        BattleScreen.camera.focusPlayer(index);
        waitForUpdate();
    }

    public static void moveUnit(byte index) {
        BattleScreen.camera.focusPlayer(index);
        waitForUpdate();
    }

    /**
     * Flag 1 clears the marker and any other value sets it; paint draws Particle.markerImage 12
     * pixels above each marked player.
     */
    public static void setHidden(byte index, byte flag) {
        if (flag == 1) {
            PlayerManager.players[index].marked = false;
        } else {
            PlayerManager.players[index].marked = true;
        }
        waitForUpdate();
    }

    public static void setReady(byte index) {
        PlayerManager.players[index].ready = true;
        waitForUpdate();
    }

    /**
     * Draws in camera space first (Camera.cameraX and cameraY are the view's top-left): backdrop,
     * weather back layer, terrain, particles, shade and fog. Then come effects, players, markers,
     * projectiles, liquid overlay, sprites, weather front layer and the one-shot effects. The HUD
     * and text come last, partly in screen space.
     */
    public final void paint(Graphics g) {
        Camera.translateGraphics(g);
        if (BattleScreen.mode != 2) {
            MapRenderer.drawBackground(g);
        } else {
            // Mode 2 has no background image and fills the view with a flat color.
            g.setColor(6483442);
            g.fillRect(Camera.cameraX, Camera.cameraY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        if (this.weather != null) {
            this.weather.paintBack(g);
        }
        MapRenderer.paintTerrain(g);
        for (int i = 0; i < this.particles.size(); i++) {
            ((Particle2) this.particles.elementAt(i)).paint(g);
        }
        if (BattleScreen.showOverlay) {
            Shade.fill(g, Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
        }
        if (BattleScreen.fogActive) {
            g.setColor(16777215);
            g.fillRect(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
        }
        int effectIndex = 0;
        VisualEffect effect;
        while (effectIndex < BattleScreen.effectList.size()) {
            if ((effect = (VisualEffect) BattleScreen.effectList.elementAt(effectIndex)) != null) {
                // The effect sheet has two 28x15 frames stacked vertically; frame 0 shows on every
                // third frame and frame 1 otherwise.
                byte frame = (byte) (GameCanvas.frameCount % 3 == 0 ? 0 : 1);
                g.drawRegion(Effects.sheet, 0, frame * 15, 28, 15, 0, effect.x, effect.y, 33);
            }
            ++effectIndex;
        }
        for (int i = 0; i < PlayerManager.players.length; i++) {
            // Under fog only the local player is drawn.
            if (PlayerManager.players[i] != null && (!BattleScreen.fogActive || i == BattleScreen.localIndex)) {
                PlayerManager.players[i].paint(g);
            }
        }
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].marked) {
                g.drawImage(Particle.markerImage, PlayerManager.players[i].x, PlayerManager.players[i].y - 12, 3);
            }
        }
        BattleScreen.effectManager.paint(g);
        BattleScreen.bulletPattern.paint(g);
        if (MapRenderer.hasLiquid) {
            MapRenderer.paintOverlay(g);
        }
        for (int i = 0; i < BattleScreen.sprites.size(); i++) {
            ((Particle) BattleScreen.sprites.elementAt(i)).paint(g);
        }
        if (this.weather != null) {
            this.weather.paintFront(g);
        }
        // The circle grows 60 pixels wide and moves 30 up-left each frame, so it stays centered on
        // the screen center. Example with a 240-pixel screen: the offset passes 340 after 12
        // frames (360), and then particles of type 7 are made at the seven ring points.
        if (BattleScreen.ringActive) {
            g.setColor(16777215);
            g.fillArc(Camera.cameraX + GameCanvas.screenWidth / 2 - this.ringOffset, Camera.cameraY + GameCanvas.screenHeight / 2 - this.ringOffset, this.ringSize, this.ringSize, 0, 360);
            this.ringOffset += 30;
            this.ringSize += 60;
            if (this.ringOffset > GameCanvas.screenWidth + 100) {
                this.ringOffset = 0;
                this.ringSize = 0;
                int[][] points = buildRingPoints(BattleScreen.ringX, BattleScreen.ringY, 7);
                for (int i = 0; i < points[0].length; i++) {
                    new Particle(points[0][i], points[1][i], (byte) 7);
                }
                BattleScreen.ringActive = false;
            }
        }
        // The effect spawns a particle within 20 pixels of the shake point on every even count and
        // ends at 10, which makes 5 particles.
        if (BattleScreen.shakeActive) {
            this.effectTimer++;
            if (this.effectTimer % 2 == 0) {
                new Particle(BattleScreen.shakeX + MathUtil.randomBetween(-20, 20), BattleScreen.shakeY + MathUtil.randomBetween(-20, 20), (byte) 8);
            }
            if (this.effectTimer == 10) {
                this.effectTimer = 0;
                BattleScreen.shakeActive = false;
            }
        }
        // Spread of 50 pixels, ending at 30, which makes 15 particles.
        if (BattleScreen.pulseActive) {
            this.effectTimer++;
            if (this.effectTimer % 2 == 0) {
                new Particle(BattleScreen.pulseX + MathUtil.randomBetween(-50, 50), BattleScreen.pulseY + MathUtil.randomBetween(-50, 50), (byte) 14);
            }
            if (this.effectTimer == 30) {
                this.effectTimer = 0;
                BattleScreen.pulseActive = false;
            }
        }
        // Ends at 60, which makes 30 particles spread within 50 pixels.
        if (BattleScreen.sparkActive) {
            this.effectTimer++;
            if (this.effectTimer % 2 == 0) {
                new Particle(BattleScreen.sparkX + MathUtil.randomBetween(-50, 50), BattleScreen.sparkY + MathUtil.randomBetween(-50, 50), (byte) 0);
            }
            if (this.effectTimer == 60) {
                this.effectTimer = 0;
                BattleScreen.sparkActive = false;
            }
        }
        if (BattleScreen.blinkActive) {
            this.effectTimer++;
            if (this.effectTimer % 2 == 0) {
                new Particle(BattleScreen.blinkX + MathUtil.randomBetween(-50, 50), BattleScreen.blinkY + MathUtil.randomBetween(-50, 50), (byte) 15);
            }
            if (this.effectTimer == 60) {
                this.effectTimer = 0;
                BattleScreen.blinkActive = false;
            }
        }
        // With shakeType 2 a 10-pixel frame around the view is drawn for two frames and skipped
        // for two.
        if (Camera.shakeType == 2 && BattleScreen.frameCounter / 2 % 2 == 0) {
            g.setColor(16711680);
            g.fillRect(Camera.cameraX, Camera.cameraY, BaseScreen.width, 10);
            g.fillRect(Camera.cameraX, Camera.cameraY + BaseScreen.height - 10, BaseScreen.width, 10);
            g.fillRect(Camera.cameraX, Camera.cameraY, 10, BaseScreen.height);
            g.fillRect(Camera.cameraX + BaseScreen.width - 10, Camera.cameraY, 10, BaseScreen.height);
        }
        if (!BattleScreen.autoPlay) {
            BattleScreen.turnManager.draw(g);
        }
        g.drawImage(windImage, GameCanvas.screenWidth / 2 + Camera.cameraX, 20 + Camera.cameraY, 3);
        // The 40-degree wedge is centered on windAngle and inset by windWobble on each side.
        // Example: wobble 3 gives a 24-pixel box starting 12 left of center. Calm wind draws no
        // wedge.
        if (BattleScreen.windStrength != 0) {
            g.setColor(1403067);
            g.fillArc(GameCanvas.screenWidth / 2 - 15 + Camera.cameraX + windWobble, 5 + Camera.cameraY + windWobble, 30 - 2 * windWobble, 30 - 2 * windWobble, windAngle - 20, 40);
        }
        if (!windWobbleDown) {
            windWobble++;
        } else {
            windWobble--;
        }
        if (windWobble > 5) {
            windWobbleDown = true;
        }
        if (windWobble < 0) {
            windWobbleDown = false;
        }
        g.drawImage(wind2Image, GameCanvas.screenWidth / 2 + Camera.cameraX, 20 + Camera.cameraY, 3);
        Fonts.normal.drawString(g, windStrength + "", GameCanvas.screenWidth / 2 + Camera.cameraX, 12 + Camera.cameraY, 3);
        Fonts.normal.drawString(g, windAngle + "", GameCanvas.screenWidth / 2 + Camera.cameraX, 35 + Camera.cameraY, 3);
        // On touch devices the grid is drawn in screen space after clearing the translation;
        // otherwise it is placed in camera space.
        if (this.itemMenuOpen) {
            if (GameCanvas.hasPointer) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                BaseScreen.drawPanel(g, GameCanvas.halfHeight - 65, 4, 130, Text.itemsTitle());
                drawBottomBar(g, GameCanvas.halfWidth - 67, GameCanvas.halfHeight - 20);
                g.drawImage(MathUtil.menuIcon, 25, 5, 0);
            } else {
                drawBottomBar(g, Camera.cameraX + (GameCanvas.halfWidth - 27), Camera.cameraY + GameCanvas.halfHeight);
            }
        }
        // Menu, chat and next icons appear only with no dialog or item grid open. In free view the
        // next icon blinks, shown when frameCount % 10 is above 5.
        if (!GameCanvas.inputDialog.visible) {
            if (GameCanvas.dialog == null) {
                if (!this.itemMenuOpen) {
                    if (GameCanvas.hasPointer) {
                        g.drawImage(MathUtil.menuIcon, Camera.cameraX + 25, Camera.cameraY + 5, 0);
                        g.drawImage(Images.chatIcon, Camera.cameraX + 65, Camera.cameraY + 5, 0);
                        if (Camera.state == 0 && GameCanvas.frameCount % 10 <= 5) {
                        } else {
                            g.drawImage(MathUtil.nextIcon, Camera.cameraX + BaseScreen.width - 20, Camera.cameraY + 5, 0);
                        }
                    } else {
                        g.drawImage(MathUtil.menuIcon, Camera.cameraX + 2, Camera.cameraY + BaseScreen.height - 10, 0);
                        if (Camera.state == 0) {
                            if (GameCanvas.frameCount % 10 > 5) {
                                g.drawImage(MathUtil.nextIcon, Camera.cameraX + BaseScreen.width - 20, Camera.cameraY + BaseScreen.height - 18, 0);
                            }
                        } else {
                            g.drawImage(MathUtil.nextIcon, Camera.cameraX + BaseScreen.width - 20, Camera.cameraY + BaseScreen.height - 18, 0);
                        }
                    }
                }
            }
        }
        // Local-turn HUD: time bar left, power bar right and energy bar above, each filled by
        // narrowing the clip. Time width is (60 - elapsed) * 49 / 60, so elapsed 30 gives 24
        // pixels. Power width is power * 49 / 30, so 15 gives 24, and power reads 0 outside state
        // 3. Energy width is energy * 49 / 100.
        if (PlayerManager.isLocalTurn() && PlayerManager.getCurrentPlayer() != null) {
            int centerX = Camera.cameraX + (BaseScreen.width >> 1);
            int barY = Camera.cameraY + BaseScreen.height - 25 + 5;
            byte power = PlayerManager.players[BattleScreen.localIndex].state == 3 ? PlayerManager.players[BattleScreen.localIndex].power : (byte) 0;
            int lastPower = PlayerManager.players[BattleScreen.localIndex].lastPower;
            int elapsed = PlayerManager.players[BattleScreen.localIndex].elapsedTime;

            healthBar.drawFrame(1, centerX - 53 - 10, barY + 5, 0, 0, g);
            healthBar.drawFrame(3, centerX + 10, barY + 5, 0, 0, g);
            g.setClip(centerX + 2 - 53 - 10, barY + 5, (60 - elapsed) * 49 / 60, 13);
            healthBar.drawFrame(0, centerX - 53 - 10, barY + 5, 0, 0, g);
            g.setClip(centerX + 2 + 10, barY + 5, power * 49 / 30, 13);
            healthBar.drawFrame(2, centerX + 10, barY + 5, 0, 0, g);
            g.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
            healthBar.drawFrame(5, centerX - 53 - 10, barY - 7, 0, 0, g);
            g.setClip(centerX + 2 - 53 - 10, barY - 7, PlayerManager.players[BattleScreen.localIndex].energy * 49 / 100, 13);
            healthBar.drawFrame(4, centerX - 53 - 10, barY - 7, 0, 0, g);
            g.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
            // Marker at the power of the previous shot
            if (lastPower > 0) {
                g.setColor(16482175);
                int markerOffset = lastPower * 49 / 30;
                int markerX = centerX + 2 + markerOffset + 10;
                int markerTop = barY + 7;
                int markerBottom = barY + 7 + 7;
                g.drawLine(markerX, markerTop, markerX, markerBottom);
            }
            // The second shot gets its own power bar 15 pixels higher, read from secondPower and
            // lastSecondPower.
            if (PlayerManager.players[BattleScreen.localIndex].hasSecondShot) {
                centerX = Camera.cameraX + (BaseScreen.width >> 1);
                barY = Camera.cameraY + BaseScreen.height - 25 - 15 + 5;
                power = PlayerManager.players[BattleScreen.localIndex].state == 3 ? PlayerManager.players[BattleScreen.localIndex].secondPower : (byte) 0;
                lastPower = PlayerManager.players[BattleScreen.localIndex].lastSecondPower;
                healthBar.drawFrame(3, centerX + 10, barY + 8, 0, 0, g);
                g.setClip(centerX + 2 + 10, barY + 8, power * 49 / 30, 13);
                healthBar.drawFrame(2, centerX + 10, barY + 8, 0, 0, g);
                g.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
                if (lastPower > 0) {
                    g.setColor(16482175);
                    int markerOffset = lastPower * 49 / 30;
                    g.drawLine(centerX + 2 + markerOffset + 10, barY + 8 + 2, centerX + 2 + markerOffset + 10, barY + 8 + 2 + 7);
                }
            }
            centerX = Camera.cameraX + (BaseScreen.width >> 1);
            barY = Camera.cameraY + BaseScreen.height - 25 + 8;
            int angle = PlayerManager.players[BattleScreen.localIndex].angle;
            // Angles of 90 or more are shown mirrored as 180 - angle, so 120 reads as 60.
            if (angle >= 90) {
                g.drawImage(angleImage, centerX, barY + 2, 17);
                Fonts.teamB.drawString(g, 180 - angle + "", centerX, barY + 4, 2);
            } else {
                g.drawImage(angleImage, centerX, barY + 2, 17);
                Fonts.teamB.drawString(g, angle + "", centerX, barY + 4, 2);
            }
            g.setClip(0, 0, 1000, 1000);
            // Touch fire buttons are placed from the screen size each frame, and their positions
            // are kept in the static button fields.
            if (GameCanvas.hasPointer) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                thirdButtonX = GameCanvas.screenWidth - nut3Image.getWidth() - 20;
                thirdButtonY = GameCanvas.screenHeight - 75;
                rightButtonX = GameCanvas.screenWidth - 40;
                rightButtonY = GameCanvas.screenHeight - 24;
                leftButtonX = 20;
                leftButtonY = GameCanvas.screenHeight - 24;
                g.drawImage(nut2Image, leftButtonX, leftButtonY, 0);
                g.drawImage(nut1Image, rightButtonX, rightButtonY, 0);
                g.drawImage(nut3Image, thirdButtonX, thirdButtonY, 0);
            }
        }
        // the local turn's HUD leaves screen space (touch buttons) and a wide clip behind: the
        // result is placed on the camera again
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Camera.translateGraphics(g);
        g.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
        // Result text 80 pixels down, with the score line at messageY below it.
        if (!BattleScreen.statusText.equals("")) {
            Fonts.large.drawString(g, BattleScreen.statusText, Camera.cameraX + BaseScreen.width / 2, Camera.cameraY + 80, 3);
            Fonts.normal.drawString(g, Text.scoreLabel() + ": " + this.resultScore + Text.scoreUnit(), Camera.cameraX + BaseScreen.width / 2, Camera.cameraY + this.messageY, 3);
        }
        // The current player's name is drawn near the top-right in its team font, 25 pixels lower
        // on touch devices to clear the icon bar; Assets players get no name.
        if (PlayerManager.getCurrentPlayer() != null) {
            String name = PlayerManager.getCurrentPlayer().name;
            int nameTop = 0;
            if (GameCanvas.hasPointer) {
                nameTop = 25;
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            if (name != null && !(PlayerManager.getCurrentPlayer() instanceof Assets)) {
                (PlayerManager.getCurrentPlayer().isTeamA ? Fonts.teamA : Fonts.teamB).drawString(g, name, BaseScreen.width - 16, nameTop + 22, 2);
            }
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        // Free-view hint: the label plus four copies of arrowImage mirrored or rotated to each
        // edge. They shift 2 pixels inward when frameCount % 10 is above 4.
        if (Camera.state == 0) {
            Fonts.normal.drawString(g, Text.freeViewText(), GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 2);
            int arrowShift = 0;
            if (GameCanvas.frameCount % 10 > 4) {
                arrowShift = 2;
            }
            g.drawImage(arrowImage, 0 + arrowShift, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.LEFT);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR, GameCanvas.screenWidth - arrowShift, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.RIGHT);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT90, GameCanvas.halfWidth, 25 + arrowShift, Graphics.TOP | Graphics.HCENTER);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, GameCanvas.halfWidth, GameCanvas.screenHeight - 30 - arrowShift, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (!Images.chatBox.getText().equals("")) {
            Images.chatBox.paint(g);
        }
        g.setClip(0, 0, BaseScreen.width, BaseScreen.height);
        drawChatMessage(g);
        if (GameCanvas.dialog != null) {
            BaseScreen.paintDialog(g);
        }
    }

    /**
     * Outside free view and with no dialog, keys on non-touch devices go to the chat box before
     * the base handling.
     */
    public final void keyPressed(int keyCode) {
        if (GameCanvas.dialog == null && Camera.state != 0) {
            if (!GameCanvas.hasPointer) {
                Images.chatBox.keyPressed(keyCode);
            }
        }
        super.keyPressed(keyCode);
    }

    /**
     * Stores the wind vector and derives the dial values: the angle from MathUtil.atan2 of x and
     * the negated y, and the strength from MathUtil.sqrt of x² + y². Example: x 3 and y 4 take the
     * square root of 25.
     */
    public static void setWind(int x, int y) {
        BattleScreen.windX = x;
        BattleScreen.windY = y;
        windAngle = MathUtil.normalizeAngle(MathUtil.atan2(BattleScreen.windX, -BattleScreen.windY));
        windStrength = MathUtil.sqrt(BattleScreen.windX * BattleScreen.windX + BattleScreen.windY * BattleScreen.windY);
    }

    /**
     * Records the screen to return to before showing this one.
     */
    public final void showWithPrevious(BaseScreen previous) {
        BaseScreen.previousScreen = previous;
        super.show();
    }

    public final void show() {
        super.show();
    }

    /**
     * On non-touch devices a strip is filled behind the grid. The grid gets the local player's
     * items and selection, with counts only in gameMode 7, and select and back labels go in the
     * bottom corners.
     */
    private static void drawBottomBar(Graphics g, int x, int y) {
        if (!GameCanvas.hasPointer) {
            g.setColor(16767817);
            g.fillRect(Camera.cameraX, y - 1, GameCanvas.screenWidth, GameCanvas.hasPointer ? 43 : 36);
        }
        UnitCell.drawGrid(g, PlayerManager.players[localIndex].items, itemIndex, x, y, GameCanvas.hasPointer, Items.gameMode == 7 ? itemCounts : null);
        Fonts.normal.drawString(g, Text.selectText(), Camera.cameraX + 5, Camera.cameraY + GameCanvas.screenHeight - Fonts.small.getHeight() - 4, 0);
        Fonts.normal.drawString(g, Text.backText(), Camera.cameraX + GameCanvas.screenWidth - 5, Camera.cameraY + GameCanvas.screenHeight - Fonts.small.getHeight() - 4, 1);
    }

    public final void addChatMessage(int playerId, String text) {
        // gameMode 7 looks names up in PlayerManager; other modes ask the room screen.
        if (Items.gameMode != 7) {
            this.messageQueue.addElement(GameCanvas.roomScreen.getPlayerName(playerId) + ": " + text);
        } else {
            this.messageQueue.addElement(PlayerManager.getPlayerName(playerId) + ": " + text);
        }
        // The timer starts only when idle, so a new line waits behind the one on screen.
        if (this.messageTimer == 0) {
            this.messageTimer = this.messageDelay;
        }
    }

    // Slides the oldest message in from the right, halving its x each frame
    private void drawChatMessage(Graphics g) {
        if (this.messageQueue.size() == 0) {
            return;
        }
        String text = (String) this.messageQueue.elementAt(0);
        int elapsed;
        int x = GameCanvas.screenWidth;
        // Example: with a 40-frame delay and 37 frames left, elapsed is 3 and a 240-pixel screen
        // gives x 30. The cap of 10 halvings brings any width under 1024 to 0.
        byte halvings = (byte) ((elapsed = this.messageDelay - this.messageTimer) > 10 ? 10 : elapsed);
        for (byte i = 0; i < halvings; ++i) {
            x >>= 1;
        }
        Fonts.normal.drawString(g, text, x + 3, GameCanvas.screenHeight - 14, 0);
    }

    /**
     * Sets itemMenuOpen on the given screen, which opens the item grid.
     */
    static void openItemMenu(BattleScreen screen, boolean open) {
        screen.itemMenuOpen = true;
    }

    /**
     * Opens the inbox with this screen as its sub-screen; the Messages menu button runs this.
     */
    public void msg() {
        GameCanvas.inboxScreen.setSubScreen(this);
    }
}
