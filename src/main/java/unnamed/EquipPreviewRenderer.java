package unnamed;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

/**
 * A fighter of the battle (PlayerManager.players). It is drawn from its parts (the Glass costume
 * over the body image of its class), stands at (x, y) with y at its feet, falls and settles on the
 * terrain (MapRenderer.hitTest) and walks the steps the server reports for the others. On the
 * local player's turn handleKeys moves it while energy lasts, sets the angle (degrees, 0 right,
 * 90 up), charges the power (0..30) while FIRE is held and fires on release: the server answers
 * with the whole path of the shot. HP comes from the server; hurt() only plays the hit.
 */
public class EquipPreviewRenderer {
    /** Body image of each class: the frames stacked vertically, 10 to a sheet (Glass.paint). */
    public static Image[] images = new Image[10];
    /** The cached player sprite blob (RMS "playerdata2"): i8 n, n x {i16 len, PNG}, one body sheet per class. */
    public static byte[] playerData;
    public static Image ballImage = new ImageLoader("/gui/gui").load("ball.png");
    /** Where the local player's last shot left the barrel (Projectile flashes there). */
    public static int flagX;
    public static int flagY;
    /** A shot of the local player is in the air (cleared when the shot ends). */
    public static boolean shotInAir;
    /** The shot has ended: the shooter puts its weapon down. */
    public static boolean turnReady;
    /** A fighter has settled somewhere new: PlayerManager.updatePositions is due. */
    public static boolean needsUpdate;
    /** The turns have begun (the first TURN): until then the fighters wait for the terrain. */
    public static boolean turnsStarted;
    /** The local player fired and the client has not yet reported that everything stopped. */
    public static boolean waitingStop;

    private static final int WALK_SPEED = 2;
    private static final int CLIMB = 5;

    public int id;
    public int slot;
    public String name;
    public int stage;
    public Image icon;
    /** The local player's look as set in the room (it wins over the seat's costume). */
    public Glass sprite;
    private Glass costume;
    private final boolean remote;
    public int charType;
    public int playerCode;
    public boolean isTeamA;

    public short x;
    public short y;
    public int posX;
    public int posY;
    public short nextX;
    public short nextY;
    public boolean hasNext;
    public short startX;
    public short landingX;
    public int target = -1;
    public int steps;
    public int footY;
    public int facing;

    /** 0 idle, 1 walking, 3 charging, 4 fired, 5 dead, 8 kept over a turn change. */
    public int state;
    /** 0 idle, 1 walk, 3 charge, 4 fire, 5 hit, 30 victory. */
    public int animation;
    public int animFrame;
    public int animOffset;
    public int rideState;
    public boolean ridesBullet;
    public boolean flying;
    public boolean holding;
    public boolean landed;
    public boolean falling = true;
    public boolean standing;
    public boolean moved;
    public boolean isMoving = true;
    private boolean walking;
    private int fallSpeed;
    private int hurtTimer;
    private int hurtFrame;

    public int hp;
    public int maxHp;
    public boolean alive = true;
    public int effect;

    public boolean active;
    public boolean turnActive;
    public boolean canAct = true;
    public boolean pending;
    public boolean ready;
    public boolean visible;
    public boolean waiting;
    public boolean marked;
    public boolean tracked;
    public boolean moveSent = true;
    public int pendingAction = -1;

    public int angle;
    public byte power;
    public byte secondPower;
    public int lastPower;
    public int lastSecondPower;
    public boolean hasSecondShot;
    private boolean firstShotSet;
    public int energy = 100;
    public int elapsedTime;
    private long turnStart;
    private boolean timing;
    public int maxPower = 30;
    public float velocityX;
    public float velocityY;

    /** The battle item of each slot (-1 locked, -2 empty); usedItem is this turn's, -1 none. */
    public int[] items;
    public int usedItem = -1;
    public boolean abilityAvailable;
    public boolean abilityUsed;
    public boolean firing;

    public EquipPreviewRenderer(int id, byte slot, short x, short y, boolean remote, int facing, byte cls, Glass costume, short hp) {
        this.id = id;
        this.slot = slot;
        this.x = x;
        this.y = y;
        this.posX = x;
        this.posY = y;
        this.startX = x;
        this.remote = remote;
        this.facing = facing;
        this.angle = facing == 2 ? 45 : 135;
        this.charType = cls;
        this.costume = costume;
        this.hp = hp;
        this.maxHp = hp;
        this.ridesBullet = cls == 13 || cls == 14;
        this.abilityAvailable = true;
        GameState seat = seatOf(id);
        this.isTeamA = seat != null ? seat.team == 0 : false;
        this.items = battleSlots();
    }

    /** The room record of a seat by player id (computer seats included), or null (a boss). */
    static GameState seatOf(int id) {
        Vector seats = GameCanvas.roomScreen.playerInfos;
        for (int i = 0; i < seats.size(); i++) {
            GameState seat = (GameState) seats.elementAt(i);
            if (seat != null && seat.id == id) {
                return seat;
            }
        }
        return null;
    }

    /**
     * The eight item slots the player brought from the room (Items.slots). The tutorial, which
     * starts without a room, carries the two items everyone owns (ids 0 and 1).
     */
    private static int[] battleSlots() {
        if (BattleScreen.autoPlay || Items.slots == null) {
            return new int[]{0, 1, -2, -2, -1, -1, -1, -1};
        }
        return Items.slots;
    }

    /** Reads the body sheets out of playerData. */
    public static void load() {
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(playerData));
            int n = in.readByte();
            Image[] sheets = new Image[n > 10 ? n : 10];
            for (int i = 0; i < n; i++) {
                byte[] png = new byte[in.readShort()];
                in.readFully(png);
                sheets[i] = Image.createImage(png, 0, png.length);
            }
            images = sheets;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** A small figure of class cls in the given look, for the menus (anchor: bottom centre). */
    public static void drawPreview(byte cls, int frame, int x, int y, int transform, Glass look, Graphics g) {
        drawFigure(cls, frame, x, y, transform, look, g);
    }

    private static void drawFigure(int cls, int frame, int x, int y, int transform, Glass look, Graphics g) {
        Image body = cls >= 0 && cls < images.length ? images[cls] : null;
        if (look != null && look.parts[0] != null) {
            if (body != null) {
                look.paint(g, transform, frame, x, y);
                return;
            }
            // no body sheet for the class: the parts alone, in Glass.paint's order
            int[] order = {0, 4, 1, 2, 3};
            for (int i = 0; i < order.length; i++) {
                if (look.parts[order[i]] != null && frame < 6) {
                    look.parts[order[i]].draw(g, transform, frame, x, y);
                }
            }
            return;
        }
        if (body != null) {
            int h = body.getHeight() / 10;
            g.drawRegion(body, 0, frame * h, body.getWidth(), h, transform, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    private static boolean solid(int px, int py) {
        return BattleScreen.mapRenderer.hitTest(px, py);
    }

    /** Some pixel under the feet (x-4..x+4, y+1) is solid. */
    private static boolean standsAt(int px, int py) {
        for (int dx = -4; dx <= 4; dx++) {
            if (solid(px + dx, py + 1)) {
                return true;
            }
        }
        return false;
    }

    /** One pixel sideways, climbing up to CLIMB pixels; false at a wall or the map's edge. */
    private boolean step(int dir) {
        int nx = this.x + dir;
        if (nx < 0 || nx > MapRenderer.width) {
            return false;
        }
        int ny = this.y;
        int climb = 0;
        while (solid(nx, ny)) {
            if (++climb > CLIMB) {
                return false;
            }
            ny--;
        }
        this.x = (short) nx;
        this.y = (short) ny;
        if (!standsAt(nx, ny)) {
            this.falling = true;
            this.standing = false;
        }
        this.steps++;
        return true;
    }

    public void setDirection(int dir) {
        if ((dir == 2 && this.angle > 90) || (dir == 0 && this.angle < 90)) {
            this.angle = 180 - this.angle;
        }
        this.facing = dir;
    }

    /** Walks to (tx, ty) as the server reports. */
    public void moveTo(short tx, short ty) {
        this.target = tx;
        this.posX = tx;
        this.posY = ty;
        this.state = this.state == 5 ? 5 : 1;
        this.animation = 1;
        if (tx != this.x) {
            setDirection(tx > this.x ? 2 : 0);
        }
    }

    /** Puts the fighter at (sx, sy) at once; it then settles on the terrain. */
    public void snapTo(short sx, short sy) {
        this.x = sx;
        this.y = sy;
        this.posX = sx;
        this.posY = sy;
        this.target = -1;
        this.falling = true;
        this.standing = false;
        this.fallSpeed = 0;
    }

    public void hurt(int frame) {
        if (this.state == 5) {
            return;
        }
        this.hurtFrame = frame;
        this.hurtTimer = 12;
        this.visible = true;
        this.animation = 5;
    }

    public void celebrate() {
        this.animation = 30;
    }

    public void resetFrame() {
        this.animFrame = 0;
        this.animOffset = 0;
        this.animation = 0;
        this.hurtTimer = 0;
    }

    /** The local fighter at every turn change: a fresh turn's energy, power, item and clock. */
    public void startTurn() {
        turnsStarted = true;
        this.turnActive = true;
        this.pendingAction = 0;
        this.usedItem = -1;
        this.effect = 0;
        this.energy = 100;
        this.power = 0;
        this.secondPower = 0;
        this.firstShotSet = false;
        this.startX = this.x;
        if (this.state != 5 && this.state != 8) {
            this.state = 0;
        }
    }

    public void useItem(int item, boolean auto, int index) {
        this.usedItem = item;
        this.effect = item;
        if (BattleScreen.itemCounts[index] > 0) {
            BattleScreen.itemCounts[index]--;
        }
        if (!auto) {
            NetworkClient.getInstance().useBattleItem((byte) item, (byte) index);
        }
    }

    /** The local player's turn: walk, aim, charge and fire (keys, or the touch buttons nut1/2/3). */
    public void handleKeys() {
        if (this.remote || !PlayerManager.isLocalTurn() || !this.turnActive || !this.canAct || this.state == 5 || waitingStop) {
            return;
        }
        boolean[] held = GameCanvas.keysHeld;
        boolean touchLeft = GameCanvas.pointerDown && GameCanvas.isPressInside(BattleScreen.leftButtonX, BattleScreen.leftButtonY, 20, 20);
        boolean touchRight = GameCanvas.pointerDown && GameCanvas.isPressInside(BattleScreen.rightButtonX, BattleScreen.rightButtonY, 20, 20);
        boolean touchFire = GameCanvas.pointerDown && GameCanvas.isPressInside(BattleScreen.thirdButtonX, BattleScreen.thirdButtonY, 30, 30);
        if (this.state != 3) {
            int dir = held[4] || touchLeft ? -1 : (held[6] || touchRight ? 1 : 0);
            if (dir != 0) {
                setDirection(dir < 0 ? 0 : 2);
                for (int i = 0; i < WALK_SPEED && this.energy > 0 && !this.falling; i++) {
                    if (!step(dir)) {
                        break;
                    }
                    this.energy--;
                    this.walking = true;
                    this.moveSent = false;
                }
                this.posX = this.x;
                this.posY = this.y;
            }
            if (held[2]) {
                this.angle = this.facing == 2 ? Math.min(this.angle + 1, 90) : Math.max(this.angle - 1, 90);
            } else if (held[8]) {
                this.angle = this.facing == 2 ? Math.max(this.angle - 1, 0) : Math.min(this.angle + 1, 180);
            }
            if (GameCanvas.pointerDown && !touchLeft && !touchRight && !touchFire && GameCanvas.pointerY > 50) {
                int pointerAngle = MathUtil.atan2(GameCanvas.pointerX - (this.x - Camera.cameraX), (this.y - 11 - Camera.cameraY) - GameCanvas.pointerY);
                this.angle = pointerAngle < -90 ? 180 : (pointerAngle < 0 ? 0 : pointerAngle);
                this.facing = this.angle > 90 ? 0 : 2;
            }
        }
        boolean fire = held[5] || touchFire;
        if (this.state != 3 && (GameCanvas.keysDown[5] || touchFire)) {
            this.state = 3;
            this.animation = 3;
            this.pendingAction = 1;
        } else if (this.state == 3 && fire) {
            if (this.hasSecondShot && this.firstShotSet) {
                if (this.secondPower < 30) {
                    this.secondPower++;
                }
            } else if (this.power < 30) {
                this.power++;
            }
        } else if (this.state == 3) {
            if (this.hasSecondShot && !this.firstShotSet) {
                this.firstShotSet = true;
            } else {
                fire();
            }
        }
        GameCanvas.keysDown[2] = false;
        GameCanvas.keysDown[4] = false;
        GameCanvas.keysDown[5] = false;
        GameCanvas.keysDown[6] = false;
        GameCanvas.keysDown[8] = false;
    }

    private void fire() {
        if (!this.moveSent) {
            NetworkClient.getInstance().sendPosition(this.x, this.y);
            this.moveSent = true;
        }
        NetworkClient.getInstance().fire(this.x, this.y, (short) this.angle, this.power, this.hasSecondShot ? this.secondPower : (byte) -1);
        this.lastPower = this.power;
        this.lastSecondPower = this.hasSecondShot ? this.secondPower : 0;
        flagX = this.x;
        flagY = this.y - 11;
        shotInAir = true;
        waitingStop = true;
        turnReady = false;
        this.firing = true;
        this.waiting = true;
        this.pending = false;
        this.turnActive = false;
        this.state = 4;
        this.animation = 4;
        this.pendingAction = -1;
    }

    public void update() {
        if (this.hp <= 0 && this.state != 5) {
            this.state = 5;
            this.pending = false;
        }
        if (this.active && PlayerManager.getCurrentPlayer() != this) {
            this.active = false;
        }
        if (this.active && !this.timing) {
            this.timing = true;
            this.turnStart = System.currentTimeMillis();
            this.alive = true;
        } else if (!this.active) {
            this.timing = false;
        }
        if (this.timing) {
            this.elapsedTime = (int) ((System.currentTimeMillis() - this.turnStart) / 1000);
        }
        if (!this.remote) {
            if (this.turnActive && this.pendingAction == -1 && PlayerManager.isLocalTurn()) {
                // the turn clock ran out (TurnManager cleared the pending action)
                this.state = 0;
                this.animation = 0;
                this.power = 0;
                BattleScreen.turnManager.finishTurn();
            }
            if (turnReady) {
                turnReady = false;
                this.waiting = false;
                if (this.state == 4) {
                    this.state = 0;
                    this.animation = 0;
                }
            }
            float speed = (this.state == 3 ? (this.hasSecondShot && this.firstShotSet ? this.secondPower : this.power) : 30) * this.maxPower / 30f;
            this.velocityX = (float) (speed * Math.cos(Math.toRadians(this.angle)));
            this.velocityY = (float) (speed * Math.sin(Math.toRadians(this.angle)));
        }
        if (this.hasNext) {
            this.hasNext = false;
            moveTo(this.nextX, this.nextY);
        }
        if (turnsStarted && this.rideState == 0 && !this.flying) {
            move();
        }
        this.isMoving = this.falling || this.target != -1 || this.walking;
        this.walking = false;
        animate();
    }

    /** Landing after a ride, walking to the reported x, falling and settling. */
    private void move() {
        if (this.landed) {
            this.landed = false;
            this.x = (short) this.posX;
            this.y = (short) this.posY;
            this.standing = true;
        }
        if (this.target != -1) {
            int dir = this.target > this.x ? 1 : -1;
            for (int i = 0; i < WALK_SPEED && this.target != this.x; i++) {
                if (!step(dir)) {
                    // blocked on this client's terrain: take the server's place
                    this.x = (short) this.target;
                    this.y = (short) this.posY;
                    this.falling = true;
                    break;
                }
            }
            if (this.target == this.x) {
                this.target = -1;
                if (this.state == 1) {
                    this.state = 0;
                }
            }
        } else if (this.remote && !this.falling && (this.x != this.posX || this.y != this.posY)) {
            // placed by the server (PlayerManager.setPosition)
            this.x = (short) this.posX;
            this.y = (short) this.posY;
            this.falling = true;
        }
        if (!this.falling) {
            return;
        }
        if (this.y > MapRenderer.height + 60) {
            this.falling = false;
            return;
        }
        this.fallSpeed = Math.min(this.fallSpeed + 1, 8);
        for (int i = 0; i < this.fallSpeed; i++) {
            if (standsAt(this.x, this.y)) {
                this.falling = false;
                this.standing = true;
                this.fallSpeed = 0;
                if (this.moved || this.posX != this.x || this.posY != this.y) {
                    this.moved = false;
                    this.posX = this.x;
                    this.posY = this.y;
                    needsUpdate = true;
                }
                this.footY = this.y;
                return;
            }
            this.y++;
        }
    }

    private void animate() {
        if (this.rideState == 1) {
            return;
        }
        if (this.state == 5) {
            this.animFrame = 5;
        } else if (this.hurtTimer > 0) {
            this.hurtTimer--;
            this.animFrame = this.hurtFrame + (this.hurtTimer / 3) % 2;
            if (this.hurtTimer == 0) {
                this.visible = false;
                this.animation = 0;
            }
        } else if (this.animation == 30) {
            this.animFrame = 4 + (GameCanvas.frameCount / 4) % 2;
            this.animOffset = GameCanvas.frameCount % 8 < 4 ? -3 : 0;
        } else if (this.isMoving && !this.falling) {
            this.animFrame = 1 + (this.steps / 4) % 2;
        } else if (this.state == 3) {
            this.animFrame = 3;
        } else if (this.state == 4 || this.holding) {
            this.animFrame = 4;
        } else if (this.alive) {
            this.animFrame = 0;
        }
    }

    /** The figure, its name and HP bar, the turn arrow, and the aim line of the local player. */
    public void paint(Graphics g) {
        if (this.slot == -1) {
            return;
        }
        int shake = this.hurtTimer > 0 ? (this.hurtTimer % 2 == 0 ? 2 : -2) : 0;
        drawFigure(this.charType, this.animFrame, this.x + shake, this.y + this.animOffset, this.facing, this.sprite != null ? this.sprite : this.costume, g);
        int top = this.y + this.animOffset - 34;
        if (this.state != 5) {
            g.setColor(0x303030);
            g.fillRect(this.x - 16, top, 32, 5);
            g.setColor(this.visible ? 0xFF3030 : (this.isTeamA ? 0x1E5AFF : 0x30C030));
            g.fillRect(this.x - 15, top + 1, this.maxHp > 0 ? Math.min(this.hp, this.maxHp) * 30 / this.maxHp : 0, 3);
        }
        (this.isTeamA ? Fonts.teamA : Fonts.teamB).drawString(g, this.name, this.x, top - Fonts.small.getHeight() - 1, 2);
        if (this.active && this.pending && this.state != 5) {
            g.drawImage(BattleScreen.arrowRedImage, this.x, top - Fonts.small.getHeight() - 3 - PlayerManager.turnTick, Graphics.BOTTOM | Graphics.HCENTER);
        }
        if (!this.remote && SkillSettingsForm.showAim) {
            SkillSettingsForm.drawTrajectory(g, this);
        }
    }
}
