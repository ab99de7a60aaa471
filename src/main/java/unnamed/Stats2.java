/*
 * Prize wheel screen: the player holds a key or the screen to charge a power gauge, and releasing
 * it sends a spin request for the chosen bet. setRewards then starts the animation toward the
 * given sector, and update runs the phases in order: a 20-frame pause (spinning), speed-up and a
 * power-drained cruise (decelerating), a fixed-length slowdown (stopping), then the prize dialog
 * and a notify on Screen2.lock. paint draws ten 36-degree sectors from the shared angle, wraps
 * that angle past 360 and sets hitFlag, which the next update consumes. handleInput only feeds
 * holdPower.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Stats2 extends BaseScreen {
    private Button menuButton;
    private Button backButton;
    private Button betButton;
    /**
     * Centres the 170-pixel wheel horizontally: on a 240-pixel-wide screen this is 120 - 85 = 35.
     */
    private int wheelX = GameCanvas.screenWidth / 2 - 85;
    private int wheelY = GameCanvas.screenHeight / 2 - 85;
    private int wheelSize = 170;
    private int wheelHeight = 170;
    /**
     * Wheel rotation in degrees; update raises it and paint subtracts 360 whenever it passes 360.
     */
    private int angle;
    private int radius;
    private int frameCounter;
    private int tickCounter;
    private int spinSpeed;
    /**
     * Degrees turned during the stopping phase; reaching 2850 ends the slowdown.
     */
    private int distanceTravelled;
    private int selectedIndex;
    public int betAmount;
    private Vector rewards;
    /**
     * Landing windows used by update: sector i is accepted when angle lies in
     * sectorStarts[i]..+26, or +13 for index 7, whose start is 0 and whose window also takes
     * 347..360.
     */
    private int[] sectorStarts;
    private int[] sectorColors;
    private boolean spinning;
    private boolean decelerating;
    private boolean stopping;
    /**
     * Set by paint when a sector edge passes the marker and cleared by the next update.
     */
    private boolean hitFlag;
    private static Image wheelImage;
    private static Image pointerImage;
    int bigBet;
    int smallBet;
    private int bounceLeft;
    private int bounceMid;
    private int bounceRight;
    /**
     * Gauge charge, kept in 0..200; it is filled by handleInput and drained during the cruise.
     */
    private int holdPower;
    private HealthBar gauge;
    private int targetStart;
    private int targetEnd;
    private boolean holding;
    /**
     * Once a spin request has been sent, this blocks further charging.
     */
    boolean hasSpun;
    private int targetSpeed;

    static {
        try {
            wheelImage = Image.createImage("/vong.png");
            pointerImage = Image.createImage("/kim.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Stats2() {
        this.radius = this.wheelSize / 2;
        this.tickCounter = 0;
        this.spinSpeed = 0;
        this.distanceTravelled = 0;
        this.rewards = new Vector();
        this.sectorStarts = new int[]{239, 203, 167, 131, 95, 59, 23, 0, 311, 275};
        this.sectorColors = new int[]{16315529, 9621318, 504643, 701933, 27571, 16315529, 9621318, 504643, 701933, 27571};
        int[] betOptions = new int[]{200, 500, 1000, 1500, 2000};
        this.bigBet = 1000;
        this.smallBet = 1;
        // Rest values of the three bounce offsets; hits push them up and update lets them sink
        // back.
        this.bounceLeft = 250;
        this.bounceMid = 290;
        this.bounceRight = 270;
        // The gauge reuses BattleScreen.healthBar's frames.
        this.gauge = BattleScreen.healthBar;
        this.betAmount = this.bigBet;
        this.menuButton = new Button(Text.wheelMenuLabel(),
                new WheelMenuAction(this));
        
        this.betButton = new Button(Text.betLabel(), new OpenBetMenuAction(this));
        this.backButton = new Button(Text.backLabel(), new RefreshMenuAction(this));
        // Touch devices get no left command; keypad devices get the wheel menu there.
        if (!GameCanvas.hasPointer) {
            this.leftCommand = this.menuButton;
        }
        this.rightCommand = this.backButton;
        this.centerCommand = this.betButton;
        // Moves the wheel to the top if it would overlap the bottom bar: a 208-pixel-tall screen
        // gives wheelY 19 and a bottom edge at 189, so any bar taller than 19 pixels triggers
        // this.
        if (this.wheelY + this.wheelSize > GameCanvas.screenHeight - BaseScreen.bottomBarHeight) {
            this.wheelY = 5;
        }

    }

    /**
     * backgroundScreen is updated every frame from update, so the screen passed in keeps running
     * behind the wheel; each entry resets the bet to bigBet.
     */
    public final void enterScreen(BaseScreen screen) {
        BaseScreen.backgroundScreen = screen;
        this.betAmount = this.bigBet;
        super.show();
    }

    /**
     * Starts a spin: rewards must hold one RewardItem per sector, in sector order, and
     * selectedIndex picks the landing sector. Clearing the soft commands keeps the player from
     * leaving or betting until update restores them at the end.
     */
    public final void setRewards(Vector rewards, int selectedIndex) {
        this.rewards = rewards;
        this.selectedIndex = selectedIndex;
        this.leftCommand = null;
        this.rightCommand = null;
        this.centerCommand = null;
        this.spinning = true;
        this.angle = 0;
    }

    public final void paint(Graphics graphics) {
        int index;
        BaseScreen.drawBackground(graphics);
        graphics.setColor(5526612);
        // A dark disc 4 pixels larger on every side forms the rim under the sectors.
        graphics.fillArc(this.wheelX - 4, this.wheelY - 4, this.wheelSize + 8,
                this.wheelHeight + 8, 0, 360);
        int centerX = this.wheelX + this.wheelSize / 2;
        int centerY = this.wheelY + this.wheelSize / 2;
        int offsetX = 0;

        int sectorAngle;
        for (index = 0; index < 10; ++index) {
            if (this.angle > 360) {
                this.angle -= 360;
            }

            sectorAngle = this.angle + index * 36;
            // With radius 85 the factor is 4*85/5 = 68, the label circle. The shift by 10 scales
            // the product back down, treating cos as fixed point with 1024 as one, so an edge at
            // 90 degrees (straight up) gives offsetX 0.
            offsetX = 4 * this.radius / 5 * MathUtil.cos(MathUtil.normalizeAngle(sectorAngle)) >> 10;
            graphics.setColor(this.sectorColors[index]);
            graphics.fillArc(this.wheelX, this.wheelY, this.wheelSize,
                    this.wheelHeight, this.angle + index * 36, 36);
            graphics.drawRegion(wheelImage, 0, 0, 90, 90, 0, this.wheelX - 5,
                    this.wheelY - 5, 0);
            graphics.drawRegion(wheelImage, 0, 0, 90, 90, 2, this.wheelX + 90 - 5,
                    this.wheelY - 5, 0);
            graphics.drawRegion(wheelImage, 0, 0, 90, 90, 1, this.wheelX - 5,
                    this.wheelY + 90 - 5, 0);
            graphics.drawRegion(wheelImage, 0, 0, 90, 90, 7, this.wheelX + 90 - 5,
                    this.wheelY + 90 - 5, 0);
            // While slowing, an edge whose offsetX lies within -tolerance..0 sets hitFlag.
            // tolerance is spinSpeed+1 below speed 10 and 15 from then on; for example, speed 4
            // accepts -5..0.
            if (this.decelerating || this.stopping) {
                int tolerance = this.spinSpeed >= 10 ? 15 : this.spinSpeed + 1;
                if (offsetX <= 0 && offsetX + tolerance >= 0) {
                    this.hitFlag = true;
                }
            }
        }

        for (index = 0; index < 10; ++index) {
            if (this.angle > 360) {
                this.angle -= 360;
            }

            // Labels sit at each sector's middle, 18 degrees past its edge, on the 68-pixel
            // circle.
            sectorAngle = this.angle + index * 36 + 18;
            offsetX = 4 * this.radius / 5 * MathUtil.cos(MathUtil.normalizeAngle(sectorAngle)) >> 10;
            // Negated because screen y grows downward while arc angles turn counterclockwise.
            int offsetY = -(4 * this.radius / 5 * MathUtil.sin(MathUtil.normalizeAngle(sectorAngle))) >> 10;
            int labelX = this.wheelX + this.wheelSize / 2 + offsetX;
            int labelY = this.wheelY + this.wheelSize / 2 + offsetY
                    - Fonts.font.getHeight() / 2;
            // A non-empty rewards vector must hold at least ten items, one per sector.
            if (this.rewards.size() != 0) {
                RewardItem reward;
                if ((reward = (RewardItem) this.rewards.elementAt(index)).type == 0) {
                    // Item icons are 16-pixel rows in BattleScreen.itemIcons starting at row 2, so
                    // index 0 reads y 32; anchor 3 centres the icon on the label point.
                    graphics.drawRegion(BattleScreen.itemIcons, 0, reward.index + 2 << 4,
                            16, 16, 0, labelX, labelY, 3);
                    Fonts.font.drawString(graphics, reward.amount + "", labelX,
                            labelY + 10, 3);
                }

                if (reward.type == 1) {
                    Fonts.font.drawString(graphics,
                            reward.amount + Text.moneyUnit(), labelX,
                            labelY, 3);
                }

                if (reward.type == 2) {
                    Fonts.font.drawString(graphics, reward.amount + "XP",
                            labelX, labelY, 3);
                }

                // Type 3 sectors stay blank.
                if (reward.type == 3) {
                    ;
                }
            }
        }

        graphics.setColor(16610328);
        // The hub disc has a diameter of 2*85/4 = 42, is centred on the wheel, and the pointer
        // image is centred on top of it.
        graphics.fillArc(this.wheelX + this.radius - this.radius / 4, this.wheelY
                + this.radius - this.radius / 4, 2 * this.radius / 4,
                2 * this.radius / 4, 0, 360);
        graphics.drawImage(pointerImage, centerX, centerY, 3);
        // Balances are drawn only on screens at least 200 pixels tall.
        if (GameCanvas.screenHeight >= 200) {
            Fonts.font.drawString(graphics, TerrainMidlet.gameState.currencyA + " " + Text.moneyUnit(), 5, GameCanvas.screenHeight - BaseScreen.bottomBarHeight - 40, 0);
            Fonts.font.drawString(graphics, TerrainMidlet.gameState.currencyB + " " + Text.premiumUnit(), 5, GameCanvas.screenHeight - BaseScreen.bottomBarHeight - 20, 0);
        }

        int gaugeX = GameCanvas.screenWidth / 2;
        int gaugeY;
        // The gauge sits at the top centre on screens taller than 220 pixels and at mid-height
        // otherwise; screens 320 or wider move it to x 35 at mid-height.
        if (GameCanvas.screenHeight > 220) {
            gaugeY = 10;
        } else {
            gaugeY = GameCanvas.screenHeight / 2 - 30;
        }

        if (GameCanvas.screenWidth >= 320) {
            gaugeX = 35;
            gaugeY = GameCanvas.screenHeight / 2 - 30;
        }

        this.gauge.drawFrame(3, gaugeX, gaugeY, 0, 3, graphics);
        // Frame 3 is the empty gauge; frame 2 is revealed from gaugeX-27 over 54*holdPower/200
        // pixels, so power 100 shows 27 of 54.
        graphics.setClip(gaugeX - 27, gaugeY - 10, 54 * this.holdPower / 200, 80);
        this.gauge.drawFrame(2, gaugeX, gaugeY, 0, 3, graphics);
        // The wide clip undoes the gauge clip so super.paint is not cut off.
        graphics.setClip(0, 0, 1000, 1000);
        super.paint(graphics);
    }

    /**
     * Runs on key or pointer release and acts only after a charge. When power exceeds 20 (five
     * charge frames), it sends requestSpin with 0 for bigBet or 1 for smallBet and sets hasSpun. A
     * weaker release sends nothing and leaves holdPower as it is, so the next press adds to it.
     */
    private void finishBet() {
        if (this.holding) {
            this.holding = false;
            new StringBuffer("QUAY SO money= ").append(this.betAmount).toString();
            if (this.holdPower > 20) {
                if (this.betAmount == this.bigBet) {
                    NetworkClient.getInstance().requestSpin((byte) 0);
                    this.hasSpun = true;
                }

                if (this.betAmount == this.smallBet) {
                    this.hasSpun = true;
                    NetworkClient.getInstance().requestSpin((byte) 1);
                }

            }
        }
    }

    public final void handleInput() {
        super.handleInput();
        if (!GameCanvas.hasPointer) {
            // Keypad charging adds 5 per frame while keysHeld[5] is down, so 40 frames reach the
            // 200 cap.
            if (!this.hasSpun && GameCanvas.keysHeld[5]) {
                this.holding = true;
                this.holdPower += 5;
                if (this.holdPower > 200) {
                    this.holdPower = 200;
                }
            }

            if (!GameCanvas.keysHeld[5]) {
                this.finishBet();
            }
        }

        if (GameCanvas.hasPointer) {
            // Touch charging counts only presses above the bottom bar, so touching the soft-key
            // bar does not charge.
            if (!this.hasSpun
                    && GameCanvas.pointerDown
                    && GameCanvas.isPointerInside(0, 0,
                            GameCanvas.screenWidth, GameCanvas.screenHeight
                                    - BaseScreen.bottomBarHeight)) {
                this.holding = true;
                this.holdPower += 5;
                if (this.holdPower > 200) {
                    this.holdPower = 200;
                }
            }

            if (!GameCanvas.pointerDown) {
                this.finishBet();
            }
        }

    }

    public final void update() {
        // Phase one: 20 updates after setRewards, with the wheel not yet turned, this switches to
        // decelerating, sets the landing window for selectedIndex and picks targetSpeed.
        if (this.spinning && ++this.frameCounter == 20) {
            this.decelerating = true;
            this.spinning = false;
            this.frameCounter = 0;
            int target = this.selectedIndex;
            this.targetStart = Math.abs(this.sectorStarts[target]);
            this.targetEnd = this.targetStart
                    + (target != 7 ? 26 : 13);
            this.targetSpeed = MathUtil.randomBetween(15, 18);
        }

        // Once speed reaches 19 the wheel cruises 19 degrees per frame while holdPower drains by
        // 2, so a full gauge of 200 adds 100 frames before the wheel looks for its window.
        if (this.decelerating && this.spinSpeed == 19) {
            this.holdPower -= 2;
            if (this.holdPower <= 0) {
                // the sector at index 7 starts at 0 degrees, so angles just below 360 also count
                boolean inWrappedTarget = this.selectedIndex == 7
                        && (this.angle >= this.targetStart
                        && this.angle <= this.targetEnd || this.angle >= 347
                        && this.angle <= 360);
                // Steps of 19 cannot jump a window 26 wide: for index 0 the window is 239..265,
                // and angle 230 steps to 249 and stops there.
                if ((this.angle < this.targetStart || this.angle > this.targetEnd) && !inWrappedTarget) {
                    this.angle += 19;
                } else {
                    this.spinSpeed = 19;
                    this.distanceTravelled = 0;
                    this.decelerating = false;
                    this.stopping = true;
                    this.holdPower = 0;
                }
            } else {
                this.angle += 19;
            }
        } else if (this.decelerating) {
            // Speed-up: the speed grows by one per frame, so from 0 it reaches 19 after 19 frames
            // and 0+1+...+18 = 171 degrees.
            this.angle += this.spinSpeed;
            if (this.spinSpeed == this.targetSpeed) {
                int frame = GameCanvas.frameCount;
                if (0 == 0) {
                    ++this.spinSpeed;
                }
            } else {
                ++this.spinSpeed;
            }
        }

        if (this.stopping) {
            // Slowdown: each speed from 19 down to 1 lasts 15 frames, so the travel is 15 ×
            // (19+...+1) = 2850 degrees and ends with spinSpeed 0. Adding the 30 one-degree creeps
            // below gives 2880, eight full turns, so the wheel rests at the angle where stopping
            // began, inside the window.
            if (this.distanceTravelled < 2850) {
                this.distanceTravelled += this.spinSpeed;
                this.angle += this.spinSpeed;
                ++this.tickCounter;
                if (this.tickCounter == 15) {
                    this.tickCounter = 0;
                    --this.spinSpeed;
                }
            } else {
                // The creep moves one degree every second global frame for the first 15 steps,
                // then every fourth.
                int step = this.frameCounter < 15 ? 2 : 4;
                if (GameCanvas.frameCount % step == 0) {
                    ++this.frameCounter;
                    ++this.angle;
                }

                // At the end of the spin it restores the commands cleared by setRewards, shows the
                // prize description, then wakes one thread waiting on Screen2.lock.
                if (this.frameCounter == 30) {
                    this.frameCounter = 0;
                    this.distanceTravelled = 0;
                    this.spinSpeed = 0;
                    this.stopping = false;
                    this.leftCommand = this.menuButton;
                    this.rightCommand = this.backButton;
                    this.centerCommand = this.betButton;
                    RewardItem reward = (RewardItem) this.rewards.elementAt(this.selectedIndex);
                    GameCanvas.showConfirm(reward.description,
                            new RewardShownAction(this));
                    synchronized (Screen2.lock) {
                        Screen2.lock.notify();
                    }
                }
            }
        }

        // While still travelling, each hit pushes the bounce values up by spinSpeed+1, at least 3,
        // capped at 260, 300 and 280.
        if (this.hitFlag) {
            this.hitFlag = false;
            if (this.distanceTravelled < 2850) {
                int push = this.spinSpeed + 1;
                if (push < 3) {
                    push = 3;
                }

                this.bounceLeft += push;
                if (this.bounceLeft > 260) {
                    this.bounceLeft = 260;
                }

                this.bounceMid += push;
                if (this.bounceMid >= 300) {
                    this.bounceMid = 300;
                }

                this.bounceRight += push;
                if (this.bounceRight >= 280) {
                    this.bounceRight = 280;
                }
            }
        }

        // The cruise drain can take holdPower below zero, and this keeps it within 0..200.
        if (this.holdPower < 0) {
            this.holdPower = 0;
        }

        if (this.holdPower > 200) {
            this.holdPower = 200;
        }

        // Each value sinks 2 per frame toward its rest value: bounceLeft pushed to 260 is back at
        // 250 after 5 frames.
        if (this.bounceLeft != 250) {
            this.bounceLeft -= 2;
        }

        if (this.bounceLeft < 250) {
            this.bounceLeft = 250;
        }

        if (this.bounceMid != 290) {
            this.bounceMid -= 2;
        }

        if (this.bounceMid < 290) {
            this.bounceMid = 290;
        }

        if (this.bounceRight != 270) {
            this.bounceRight -= 2;
        }

        if (this.bounceRight < 270) {
            this.bounceRight = 270;
        }

        BaseScreen.backgroundScreen.update();
        super.update();
    }
}
