/*
 * Drives one volley of projectiles. start records the pattern number, the coordinate tables and
 * the shot count. update runs every frame: it advances live projectiles, starts the next burst
 * once the previous one has cleared, and for some patterns keeps spawning on a cooldown.
 * onBulletRemoved counts down pending projectiles, records hit slots and, after the last
 * projectile of the last shot, resets the turn and sends the hits over the network. Flags set by
 * aimAt and the static start methods queue follow-up spawns for the next update; many of these
 * fields are static and so shared by every instance.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class BulletPattern
{
	/**
	 * Read once at class initialisation, so a later change to BattleScreen.fighterImage is not
	 * picked up here.
	 */
	private static Image sweepImage = BattleScreen.fighterImage;
	/**
	 * Live projectiles of the current volley. Several camera calls follow element 0, the oldest
	 * one still alive.
	 */
	public Vector bullets;
	/**
	 * Shots left this turn; update takes one each time it starts a burst, and onBulletRemoved ends
	 * the turn when this and pending both reach 0.
	 */
	private byte shots;
	private int originX;
	private int originY;
	public static int heading;
	private byte pattern;
	private byte shooter;
	/**
	 * Frames until the next follow-up spawn. It is reloaded from cooldownReset, which each pattern
	 * sets when its burst starts.
	 */
	private byte cooldown;
	private byte cooldownReset;
	/**
	 * Follow-up spawns allowed. It is copied from pending, and emission stops once it falls to 1.
	 * For example, pattern 1 in mode 0 sets pending 2: one spawn at the start, one after 5 frames,
	 * then idle.
	 */
	private int shotsLeft;
	private int timer;
	private int countdown;
	/**
	 * True once the current burst has nothing more to emit; only then can update start a new
	 * burst.
	 */
	private boolean idle;
	public static boolean shooting;
	private static boolean sweeping;
	private static boolean swept;
	private static boolean flashActive;
	public static boolean swarmActive;
	private static boolean spinPending;
	private static boolean chargePending;
	private static boolean countdownActive;
	private static boolean raisePending;
	private static boolean shakePending;
	/**
	 * Removals onBulletRemoved must still see before the current shot counts as finished.
	 */
	public int pending;
	/**
	 * Hit slots for one burst, indexed by boomCount - 1, so at most maxSlots (20) removals can be
	 * recorded per burst. Entries default to -1.
	 */
	private static int maxSlots = 20;
	public static int boomCount;
	private static int[] slotX = new int[maxSlots];
	private static int[] slotY = new int[maxSlots];
	private static int[] slotA = new int[maxSlots];
	private static int[] slotB = new int[maxSlots];
	/**
	 * Pixels the sweep image moves each frame; pattern 4 also uses it as the starting sweepY.
	 */
	private static int sweepStep = 20;
	public static int sweepX;
	public static int sweepY;
	private static int rainX;
	private static int rainY;
	public static Vector swarms = new Vector();
	public static boolean fired;
	private static int targetX;
	private static int targetY;
	private static int spinDir;
	private int burstIndex;
	private static int startOriginX;
	private static int startOriginY;
	public static int slots;
	public static boolean flashing;
	public static Vector flashes = new Vector();
	/**
	 * Per-projectile coordinate rows; patterns read either fixed rows or the row at index.
	 */
	private short[][] xPositions;
	private short[][] yPositions;
	private short[][] zParams;
	private short[][] aParams;
	/**
	 * Next unread row of the tables; start rewinds it to 0.
	 */
	private int index;
	public static byte bulletType;
	/**
	 * Set only for pattern 43. It makes follow-ups depend on the shooter's position instead of the
	 * cooldown.
	 */
	private static boolean chained;
	public byte mode;
	private int spawnId;
	/**
	 * Set by reset and cleared by start; while set, pattern 18 spawns nothing.
	 */
	private boolean halted;

	public BulletPattern()
	{
		bullets = new Vector();
		cooldown = -1;
		cooldownReset = -1;
		shotsLeft = 1;
		timer = 0;
		countdown = 0;
		// Starting idle lets the first update begin a burst as soon as start has supplied shots.
		// Clearing the static shooting flag here affects every instance.
		idle = true;
		index = 0;
		shooting = false;
		pending = 0;
		shots = 0;
	}

	/**
	 * Must run before update can fire: until it does, shots is 0. It also saves the current origin
	 * into the static startOrigin fields, which pattern 19 restores on each removal.
	 */
	public final void start(byte mode, byte shooter, byte pattern,
			short[][] xPositions, short[][] yPositions, byte shotCount, byte bulletType,
			short[][] zParams, short[][] aParams, int spawnId)
	{
		this.pattern = pattern;
		this.xPositions = xPositions;
		this.yPositions = yPositions;
		this.zParams = zParams;
		this.aParams = aParams;
		this.mode = mode;
		this.spawnId = spawnId;
		startOriginX = this.originX;
		startOriginY = this.originY;
		this.shooter = shooter;
		this.bulletType = bulletType;
		shooting = true;
		shots = shotCount;
		burstIndex = 1;
		index = 0;
		fired = false;
		halted = false;
		chained = false;
		if (pattern == 43)
		{
			chained = true;
		}
	}

	/**
	 * Adds this pattern's projectiles to bullets. Sequential patterns read rows from index and
	 * advance it by the number used; for example, pattern 2 in mode 0 reads three rows and adds 3
	 * to index. Other patterns read fixed rows, such as 1 through 13 for pattern 29. A pattern
	 * number with no case adds nothing. Too few rows throws, and update catches that and resets.
	 */
	private void spawnBullets(byte pattern)
	{
		int burstCount;
		switch (pattern)
		{
			case 0:
			case 49:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				index++;
				break;
			case 1:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				index++;
				break;
			case 2:
				burstCount = this.mode == 0 ? 3 : 7;
				for (int slot = 0; slot < burstCount; slot++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[slot + this.index], this.yPositions[slot + this.index], this.shooter, this.spawnId));
				}
				index += burstCount;
				break;
			case 3:
				// Spawned by the sweep; it uses row 1 and hides the battle overlay.
				bullets.addElement(new Projectile(pattern, this.xPositions[1], this.yPositions[1], this.shooter));
				BattleScreen.showOverlay = false;
				break;
			case 4:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 5:
			case 36:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 6:
				for(int i = 0; i < 3; i++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[i], this.yPositions[i], this.shooter, this.spawnId));
				}
				break;
			case 7:
			case 31:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 8:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 9:
				for (int j = 0; j < 4; j++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[j + this.index], this.yPositions[j + this.index], this.shooter, this.spawnId));
				}
				index += 4;
				break;
			case 10:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				index++;
				break;
			case 11:
				String bulletId = "ID BULLET= " + this.spawnId;
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				index++;
				break;
			case 12:
				for (int k = 1; k <= 6; k++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[k], this.yPositions[k], this.shooter));
				}
				break;
			case 13:
				for (int k = 0; k < 1; k++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				}
				index++;
				break;
			case 14:
			case 40:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 15:
				bullets.addElement(new Projectile(pattern, this.xPositions[1], this.yPositions[1], this.shooter));
				break;
			case 16:
				bullets.addElement(new Projectile((byte) 16, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 17:
				for (int i = 0; i < 1; i++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				}
				this.index++;
				break;
			case 18:
				// After reset, a pending spin spawn does nothing until the next start.
				if (!this.halted)
				{
					for (int m = 0; m < 3; m++)
					{
						bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
						index++;
					}
				}
				break;
			case 19:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				index++;
				break;
			case 20:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter));
				// Pattern 20 is spawned from the burst queue outside the normal burst setup, so it
				// adds itself to pending; otherwise the turn could finish before it lands.
				pending = pending + 1;
				index++;
				break;
			case 21:
				for (int m = 0; m < 1; m++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.spawnId));
				}
				this.index++;
				break;
			case 22:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter));
				break;
			case 23:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 24:
				for (int j = 1; j <= 7; j++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[j], this.yPositions[j], this.shooter));
				}
				break;
			case 25:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 26:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 27:
				for (int n = 1; n <= 4; n++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[n], this.yPositions[n], this.shooter));
				}
				break;
			case 28:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 29:
				for (int p = 1; p <= 13; p++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[p], this.yPositions[p], this.shooter));
				}
				break;
			case 30:
				bullets.addElement(new Projectile(pattern, this.xPositions[0], this.yPositions[0], this.shooter));
				break;
			case 32:
			case 34:
			case 35:
			case 37:
			case 41:
			case 42:
			case 45:
			case 50:
			case 51:
			case 52:
			case 54:
			case 55:
			case 57:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter));
				index++;
				break;
			case 33:
			case 44:
			case 47:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter));
				index++;
				break;
			case 43:
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter));
				index++;
				break;
			case 48:
				// Only pattern 48 also passes its z and a rows to the projectile.
				bullets.addElement(new Projectile(pattern, this.xPositions[this.index], this.yPositions[this.index], this.shooter, this.zParams[this.index], this.aParams[this.index]));
				index++;
				break;
			case 56:
				for (int i = 0; i < 3; i++)
				{
					bullets.addElement(new Projectile(pattern, this.xPositions[i + this.index], this.yPositions[i + this.index], this.shooter));
				}
				index += 3;
				break;
		}
	}

	/**
	 * Each frame: update every projectile, continue a cooldown or chained emission, or start the
	 * next burst when the field is clear, then run any queued effects. Any exception prints its
	 * trace and ends the turn through reset.
	 */
	public final void update()
	{
		try
		{
			for (int i = 0; i < bullets.size(); i++)
			{
				Projectile bullet = (Projectile) bullets.elementAt(i);
				bullet.update();
			}

			if (!idle)
			{
				if (!chained)
				{
					// The first follow-up spawns cooldownReset frames after the burst starts,
					// because cooldown is primed with that value.
					cooldown--;
					if (cooldown == 0 && shotsLeft > 0)
					{
						spawnBullets(pattern);
						cooldown = cooldownReset;
						shotsLeft--;
						if (shotsLeft <= 1)
						{
							idle = true;
						}
					}
				}
				else
				{
					// A chained follow-up fires when the next row's x lies within 10 pixels of the
					// shooter's posX.
					EquipPreviewRenderer player = PlayerManager.players[shooter];
					if (this.xPositions[this.index][0] <= player.posX + 10 && this.xPositions[this.index][0] >= player.posX - 10)
					{
						spawnBullets(pattern);
						shotsLeft--;
						if (shotsLeft <= 1)
						{
							idle = true;
						}
					}
				}
			}
			else if (bullets.size() == 0 && pending <= 0 && shots > 0 && !fired)
			{
				System.out.println("CReateBullet nShoot: " + this.shots);
				// Idle by default; patterns with follow-ups clear it in the switch below.
				idle = true;
				boomCount = 0;
                // boomCount and every slot are cleared so each burst reports only its own hits.
                for (int i = 0; i < this.maxSlots; i++)
                {
                    this.slotX[i] = -1;
                    this.slotY[i] = -1;
                    this.slotA[i] = -1;
                    this.slotB[i] = -1;
                }
				spawnBullets(pattern);
				// Index of the projectile the camera follows: 1 for patterns 2 and 6, otherwise
				// the first.
				int cameraTarget = 0;
				// Sets how many removals end this shot and, for cooldown patterns, the reload
				// time. For example, pattern 44 emits every 3 frames and expects 15 removals.
				switch (pattern)
				{
					case 0:
						pending = 1;
						break;
					case 49:
						pending = 1;
						break;
					case 1:
						cooldownReset = 5;
						idle = false;
						pending = mode == 0 ? 2 : 6;
						break;
					case 2:
						cameraTarget = 1;
						if (mode == 0) pending = 3;
						if (mode == 1) pending = 7;
						break;
					case 6:
						cameraTarget = 1;
						pending = 3;
						break;
					case 10:
						if (mode == 0 || mode == 1)
						{
							cooldownReset = 3;
							idle = false;
							pending = 3;
						}
						break;
					case 43:
						cooldownReset = 11;
						idle = false;
						pending = 10;
						break;
					case 47:
						cooldownReset = 2;
						idle = false;
						pending = 5;
						break;
					case 17:
						pending = 1;
						break;
					case 48:
						pending = 1;
						break;
					case 13:
						pending = 1;
						break;
					case 21:
						pending = 1;
						break;
					case 4:
						sweeping = false;
						swept = false;
						sweepX = 400;
						sweepY = sweepStep;
						pending = 2;
						break;
					case 22:
						pending = 1;
						break;
					case 23:
						pending = 8;
						break;
					case 56:
						pending = 3;
						break;
					case 25:
						pending = 1;
						break;
					case 19:
						pending = 1;
						break;
					case 7:
						pending = 1;
						break;
					case 8:
						pending = 1;
						break;
					case 14:
						pending = 2;
						break;
					case 5:
						pending = 1;
						break;
					case 40:
						pending = 1;
						break;
					case 41:
						pending = 1;
						break;
					case 31:
						pending = 1;
						break;
					case 36:
						pending = 1;
						break;
					case 9:
						pending = 4;
						break;
					case 11:
						cooldownReset = 5;
						idle = false;
						pending = 5;
						break;
					case 26:
						pending = 5;
						break;
					case 16:
						pending = 7;
						break;
					case 30:
						pending = 1;
						break;
					case 32:
					case 34:
						pending = 1;
					case 35:
						pending = 1;
						break;
					case 37:
						pending = 1;
						break;
					case 28:
						pending = 14;
						break;
					case 33:
						cooldownReset = 5;
						idle = false;
						pending = 5;
						break;
					case 42:
						pending = 1;
						break;
					case 44:
						cooldownReset = 3;
						idle = false;
						pending = 15;
						break;
					case 45:
						pending = 1;
						break;
					case 50:
						pending = 1;
						break;
					case 51:
						pending = 1;
						break;
					case 52:
						pending = 1;
						break;
					case 54:
						pending = 1;
						break;
					case 55:
						pending = 1;
						break;
					case 57:
						pending = 1;
						break;
					default:
						break;
				}

				//set camera
				if(pattern != 43)
					BattleScreen.camera.followTarget((Projectile) bullets.elementAt(cameraTarget));

				// shotsLeft starts equal to pending, so a cooldown pattern keeps emitting until
				// one expected projectile remains unspawned by this counter.
				shotsLeft = pending;
				cooldown = cooldownReset;
				shots--;
				burstIndex++;
				if(burstIndex == shots)
					burstIndex = 0;
			}

			// Pattern 3 spawns once, when sweepX reaches originX - 165. For example, with sweepX
			// at 200 and originX at 600, it spawns on the 12th frame (200 + 12 * 20 = 440). The
			// sweep stops past the map width.
			if (sweeping)
			{
				sweepX += sweepStep;
				if (!swept && sweepX >= originX -165)
				{
					spawnBullets((byte) 3);
					BattleScreen.camera.followTarget((Projectile) bullets.elementAt(0));
					swept = true;
				}
				if (sweepX >= MapRenderer.width)
				{
					sweeping = false;
				}
			}

			// At frame 10 the camera moves to the flash column; at frame 20 pattern 15 spawns and
			// the camera follows it.
			if (flashActive)
			{
				timer++;
				if (timer == 10)
				{
					BattleScreen.camera.setAnchor(rainX, 100);
				}
				if (timer == 20)
				{
					timer = 0;
					flashActive = false;
					spawnBullets((byte) 15);
					BattleScreen.camera.followPoint((Projectile) bullets.elementAt(0));
				}
			}

			// swarmActive mirrors whether any swarm exists, so paint draws them only then.
			if (swarms.size() != 0)
			{
				swarmActive = true;
				for (int i = 0; i < swarms.size(); i++)
				{
					Snow swarm = (Snow) swarms.elementAt(i);
					swarm.update();
				}
			}
			else
			{
				swarmActive = false;
			}

			if (spinPending)
			{
				// Each queued flag is cleared before its spawn, so the spawn happens on one frame
				// only.
				spinPending = false;
				spawnBullets((byte) 18);
				BattleScreen.camera.followTarget((Projectile) bullets.elementAt(0));
			}

			if (chargePending)
			{
				chargePending = false;
				spawnBullets((byte) 20);
				// The camera follows the newest projectile only when the stored target is above
				// -500 on both axes.
				if (targetX > -500 && targetY > -500)
				{
					BattleScreen.camera.followTarget((Projectile) bullets.elementAt(bullets.size() - 1));
				}
			}

			if (countdownActive)
			{
				// Pattern 24 spawns after 20 frames of countdown.
				countdown++;
				if (countdown == 20)
				{
					countdown = 0;
					countdownActive = false;
					spawnBullets((byte) 24);
					BattleScreen.camera.followPlayer((Projectile) bullets.elementAt(0));
				}
			}

			if (raisePending)
			{
				raisePending = false;
				spawnBullets((byte) 27);
				BattleScreen.camera.followTarget((Projectile) bullets.elementAt(0));
			}

			if (shakePending)
			{
				shakePending = false;
				spawnBullets((byte) 29);
				BattleScreen.camera.followBoss((Projectile) bullets.elementAt(0));
			}

			// Every third frame one queued Blast is consumed: the effect manager gets its start
			// and end points and particles are made around it. flashing ends once the queue is
			// empty.
			if (flashing && GameCanvas.frameCount % 3 == 0)
			{
				if (flashes.size() != 0)
				{
					Blast marker = (Blast) flashes.elementAt(0);
					BattleScreen.effectManager.spawn(marker.startX, marker.startY, marker.posX, marker.posY, 1);
					int scatterX = marker.posX + MathUtil.randomBetween(-35, 35);
					int scatterY = marker.posY + MathUtil.randomBetween(-10, 10);
					Particle p3 = new Particle(marker.posX, marker.posY, (byte) 9);
					Particle p1 = new Particle(scatterX, scatterY, (byte) 9);
					Particle p2 = new Particle(scatterX + MathUtil.randomBetween(-30, 30), scatterY + MathUtil.randomBetween(-10, 10), (byte) 9);
					flashes.removeElement(marker);
				}
				else
				{
					flashing = false;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			reset();
		}
	}

	/**
	 * Draws projectiles, then the sweep image with a 0–2 pixel vertical jitter, then the flash
	 * column, then swarms.
	 */
	public final void paint(Graphics g)
	{
		for (int i = 0; i < bullets.size(); i++)
		{
			Projectile bullet = (Projectile) bullets.elementAt(i);
			bullet.draw(g);
		}

		if (sweeping)
		{
			g.drawImage(sweepImage, sweepX, sweepY + GameCanvas.frameCount % 3, Graphics.HCENTER | Graphics.VCENTER);
		}

		// The column shows only on flash frames 6 through 19: 4 pixels wide, centred on rainX,
		// from y = -100 down to rainY.
		if (flashActive && timer > 5 && timer < 20)
		{
			g.setColor(16771821);
			g.fillRect(rainX - 2, -100, 4, rainY + 100);
		}

		if (swarmActive)
		{
			for (int i = 0; i < swarms.size(); i++)
			{
				Snow snowSwarm = (Snow) swarms.elementAt(i);
				snowSwarm.paint(g);
			}
		}
	}

	/**
	 * Handles one finished projectile. Type 45 ends the turn at once. Otherwise the camera
	 * retargets to the oldest remaining projectile, except when that one is type 19 or 43, or none
	 * remain. Non-solid types, or any type under pattern 14, record a hit slot (-1 when not
	 * tracked). A tracked solid type moves the origin to x, y. When pending reaches 0 with no
	 * shots left, the turn ends and the hits are sent.
	 */
	public final void onBulletRemoved(Projectile bullet, boolean tracked, int x, int y, int prevX, int prevY, byte unitIndex)
	{
		bullets.removeElement(bullet);
		if (bullet.type == 45)
		{
			reset();
			return;
		}
		else if (bullets.size() <= 0 || ((Projectile) bullets.elementAt(0)).type == 19 || ((Projectile) bullets.elementAt(0)).type == 43)
		{
		}
		else if (((Projectile) bullets.elementAt(0)).type == 29)
		{
			BattleScreen.camera.followBoss((Projectile) bullets.elementAt(0));
		}
		else
		{
			BattleScreen.camera.followTarget((Projectile) bullets.elementAt(0));
		}

		// boomCount grows by one per recorded removal, so a burst must not exceed maxSlots of
		// them.
		if (!Projectile.isSolidType(bullet.type) || (this.pattern) == 14)
		{
			boomCount = boomCount+1;
			if (tracked)
			{
				this.slotX[boomCount-1] = x;
				this.slotY[boomCount-1] = y;
				this.slotA[boomCount-1] = prevX;
				this.slotB[boomCount-1] = prevY;
			}
			else
			{
				this.slotX[boomCount-1] = -1;
				this.slotY[boomCount-1] = -1;
				this.slotA[boomCount-1] = -1;
				this.slotB[boomCount-1] = -1;
			}
		}

		if (Projectile.isSolidType(bullet.type))
		{
			if (tracked)
			{
				this.originX = x;
				this.originY = y;
			}
			else
			{
				// Forces pending to 1, so the decrement below brings it to 0 and ends the shot
				// whatever count remained.
				pending = 1;
			}
		}

		if (pattern == 19)
		{
			this.originX = startOriginX;
			this.originY = startOriginY;
		}

		pending = pending-1;
		if (pending == 0 && shots == 0)
		{
			// fired is set only when the finishing unit is the local one, which stops update from
			// starting another burst.
			if(unitIndex == BattleScreen.localIndex)
				fired = true;
			if(shots == 0)
				reset();
			// Sends the count together with the prevX and prevY columns (slotA and slotB), not the
			// x and y ones.
			NetworkClient.getInstance().sendHits((byte)boomCount, slotA, slotB);
		}
		String removeLog = "REMOVE " + bullets.size() + " nBull= " + pending + " nBoom= " + boomCount;
	}

	public static void clearSwarms()
	{
		swarms.removeAllElements();
	}

	/**
	 * Ends the turn: it clears the counters, halts pattern 18 and marks the game busy with
	 * turnReady set. Each active swarm loses one unit of timeLeft, so a swarm made by addSwarm
	 * with 3 is removed after the fourth reset.
	 */
	private void reset()
	{
		shooting = false;
		pending = 0;
		shots = 0;
		halted = true;
		EquipPreviewRenderer.shotInAir = false;
		if (swarmActive)
		{
			for (int i = 0; i < swarms.size(); i++)
			{
				Snow snow = (Snow) swarms.elementAt(i);
				snow.timeLeft--;
			}
		}

		GameCanvas.busy = true;
		GameCanvas.busyFrames = 0;

		EquipPreviewRenderer.turnReady = true;
	}

	/**
	 * The sweep image starts 400 pixels left of and 320 above the point; the camera is anchored
	 * 180 pixels left of it.
	 */
	public static void startSweep(int x, int y)
	{
		sweeping = true;
		sweepX = x - 400;
		sweepY = y - 320;
		BattleScreen.camera.setAnchor(x - 180, y - 320);
		BattleScreen.showOverlay = false;
	}

	public static void startFlash(int x, int y)
	{
		flashActive = true;
		rainX = x;
		rainY = y;
		BattleScreen.camera.setAnchor(x, y);
	}

	public static void addSwarm(int x, int y)
	{
		swarms.addElement(new Snow(x, y, 3));
	}

	/**
	 * heading is the atan2 angle from the target to this pattern's origin; the spin spawn happens
	 * on the next update.
	 */
	public final void aimAt(int x, int y, int unused, int angle)
	{
		spinPending = true;
		heading = MathUtil.atan2(this.originX - x, this.originY - y);
	}

	/**
	 * The target is used only to decide whether the camera follows the projectile spawned by the
	 * queued burst.
	 */
	public static void startBurst(int x, int y)
	{
		chargePending = true;
		targetX = x;
		targetY = y;
	}

	/**
	 * The origin is set 500 pixels above y, and pattern 12 spawns immediately from rows 1 through
	 * 6 rather than through a queued flag.
	 */
	public final void moveTo(int x, int y)
	{
		this.originX = x;
		this.originY = y - 500;
		spawnBullets((byte) 12);
	}

	/**
	 * spinDir is 1 when the heading from aimAt is strictly between -90 and 90, otherwise -1; the
	 * raise spawn is queued for the next update.
	 */
	public static void startSpin(int x, int y, int unused, int angle)
	{
		raisePending = true;
		spinDir = heading < 90 && heading > -90 ? 1 : -1;
	}

	public static void startCountdown(int x, int y)
	{
		countdownActive = true;
	}

	public static void startShake(int x, int y)
	{
		shakePending = true;
	}

}
