/*
 * Shows the splash animation, then hands over to the server list. The first tick builds the game
 * modules and makes the image visible. After that, frame counts ticks: fadeStep climbs to 3 until
 * frame 50, then falls, and the image hides once fadeStep would drop below 0. At frame 55 the
 * server list is entered.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class SplashScreen extends BaseScreen {
   private int frame;
   private boolean firstTick;
   private int fadeStep;
   private boolean visible;

   public SplashScreen() {
      this.frame = 0;
      this.fadeStep = 0;
      width = GameCanvas.screenWidth;
      height = GameCanvas.screenHeight;
      this.firstTick = true;
   }

   public final void paint(Graphics g) {
      g.setColor(7852799);
      g.fillRect(0, 0, width, height);
      if (this.visible) {
         // fadeStep picks one of four 51-px rows of the splash image.
         g.drawRegion(HudImages.splashImage, 0, this.fadeStep * 51, 71, 51, 0, GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2, 3);
      }

   }

   public final void onEnter() {
      super.onEnter();
   }

   public final void onTick() {
      if (this.visible) {
         if (this.frame < 50) {
            ++this.fadeStep;
            if (this.fadeStep > 3) {
               this.fadeStep = 3;
            }
         } else {
            --this.fadeStep;
            if (this.fadeStep < 0) {
               this.fadeStep = 0;
               this.visible = false;
            }
         }
      }

      if (this.firstTick) {
         GameCanvas.createModules();
         this.firstTick = false;
         this.visible = true;
      } else if (this.frame == 55) {
         GameCanvas.serverList.onEnter();
         return;
      }

      ++this.frame;
   }
}
