/*
 * This is the mission list screen. setMissions installs the list, fixes the row height at 65 px,
 * computes maxScroll and sets the left command. handleInput moves selectedIndex with keys or taps
 * and sets scrollOffset as the target position. update eases scrollY toward that target and
 * scrolls the backdrop. The left command shows a claim button only while the selected mission's
 * claimed flag is true.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class Shop extends BaseScreen
{
   /**
    * This is the target scroll position; animateScroll moves scrollY toward it.
    */
   private int scrollOffset;
   private int scrollY;
   private int scrollVelocity;
   private int maxScroll;
   private int selectedIndex;
   /**
    * This stays 0 until setMissions runs. The tap path divides by it, so setMissions must be
    * called before taps are handled.
    */
   private int itemHeight;
   private int dragStartScroll = 0;
   private boolean dragging = false;
   /**
    * A release more than 50 px sideways from this x is ignored, so horizontal swipes do not select
    * a row.
    */
   private int dragStartX;
   private Vector missions = new Vector();

   public Shop()
   {
      rightCommand = new Button(Text.close(), new RefreshListAction(this));
   }

   @Override
   public final void onEnter()
   {
      super.onEnter();
   }

   /**
    * This throws if selectedIndex is outside the list, so callers such as refreshCommand check the
    * range first.
    */
   public final Mission getSelectedMission()
   {
      return (Mission) missions.elementAt(selectedIndex);
   }

   @Override
   public final void paint(final Graphics g)
   {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      BaseScreen.drawBackground(g);
      SceneBackdrop.drawLayers(g);

      // Ground tiles are laid every 32 px, from x = 0 up to and including screenWidth.
      for (int i = 0; i <= GameCanvas.screenWidth; i += 32)
         g.drawImage(Items.groundTile, i, GameCanvas.screenHeight - 62, 0);

      g.setColor(0x157ABA);
      g.fillRect(0, BaseScreen.titleHeight, GameCanvas.screenWidth, BaseScreen.headerHeight);

      Fonts.title.drawString(g, "NHIỆM VỤ", GameCanvas.screenWidth / 2, 3, 17);

      Fonts.small.drawString(g, "Nhiệm vụ", 10, 28, 0);
      Fonts.small.drawString(g, "Hoàn thành", GameCanvas.screenWidth - 10, 28, 1);

      g.translate(0, BaseScreen.headerHeight + BaseScreen.titleHeight);
      // The list area lies below the title and the header and above the bottom bar. The
      // translation by -scrollY does the scrolling.
      g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - BaseScreen.titleHeight - BaseScreen.bottomBarHeight - BaseScreen.headerHeight);
      g.translate(0, -scrollY);

      int y = 0;
      for (int i = 0; i < missions.size(); i++)
      {
         if (i == selectedIndex)
         {
            g.setColor(0xFFD200);
            g.fillRect(0, y, GameCanvas.screenWidth, itemHeight);
         }
         // The contents of a row are drawn only when the row's span overlaps the window that
         // starts at -translateY and is BaseScreen.height tall. The highlight is drawn either way.
         if (i * itemHeight + itemHeight > -g.getTranslateY() && i * itemHeight < -g.getTranslateY() + BaseScreen.height)
         {
            final Mission m = (Mission) missions.elementAt(i);
            Fonts.body.drawString(g, m.title, 7, y + 10, 0);

            g.setColor(0x17393E);
            g.fillRect(5, y + 26, 102, 17);
            g.setColor(0x24496D);
            g.fillRect(6, y + 26 + 1, 100, 15);
            // The fill is proportional to progress on the 100 px bar. For example, 3 of 4 gives 75
            // px. goal must be nonzero, or the division throws.
            final int width = (m.progress * 100 / m.goal);
            g.setColor(0xFFDB49);
            g.fillRect(6, y + 26 + 1, width, 15);
            Fonts.body.drawString(g, m.progress + "/" + m.goal, 56, y + 26, 2);
            Fonts.body.drawString(g, m.subtitle, 7, y + 43, 0);

            // An unclaimed mission shows checkOff and a claimed one shows checkOn.
            if (!m.claimed)
               g.drawImage(BaseScreen.checkOff, GameCanvas.screenWidth - 20, y + 32, 3);
            else
               g.drawImage(BaseScreen.checkOn, GameCanvas.screenWidth - 20, y + 32, Graphics.HCENTER | Graphics.VCENTER);
         }
         y += itemHeight;
      }
      super.paint(g);
   }

   /**
    * Each frame moves a quarter of the remaining gap. For example, a gap of 100 moves 25, and the
    * next gap of 75 moves 18.
    */
   public final void animateScroll()
   {
      if (scrollY != scrollOffset)
      {
         scrollVelocity = scrollOffset - scrollY >> 2;
         scrollY += scrollVelocity;
      }
   }

   /**
    * The order is: ease the list, scroll the backdrop layers, then let the base screen update.
    */
   @Override
   public final void update()
   {
      animateScroll();
      SceneBackdrop.scrollLayers();
      super.update();
   }

   /**
    * The claim button exists only for a valid, claimed selection. Otherwise it is null, and a tap
    * on the selected row falls through to centerCommand.
    */
   private void refreshCommand()
   {
      if (selectedIndex >= 0 && selectedIndex < missions.size() && getSelectedMission().claimed)
      {
         leftCommand = new Button(Text.claimLabel(), new SelectMissionAction(this));
         return;
      }

      leftCommand = null;
   }

   @Override
   public final void handleInput()
   {
      super.handleInput();
      boolean changedSelection = false;
      // Keys 8 and 2 step the selection down and up with wrap-around, and rebuild the left
      // command. Keys 4 and 6 are only cleared, so they cannot linger.
      if (GameCanvas.keysDown[8])
      {
         GameCanvas.keysDown[8] = false;
         BaseScreen.downPressed = false;
         selectedIndex++;
         if (selectedIndex == missions.size())
            selectedIndex = 0;
         changedSelection = true;
         refreshCommand();
      }
      else if (GameCanvas.keysDown[2])
      {
         GameCanvas.keysDown[2] = false;
         BaseScreen.upPressed = false;
         selectedIndex--;
         if (selectedIndex < 0)
            selectedIndex = missions.size() - 1;
         changedSelection = true;
         refreshCommand();
      }
      else if (GameCanvas.keysDown[4])
         GameCanvas.keysDown[4] = false;
      else if (GameCanvas.keysDown[6])
         GameCanvas.keysDown[6] = false;
      if (changedSelection)
      {
         // This keeps the selected row near mid-screen, clamped to the range 0 to maxScroll. For
         // example, with halfHeight 160 and headerHeight 20, index 3 gives 195 - 100 = 95.
         scrollOffset = selectedIndex * itemHeight - (GameCanvas.halfHeight - 3 * BaseScreen.headerHeight);
         if (scrollOffset < 0)
            scrollOffset = 0;
         if (scrollOffset > maxScroll)
            scrollOffset = maxScroll;
         // At the first or last mission the scroll jumps straight to the target, instead of
         // animating across the whole list.
         if (selectedIndex == missions.size() - 1 || selectedIndex == 0)
            scrollY = scrollOffset;
      }
      // When a drag starts, the scroll position and the x position are recorded. Dragging upward
      // then increases scrollOffset.
      if (GameCanvas.pointerDown)
      {
         if (!dragging)
         {
            dragStartScroll = scrollY;
            dragging = true;
            dragStartX = GameCanvas.pointerX;
         }
         scrollOffset = dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
         if (scrollOffset > maxScroll)
            scrollOffset = maxScroll;
         if (scrollOffset < 0)
            scrollOffset = 0;
      }
      if (GameCanvas.pointerUp)
      {
         dragging = false;
         // A mostly horizontal release ends input handling for this frame.
         if (Math.abs(GameCanvas.pointerX - dragStartX) > 50)
            return;
         final int dY = GameCanvas.pressY - GameCanvas.pointerY;
         if (GameCanvas.isPointerInside(0, 0, BaseScreen.touchWidth, GameCanvas.screenHeight - BaseScreen.bottomBarHeight) && Math.abs(dY) < 10)
         {
            final int listOffset = 2 * BaseScreen.headerHeight;
            // This maps the tap to a row. For example, with headerHeight 20, scrollOffset 95 and
            // pointerY 200, it gives (95 + 200 - 40) / 65 = 3.
            final int index = (scrollOffset + GameCanvas.pointerY - listOffset) / itemHeight;
            // Tapping the already-selected row runs its command before the tapped index is clamped
            // and stored.
            if (index == selectedIndex)
            {
               if (leftCommand != null)
                  leftCommand.action.run();
               else if (centerCommand != null)
                  centerCommand.action.run();
            }
            selectedIndex = index;
            if (selectedIndex < 0)
               selectedIndex = 0;
            if (selectedIndex >= missions.size())
               selectedIndex = missions.size() - 1;
            refreshCommand();
         }
      }
   }

   public final void setMissions(final Vector missions)
   {
      // The caller's Vector is kept as given. maxScroll is computed only here, so later size
      // changes do not update it.
      this.missions = missions;
      itemHeight = 65;
      // The scroll range is the list's height minus the visible area, plus 10 px of slack, and it
      // is never negative. For example, 6 missions, screenHeight 320, headerHeight 20 and
      // bottomBarHeight 40 give 390 - 240 + 10 = 160.
      maxScroll = this.missions.size() * itemHeight - (GameCanvas.screenHeight - (2 * BaseScreen.headerHeight + BaseScreen.bottomBarHeight)) + 10;
      if (maxScroll < 0)
         maxScroll = 0;
      refreshCommand();
   }
}
