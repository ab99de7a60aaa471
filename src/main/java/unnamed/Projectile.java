/*
 * Moves one shot along a precomputed path of screen points, gives it per-type visuals and trail
 * effects, and resolves its impact. A constructor runs init, which puts the shot on the first path
 * point, chooses images and behaviour flags from the type and BattleScreen.bulletPattern.mode, and
 * fires launch effects; a few types explode there and then. After that, update is meant to run
 * once per game tick and draw once per frame. update copies the next path point into the position,
 * spawns effects, removes the shot when it leaves the map, and calls explode at the end of the
 * path. explode hurts at most one player, makes terrain holes and type-specific effects, then
 * reports to bulletPattern.onBulletRemoved. Static images, beamStepX/beamStepY and nextId are
 * shared by every instance.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One shot's path, current position, per-type behaviour flags and effect state; almost every
 * branch is chosen by comparing the byte type against literal values.
 */
public final class Projectile {

  // ======================================================================
  // MOVEMENT PATH
  // ======================================================================
  public short[] xPath;
  /**
   * xPath and yPath are parallel: update and draw index both with the same value, so they must
   * have equal length, and init reads element 0, so neither may be empty.
   */
  public short[] yPath;


  // ======================================================================
  // TYPE / POSITION / TIMING
  // ======================================================================
  public byte         type;
  /**
   * Overwritten from the path at the start of every update, so any change made to it during a tick
   * lasts only until the next update.
   */
  private int         posX;
  private int         posY;
  /**
   * prevX and prevY are set only in update's out-of-bounds branch, to the current position, just
   * before onBulletRemoved; explode and the type 15 removal pass them as they are, which is 0 if
   * that branch never ran.
   */
  private int         prevX;
  private int         prevY;
  /**
   * Public; update increments it by one per tick until it reaches xPath.length - 1, and type 36
   * raises it to at least 1.
   */
  public  int         pathIndex      = 0;                                 // current point on the path
  /**
   * Transform value passed to drawFrame: setFacing gives 0 or 2, and type 37 uses 0 or 3 depending
   * on its movement angle.
   */
  private int         facing         = 0;
  /**
   * Counts updates for type 15 only (isPlain false); it schedules that type's explosions and
   * removal in update and chooses the column widths in draw.
   */
  private int         flashTimer;
  /**
   * Index into PlayerManager.players; explode uses it to move the shooter for types 5 and 36 and
   * as an effect origin for type 45.
   */
  private byte        owner;
  /**
   * Set only by the five-argument constructor, before init reads it; picks a row of a character
   * sheet via extractRow and the square frame of a stacked fallback image. Case 11 in mode 1
   * resets it to 0.
   */
  private int         variant;

  // ======================================================================
  // FLAGS / STATE
  // ======================================================================
  private boolean     hitTerrain;
  /**
   * Checked only for type 15: init sets it, so the first update explodes at once, and flashTimer 5
   * and 8 set it again, giving three explosions before removal at 26.
   */
  private boolean     pendingExplode = false;
  /**
   * False only for type 15; draw then paints the flashing column and update counts flashTimer.
   */
  private boolean     isPlain        = true;
  /**
   * Set for types 13, 34 and 57; update then spawns effect 1 at the shot on every tick.
   */
  private boolean     emitsBeam      = false;
  /**
   * Type 26 only: set when the path ends while BulletPattern.slots is not 1, just before explode,
   * which then calls startSpin; clearFlags resets it.
   */
  private boolean     armedA          = false;
  /**
   * Type 17 only: set when tickCounter reaches BulletPattern.bulletType, just before explode,
   * which then calls aimAt.
   */
  private boolean     armedB           = false;
  /**
   * Type 28 only: set at the path end in place of exploding, so tickTimeout can count 20 more
   * updates.
   */
  private boolean     ended       = false;
  private boolean     leavesExhaust = false;
  /**
   * When set, update recomputes frame and angle from the direction between the previous and
   * current position.
   */
  private boolean     rotates        = false;
  /**
   * When set, update calls setFacing each tick, so the sprite mirrors as the shot passes the
   * current player.
   */
  private boolean     flips          = false;
  private boolean     emitsSmoke     = false;
  private boolean     sparkles       = false;
  private boolean     shimmers    = false;
  private boolean     burns                   = false;
  /**
   * When set, update calls advanceFrame(false), which reads sprite.frameCount, so a sprite must
   * exist whenever this or reverseFrames is true.
   */
  private boolean     animates                = false;
  private boolean     spirals          = false;
  /**
   * Set by chooseFrameMode when the start point is not right of the current player; it is used
   * only while animates is false.
   */
  private boolean     reverseFrames      = false;
  /**
   * Set for type 36 when the current player has charType 13 or 14, so draw returns at once and the
   * rider stands in for the shot.
   */
  private boolean     skipDraw           = false;

  // ======================================================================
  // VISUALS / ANIMATION
  // ======================================================================
  private Image     fallbackImage = null;   // plain backup image
  private HealthBar sprite         = null;   // sprite sheet playback
  private Image     animImage      = null;   // rotated single image
  /**
   * Movement angle in degrees from MathUtil.atan2, passed to drawRotated.
   */
  private int       angle;
  /**
   * Sprite frame index; rotating types derive it from the angle, animated types step it with
   * advanceFrame, and type 48 computes it from waypoints.
   */
  private int       frame   = 0;
  /**
   * Counter for emitTrail; smoke and flame trails both use it.
   */
  private int       trailTimer                        = 0;
  /**
   * flagVisible is set once the shot stands exactly on the flag position; draw then loops
   * flagFrame through the five 32-pixel rows of noEffectImage.
   */
  private boolean flagVisible;
  private int flagFrame = 0;

  // ======================================================================
  // COLOR
  // ======================================================================
  private int pixelColor;


  // ======================================================================
  // BEAM STEP / EFFECT DATA
  // ======================================================================
  public static int beamStepX;
  public static int beamStepY;
  /**
   * Movement angle recorded each update by type 37; explode for type 17 passes it to aimAt.
   */
  public int spinAngle;
  public static byte[] data;


  // ======================================================================
  // FALLBACK IMAGES / ASSETS
  // ======================================================================
  private static ImageLoader  imageLoader = new ImageLoader("/item/item");
  private static Image bombImage       = imageLoader.load("bomb.png");
  private static Image specialBulletImage  = imageLoader.load("specialbullet.png");
  private static Image grenadeImage    = imageLoader.load("grenade.png");
  private static Image webImage        = imageLoader.load("web.png");
  private static Image vineImage       = imageLoader.load("chuoi2.png");
  private static Image noEffectImage;
  public  static Image rocketImage     = imageLoader.load("rocket2.png");
  private static Image gaBullImage     = imageLoader.load("gaBull2.png");
  private static Image goldEggImage    = imageLoader.load("trungvang.png");
  private static Image eggImage        = imageLoader.load("trung2.png");
  private static Image ratBullImage   = imageLoader.load("chuotBull.png");
  private static Image meteorImage    = imageLoader.load("thienthach.png");
  private static Image bulletImage    = imageLoader.load("dan.png");
  private static Image missileImage   = imageLoader.load("13Missile.png");
  private static Image pitImage        = imageLoader.load("khoang.png");
  private static Image spikeImage      = imageLoader.load("daodat.png");
  private static Image spikeImage2      = imageLoader.load("daodat2.png");
  private static Image starImage        = imageLoader.load("saobang.png");
  public  static Image gunIconImage   = imageLoader.load("gunIcon.png");
  private static Image bigMissileImage = imageLoader.load("bigMissile.png");
  private static Image laserImage       = imageLoader.load("laser.png");
  private static Image cannonImage    = imageLoader.load("cannon.png");
  private static Image liquidImage     = imageLoader.load("chatlong.png");
  private static Image acidImage;
  private static Image boomerangImage    = imageLoader.load("boomerang-big.png");
  private static Image treeImage       = imageLoader.load("tree.png");
  /** The shot sheets of the characters: square frames stacked, one row (or group of rows) per character. */
  public  static Image[] bulletImages = new Image[10];

  static {
    for (int i = 0; i < bulletImages.length; i++) {
      bulletImages[i] = imageLoader.load("bullet" + i + ".png");
    }
  }

  static {
    // Nothing after this point can use imageLoader, so the two remaining images are loaded with
    // Image.createImage.
    imageLoader = null;
    // Both loads share one try, so if noEffectImage throws, acidImage is not attempted and both
    // stay null.
    try {
      noEffectImage = Image.createImage("/effect/no.png");
      acidImage = Image.createImage("/item/axit.png");
    } catch (IOException e) {
      e.printStackTrace();
    }
    data = null;
  }


  // ======================================================================
  // BEAM RENDERING
  // ======================================================================
  private int beamDx, beamDy, tailDx, tailDy;
  private int targetX, targetY;
  private int beamWidth   = 10;
  private boolean beamActive;
  private int hitCounter;
  private boolean reachedTarget;

  // ======================================================================
  // SPIRAL EFFECT STATE
  // ======================================================================
  private int hitBoxX, hitBoxY;
  private boolean swingDir      = false;
  private int swingAmp         = 0;
  private int swingTimer       = 0;
  private int swingStep        = 4;
  private int spreadX1, spreadY1, spreadX2, spreadY2;
  private int innerX1, innerY1, innerX2, innerY2;
  private int tickCounter      = 0;

  // ======================================================================
  // TREE SHOT WAYPOINTS / DIRECTIONAL ANIMATION
  // ======================================================================
  private Vector waypoints;
  private int waypointIndex;
  private int frameOffset = 0;
  private int slowTimer;
  private boolean isMoving = false;
  private int baseFrame;
  private int facingFrame;

  // ======================================================================
  // GLOBAL BULLET ID COUNTER
  // ======================================================================
  public static int nextId = 200;

  // ======================================================================
  // CONSTRUCTORS
  // ======================================================================

  public Projectile(byte kind, short[] xs, short[] ys, byte owner) {
    // Plain shot; variant stays 0.
    init(kind, xs, ys, owner);
  }

  /**
   * variant is assigned before init because init passes it to extractRow and sampleColor.
   */
  public Projectile(byte kind, short[] xs, short[] ys, byte owner, int variant) {
    this.variant = variant;
    init(kind, xs, ys, owner);
  }

  /**
   * Only a type 48 shot gets waypoints from buildWaypoints; update reads waypoints.size() for type
   * 48, so that type must be built with this constructor.
   */
  public Projectile(byte kind, short[] xs, short[] ys, byte owner, short[] waypointX, short[] waypointY) {
    init(kind, xs, ys, owner);
    buildWaypoints(waypointX, waypointY);
  }

  // ======================================================================
  // INIT — sprite, image and effect setup per weapon type
  // ======================================================================

  private void init(byte type, short[] xs, short[] ys, byte owner) {
    // Stores the path and owner and copies the first path point into the position before the
    // switch, because setFacing and chooseFrameMode compare posX with the current player.
    this.type      = type;
    this.owner = owner;
    this.xPath     = xs;
    this.yPath     = ys;
    this.posX      = xPath[0];
    this.posY      = yPath[0];
    this.animImage    = null;
    // The mode-dependent cases below test only values 0 and 1.
    int mode = BattleScreen.bulletPattern.mode;
    switch (type) {

      case 0:
        if (mode == 0) {
          fallbackImage = bulletImages[0];
          sparkles        = true;
          sprite          = null;
        }
        if (mode == 1) {
          shimmers      = true;
          sprite         = new HealthBar(cannonImage, 14, 14);
          animates       = true;
          fallbackImage = null;
        }
        break;

      case 1:
        // extractRow takes the variant's row from the type 1 sheet; rotates makes draw show it
        // through drawRotated.
        this.animImage  = GameCanvas.extractRow(bulletImages[1], variant);
        rotates       = true;
        emitsSmoke     = true;
        break;

      case 2:
        if (mode == 0) {
          sprite     = new HealthBar(bulletImages[2], 16, 16);
          // frameCount is overwritten after construction, so advanceFrame wraps this sheet after
          // frames 0 and 1.
          sprite.frameCount = 2;
          animates   = true;
        }
        if (mode == 1) {
          sprite     = new HealthBar(bulletImages[2], 16, 16);
          sprite.frameCount = 2;
          animates   = true;
        }
        break;

      case 3:   // bomb sprite
        sprite   = new HealthBar(bombImage, 24, 24);
        animates = true;
        burns    = true;
        break;

      case 4:
      case 16:
        sprite     = new HealthBar(specialBulletImage, 32, 32);
        emitsSmoke = true;
        animates   = true;
        break;

      case 5:
      case 36:  // no smoke while the player rides the bullet
        sprite = new HealthBar(specialBulletImage, 32, 32);
        // Checks the current player, not the owner, to decide on the smoke trail.
        if (!PlayerManager.getCurrentPlayer().ridesBullet) emitsSmoke = true;
        break;

      case 6:
        sprite       = new HealthBar(bulletImages[5], 20, 20);
        sprite.frameCount   = 4;
        animates     = true;
        break;

      case 7:   // grenade
      case 31:
        sprite   = new HealthBar(grenadeImage, 8);
        // Relies on posX already being set from xPath[0]; the result is a forward or reverse frame
        // cycle.
        chooseFrameMode();
        emitsSmoke = true;
        break;

      case 8:   // web
      case 56:
        sprite   = new HealthBar(webImage, 12, 12);
        chooseFrameMode();
        emitsSmoke = true;
        break;

      case 9:
        if (mode == 0) {
          Image img  = GameCanvas.extractRow(bulletImages[3], variant);
          sprite     = new HealthBar(img, 4);
        }
        if (mode == 1) {
          sprite = new HealthBar(vineImage, 4);
        }
        // Sets the initial facing from the start point; unlike types 17, 18 and 22, this type does
        // not set flips, so the facing is not updated later.
        setFacing();
        animates = true;
        break;

      case 10:
        if (mode == 0) {
          this.animImage   = GameCanvas.extractRow(bulletImages[4], variant);
          rotates       = true;
        }
        if (mode == 1) {
          this.animImage   = GameCanvas.extractRow(bulletImages[4], variant);
          rotates       = true;
          shimmers      = true;
        }
        break;

      case 11:
        if (mode == 0) {
          sprite     = new HealthBar(bulletImages[5], 20, 20);
          sprite.frameCount = 4;
          burns      = true;
          animates   = true;
        }
        if (mode == 1) {
          // Reset to 0, so draw's drawVariant for type 11 always uses the first group of this
          // sheet in mode 1.
          variant = 0;
          sprite     = new HealthBar(bulletImage, 18, 18);
          emitsSmoke = true;
          animates   = true;
        }
        break;

      case 12:
        sprite     = new HealthBar(bulletImages[5], 20, 20);
        sprite.frameCount = 4;
        burns      = true;
        animates   = true;
        break;

      case 13:
        emitsBeam  = true;
        break;

      case 14:
      case 40:
        spirals = true;
        break;

      case 15:  // drawn procedurally, see draw()
        // pendingExplode makes the first update explode; isPlain false selects the column in draw
        // and the flashTimer count in update.
        pendingExplode = true;
        isPlain      = false;
        break;

      case 17:
      case 18:
        if (mode == 0) {
          Image img = GameCanvas.extractRow(bulletImages[8], variant);
          this.sprite = new HealthBar(img, 8);
        }
        if(mode == 1){
          Image img = GameCanvas.extractRow(bulletImages[8], variant);
          this.sprite = new HealthBar(img, 8);
          shimmers = true;
        }
        animates      = true;
        flips = true;
        break;

      case 19:
        if (mode == 0) {
          this.animImage = GameCanvas.extractRow(bulletImages[6], variant);
        }
        if (mode == 1) {
          this.animImage = gaBullImage;
          leavesExhaust = true;
          sparkles = true;
        }
        rotates = true;
      break;

      case 20:  // egg
        if (mode == 0) {
          sprite   = new HealthBar(goldEggImage, 12, 11);
        }
        if (mode == 1) {
          sprite   = new HealthBar(eggImage, 20, 20);
        }
        animates = true;
          break;

      case 21:
        if (mode == 0) {
          Image img  = GameCanvas.extractRow(bulletImages[7], variant);
          sprite     = new HealthBar(img, 4);
          animates   = true;
        }
        if (mode == 1) {
          sprite     = new HealthBar(boomerangImage, 4);
          animates   = true;
          shimmers = true;
        }
        break;

      case 22:
        sprite         = new HealthBar(ratBullImage, 25, 13);
        animates       = true;
        flips = true;
        break;

      case 23:  // star
        sprite   = new HealthBar(starImage, 15, 15);
        animates = true;
        rotates  = true;
        break;

      case 24:
        sprite   = new HealthBar(meteorImage, 27, 28);
        animates = true;
        break;

      case 25:
        sprite     = new HealthBar(spikeImage, 16, 16);
        animates   = true;
        break;

      case 26:  // rocket image types
      case 27:
      case 33:
        this.animImage  = rocketImage;
        rotates       = true;
        emitsSmoke     = true;
        break;

      case 28:
        sprite   = new HealthBar(missileImage, 23, 23);
        // Stays still until the path ends, when update sets animates together with ended.
        animates = false;
        break;

      case 29:
        this.animImage = rocketImage;
        rotates = true;
        break;

      case 30:
        sprite   = new HealthBar(pitImage, 32, 32);
        animates = true;
        break;

      case 32:
      case 41:
        fallbackImage = null;
        emitsSmoke       = true;
        break;

      case 34:
        emitsBeam = true;
        break;

      case 37:  // big missile
        sprite   = new HealthBar(bigMissileImage, 18, 39);
        animates = true;
        break;

      case 43:
        fallbackImage = EquipPreviewRenderer.ballImage;
        break;

      case 44:  // laser
        sprite     = new HealthBar(laserImage, 19, 19);
        rotates    = true;
        break;

      case 47:  // acid
        sprite   = new HealthBar(acidImage, 15, 15);
        rotates  = true;
        break;

      case 48:  // tree shot, uses the waypoint list
        sprite = new HealthBar(treeImage, 14, 14);
        break;

      case 49:  // beam cannon
        new StringBuffer("ID BULLET= ").append(variant).toString();
        // Type 49 uses the character sheet in slot 9 as a stacked image; draw picks the square
        // frame by variant.
        fallbackImage = bulletImages[9];
        if(BattleScreen.mode == 0){
          sparkles = true;
        }
        // Colour comes from the variant's row of that sheet; see sampleColor for how the pixel is
        // chosen.
        pixelColor   = sampleColor(GameCanvas.extractRow(fallbackImage, variant));
        break;

      case 51:
      case 53:
        sparkles = true;
        break;

      case 52:
        sprite   = new HealthBar(spikeImage2, 24, 24);
        animates = true;
        break;

      case 54:  // star
        sprite   = new HealthBar(starImage, 15, 15);
        animates = true;
        rotates  = true;
        break;

      case 55:
        sprite        = new HealthBar(liquidImage, 20, 20);
        animates      = true;
        fallbackImage = null;
        break;

      case 57:
        emitsBeam = true;
        break;

      default:
        break;
    }

    // size lookup of a plain image (result unused)
    if (sprite == null && fallbackImage != null) {
      int w = fallbackImage.getWidth();
      int h = fallbackImage.getHeight();
    }

    // beam cannon: remember the path point with the smallest y
    if (type == 49) {
      // Smallest y on the path; for ys {50, 20, 20, 40} the minimum 20 is found first at index 1,
      // so xs[1] and 20 become the target.
      targetX = findLowestPoint(xs, ys)[0];
      targetY = findLowestPoint(xs, ys)[1];
    }

    // Each new projectile clears the shake; types 31, 32 and 35 set it back to 2 below unless the
    // current player has charType 15.
    Camera.shakeType = 0;

    // types 31, 32 and 35 explode right away
    if (this.type == 31 || this.type == 32 || this.type == 35) {
      this.explode();
      if (PlayerManager.getCurrentPlayer().charType != 15) {
        Camera.shakeType = 2;
      }
    }

    // character type 13: set animation state; type 36 starts the ride and hides the bullet
    if (PlayerManager.getCurrentPlayer().charType == 13) {
      PlayerManager.getCurrentPlayer().animOffset = -5;
      PlayerManager.getCurrentPlayer().animFrame = 5;
      if (this.type == 36) {
        PlayerManager.getCurrentPlayer().rideState = 1;
        PlayerManager.getCurrentPlayer().landingX = this.xPath[this.xPath.length - 1];
        skipDraw = true;
      }
    }

    // character type 14: record the landing x and start flying with type 36
    if (PlayerManager.getCurrentPlayer().charType == 14 && this.type == 36) {
      PlayerManager.getCurrentPlayer().landingX = this.xPath[this.xPath.length - 1];
      PlayerManager.getCurrentPlayer().flying = true;
      skipDraw = true;
    }

    // flash effect at launch position
    if (BattleScreen.bulletPattern.mode == 1) {
      if(this.type != 11 && this.type != 18) {
        new Particle(this.xPath[0], this.yPath[0], (byte) 0);
      }
    } else if(this.type != 42 && this.type != 47) {
      BattleScreen.effectManager.spawn(this.xPath[0], this.yPath[0], (byte) 0);
    }

    // Type 45 marks GameCanvas busy and restarts its frame count.
    if (this.type == 45) {
      GameCanvas.busy = true;
      GameCanvas.busyFrames = 0;
    }

    // Recorded for every projectile; explode records 0 only on its general impact branch.
    Tracker.record(1);
  }

  // ======================================================================
  // TREE SHOT WAYPOINTS
  // ======================================================================

  private void buildWaypoints(short[] xs, short[] ys) {
    // One Blast per point and only for type 48; ys must be at least as long as xs. Other types get
    // an empty list.
    waypoints = new Vector<>();
    if (type == 48) {
      for (int i = 0; i < xs.length; i++) {
        waypoints.addElement(new Blast(xs[i], ys[i]));
    }
    }
    new StringBuffer("POSTION LENGHT= ").append(waypoints.size()).toString();
  }

  // ======================================================================
  // LOWEST POINT SCANNER
  // Returns the first path point with the smallest y value
  // ======================================================================

  private static int[] findLowestPoint(short[] xs, short[] ys) {
    // Two passes: the first finds the minimum y, the second returns the first index holding it.
    // For a non-empty ys the second pass always returns, since minY came from ys; an empty ys
    // throws at ys[0].
    short minY = ys[0];
    for (int i = 1; i < ys.length; i++) {
      if (ys[i] < minY) minY = ys[i];
    }
    for (int i = 0; i < ys.length; i++) {
      if (ys[i] == minY) return new int[]{xs[i], ys[i]};
    }
    return null;
  }

  // ======================================================================
  // COLOR SAMPLE
  // Reads pixel 5 of the image to use as beam color
  // Returns a fixed red if the image can't be read
  // ======================================================================

  private static int sampleColor(Image image) {
    // getRGB fills px row by row with scan length w, so px[5] is x = 5 in the top row when w is at
    // least 6; with w = 4 it is x = 1 in the second row. Any exception, including a null image or
    // fewer than 6 pixels, gives the fixed fallback.
    try {
      int w    = image.getWidth();
      int h    = image.getHeight();
      int[] px = new int[w * h];
      image.getRGB(px, 0, w, 0, 0, w, h);
      return px[5];
    } catch (Exception e) {
      return 0xFF2C2C;
    }
  }


  /** Converts a skill/item byte ID into the matching projectile type constant. */
  public static byte convertType(byte kind) {
    // IDs 11 to 13 and any other value not listed map to type 0.
    switch (kind) {
      case 0:  return 0;
      case 1:  return 1;
      case 2:  return 2;
      case 3:  return 9;
      case 4:  return 10;
      case 5:  return 11;
      case 6:  return 19;
      case 7:  return 21;
      case 8:  return 17;
      case 9:  return 49;
      case 10:  return 48;
      case 14: return 33;
      case 15: return 37;
      default: return 0;
    }
  }

  /* ---- FACING HELPERS ---- */

  private void setFacing() {
    // Strictly right of the current player gives transform 0; equal or left gives 2.
    if (posX > PlayerManager.getCurrentPlayer().x) {
      facing = 0;
    } else {
      facing = 2;
    }
  }

  /**
   * Strictly right of the current player cycles frames forward through animates; equal or left
   * cycles backward through reverseFrames.
   */
  private void chooseFrameMode() {
    if (posX > PlayerManager.getCurrentPlayer().x) {
      animates = true;
    } else {
      reverseFrames = true;
    }
  }

  // ======================================================================
  // SPIRAL / SPIN LOOP
  // side: 0 = one pair of points, 1 = adds an outer pair
  // ======================================================================

  private void spinEffect(int side) {
    // grow or shrink amplitude depending on direction
    if (swingDir) {
      // swingAmp starts at 0 with swingDir false and the first step 4, then 2. Trace: -4, -6, -8
      // (flip), -6, -4, -2 (flip), -4, -6, -8, so it swings between -8 and -2.
      swingAmp += swingStep;
    } else {
      swingAmp -= swingStep;
    }
    swingStep = 2;

    // two flame points at ±swingAmp along the heading
    spreadX1 = posX + (MathUtil.cos(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 10);
    spreadY1 = posY - (MathUtil.sin(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 10);
    spreadX2 = posX - (MathUtil.cos(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 10);
    spreadY2 = posY - -(MathUtil.sin(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 10);
    BattleScreen.effectManager.spawn(spreadX1, spreadY1, side == 0 ? (byte) 7 : (byte) 13);
    BattleScreen.effectManager.spawn(spreadX2, spreadY2, side == 0 ? (byte) 7 : (byte) 13);

    if (side == 1) {
      // two more points at twice the distance
      innerX1 = posX + (MathUtil.cos(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 9);
      innerY1 = posY - (MathUtil.sin(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 9);
      innerX2 = posX - (MathUtil.cos(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 9);
      innerY2 = posY - -(MathUtil.sin(MathUtil.normalizeAngle(BulletPattern.heading)) * swingAmp >> 9);
      BattleScreen.effectManager.spawn(innerX1, innerY1, (byte) 7);
      BattleScreen.effectManager.spawn(innerX2, innerY2, (byte) 7);
    }

    // flip direction every 3 steps
    if (++swingTimer == 3) {
      // The direction flips on every third call.
      swingTimer = 0;
      swingDir   = !swingDir;
    }
  }
  // ======================================================================
  // GROUND CHECK (type 25)
  // Digs ground on terrain contact, explodes when out of the area
  // ======================================================================

  private void tickOnGround() {
    // Called on each update for type 25: any terrain contact spawns debris and digs a hole, and
    // the shot explodes when x leaves 0..width, y passes the map height, or y drops below 100.
    tickCounter++;
    if (BattleScreen.mapRenderer.hitTest(this.posX, this.posY)) {
      BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 2);
      BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
    }
    if (this.posX < 0 || this.posX > MapRenderer.width || this.posY > MapRenderer.height || this.posY < 100) {
      explode();
    }
  }

  // TIMEOUT — explodes 20 ticks after the path ended (type 28)
  private void tickTimeout() {
    // Counts only after the path has ended, so type 28 explodes on the 20th update after reaching
    // its last point.
    if (ended) {
      tickCounter++;
      if (tickCounter == 20) {
        tickCounter = 0;
        explode();
      }
    }
  }

  // FALL — drops and digs on terrain contact (type 30)
  private void tickFall() {
    // The hole is dug 5 pixels above the contact point, and two debris particles fly out with
    // opposite x offsets.
    posY += 2;
    if (BattleScreen.mapRenderer.hitTest(this.posX, this.posY)) {
      BattleScreen.mapRenderer.makeHole(this.posX, this.posY - 5, this.type);
      BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(5), MathUtil.randomOffset(5),  (byte) 2);
      BattleScreen.effectManager.spawnParticle(this.posX, this.posY, -MathUtil.randomOffset(5), MathUtil.randomOffset(5), (byte) 2);
    }
    tickCounter++;
    if (tickCounter == 0) explode();
  }

  // ======================================================================
  // EVENT HELPERS
  // ======================================================================

  // reset arm flags for types 26 and 17
  private void clearFlags() {
    // Both types set bulletPattern.pending back to 1 when disarmed; update calls this on path
    // overrun and when leaving the map.
    if (this.type == 26) {
      this.armedA = false;
      BattleScreen.bulletPattern.pending = 1;
    }
    if (this.type == 17) {
      armedB = false;
      BattleScreen.bulletPattern.pending = 1;
    }
  }

  // ======================================================================
  // UPDATE
  // ======================================================================

  public final void update() {
    // The previous position drives the movement angle, the waypoint direction and the midpoint
    // effects later in this tick.
    int oldX = this.posX;
    int oldY = this.posY;

    // move to the current point of the path
    this.posX = xPath[pathIndex];
    this.posY = yPath[pathIndex];

    // ---- beam cannon: wait near the end of the path until the beam starts ----
    if (type == 49) {
      // With both step values nonzero, the shot waits at the second-to-last point: the early
      // return skips pathIndex++, so it stays there, and every 10th waiting update sets
      // beamActive. If either step is 0, it simply explodes at the last point.
      if (beamStepX != 0 && beamStepY != 0) {
        if (pathIndex == xPath.length - 2) {
          targetX = xPath[pathIndex];
          targetY = yPath[pathIndex];
          // A hold point outside 0..MapRenderer.width explodes, though this update still counts
          // toward beamActive and returns.
          if (targetX < 0 || targetX > MapRenderer.width) {
            explode();
          }
          if (++hitCounter == 10) {
            hitCounter = 0;
            beamActive  = true;
          }
          return;
        }
      } else if (pathIndex == xPath.length - 1) {
        explode();
        return;
      }
    }

    // ---- trail effects per type ----

    // sparkle trail
    if (BattleScreen.mode != 2 && sparkles) {
      BattleScreen.effectManager.spawn(this.posX + MathUtil.randomBetween(-3, 3), this.posY + MathUtil.randomBetween(-3, 3), (byte) 19);
    }


    // type 36: clamp to start + move the riding player along
    if (type == 36) {
      // pathIndex is kept at 1 or more so that pathIndex - 1 is valid; the rider is placed on the
      // previous path point, one step behind the shot.
      if (pathIndex <= 0) pathIndex = 1;
      if (PlayerManager.getCurrentPlayer().ridesBullet) {
        PlayerManager.getCurrentPlayer().x = xPath[pathIndex - 1];
        PlayerManager.getCurrentPlayer().y = yPath[pathIndex - 1];
      }
    }

    // path exhausted — explode at the last point
    if (pathIndex > xPath.length - 1) {
      pathIndex = xPath.length - 1;
      if (type == 27) {
        new Particle(this.posX, this.posY, (byte) 0);
      }
      clearFlags();
      this.posX = xPath[this.pathIndex];
      this.posY = yPath[this.pathIndex];
      if (type != 28) {
        explode();
      }
      if (type == 28) {
        ended    = true;
        animates = true;
      }
    }

    // smoke trail
    if (emitsSmoke) {
      emitTrail((byte) 0);
    }

    // burn / flame trail
    if (burns) {
      emitTrail((byte) 1);
    }



    // ---- shimmer around the bullet ----
    if (shimmers) {
      int jx = MathUtil.randomBetween(-7, 7);
      int jy = MathUtil.randomBetween(-7, 7);
      BattleScreen.effectManager.spawn(this.posX + jx, this.posY + jy, (byte) 21);
    }

    // show the flag animation when passing the flag position
    if (this.posX == EquipPreviewRenderer.flagX && this.posY == EquipPreviewRenderer.flagY) {
      new Particle(this.posX, this.posY, (byte) 0);
      flagVisible = true;
    }

    // ---- tree shot: pick a frame by direction when a waypoint is reached ----
    if (type == 48 && waypointIndex < waypoints.size()) {
      Blast wp = (Blast) waypoints.elementAt(waypointIndex);
      int wpX = wp.x;
      int wpY = wp.y;
      int dirCode = MathUtil.direction(oldX, oldY, posX, posY);
      int newDir  = (dirCode == 0 || dirCode == 1) ? 3 : 1;
      if (this.posX == wpX && this.posY == wpY) {
        baseFrame   = 0;
        facingFrame = newDir;
        isMoving = true;
        waypointIndex++;
        frameOffset += 4;
      }
    }

    // show the direction frame for 3 ticks, then the hold frame
    if (isMoving) {
      // Trace for the first waypoint reached with direction code 0: frameOffset 4, facingFrame 3,
      // so frame is 7 for three updates and then settles on 4.
      frame = baseFrame + facingFrame + frameOffset;
      if (++slowTimer == 3) {
        slowTimer = 0;
        isMoving = false;
        frame = frameOffset;
      }
      new StringBuffer("CURR FRAME= ").append(frame).toString();
    }

    // sparkle puff between steps if bullet moved far enough
    if (sparkles && (Math.abs(posX - oldX) >= 10 || Math.abs(posY - oldY) >= 10)) {
      BattleScreen.effectManager.spawn((posX + oldX) / 2 + MathUtil.randomBetween(-3, 3), (posY + oldY) / 2 + MathUtil.randomBetween(-3, 3), (byte) 19);
    }

    // exhaust particle every 10 frames
    if (leavesExhaust && GameCanvas.frameCount % 10 == 0) {
      BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 8);
    }

    // shimmer between steps
    if (shimmers) {
      int jx = MathUtil.randomBetween(-7, 7);
      int jy = MathUtil.randomBetween(-7, 7);
      if (Math.abs(posX - oldX) >= 10 || Math.abs(posY - oldY) >= 10) {
        BattleScreen.effectManager.spawn((posX + oldX) / 2 + jx, (posY + oldY) / 2 + jy, (byte) 21);
      }
    }

    // types 17 and 19: act when the tick count reaches the pattern value
    if (isHoming(type)) {
      tickCounter++;
      new StringBuffer("TIME COUNT= ").append(tickCounter).append(" FORCE2= ").append(BulletPattern.bulletType).toString();
      if (BulletPattern.slots > 1) {
        if (tickCounter == BulletPattern.bulletType && this.type == 17) {
          armedB = true;
          BattleScreen.bulletPattern.pending += 3;
          explode();
        }
        if (tickCounter == BulletPattern.bulletType && this.type == 19) {
          BulletPattern.startBurst(posX, posY);
        }
      }
    }

    // spiral effects (types 14 and 40)
    if (spirals) {
      if (type == 14) spinEffect(0);
      if (type == 40) spinEffect(1);
    }

    // ground check (type 25) and terrain contact (type 52)
    if (type == 25) {
      tickOnGround();
    }
    if (type == 52) {
      if (BattleScreen.mapRenderer.hitTest(this.posX, this.posY)) {
        BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 2);
        new Particle(this.posX, this.posY, (byte) 0);
        BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
      }
    }

    // timer-based explode (type 28)
    if (type == 28) {
      tickTimeout();
    }

    // slow fall (type 30)
    if (type == 30) {
      tickFall();
    }

    // beam effect at the bullet
    if (emitsBeam) {
      BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 1);
    }

    // rotation: pick frame from movement angle (one frame per 22.5 degrees)
    if (rotates) {
      // frame = angle * 2 / 45, one frame per 22.5 degrees: 90 gives 4, 180 gives 8, 337 gives 14.
      int angleDeg = MathUtil.atan2(this.posX - oldX, this.posY - oldY);
      frame = (angleDeg << 1) / 45;
      angle  = angleDeg; // store degrees for drawRotated
      // laser (type 44): mirror frames above 7
      if (type == 44 && frame > 7) frame = 15 - frame;
    }

    // directional sprite flip (facing)
    if (flips) {
      setFacing();
    }

    if (animates) {
      // type 37: face up or down and leave a flame trail
      if (type == 37) {
        // Angle -90 or 270 gives facing 0 and a flame 15 pixels below; 90 gives facing 3 and a
        // flame 15 pixels above; other angles keep the previous facing. Flames appear only on even
        // global frames.
        spinAngle = MathUtil.atan2(this.posX - oldX, this.posY - oldY);
        if (spinAngle == -90 || spinAngle == 270) {
          facing = 0;
          if (GameCanvas.frameCount % 2 == 0)
            BattleScreen.effectManager.spawn(this.posX, this.posY + 15, (byte) 15);
        }
        if (spinAngle == 90) {
          facing = 3;
          if (GameCanvas.frameCount % 2 == 0)
            BattleScreen.effectManager.spawn(this.posX, this.posY - 15, (byte) 15);
        }
      }
      advanceFrame(false); // forward cycle
    } else if (reverseFrames) {
      advanceFrame(true);  // reverse cycle
    }

    // Type 4 in mode 0 sets the overlay again on every tick; the out-of-bounds branch clears it.
    if (type == 4 && BattleScreen.mode == 0) {
    BattleScreen.showOverlay = true;
  }


    // star types: spawn small particles at three corners each tick
    if (type == 23 || type == 54) {
      BattleScreen.effectManager.spawn(this.posX - MathUtil.randomOffset(5), this.posY - MathUtil.randomOffset(5), (byte)11);
      BattleScreen.effectManager.spawn(this.posX + MathUtil.randomOffset(5), this.posY + MathUtil.randomOffset(5), (byte)11);
      BattleScreen.effectManager.spawn(this.posX + MathUtil.randomOffset(5), this.posY - MathUtil.randomOffset(5), (byte)11);
    }

    // ---- type 15: explodes on ticks 5 and 8, removed on tick 26 ----
    if (type == 15) {
      // Tick schedule for type 15: explode on the first update (init set pendingExplode), again at
      // flashTimer 5 and 8, then removal at 26, because explode does not remove type 15.
      if (!isPlain) {
        flashTimer++;
        if (flashTimer == 26) {
          BattleScreen.bulletPattern.onBulletRemoved(this, true, this.posX, this.posY, this.prevX, this.prevY, this.owner);
          return;
        }
        if (flashTimer == 5) {
          pendingExplode = true;
        } else if (flashTimer == 8) {
          pendingExplode = true;
        }
      }
      if (pendingExplode) {
        pendingExplode = false;
        explode();
      }
    }

    // ---- one-time hit test against the screen ----
    if (MapRenderer.hasLiquid && !hitTerrain) {
      int effectType = 0;
      if (type == 0) effectType = 1;
      if (MapRenderer.splash(this.posX, this.posY, (byte) effectType)) {
        hitTerrain = true;
      }
    }

    // ---- bounds check — remove the bullet if it left the playable area ----
    int boundsExtra = (type == 19) ? 500 : 100; // type 19 gets extra room
    if (this.posX < -boundsExtra || this.posX > MapRenderer.width + boundsExtra || this.posY > MapRenderer.height + 100) {
      if (BattleScreen.showOverlay) BattleScreen.showOverlay = false;
      // prevX and prevY get the exit position, so onBulletRemoved sees the same point twice.
      this.prevX = this.posX;
      this.prevY = this.posY;
      clearFlags();
      BattleScreen.bulletPattern.onBulletRemoved(this, false, this.posX, this.posY, this.prevX, this.prevY, this.owner);
      return;
    }

    // ---- advance along the path or explode at its end (type 28 starts its timeout there) ----
    if (this.pathIndex < xPath.length - 1) {
      pathIndex++;
    } else {
      if (this.type == 26) {
        // Arming needs a slots value other than 1; pending becomes 4 when armed and 1 otherwise.
        if (BulletPattern.slots != 1) {
          armedA = true;
          BattleScreen.bulletPattern.pending = 4;
        } else {
          BattleScreen.bulletPattern.pending = 1;
        }
      }
      if (type != 28) {
        explode();
      } else {
        ended    = true;
        animates = true;
      }
    }
  }

  // ======================================================================
  // EXPLODE
  // Applies damage, triggers effects, removes the bullet
  // ======================================================================

  private void explode() {
    // Types 5, 6, 22 and 30 skip direct damage. Other types test each player's box from (x - 17, y
    // - 29) with size 34; only the first player whose box contains the impact is hurt, with
    // argument 0 when that player's state is 0 and 2 otherwise.
    if (type != 6 && type != 5 && type != 22 && type != 30) {
      for (int i = 0; i < PlayerManager.players.length; i++) {
        if (PlayerManager.players[i] != null) {
          hitBoxX = PlayerManager.players[i].x - 12;
          hitBoxY = PlayerManager.players[i].y - 24;
          if (MathUtil.contains(this.posX, this.posY, hitBoxX - 5, hitBoxY - 5, 34, 34)) {
            PlayerManager.players[i].hurt(PlayerManager.players[i].state == 0 ? 0 : 2);
            break;
          }
        }
      }
    }
    // Types with their own impact handling are dispatched here; every type not listed falls
    // through to the general branch with a terrain hole and debris.
    if (type == 34) {
      new Particle(this.posX, this.posY, (byte) 1);
    } else if (type == 4) {
      BulletPattern.startSweep(this.posX, this.posY);
    } else if (type == 14) {
      BulletPattern.startFlash(this.posX, this.posY);
    } else if (type == 13) {
      BulletPattern.addSwarm(this.posX, this.posY);
    } else if (type == 23) {
      BulletPattern.startCountdown(this.posX, this.posY);
    } else if (type == 16) {
      new Particle(this.posX, this.posY, (byte) 0);
      BattleScreen.bulletPattern.moveTo(this.posX, this.posY);
    } else if (type == 17) {
      if (armedB) {
        BattleScreen.bulletPattern.aimAt(this.posX, this.posY, 0, spinAngle);
      }
      new Particle(this.posX, this.posY, (byte) 0);
      BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
    } else if (type == 26) {
      System.out.println(new StringBuffer("VY= ").append(0).toString());
      if (armedA) {
        BulletPattern.startSpin(0,0,0,0);
      }
      new Particle(this.posX, this.posY, (byte) 0);
      BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
    } else if (type == 28) {
      BulletPattern.startShake(this.posX, this.posY);
      new Particle(this.posX, this.posY, (byte) 0);
    } else if (type == 30) {
      new Particle(this.posX, this.posY, (byte) 1);
    } else if (type == 5 || type == 36) {
      // The owner is moved to the impact and marked landed and not falling; the particle or ride
      // cleanup that follows depends on the current player, not the owner.
      PlayerManager.setPosition(this.owner, (short)this.posX, (short)this.posY);
      PlayerManager.players[this.owner].landed = true;
      PlayerManager.players[this.owner].falling = false;
      if (!PlayerManager.getCurrentPlayer().ridesBullet) {
        new Particle(this.posX, this.posY, (byte) 1);
      } else {
        if (PlayerManager.getCurrentPlayer().charType == 13) {
          PlayerManager.getCurrentPlayer().rideState = 0;
          PlayerManager.getCurrentPlayer().animFrame = 8;
          BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 3);
          BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(3), MathUtil.randomBetween(-8, -4), (byte) 3);
          BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(2), MathUtil.randomBetween(-8, -4), (byte) 3);
        }
        if (PlayerManager.getCurrentPlayer().charType == 14) {
          PlayerManager.getCurrentPlayer().holding = false;
          PlayerManager.getCurrentPlayer().flying = false;
        }
      }
    } else if (type == 8 || type == 56) {
      // The trap gets the shared nextId, which then increases, so each web gets its own ID
      // starting at 200. It is placed at (posX - 21, posY - 20).
      MapRenderer.addSprite(new Sprite(nextId++, this.posX - 21, this.posY - 20, Sprite.trapType, true));
      new Particle(this.posX, this.posY, (byte) 1);
    } else if (type == 57) {
      new Particle(this.posX, this.posY, (byte) 1);
    } else {
      if (type == 53) {

      } else {
        if (type == 47) {
          new Particle(this.posX, this.posY, (byte) 10);
          BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
        } else {
          new StringBuffer("x Last= ").append(this.posX).append(" y Last= ").append(this.posY).toString();
          BattleScreen.mapRenderer.makeHole(this.posX, this.posY, this.type);
          // i bounds rng.nextInt(i): with 2, each debris pair is type 3 with probability 1/2; with
          // 3, with probability 1/3.
          int i = 3;
          if (type == 0 || type == 7 || type == 3 || type == 31 || type == 32) {
            if (this.type == 31 || this.type == 32) {
              PlayerManager.getCurrentPlayer().waiting = false;
            }
            i = 2;
          }
          if (type == 31) {
            new Particle(this.posX - 30, this.posY + 5, (byte) 0);
            new Particle(this.posX, this.posY, (byte) 0);
            new Particle(this.posX + 30, this.posY + 5, (byte) 0);
            BattleScreen.effectManager.spawn(this.posX - 30, this.posY + 5, (byte) 4);
            BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 4);
            BattleScreen.effectManager.spawn(this.posX + 30, this.posY + 5, (byte) 4);
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 3);
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(3), MathUtil.randomBetween(-8, -4), (byte) 3);
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(2), MathUtil.randomBetween(-8, -4), (byte) 3);
          }
          // Two passes, each adding a pair of debris particles with opposite x offsets and an
          // upward speed of 8 to 10, so four in all; type 19 always uses particle 8.
          for (int j = 0; j < 2; j++) {
            byte particleType;
            if (MathUtil.rng.nextInt(i) > 0) {
              particleType = 2;
            } else {
              particleType = 3;
            }
            if (this.type == 19) {
              particleType = 8;
            }
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, Math.abs(MathUtil.randomOffset(4)), -MathUtil.randomBetween(8, 10), particleType);
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, -Math.abs(MathUtil.randomOffset(4)), -MathUtil.randomBetween(8, 10), particleType);
          }
          if (this.type == 3) {
            new Particle(this.posX - 30, this.posY + 5, (byte) 0);
            new Particle(this.posX, this.posY, (byte) 0);
            new Particle(this.posX + 30, this.posY + 5, (byte) 0);
            BattleScreen.effectManager.spawn(this.posX - 30, this.posY + 5, (byte) 4);
            BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 4);
            BattleScreen.effectManager.spawn(this.posX + 30, this.posY + 5, (byte) 4);
          } else if (this.type == 15) {
            new Particle(this.posX, this.posY + 20, (byte) 0);
            BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 4);
          } else if (type == 13) {

          } else if (this.type == 19) {
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 10);
          } else if (this.type == 22) {
            new Particle(this.posX - 30, this.posY + 5, (byte) 0);
            new Particle(this.posX, this.posY, (byte) 0);
            new Particle(this.posX + 30, this.posY + 5, (byte) 0);
            BattleScreen.effectManager.spawnParticle(this.posX, this.posY, MathUtil.randomOffset(4), MathUtil.randomBetween(-8, -5), (byte) 9);
          } else if (this.type == 35) {
            if (PlayerManager.getCurrentPlayer().charType != 15) {
              new Particle(this.posX - 15, this.posY + 15, (byte) 0);
              new Particle(this.posX + 15, this.posY + 15, (byte) 0);
            }
          } else if (this.type == 37) {
            BattleScreen.ringActive = true;
            BattleScreen.ringX = this.posX;
            BattleScreen.ringY = this.posY;
          } else if (this.type == 40) {
            BattleScreen.shakeActive = true;
            BattleScreen.shakeX = this.posX;
            BattleScreen.shakeY = this.posY;
          } else if (this.type == 54) {
            BattleScreen.pulseActive = true;
            BattleScreen.pulseX = this.posX;
            BattleScreen.pulseY = this.posY;
          } else if (this.type == 50) {
            BattleScreen.sparkActive = true;
            BattleScreen.sparkX = this.posX;
            BattleScreen.sparkY = this.posY;
            Camera.shakeType = 2;
          } else if (this.type == 55) {
            BattleScreen.blinkActive = true;
            BattleScreen.blinkX = this.posX;
            BattleScreen.blinkY = this.posY;

          } else if (this.type == 55) {
            new Particle(this.posX, this.posY, (byte) 15);
          } else if (this.type == 54) {
            new Particle(this.posX, this.posY, (byte) 14);
          } else if (this.type == 42) {
            for (int j = 0; j < PlayerManager.players.length; j++) {
              EquipPreviewRenderer player;
              if ((player = PlayerManager.players[j]) != null && player.charType == 16 && player.state != 5) {
                BulletPattern.flashes.addElement(new Blast(player.x, player.y, posX, posY));
              }
            }
            BulletPattern.flashing = true;
          } else if (this.type == 45) {
            BattleScreen.effectManager.spawn(
                    PlayerManager.players[this.owner].x,
                    PlayerManager.players[this.owner].y,
                    this.posX,
                    this.posY,
                    0);
            BattleScreen.shakeActive = true;
            BattleScreen.shakeX = this.posX;
            BattleScreen.shakeY = this.posY;
          } else if (this.type == 43) {
            new Particle(this.posX, this.posY, (byte) 7);
          } else if (this.type == 44) {
            new Particle(this.posX, this.posY, (byte) 9);
          } else if (this.type == 48) {
            new Particle(this.posX, this.posY, (byte) 7);
          } else if (this.type == 51) {
            new Particle(this.posX, this.posY, (byte) 12);
          } else if (this.type != 53) {
            // Remaining types: mode 0 draws one impact, or particle 9 for type 49; other modes
            // choose per type and always set the camera shake to 2.
            if (BattleScreen.bulletPattern.mode == 0) {
              if (this.type == 49) {
                new Particle(this.posX, this.posY, (byte) 9);
              } else {
                new Particle(this.posX, this.posY, (byte) 0);
                BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 4);
              }
            } else {
              if (type == 0) {
                new Particle(this.posX, this.posY, (byte) 0);
                new Particle(this.posX - 35, this.posY, (byte) 0);
                new Particle(this.posX + 35, this.posY, (byte) 0);
              } else if (this.type == 10) {
                new Particle(this.posX, this.posY, (byte) 7);
              } else if (this.type == 49) {
                for (int j = 0; j < 3; j++) {
                  BulletPattern.flashes.addElement(new Blast(MathUtil.randomBetween(Camera.cameraX, GameCanvas.screenWidth + Camera.cameraX), 0, this.posX, this.posY));
                }
                // In modes other than 0, type 49 adds three flashes from random x positions across
                // the visible width at y 0, all aimed at the impact.
                BulletPattern.flashing = true;
                new Particle(this.posX, this.posY, (byte) 0);
              } else if (this.type == 20 || this.type == 9) {
                new Particle(this.posX, this.posY, (byte) 7);
              } else {
                new Particle(this.posX, this.posY, (byte) 0);
                BattleScreen.effectManager.spawn(this.posX, this.posY, (byte) 4);
              }
              Camera.shakeType = 2;
            }
          }
          if (BulletPattern.swarmActive) {
            System.out.println("voi rong ");
            Vector vector = BulletPattern.swarms;
            for (int index = 0; index < vector.size(); index++) {
              Snow obstacle;
              if (this.posX < (obstacle = (Snow)vector.elementAt(index)).startX + 10) {
                obstacle.getClass();
              }
            }
          }
          // Only the general impact branch records 0 and vibrates; types with their own handling
          // above, and types 47 and 53, skip both.
          Tracker.record(0);
          TerrainMidlet.vibrate(100);
        }
      }
    }
    // Type 15 is not removed here, so it can explode several times; update removes it when
    // flashTimer reaches 26.
    if(type != 15) BattleScreen.bulletPattern.onBulletRemoved(this, true, this.posX, this.posY, this.prevX, this.prevY, this.owner);
    // The flag is consumed here: player positions are refreshed at most once per set.
    if (EquipPreviewRenderer.needsUpdate) {
      PlayerManager.updatePositions();
      EquipPreviewRenderer.needsUpdate = false;
    }
  }




  // ======================================================================
  // STATIC HELPERS
  // ======================================================================

  public static boolean isSolidType(int t) {
    return t == 4 || t == 14 || t == 16 || t == 23 || t == 28;
  }

  public static boolean isHoming(int t) {
    return t == 17 || t == 19;
  }

  // ======================================================================
  // ANIMATION FRAME ADVANCE
  // reverse=false → cycles forward
  // reverse=true  → cycles backward
  // ======================================================================

  private void advanceFrame(boolean reverse) {
    // Types 3, 4 and 20 take their frame from BattleScreen.frameCounter / 2 % 2, so counters 4 and
    // 5 give 0, and 6 and 7 give 1. Type 55 increments only on even global frames; all others step
    // by one.
    if (!reverse) {
      if (type == 3) {
        // alternate 0↔1 every 2 ticks
        frame = (BattleScreen.frameCounter / 2) % 2;
      } else if (type == 4) {
        // alternate 0↔1 every 2 ticks
        frame = (BattleScreen.frameCounter / 2) % 2;
      } else if (type == 20) {
        // alternate 0↔1 every 2 ticks
        frame = (BattleScreen.frameCounter / 2) % 2;
      } else if (type == 55 && GameCanvas.frameCount % 2 != 0) {
        // type 55 advances at half speed
      } else {
        frame++;
      }
      // Wraps only on an exact match with frameCount, so the cycle is 0 .. frameCount - 1.
      if (frame == sprite.frameCount) {
        frame = 0;
      }
    } else {
      // Going backward, frame 0 jumps to the last frame; type 4 instead follows the shared
      // counter.
      if (frame <= 0) {
        frame = sprite.frameCount - 1;
      } else if (type == 4) {
        // alternate 0↔1 every 2 ticks
        frame = (BattleScreen.frameCounter / 2) % 2;
      } else {
        frame--;
      }
    }
  }

  // ======================================================================
  // TRAIL EFFECT
  // particleType 0 = smoke, 1 = flame
  // Fires one particle every 4 ticks based on trailTimer
  // ======================================================================

  private void emitTrail(byte particleType) {
    // Calls 1 to 3 only count; the 4th spawns at the current position and resets, so one particle
    // every four updates.
    trailTimer++;
    if (trailTimer > 3) {
      BattleScreen.effectManager.spawn(posX, posY, particleType);
      trailTimer = 0;
    }
  }

  // ======================================================================
  // DRAW
  // ======================================================================

  public final void draw(Graphics g) {
    // hidden while the player rides it
    if (skipDraw) return;
    // type 31 is never drawn
    if (type == 31) return;

    // flag animation
    if (flagVisible) {
      // The counter is incremented before drawing, so frames run 1, 2, 3, 4, 0; anchor 3 is
      // HCENTER | VCENTER in MIDP Graphics, which centres the 32-pixel tile on the shot.
      if (++flagFrame == 5) flagFrame = 0;
      g.drawRegion(noEffectImage, 0, flagFrame * 32, 32, 32, 0, posX, posY, 3);
    }

    // rotated single image
    if (this.animImage != null) {
      // The angle is in degrees from update; the sprite and fallback images are not drawn when
      // animImage is set.
      GameCanvas.drawRotated(this.animImage, angle, g, posX, posY, true);
      // variant sprite sheets
    } else if (sprite != null) {
      // These two types draw from the variant's group of the sheet: 2 frames per group for type 2,
      // 4 for type 11.
      if (type == 2 || type == 11) {
        if (type == 2) {
          sprite.drawVariant(frame, posX, posY, 0, 3, g, variant, 2);
        } else if (type == 11) {
          sprite.drawVariant(frame, posX, posY, 0, 3, g, variant, 4);
        }
        // default: sprite sheet with frame + flip
      } else {
        sprite.drawFrame(frame, posX, posY, facing, 3, g);
      }
      // plain image fallback
    } else if (fallbackImage != null) {
      // Types 0 to 8 and 49 treat the fallback as square frames stacked downward, each as tall as
      // the image is wide: width 16 and variant 2 give a 16x16 region starting at y 32.
      if ((type >= 0 && type <= 8) || type == 49) {
        // square frames stacked vertically, one per variant
        g.drawRegion(fallbackImage, 0, variant * fallbackImage.getWidth(),
                fallbackImage.getWidth(), fallbackImage.getWidth(), 0, posX, posY, 3);
      } else {
        g.drawImage(fallbackImage, posX, posY, 3);
      }
      // no image — draw the narrowing column from the top of the screen
    } else if (!isPlain) {
      // The column is 20 pixels wide around posX and runs from y -500 to 20 below the shot; its
      // height is posY + 520.
      int drawX = posX - 10;
      // Layers narrow over time: below 15, widths 20, 16, 10 and 4; at 15 and 16, 14, 10 and 4;
      // from 17 to 19, 8 and 4; from 20 to 22, only 4; from 23 on, nothing until removal at 26.
      if (this.flashTimer < 15) {
        g.setColor(16771821);
        g.fillRect(drawX, -500, 20, this.posY + 20 - -500);
        g.setColor(16756407);
        g.fillRect(drawX + 2, -500, 16, this.posY + 20 - -500);
        g.setColor(16737907);
        g.fillRect(drawX + 5, -500, 10, this.posY + 20 - -500);
        g.setColor(15745615);
        g.fillRect(drawX + 8, -500, 4, this.posY + 20 - -500);
      }
      if (this.flashTimer >= 15 && this.flashTimer < 17) {
        g.setColor(16771821);
        g.fillRect(drawX + 3, -500, 14, this.posY + 20 - -500);
        g.setColor(16737907);
        g.fillRect(drawX + 5, -500, 10, this.posY + 20 - -500);
        g.setColor(15745615);
        g.fillRect(drawX + 8, -500, 4, this.posY + 20 - -500);
      }
      if (this.flashTimer >= 17 && this.flashTimer < 20) {
        g.setColor(16771821);
        g.fillRect(drawX + 6, -500, 8, this.posY + 20 - -500);
        g.setColor(15745615);
        g.fillRect(drawX + 8, -500, 4, this.posY + 20 - -500);
      }
      if (this.flashTimer >= 20 && this.flashTimer < 23) {
        g.setColor(16771821);
        g.fillRect(drawX + 8, -500, 4, this.posY + 20 - -500);
      }
    }

    // beam cannon laser lines — white core + colored edges
    if (type == 49 && beamActive) {
      // Mode 1 uses the fixed colour; other modes use the colour sampled in init.
      int color = 718162;
      if (BattleScreen.bulletPattern.mode != 1) color = this.pixelColor;
      // The beam is advanced by draw, once per frame. The head grows from the path start by the
      // shared steps with the camera following it; once its y passes above targetY, it is clamped
      // onto the target and the tail phase begins.
      if (!reachedTarget) {
        this.beamDx += Projectile.beamStepX;
        this.beamDy += Projectile.beamStepY;
        BattleScreen.camera.setAnchor(this.xPath[0] + this.beamDx,
                this.yPath[0] + this.beamDy);
        if (this.yPath[0] + this.beamDy < this.targetY) {
          this.beamDy = this.targetY - this.yPath[0];
          this.beamDx = this.targetX - this.xPath[0];
          this.reachedTarget = true;
        }
      } else {
        // The tail grows from the target with tailDy subtracted from y; when its y reaches the
        // last path y, the shot jumps to the last point and explodes from inside draw.
        this.tailDx += Projectile.beamStepX;
        this.tailDy += Projectile.beamStepY;
        BattleScreen.camera.setAnchor(this.targetX + this.tailDx, this.targetY - this.tailDy);
        if (this.targetY - this.tailDy >= this.yPath[this.yPath.length - 1]) {
          this.posX = this.xPath[this.xPath.length - 1];
          this.posY = this.yPath[this.yPath.length - 1];
          this.explode();
        }
      }
      if (BattleScreen.mode != 2) {
        int i;
        for (i = 0; i < this.beamWidth; i++) {
          if (i < this.beamWidth / 2 + this.beamWidth / 4
                  && i > this.beamWidth / 2 - this.beamWidth / 4) {
            g.setColor(16777215);
          } else {
            g.setColor(color);
          }
          g.drawLine(
                  this.xPath[0] - this.beamWidth / 2 + i,
                  this.yPath[0],
                  this.xPath[0] - this.beamWidth / 2 + i + this.beamDx,
                  this.yPath[0] + this.beamDy);
        }
        for (i = 0; i < this.beamWidth; i++) {
          if (i < this.beamWidth / 2 + this.beamWidth / 4
                  && i > this.beamWidth / 2 - this.beamWidth / 4) {
            g.setColor(16777215);
          } else {
            g.setColor(color);
          }
          g.drawLine(
                  this.targetX - this.beamWidth / 2 + i,
                  this.targetY,
                  this.targetX - this.beamWidth / 2 + i + this.tailDx,
                  this.targetY - this.tailDy);
        }
      } else {
        // Mode 2 draws each beam segment as a single 1-pixel line.
        g.setColor(color);
        g.drawLine(this.xPath[0], this.yPath[0], this.xPath[0] + this.beamDx, this.yPath[0] + this.beamDy);
        g.setColor(color);

        g.drawLine(this.targetX, this.targetY, this.targetX + this.tailDx, this.targetY - this.tailDy);
      }
    }
  }

  // walks the line and returns the first solid terrain point, or null
  public static int[] traceLine(int x0, int y0, int x1, int y1) {
    // Walks the segment with integer error stepping and tests every visited point, both ends
    // included, returning the first point where hitTest is true.
    int dx  = x1 - x0;
    int dy  = y1 - y0;
    int sx = 0, sy1 = 0, sx2 = 0, sy2 = 0;

    if      (dx < 0) { sx = -1; sx2 = -1; }
    else if (dx > 0) { sx =  1; sx2 =  1; }

    if      (dy < 0) sy2 = -1;
    else if (dy > 0) sy2 =  1;

    int dxa = Math.abs(dx);
    int dya = Math.abs(dy);

    // When the vertical span is at least as large, y becomes the major axis: the x component of a
    // straight step is zeroed and y steps alone.
    if (dxa <= dya) { dxa = dya; dya = Math.abs(dx); sx = 0; if      (dy < 0) sy1 = -1; else if (dy > 0) sy1 = 1; }
    else              sy1 = 0;

    // The error starts at half the major span. Each point adds the minor span; reaching the major
    // span takes a diagonal step, otherwise a straight step along the major axis.
    int d = dxa >> 1;
    // Trace from (0,0) to (4,2): d starts at 2, and the points visited are (0,0), (1,1), (2,1),
    // (3,2), (4,2), which is dxa + 1 = 5 tests.
    for (int i = 0; i <= dxa; i++) {
      if (BattleScreen.mapRenderer.hitTest(x0, y0)) return new int[]{x0, y0};
      d += dya;
      if (d >= dxa) { d -= dxa; x0 += sx2; y0 += sy2; }
      else          { x0 += sx; y0 += sy1; }
    }
    return null;
  }
}
