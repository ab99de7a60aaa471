package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class BattleScreen extends BaseScreen {
    public static byte mode = 0;
    public static MapRenderer gameLogic;
    public static PlayerManager unitManager;
    public static Camera camera;
    public static BulletPattern selector;
    public static Vector sprites;
    public static EffectManager effectManager;
    public static TurnManager turnManager;
    public Vector particles = new Vector();
    public static int touchX;
    public static int touchY;
    public static boolean autoPlay;
    public static int frameCounter;
    public static boolean showOverlay;
    public static String statusText;
    public static byte currentUnit;
    public static boolean hideUnits;
    public static boolean fogActive;
    public static int windAngle;
    public static int windStrength;
    public static Vector effectList = new Vector();
    public int turnCount;
    public int messageY = -100;
    public boolean messageActive;
    public int actionsLeft;
    public boolean itemMenuOpen;
    public static int itemIndex;
    public Vector messageQueue = new Vector();
    public int messageTimer;
    public int messageDelay = 40;
    public SnowParticles aiController;
    public int pendingDelay = 0;
    public boolean menuPressed;
    public int pulseTimer;
    public static int tutorialStep;
    public static int leftButtonX;
    public static int buttonY;
    public static int rightButtonX;
    public static int rightButtonY;
    public static int thirdButtonX;
    public static int thirdButtonY;
    public int windWobble;
    public boolean windWobbleDown;
    public static byte[] itemCounts;
    public static boolean ringActive;
    public static boolean shakeActive;
    public static boolean pulseActive;
    public static boolean sparkActive;
    public static boolean blinkActive;
    public int ringSize;
    public int ringOffset;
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
        try {
            windImage = Image.createImage("/wind.png");
            wind2Image = Image.createImage("/wind2.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
        frameCounter = 0;
        showOverlay = false;
        statusText = "";
        try {
            arrowImage = Image.createImage("/arrow.png");
        } catch (IOException e) {
        }
        itemCounts = new byte[8];
    }

    public static void releaseObjects() {
        if (BattleScreen.unitManager != null) {
            unitManager = null;
        }
        if (BattleScreen.camera != null) {
            BattleScreen.camera = null;
        }
        if (BattleScreen.selector != null) {
            BattleScreen.selector = null;
        }
        if (BattleScreen.sprites != null) {
            BattleScreen.sprites = null;
        }
        if (BattleScreen.turnManager != null) {
            BattleScreen.turnManager = null;
        }
    }

    public static void clearMapTiles() {
        MapRenderer.sprites.removeAllElements();
        System.gc();
    }

    public final void startBattle(byte var1, short[] var2, short[] var3, short[] var4, int var5) {
        BattleScreen.showOverlay = false;
        this.messageActive = false;
        BattleScreen.statusText = "";
        this.actionsLeft = 3;
        BattleScreen.hideUnits = true;
        if (BattleScreen.mode != 2) {
            BattleScreen.gameLogic.layoutPanel();
        }
        switch (BattleScreen.mode) {
            case 0:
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
        PlayerManager.players = new EquipPreviewRenderer[PlayerManager.slotCount];
        PlayerManager.lastTargetIndex = new int[PlayerManager.slotCount];
        PlayerManager.lastSlot = new int[PlayerManager.slotCount];
        PlayerManager.slotOrder = new int[PlayerManager.slotCount];
        PlayerManager.xPositions = new short[PlayerManager.slotCount];
        PlayerManager.yPositions = new short[PlayerManager.slotCount];
        EquipPreviewRenderer.battleFlag = false;
        BattleScreen.selector = new BulletPattern();
        BattleScreen.sprites = new Vector();
        BattleScreen.effectManager = new EffectManager();
        BattleScreen.effectList = new Vector();
        BattleScreen.turnManager = new TurnManager();
        if (var5 != 0) {
            new StringBuffer("+").append(var5).append(Text.bonusUnit()).toString();
        }
        BattleScreen.camera = new Camera();
        BattleScreen.turnManager.setInitialSeconds(var1);
        this.aiController = null;
        if (BattleScreen.mode != 2) {
            if (Session.stage == 2) {
                this.aiController = new SnowParticles();
                this.aiController.reset(0);
            }
            if (Session.stage == 10) {
                this.aiController = new SnowParticles();
                if (BattleScreen.gameLogic.mapId == 34) {
                    this.aiController.frameCounter = 35;
                }
                if (BattleScreen.gameLogic.mapId == 35) {
                    this.aiController.frameCounter = 30;
                }
                if (BattleScreen.gameLogic.mapId == 38) {
                    this.aiController.frameCounter = 80;
                }
                if (BattleScreen.gameLogic.mapId == 39) {
                    this.aiController.frameCounter = 0;
                }
                this.aiController.reset(1);
            }
        }
        BattleScreen.unitManager.initPlayers(var2, var3, var4);
        BattleScreen.camera.focusPlayer(BattleScreen.currentUnit);
        BattleScreen.fogActive = false;
        Projectile.nextId = 200;
    }

    public final void handleInput() {
        if (GameCanvas.pointerUp && this.itemMenuOpen && GameCanvas.isPointerInside(0, 0, 50, 50)) {
            this.itemMenuOpen = false;
            this.openMenu();
        }
        if (Camera.state == 0) {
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
                if (BulletPattern.shooting && BattleScreen.selector.bullets.size() > 0) {
                    BattleScreen.camera.followTarget((Projectile) BattleScreen.selector.bullets.elementAt(0));
                } else {
                    BattleScreen.camera.focusPlayer(PlayerManager.currentPlayerIndex);
                }
                BaseScreen.resetKeys();
            }
            if (GameCanvas.hasPointer && GameCanvas.pointerUp) {
                if (GameCanvas.isPointerInside(GameCanvas.screenWidth - 50, 0, 50, 50)) {
                    if (Camera.state == 0) {
                        if (BulletPattern.shooting && BattleScreen.selector.bullets.size() > 0) {
                            BattleScreen.camera.followTarget((Projectile) BattleScreen.selector.bullets.elementAt(0));
                        } else {
                            BattleScreen.camera.focusPlayer(PlayerManager.currentPlayerIndex);
                        }
                    }
                    BaseScreen.resetKeys();
                }
            }
        } else {
            String var9;
            if (!Images.chatBox.getText().equals("")) {
                if (GameCanvas.keysDown[5] || GameCanvas.keysDown[12] || this.menuPressed) {
                    this.menuPressed = false;
                    if (this.pendingDelay == 0) {
                        var9 = Images.chatBox.getText();
                        NetworkClient.getInstance().sendChat(var9);
                        Images.chatBox.setText("");
                        this.addChatMessage(TerrainMidlet.gameState.id, var9);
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
                int var6 = PlayerManager.players[BattleScreen.currentUnit].items.length;
                if (GameCanvas.keysDown[2]) {
                    BattleScreen.itemIndex -= 4;
                    if (BattleScreen.itemIndex < 0) {
                        BattleScreen.itemIndex = 0;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[8]) {
                    BattleScreen.itemIndex += 4;
                    if (BattleScreen.itemIndex > var6 - 1) {
                        BattleScreen.itemIndex = var6 - 1;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[4]) {
                    BattleScreen.itemIndex--;
                    if (BattleScreen.itemIndex < 0) {
                        BattleScreen.itemIndex = var6 - 1;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.keysDown[6]) {
                    BattleScreen.itemIndex++;
                    if (BattleScreen.itemIndex > var6 - 1) {
                        BattleScreen.itemIndex = 0;
                    }
                    BaseScreen.resetKeys();
                }
                int[] var11;
                if (GameCanvas.keysDown[5] || GameCanvas.keysDown[12]) {
                    var11 = PlayerManager.players[BattleScreen.currentUnit].items;
                    for (int var4 = 0; var4 < var11.length; var4++) {
                        new StringBuffer("item list= ").append(var11[var4]).toString();
                    }
                    if (BattleScreen.autoPlay) {
                        BaseScreen.resetKeys();
                        PlayerManager.players[BattleScreen.currentUnit].useItem(var11[BattleScreen.itemIndex], true, BattleScreen.itemIndex);
                        if (var11[BattleScreen.itemIndex] == 0) {
                            PlayerManager.players[0].hp += 30;
                        }
                        this.itemMenuOpen = false;
                        return;
                    }
                    if (PlayerManager.players[BattleScreen.currentUnit].usedItem == -1 && var11[BattleScreen.itemIndex] >= 0 && var11[BattleScreen.itemIndex] != PlayerManager.players[BattleScreen.currentUnit].usedItem && PlayerManager.isLocalTurn() && (Items.gameMode != 7 || BattleScreen.itemCounts[BattleScreen.itemIndex] != 0)) {
                        PlayerManager.players[BattleScreen.currentUnit].useItem(var11[BattleScreen.itemIndex], false, BattleScreen.itemIndex);
                        this.itemMenuOpen = false;
                    }
                    BaseScreen.resetKeys();
                }
                if (GameCanvas.pointerUp) {
                    var6 = GameCanvas.halfWidth - 80;
                    int var2 = GameCanvas.halfHeight - 33;
                    if (GameCanvas.isPointerInside(var6, var2, 170, 90)) {
                        // Four items per row, 40 pixels per cell
                        int var1 = (GameCanvas.pointerY - var2) / 40 * 4 + (GameCanvas.pointerX - var6) / 40;
                        if (var1 != BattleScreen.itemIndex) {
                            BattleScreen.itemIndex = var1;
                        } else {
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
            if (GameCanvas.keysDown[12]) {
                this.openMenu();
                BaseScreen.resetKeys();
                return;
            }
            if (GameCanvas.pointerUp) {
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
                PlayerManager.players[BattleScreen.currentUnit].handleKeys();
            }
        }
    }

    private void openMenu() {
        Vector var1;
        (var1 = new Vector()).addElement(new Button(Text.chatLabel(), new ChatAction(this)));
        if (PlayerManager.isLocalTurn()) {
            var1.addElement(new Button(Text.itemsLabel(), new OpenItemsAction(this)));
        }
        if (PlayerManager.isLocalTurn() && PlayerManager.getCurrentPlayer().abilityAvailable && !PlayerManager.getCurrentPlayer().abilityUsed) {
            var1.addElement(new Button(Text.specialLabel(), new SpecialAction(this)));
        }
        var1.addElement(new Button(Text.messagesLabel(), new msg(this)));
        if (PlayerManager.isLocalTurn() && !BattleScreen.autoPlay && !BulletPattern.shooting && PlayerManager.players[BattleScreen.currentUnit].canAct && this.actionsLeft > 0) {
            var1.addElement(new Button(Text.skipTurnLabel(), new SkipTurnAction(this)));
        }
        var1.addElement(new Button(Text.helpLabel(), new ShowHelpAction(this)));
        var1.addElement(new Button(Text.leaveBattleLabel(), new ExitAction(this)));
        SkillSettingsForm.addMenuItems(var1);
        GameCanvas.listMenu.show(var1, 0);
    }

    public static void addEffect(VisualEffect var0) {
        BattleScreen.effectList.addElement(var0);
        waitForUpdate();
    }

    public static void removeEffect(int var0) {
        int var1 = 0;
        VisualEffect var2;
        while (var1 < BattleScreen.effectList.size()) {
            if ((var2 = (VisualEffect) BattleScreen.effectList.elementAt(var1)).id == var0) {
                var2.done = true;
                BattleScreen.gameLogic.makeHole(var2.x, var2.y, (byte) 57);
                return;
            }
            var1++;
        }
        waitForUpdate();
    }

    // Hands the change to the game loop and, while the battle is the active screen, waits on its lock
    public static void waitForUpdate() {
        BattleScreen.turnManager.seconds += 2;
        GameCanvas.busyFrames = 0;
        GameCanvas.busy = true;
        if (GameCanvas.renderer == GameCanvas.game) {
            synchronized (Screen2.lock) {
                try {
                    Screen2.lock.wait();
                } catch (InterruptedException var1) {
                    var1.printStackTrace();
                }
            }
        }
    }

    public static void leaveBattle() {
        if (BattleScreen.unitManager == null || PlayerManager.players == null) {
            return;
        }
        if (PlayerManager.players[BattleScreen.currentUnit] == null) {
            return;
        }
        NetworkClient.getInstance().sendLeave();
        GameCanvas.showCancel(Text.pleaseWait());
        NetworkClient.getInstance().sendRefresh();
    }

    // Wakes the thread waiting in waitForUpdate
    private static void endBattle() {
        for (int var1 = 0; var1 < PlayerManager.slotCount; var1++) {
            if (PlayerManager.players[var1] != null) {
                PlayerManager.players[var1] = null;
            }
        }
        GameCanvas.items.onBattleEnd();
        synchronized (Screen2.lock) {
            Screen2.lock.notify();
        }
    }

    public final void update() {
        if (BattleScreen.autoPlay) {
            BattleScreen var2 = this;
            switch (BattleScreen.tutorialStep) {
                case 0:
                    if (!PlayerManager.players[0].isMoving) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialMoveDone(), new ShowFirstPromptAction(var2));
                    }
                    break;
                case 1:
                    if (PlayerManager.players[0].elapsedTime > 20) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialTimeHint(), new TimeHintAction(var2));
                    }
                    break;
                case 2:
                    if (PlayerManager.players[1].y > 512 + 2) {
                        BattleScreen.tutorialStep = -1;
                        GameCanvas.showConfirm(Text.tutorialEnemyFell(), new ShowThirdPromptAction(var2));
                    }
                    break;
                case 3:
                    if (PlayerManager.players[BattleScreen.currentUnit].hp != 100 && PlayerManager.players[1].y <= HudImages.baseY && PlayerManager.players[BattleScreen.currentUnit].y <= HudImages.baseY) {
                        break;
                    }
                    BattleScreen.tutorialStep = -1;
                    GameCanvas.showConfirm(Text.tutorialFinished(), new ResetGameAction(var2));
                    break;
                default:
                    break;
            }
        }
        if (this.pendingDelay > 0) {
            this.pendingDelay--;
        }
        Images.chatBox.update();
        BattleScreen var2 = this;
        if (this.messageTimer > 0) {
            var2.messageTimer--;
            if (var2.messageTimer == 0) {
                if (var2.messageQueue.size() > 0) {
                    var2.messageQueue.removeElementAt(0);
                }
                if (var2.messageQueue.size() > 0) {
                    var2.messageTimer = var2.messageDelay;
                }
            }
        }
        BattleScreen.camera.update();
        BattleScreen.selector.update();
        MapRenderer.update();
        byte var3 = 0;
        int var1 = 0;
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null) {
                PlayerManager.players[i].update();
                if (PlayerManager.players[i].tracked) {
                    PlayerManager.slotOrder[var3] = i;
                    PlayerManager.lastTargetIndex[var3] = PlayerManager.players[i].x;
                    PlayerManager.lastSlot[var3] = PlayerManager.players[i].y;
                    var3++;
                }
                if (PlayerManager.players[i].isMoving && PlayerManager.players[i].state != 5) {
                    var1 = 1;
                }
            }
        }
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
        if (BulletPattern.fired && var1 == 0) {
            NetworkClient.getInstance().sendStopped();
            EquipPreviewRenderer.waitingStop = false;
            PlayerManager.getCurrentPlayer().firing = false;
            BulletPattern.fired = false;
        }
        BattleScreen.effectManager.update();
        if (this.aiController != null) {
            this.aiController.update();
        }
        for (int i = 0; i < BattleScreen.effectList.size(); i++) {
            VisualEffect var4;
            if ((var4 = (VisualEffect) BattleScreen.effectList.elementAt(i)) != null) {
                var4.update();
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
        if (this.messageActive) {
            this.messageY--;
            if (this.messageY < 50) {
                this.messageActive = false;
                this.messageY = BaseScreen.height / 2 - 15;
            }
        }
        if (this.particles.size() != 0) {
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

    public final void showScoreChange(int var1, int var2) {
        EquipPreviewRenderer[] var7 = PlayerManager.players;
        int var3 = var2;
        int var5 = 0;
        int var6;
        while (true) {
            if (var5 >= 8) {
                var6 = -1;
                break;
            }
            if (((GameState) GameCanvas.items.playerInfos.elementAt(var5)).id == var3) {
                var6 = var5;
                break;
            }
            var5++;
        }
        if (var6 < 0 || var7[var6] == null || PlayerManager.players == null) {
            return;
        }
        if (var1 > 0) {
            this.addChatMessage(var2, " +" + var1 + Text.scoreUnit());
        } else {
            this.addChatMessage(var2, " " + var1 + Text.scoreUnit());
        }
    }

    public final void showResult(byte var1, byte var2, int var3) {
        this.messageQueue.removeAllElements();
        this.turnCount = var3;
        this.messageY = BaseScreen.height / 2;
        this.messageActive = true;
        BattleScreen.turnManager.stop();
        if (var1 == 0) {
            BattleScreen.statusText = Text.drawText();
            for (int var4 = 0; var4 < PlayerManager.players.length; var4++) {
                if (PlayerManager.players[var4] != null) {
                    PlayerManager.players[var4].canAct = false;
                }
            }
        } else {
            if (PlayerManager.players[BattleScreen.currentUnit] == null) {
                return;
            }
            boolean var5;
            if (var1 == 1) {
                BattleScreen.statusText = Text.winText();
                if (!PlayerManager.players[BattleScreen.currentUnit].isTeamA) {
                    var5 = false;
                } else {
                    var5 = true;
                }
            } else {
                BattleScreen.statusText = Text.loseText();
                if (PlayerManager.players[BattleScreen.currentUnit].isTeamA) {
                    var5 = false;
                } else {
                    var5 = true;
                }
            }
            // var5: team A won; every player stops and the winners' survivors celebrate
            boolean var6 = var5;
            for (int var7 = 0; var7 < PlayerManager.players.length; var7++) {
                if (PlayerManager.players[var7] != null) {
                    PlayerManager.players[var7].canAct = false;
                    if (PlayerManager.players[var7].hp > 0) {
                        if (PlayerManager.players[var7].isTeamA && var6) {
                            PlayerManager.players[var7].celebrate();
                        } else if (!PlayerManager.players[var7].isTeamA && !var6) {
                            PlayerManager.players[var7].celebrate();
                        }
                    }
                }
            }
        }
    }

    public static int[][] buildRingPoints(int var0, int var1, int var2) {
        int[] var3 = new int[7];
        int[] var4 = new int[7];
        var3[6] = var0 - 10;
        var4[6] = var1;
        var3[5] = var0 + 10;
        var4[5] = var1;
        var3[4] = var0;
        var4[4] = var1 - 35;
        var3[3] = var0;
        var4[3] = var1 - 70;
        var3[2] = var0 - 30;
        var4[2] = var1 - 70;
        var3[1] = var0 + 30;
        var4[1] = var1 - 70;
        var3[0] = var0;
        var4[0] = var1 - 85;
        return new int[][]{var3, var4};
    }

    public static void setVisibility(byte var0, byte var1) {
        if (var1 == 1) {
            if (var0 == BattleScreen.currentUnit) {
                BattleScreen.fogActive = false;
            }
        } else {
            new StringBuffer(String.valueOf(PlayerManager.players[var0].name)).append(" CAN NOT SEE").toString();
            if (var0 == BattleScreen.currentUnit) {
                BattleScreen.fogActive = true;
            }
        }
        waitForUpdate();
    }

    public static void activateUnit(byte var0) {
        PlayerManager.players[var0].waiting = false;
        BattleScreen.camera.focusPlayer(var0);
        waitForUpdate();
    }

    public static void moveUnit(byte var0) {
        BattleScreen.camera.focusPlayer(var0);
        waitForUpdate();
    }

    public static void setHidden(byte var0, byte var1) {
        if (var1 == 1) {
            PlayerManager.players[var0].marked = false;
        } else {
            PlayerManager.players[var0].marked = true;
        }
        waitForUpdate();
    }

    public static void setReady(byte var0) {
        PlayerManager.players[var0].ready = true;
        waitForUpdate();
    }

    public final void paint(Graphics g) {
        Camera.translateGraphics(g);
        if (BattleScreen.mode != 2) {
            MapRenderer.drawBackground(g);
        } else {
            g.setColor(6483442);
            g.fillRect(Camera.cameraX, Camera.cameraY, GameCanvas.screenWidth, GameCanvas.screenHeight);
        }
        if (this.aiController != null) {
            this.aiController.paintBack(g);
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
        int var1 = 0;
        VisualEffect var11;
        Graphics var3;
        while (var1 < BattleScreen.effectList.size()) {
            if ((var11 = (VisualEffect) BattleScreen.effectList.elementAt(var1)) != null) {
                var3 = g;
                VisualEffect var4 = var11;
                byte var5 = (byte) (GameCanvas.frameCount % 3 == 0 ? 0 : 1);
                var3.drawRegion(Effects.sheet, 0, var5 * 15, 28, 15, 0, var4.x, var4.y, 33);
            }
            ++var1;
        }
        var3 = g;
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null && (!BattleScreen.fogActive || i == BattleScreen.currentUnit)) {
                PlayerManager.players[i].paint(var3);
            }
        }
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].marked) {
                g.drawImage(Particle.markerImage, PlayerManager.players[i].x, PlayerManager.players[i].y - 12, 3);
            }
        }
        BattleScreen.effectManager.paint(g);
        BattleScreen.selector.paint(g);
        if (MapRenderer.busy) {
            MapRenderer.paintOverlay(g);
        }
        for (int i = 0; i < BattleScreen.sprites.size(); i++) {
            ((Particle) BattleScreen.sprites.elementAt(i)).paint(g);
        }
        if (this.aiController != null) {
            this.aiController.paintFront(g);
        }
        if (BattleScreen.ringActive) {
            g.setColor(16777215);
            g.fillArc(Camera.cameraX + GameCanvas.screenWidth / 2 - this.ringOffset, Camera.cameraY + GameCanvas.screenHeight / 2 - this.ringOffset, this.ringSize, this.ringSize, 0, 360);
            this.ringOffset += 30;
            this.ringSize += 60;
            if (this.ringOffset > GameCanvas.screenWidth + 100) {
                this.ringOffset = 0;
                this.ringSize = 0;
                int[][] var7 = buildRingPoints(BattleScreen.ringX, BattleScreen.ringY, 7);
                for (int i = 0; i < var7[0].length; i++) {
                    new Particle(var7[0][i], var7[1][i], (byte) 7);
                }
                BattleScreen.ringActive = false;
            }
        }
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
        if (!GameCanvas.menu.visible) {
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
        if (PlayerManager.isLocalTurn() && PlayerManager.getCurrentPlayer() != null) {
            Graphics g2 = g;
            int var5 = Camera.cameraX + (BaseScreen.width >> 1);
            int var6 = Camera.cameraY + BaseScreen.height - 25 + 5;
            byte var7 = PlayerManager.players[BattleScreen.currentUnit].state == 3 ? PlayerManager.players[BattleScreen.currentUnit].power : (byte) 0;
            int var8 = PlayerManager.players[BattleScreen.currentUnit].lastPower;
            int var9 = PlayerManager.players[BattleScreen.currentUnit].elapsedTime;

            healthBar.drawFrame(1, var5 - 53 - 10, var6 + 5, 0, 0, g2);
            healthBar.drawFrame(3, var5 + 10, var6 + 5, 0, 0, g2);
            g2.setClip(var5 + 2 - 53 - 10, var6 + 5, (60 - var9) * 49 / 60, 13);
            healthBar.drawFrame(0, var5 - 53 - 10, var6 + 5, 0, 0, g2);
            g2.setClip(var5 + 2 + 10, var6 + 5, var7 * 49 / 30, 13);
            healthBar.drawFrame(2, var5 + 10, var6 + 5, 0, 0, g2);
            g2.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
            healthBar.drawFrame(5, var5 - 53 - 10, var6 - 7, 0, 0, g2);
            g2.setClip(var5 + 2 - 53 - 10, var6 - 7, PlayerManager.players[BattleScreen.currentUnit].energy * 49 / 100, 13);
            healthBar.drawFrame(4, var5 - 53 - 10, var6 - 7, 0, 0, g2);
            g2.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
            // Marker at the power of the previous shot
            if (var8 > 0) {
                g.setColor(16482175);
                g2 = g;
                int var2 = var8 * 49 / 30;
                var8 = var5 + 2 + var2 + 10;
                var9 = var6 + 7;
                int var4 = var6 + 7 + 7;
                g2.drawLine(var8, var9, var8, var4);
            }
            if (PlayerManager.players[BattleScreen.currentUnit].hasSecondShot) {
                var5 = Camera.cameraX + (BaseScreen.width >> 1);
                var6 = Camera.cameraY + BaseScreen.height - 25 - 15 + 5;
                g2 = g;
                var7 = PlayerManager.players[BattleScreen.currentUnit].state == 3 ? PlayerManager.players[BattleScreen.currentUnit].secondPower : (byte) 0;
                var8 = PlayerManager.players[BattleScreen.currentUnit].lastSecondPower;
                healthBar.drawFrame(3, var5 + 10, var6 + 8, 0, 0, g2);
                g2.setClip(var5 + 2 + 10, var6 + 8, var7 * 49 / 30, 13);
                healthBar.drawFrame(2, var5 + 10, var6 + 8, 0, 0, g2);
                g2.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
                if (var8 > 0) {
                    g2.setColor(16482175);
                    int var2 = var8 * 49 / 30;
                    g2.drawLine(var5 + 2 + var2 + 10, var6 + 8 + 2, var5 + 2 + var2 + 10, var6 + 8 + 2 + 7);
                }
            }
            var5 = Camera.cameraX + (BaseScreen.width >> 1);
            var6 = Camera.cameraY + BaseScreen.height - 25 + 8;
            int var10 = PlayerManager.players[BattleScreen.currentUnit].angle;
            if (var10 >= 90) {
                g.drawImage(angleImage, var5, var6 + 2, 17);
                Fonts.teamB.drawString(g, 180 - var10 + "", var5, var6 + 4, 2);
            } else {
                g.drawImage(angleImage, var5, var6 + 2, 17);
                Fonts.teamB.drawString(g, var10 + "", var5, var6 + 4, 2);
            }
            g.setClip(0, 0, 1000, 1000);
            if (GameCanvas.hasPointer) {
                g.translate(-g.getTranslateX(), -g.getTranslateY());
                thirdButtonX = GameCanvas.screenWidth - nut3Image.getWidth() - 20;
                thirdButtonY = GameCanvas.screenHeight - 75;
                rightButtonX = GameCanvas.screenWidth - 40;
                rightButtonY = GameCanvas.screenHeight - 24;
                leftButtonX = 20;
                buttonY = GameCanvas.screenHeight - 24;
                g.drawImage(nut2Image, leftButtonX, buttonY, 0);
                g.drawImage(nut1Image, rightButtonX, rightButtonY, 0);
                g.drawImage(nut3Image, thirdButtonX, thirdButtonY, 0);
            }
        }
        // the local turn's HUD leaves screen space (touch buttons) and a wide clip behind: the
        // result is placed on the camera again
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Camera.translateGraphics(g);
        g.setClip(Camera.cameraX, Camera.cameraY, BaseScreen.width, BaseScreen.height);
        if (!BattleScreen.statusText.equals("")) {
            Fonts.large.drawString(g, BattleScreen.statusText, Camera.cameraX + BaseScreen.width / 2, Camera.cameraY + 80, 3);
            Fonts.normal.drawString(g, Text.scoreLabel() + ": " + this.turnCount + Text.scoreUnit(), Camera.cameraX + BaseScreen.width / 2, Camera.cameraY + this.messageY, 3);
        }
        if (PlayerManager.getCurrentPlayer() != null) {
            String var6 = PlayerManager.getCurrentPlayer().name;
            int var10 = 0;
            if (GameCanvas.hasPointer) {
                var10 = 25;
            }
            g.translate(-g.getTranslateX(), -g.getTranslateY());
            if (var6 != null && !(PlayerManager.getCurrentPlayer() instanceof Assets)) {
                (PlayerManager.getCurrentPlayer().isTeamA ? Fonts.teamA : Fonts.teamB).drawString(g, var6, BaseScreen.width - 16, var10 + 22, 2);
            }
        }
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        if (Camera.state == 0) {
            Fonts.normal.drawString(g, Text.freeViewText(), GameCanvas.halfWidth, GameCanvas.halfHeight - 15, 2);
            int var3b = 0;
            if (GameCanvas.frameCount % 10 > 4) {
                var3b = 2;
            }
            g.drawImage(arrowImage, 0 + var3b, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.LEFT);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_MIRROR, GameCanvas.screenWidth - var3b, GameCanvas.halfHeight, Graphics.VCENTER | Graphics.RIGHT);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT90, GameCanvas.halfWidth, 25 + var3b, Graphics.TOP | Graphics.HCENTER);
            g.drawRegion(arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), Sprite.TRANS_ROT270, GameCanvas.halfWidth, GameCanvas.screenHeight - 30 - var3b, Graphics.BOTTOM | Graphics.HCENTER);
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

    public final void keyPressed(int var1) {
        if (GameCanvas.dialog == null && Camera.state != 0) {
            if (!GameCanvas.hasPointer) {
                Images.chatBox.keyPressed(var1);
            }
        }
        super.keyPressed(var1);
    }

    public static void setWind(int var0, int var1) {
        BattleScreen.touchX = var0;
        BattleScreen.touchY = var1;
        windAngle = MathUtil.normalizeAngle(MathUtil.atan2(BattleScreen.touchX, -BattleScreen.touchY));
        windStrength = MathUtil.sqrt(BattleScreen.touchX * BattleScreen.touchX + BattleScreen.touchY * BattleScreen.touchY);
    }

    public final void showWithPrevious(BaseScreen var1) {
        BaseScreen.previousScreen = var1;
        super.show();
    }

    public final void show() {
        super.show();
    }

    private static void drawBottomBar(Graphics g, int i, int i2) {
        if (!GameCanvas.hasPointer) {
            g.setColor(16767817);
            g.fillRect(Camera.cameraX, i2 - 1, GameCanvas.screenWidth, GameCanvas.hasPointer ? 43 : 36);
        }
        UnitCell.drawGrid(g, PlayerManager.players[currentUnit].items, itemIndex, i, i2, GameCanvas.hasPointer, Items.gameMode == 7 ? itemCounts : null);
        Fonts.normal.drawString(g, Text.selectText(), Camera.cameraX + 5, Camera.cameraY + GameCanvas.screenHeight - Fonts.small.getHeight() - 4, 0);
        Fonts.normal.drawString(g, Text.backText(), Camera.cameraX + GameCanvas.screenWidth - 5, Camera.cameraY + GameCanvas.screenHeight - Fonts.small.getHeight() - 4, 1);
    }

    public final void addChatMessage(int var1, String var2) {
        if (Items.gameMode != 7) {
            this.messageQueue.addElement(GameCanvas.items.getPlayerName(var1) + ": " + var2);
        } else {
            this.messageQueue.addElement(PlayerManager.getPlayerName(var1) + ": " + var2);
        }
        if (this.messageTimer == 0) {
            this.messageTimer = this.messageDelay;
        }
    }

    // Slides the oldest message in from the right, halving its x each frame
    private void drawChatMessage(Graphics g) {
        if (this.messageQueue.size() == 0) {
            return;
        }
        String var2 = (String) this.messageQueue.elementAt(0);
        int var3;
        int var4 = GameCanvas.screenWidth;
        byte var5 = (byte) ((var3 = this.messageDelay - this.messageTimer) > 10 ? 10 : var3);
        for (byte var6 = 0; var6 < var5; ++var6) {
            var4 >>= 1;
        }
        Fonts.normal.drawString(g, var2, var4 + 3, GameCanvas.screenHeight - 14, 0);
    }

    static void setPending(BattleScreen var0, boolean var1) {
        var0.itemMenuOpen = true;
    }

    public void msg() {
        GameCanvas.camera.setSubScreen(this);
    }
}
