/*
 * Animates weather particles in two modes: mode 0 drifts snow, and mode 1 draws rain-like streaks.
 * reset picks the count, allocates the parallel per-particle arrays and scatters positions, so it
 * must run before update or any paint method. update moves each particle by its fall speed and a
 * sideways drift taken from BattleScreen.windX. paintBack draws particles whose type is not 2 and
 * paintFront those of type 2; paintWind draws every particle, in mode 1 only.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class SnowParticles {
   private int[] xs;
   private int[] ys;
   private int[] swayOffsets;
   private int[] fallSpeeds;
   private static Image flakeImage;
   private int[] flakeTypes;
   private int count;
   private int mode;
   /**
    * Subtracted from the map height when reset picks starting heights.
    */
   public int frameCounter = 0;
   private boolean[] bigFlake;
   /**
    * Mode 1 settings: count and fall speed are drawn between these bounds, and windStrength is the
    * sideways step per update while any wind blows.
    */
   public int minCount = 99;
   public int maxCount = 100;
   public int minSpeed = 15;
   public int maxSpeed = 20;
   public int windStrength = 7;

   public final void reset(int mode) {
      this.mode = mode;
      if (this.mode == 0) {
         this.count = GameCanvas.randomInt(150, 200);
      }

      if (this.mode == 1) {
         this.count = GameCanvas.randomInt(this.minCount, this.maxCount);
      }

      // The image is loaded once and shared by all instances; if loading fails, the error is
      // printed and the field stays null.
      if (flakeImage == null) {
         try {
            flakeImage = Image.createImage("/tuyet.png");
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

      this.xs = new int[this.count];
      this.ys = new int[this.count];
      this.swayOffsets = new int[this.count];
      this.fallSpeeds = new int[this.count];
      this.flakeTypes = new int[this.count];
      this.bigFlake = new boolean[this.count];

      for(int index = 0; index < this.count; ++index) {
         this.xs[index] = GameCanvas.randomInt(-10, MapRenderer.width);
         this.ys[index] = GameCanvas.randomInt(-100, MapRenderer.height - this.frameCounter);
         this.swayOffsets[index] = 0;
         // Mode 0 falls slowly, with speeds from randomInt(1, 3); mode 1 uses minSpeed to
         // maxSpeed.
         if (this.mode == 0) {
            this.fallSpeeds[index] = GameCanvas.randomInt(1, 3);
         }

         if (this.mode == 1) {
            this.fallSpeeds[index] = GameCanvas.randomInt(this.minSpeed, this.maxSpeed);
         }

         this.flakeTypes[index] = GameCanvas.randomInt(1, 3);
         if (this.flakeTypes[index] == 2 && index % 2 == 0) {
            this.bigFlake[index] = true;
         }
      }

   }

   public final void update() {
      for(int index = 0; index < this.count; ++index) {
         this.ys[index] += this.fallSpeeds[index];
         if (this.mode == 0) {
            // Snow drift scales with the wind: windX 40 gives 2 px per update, and -40 gives -3,
            // because the shift rounds down.
            this.swayOffsets[index] = BattleScreen.windX >> 4;
         }

         if (this.mode == 1) {
            // In mode 1, calm air still drifts 1 px right, and any wind drifts windStrength px in
            // its direction.
            if (BattleScreen.windX == 0) {
               this.swayOffsets[index] = 1;
            } else {
               this.swayOffsets[index] = BattleScreen.windX > 0 ? this.windStrength : -this.windStrength;
            }
         }

         this.xs[index] += this.swayOffsets[index];
         // particles leaving the area respawn at a random position
         if (this.ys[index] < -200 || this.ys[index] > HudImages.viewBottom + 40 || this.xs[index] > MapRenderer.width || this.xs[index] < -10) {
            // Only particles that fell past the bottom leave a type 6 Particle where they
            // vanished.
            if (this.ys[index] > HudImages.viewBottom + 40) {
               new Particle(this.xs[index], this.ys[index], (byte)6);
            }

            this.xs[index] = GameCanvas.randomInt(-10, MapRenderer.width);
            this.ys[index] = GameCanvas.randomInt(-100, HudImages.viewBottom + 40);
         }
      }

   }

   public final void paintFront(Graphics g) {
      for(int index = 0; index < this.count; ++index) {
         if (this.flakeTypes[index] == 2) {
            if (this.mode == 0) {
               g.drawImage(flakeImage, this.xs[index], this.ys[index], 0);
            }

            if (this.mode == 1) {
               g.setColor(15987699);
               int windSpeed = Math.abs(BattleScreen.windX);
               int wind = BattleScreen.windX;
               if (windSpeed == 0) {
                  g.drawLine(this.xs[index], this.ys[index], this.xs[index] + 1, this.ys[index] + 4);
               }

               if (windSpeed > 0) {
                  g.drawLine(this.xs[index], this.ys[index], this.xs[index] + (wind > 0 ? 4 : -4), this.ys[index] + 4);
                  g.drawLine(this.xs[index], this.ys[index], this.xs[index] + (wind > 0 ? 3 : -3), this.ys[index] + 4);
               }
            }
         }
      }

   }

   public final void paintWind(Graphics g) {
      for(int index = 0; index < this.count; ++index) {
         if (this.mode == 1) {
            g.setColor(10921638);
            int windSpeed = Math.abs(BattleScreen.windX);
            int wind = BattleScreen.windX;
            if (windSpeed == 0) {
               g.drawLine(this.xs[index], this.ys[index], this.xs[index] + 1, this.ys[index] + 2);
            }

            if (windSpeed > 0) {
               g.drawLine(this.xs[index], this.ys[index], this.xs[index] + (wind > 0 ? 2 : -2), this.ys[index] + 2);
            }
         }
      }

   }

   public final void paintBack(Graphics g) {
      g.setColor(10742731);

      for(int index = 0; index < this.count; ++index) {
         if (this.flakeTypes[index] != 2) {
            if (this.mode == 0) {
               g.fillRect(this.xs[index], this.ys[index], 2, 2);
            }

            if (this.mode == 1) {
               g.setColor(11908790);
               int windSpeed = Math.abs(BattleScreen.windX);
               int wind = BattleScreen.windX;
               if (windSpeed == 0) {
                  g.drawLine(this.xs[index], this.ys[index], this.xs[index] + 1, this.ys[index] + 2);
               }

               if (windSpeed > 0) {
                  g.drawLine(this.xs[index], this.ys[index], this.xs[index] + (wind > 0 ? 2 : -2), this.ys[index] + 2);
               }
            }
         }
      }

   }
}
