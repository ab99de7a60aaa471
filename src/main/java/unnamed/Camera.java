/*
 * Keeps one shared camera offset (cameraX, cameraY) that update() moves each frame according to
 * the static state. Depending on that state, update() applies drag offsets or eases toward a
 * player, a projectile path point, the sweep point or an anchor, then adds an optional shake and
 * clamps the result to the map. The focus, follow and setAnchor methods only set the state and
 * target, so update() must run every frame for the camera to move. translateGraphics shifts a
 * Graphics by the negated offset, so world coordinates drawn afterwards appear relative to the
 * camera.
 */
package unnamed;

import selnoVo.GameCanvas;
import javax.microedition.lcdui.Graphics;

public final class Camera {
    /**
     * Selects the branch in update(): 0 drag, 1 player by index, 2 projectile, 3 sweep point, 4
     * and 5 anchor, 6 and 7 path point a third of the way down the screen, 8 current player's x
     * with the target's path y. It is static, so it is shared by every Camera instance.
     */
    public static byte state;
    //0: no ; 1:litle ; 2: hard ; 3: big shake
    public static int shakeType = 0;
    public static int cameraX = 0;
    public static int cameraY = 0;
    /**
     * Position before the latest update(), copied at its start; when y is clamped to the bottom
     * limit, lastY is overwritten with the clamped value too.
     */
    public static int lastX = 0;
    public static int lastY = 0;
    private int targetIndex; //index into PlayerManager.players
    private Projectile target;
    /**
     * Counts frames of the current shake; it is reset to 0 together with shakeType once it exceeds
     * 10, or 30 for type 3.
     */
    private int shakeTicks = 0;
    private int deltaX;
    private int deltaY;
    //for drag screen
    public static int offsetX;
    /**
     * Pending drag amounts, added to the camera once in state 0 and then zeroed, so each value
     * written is applied a single time.
     */
    public static int offsetY;
    /**
     * Position passed to moveTowardGoal, reset to 0 at the start of every update(); in state 1 a
     * facing other than 0 or 2 leaves goalX at 0.
     */
    private int goalX;
    private int goalY;
    /**
     * Top-left camera position that centres the point given to setAnchor; used by states 4 and 5.
     */
    private int anchorX;
    private int anchorY;
    /**
     * Vertical step of the type-3 shake; it drops by one on every other shake tick, is floored at
     * 0, and is restored to 20 when the shake ends.
     */
    private int shakeAmplitude = 20;
    
    /**
     * Clears the previous position and any shake; cameraX, cameraY and state keep their values.
     */
    public Camera() {
        lastX = 0;
        lastY = 0;
        shakeType = 0;
    }
    
    /**
     * index must be within PlayerManager.players; update() leaves the camera still while that slot
     * is null.
     */
    public final void focusPlayer(int index) {
        state = 1;
        targetIndex = index;
    }
    
    public final void followTarget(Projectile target) {
        state = 2;
        this.target = target;
    }
    
    public final void followPlayer(Projectile target) {
        state = 7;
        this.target = target;
    }
    
    public final void followPoint(Projectile target) {
        state = 6;
        this.target = target;
    }
    
    public final void followBoss(Projectile target) {
        state = 8;
        this.target = target;
    }
    
    /**
     * Example: on a 240 by 320 screen, setAnchor(500, 400) stores (380, 240), which centres the
     * point. Only state 4 is set here; state 5 uses the same anchor but eases by 1/8 instead of
     * 1/4 and skips clamping.
     */
    public final void setAnchor(int x, int y) {
        state = 4;
        anchorX = x - BaseScreen.width / 2;
        anchorY = y - BaseScreen.height / 2;
    }
    
    public final void update() {
        // Record the position before any branch changes it.
        Camera.lastX = cameraX;
        Camera.lastY = cameraY;
        this.goalX = 0;
        this.goalY = 0;
        switch (state) {
        case 0://drag
            cameraX += offsetX;
            if (offsetX != 0) {
                offsetX = 0;
            }
            cameraY += offsetY;
            if (offsetY != 0) {
                offsetY = 0;
            }
            break;
        case 1://follow unit
            if (PlayerManager.players[this.targetIndex] == null) {
                break;
            }
            // Facing 0 centres 40 pixels to the lower-x side of the player, facing 2 to the
            // higher-x side.
            if (PlayerManager.players[this.targetIndex].facing == 0) {
                this.goalX = PlayerManager.players[this.targetIndex].x - 40 - BaseScreen.width / 2;
            } else if (PlayerManager.players[this.targetIndex].facing == 2) {
                this.goalX = PlayerManager.players[this.targetIndex].x + 40 - BaseScreen.width / 2;
            }
            // The player appears 12 pixels below the vertical centre.
            this.goalY = PlayerManager.players[this.targetIndex].y - BaseScreen.height / 2 - 12;
            this.moveTowardGoal(3);
            break;
        case 2://follow bullet
            // For type 37 pointing straight along -90/270 and already at y <= -300, the camera
            // holds still instead of chasing it further.
            if (target.type == 37 && (target.spinAngle == -90 || target.spinAngle == 270)
                    && target.yPath[target.pathIndex] <= -300) {
                break;
            }
            goalX = target.xPath[target.pathIndex] - BaseScreen.width / 2;
            goalY = target.yPath[target.pathIndex] - BaseScreen.height / 2;
            // Type 37 closes 1/2 of the gap per frame, other types 1/4.
            if (target.type != 37) {
                moveTowardGoal(2);
            } else {
                moveTowardGoal(1);
            }
            break;
        case 3://hardPos
            // The sweep point sits a quarter of the screen width from the left edge rather than
            // centred.
            this.goalX = BulletPattern.sweepX - BaseScreen.width / 4;
            this.goalY = BulletPattern.sweepY - BaseScreen.height / 2;
            this.moveTowardGoal(2);
            break;
        case 4:
            this.goalX = anchorX;
            this.goalY = anchorY;
            this.moveTowardGoal(2);
            break;
        case 5:
            this.goalX = anchorX;
            this.goalY = anchorY;
            this.moveTowardGoal(3);
            break;
        case 6:
            //follow point
            goalX = target.xPath[target.pathIndex] - BaseScreen.width / 2;
            // The point sits a third of the way down the screen instead of at the centre.
            goalY = target.yPath[target.pathIndex] - BaseScreen.height / 3;
            this.moveTowardGoal(1);
            break;
        case 7: //follow player
            goalX = target.xPath[target.pathIndex] - BaseScreen.width / 2;
            goalY = target.yPath[target.pathIndex] - BaseScreen.height / 3;
            this.moveTowardGoal(1);
            break;
        case 8: //follow boss
            // x follows the current player, while y follows the target's path.
            goalX = PlayerManager.getCurrentPlayer().x - BaseScreen.width / 2;
            goalY = target.yPath[target.pathIndex] - BaseScreen.height / 2;
            this.moveTowardGoal(2);
            break;
        }
        
        //================ shake =================
        if (Camera.shakeType != 0) {
            if (Camera.shakeType == 1) { //shake litle
                cameraX += MathUtil.randomBetween(-5, 5);
                cameraY += MathUtil.randomBetween(-5, 5);
            } else if (Camera.shakeType == 2) { //shake hard
                cameraX += MathUtil.randomBetween(-20, 20);
                cameraY += MathUtil.randomBetween(-20, 20);
            } else if (Camera.shakeType == 3) { //shake BIG
                // Frames divisible by 3 add the amplitude and the other two subtract it, giving an
                // uneven bounce that shrinks as the amplitude falls.
                if (GameCanvas.frameCount % 3 == 0) {
                    cameraY += this.shakeAmplitude;
                } else {
                    cameraY -= this.shakeAmplitude;
                }
                if (shakeTicks % 2 == 0) {
                    this.shakeAmplitude--;
                }
                if (shakeAmplitude < 0) {
                    shakeAmplitude = 0;
                }
            }
            shakeTicks++;
            // The check comes after the increment, so type 3 ends on the 31st shake frame and
            // other types on the 11th.
            if (shakeTicks > (shakeType == 3 ? 30 : 10)) {
                this.shakeAmplitude = 20;
                shakeType = 0;
                shakeTicks = 0;
            }
        }
        
        //================ limit camera =================
        if (state != 5) {
            int mapWidth = MapRenderer.width;
            int mapHeight = MapRenderer.height;
            // y may go up to 1000 pixels above the map top, while x stays within [0, map width -
            // screen width].
            int minY = -1000;
            int maxX = mapWidth;
            int minX = 0;
            int maxY = mapHeight - BaseScreen.height;
            if (Camera.cameraY < minY) {
                cameraY = minY;
            }
            if (Camera.cameraY > maxY) {
                // Clamping at the bottom also sets lastY, so a frame stopped there shows no
                // vertical movement.
                Camera.lastY = cameraY = maxY;
            }
            if (Camera.cameraX < minX) {
                cameraX = minX;
            }
            // This check runs after the minX check, so on a map narrower than the screen it wins
            // and leaves x negative.
            if (Camera.cameraX > maxX - BaseScreen.width) {
                cameraX = maxX - BaseScreen.width;
            }
        }
    }
    
    // eases the camera toward the goal by 1/2^shift of the remaining distance
    private void moveTowardGoal(int shift) {
        // Example: camera 100, goal 90, shift 2 gives a delta of 10 and a step of 2, ending at 98.
        // The shift floors, so a positive gap below 2^shift moves 0 (a gap of 3 stays put), while
        // a negative gap always moves at least 1.
        if (cameraX != goalX) {
            deltaX = cameraX - goalX;
            cameraX -= deltaX >> shift;
        }
        if (cameraY != goalY) {
            deltaY = cameraY - goalY;
            cameraY -= deltaY >> shift;
        }
    }
    
    /**
     * Call before drawing world content; a point at (cameraX, cameraY) then lands at the screen
     * origin.
     */
    public static void translateGraphics(Graphics graphics) {
        graphics.translate(-cameraX, -cameraY);
    }
}
