/*
 * The text starts horizontally centred, 50 px above the bottom edge, and is positioned relative to
 * the Camera offsets. visible starts false, so both paint and update do nothing until it is set
 * from outside this class. Once visible, the text rises 2 px per frame and covers 160 px before
 * removing itself from GameCanvas.game.particles.
 */
package unnamed;

import selnoVo.GameCanvas;

import javax.microedition.lcdui.Graphics;

// Floating text, optionally with an icon, that rises and removes itself after 80 frames.
public final class Particle2
{
   private int baseY;
   private Unit widget;
   private int frame = 0;
   private String text;
   private int centerX;
   public boolean visible;

   public Particle2(final String feedbackText, final Unit unit)
   {
      text = feedbackText;
      widget = unit;
      centerX = GameCanvas.screenWidth / 2;
      baseY = GameCanvas.screenHeight - 50;
   }

   public final void paint(final Graphics g)
   {
      if (visible)
      {
         // Without a widget only the text is drawn. With a widget, an icon is also drawn 17 px
         // below the text, on a 20 px rounded frame with an 18 px fill.
         if (widget == null)
            Fonts.body.drawString(g, text, centerX + Camera.cameraX, baseY + Camera.cameraY, 3);
         if (widget != null)
         {
            Fonts.body.drawString(g, text, centerX + Camera.cameraX, baseY + Camera.cameraY, 3);
            final int iconX = GameCanvas.screenWidth / 2 + Camera.cameraX;
            final int iconY = baseY + Camera.cameraY + 17;
            g.setColor(0x3F6C9B);
            g.fillRoundRect(iconX - 2, iconY - 2, 20, 20, 4, 4);
            g.setColor(0xFFF584);
            g.fillRect(iconX - 1, iconY - 1, 18, 18);
            widget.draw(g, iconX, iconY);
         }
      }
   }

   public final void update()
   {
      if (visible)
      {
         frame++;
         baseY -= 2;
         // The counter resets to 0 at removal, but baseY does not, so a particle that is added
         // again continues from its raised position.
         if (frame == 80)
         {
            frame = 0;
            GameCanvas.game.particles.removeElement(this);
         }
      }
   }
}
