/*
 * Draws a list of MissionItem rows in a framed panel on top of another screen, and lets the user
 * pick a row with keys, drags or taps. handleInput moves selectedIndex and sets targetScroll.
 * update eases scrollY toward targetScroll and decays bounceOffset. paint draws the list shifted
 * by scrollY. subScreen must be set through setSubScreen before paint runs, because paint draws it
 * first without a null check. Every element of items must be a MissionItem, since paint casts each
 * one.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class Camera2 extends BaseScreen
{
   /**
    * This field is package-visible because OpenDetailAction2 and SubmitTextAction3 use it to pick
    * the item they act on.
    */
   int selectedIndex;
   /**
    * This is the scroll position that animateScroll eases scrollY toward.
    */
   private int targetScroll;
   private int scrollY;
   /**
    * Between frames, this holds the leftover movement in sixteenths of a pixel (always 0 to 15
    * after animateScroll).
    */
   private int scrollVelocity;
   private int scrollDelta;
   public int maxScroll;
   /**
    * paint adds this horizontal offset to the panel content, and update halves it toward 0.
    */
   private int bounceOffset;
   private int dragStartScroll = 0;
   private boolean dragging = false;
   public Vector items = new Vector();

   /**
    * This is the screen painted underneath the panel on each frame.
    */
   public BaseScreen subScreen;

   /**
    * The left command opens the selected item's details, the right command goes back, and the
    * center command opens the menu.
    */
   public Camera2()
   {
      leftCommand = new Button(Text.view(), new OpenDetailAction2(this));
      rightCommand = new Button(Text.back(), new BackAction(this));
      centerCommand = new Button("Menu", new OpenMenuAction(this));
   }

   /**
    * The background screen is stored before super.onEnter() runs. The overlays and the mail badge
    * count are also cleared before entering.
    */
   public final void setSubScreen(final BaseScreen s)
   {
      subScreen = s;
      GameCanvas.activeOverlays.removeAllElements();
      GameCanvas.mailBadge.count = 0;
      super.onEnter();
   }

   /**
    * Fixed-point easing: each frame moves about a quarter of the remaining gap and carries the
    * remainder in sixteenths. For example, with target 100 and scrollY 0, delta is 400, so it
    * moves 25 and keeps 0; the next frame has delta 300, moves 18 and keeps 12.
    */
   public final void animateScroll()
   {
      if (scrollY != targetScroll)
      {
         scrollDelta = targetScroll - scrollY << 2;
         scrollVelocity += scrollDelta;
         scrollY += scrollVelocity >> 4;
         scrollVelocity &= 0xf;
      }
   }

   @Override
   public final void paint(final Graphics g)
   {
      // The underlying screen is drawn first, so the panel covers it.
      subScreen.paint(g);
      g.setClip(10, 20, GameCanvas.screenWidth - 19, GameCanvas.screenHeight - 59);
      g.setColor(0xCAFBFF);
      g.fillRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);
      g.setColor(0x4F9375);
      g.drawRect(10, 20, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 60);

      // From here on, drawing uses panel-relative coordinates, with the origin at the panel's
      // top-left corner.
      g.translate(10, 20);

      g.translate(bounceOffset, 0);
      Fonts.title.drawString(g, Text.inventoryTitle(), 10, 3, 0);

      g.setColor(0x157ABA);
      g.fillRect(1, 25, GameCanvas.screenWidth - 21, BaseScreen.headerHeight);

      Fonts.small.drawString(g, Text.name(), 10, 28, 0);
      Fonts.small.drawString(g, Text.status(), GameCanvas.screenWidth - 45, 28, 2);

      // With no items, three centred lines of text take the place of the list.
      if (items.size() == 0)
      {
         Fonts.body.drawString(g, Text.emptyLine1(), GameCanvas.halfWidth - 10, 50, 2);
         Fonts.body.drawString(g, Text.emptyLine2(), GameCanvas.halfWidth - 10, 75, 2);
         Fonts.body.drawString(g, Text.emptyLine3(), GameCanvas.halfWidth - 10, 90, 2);
      }

      // The list starts below the title and the header band. Its clip keeps rows out of the header
      // and the bottom area, and the negative translation by scrollY does the scrolling.
      g.translate(0, BaseScreen.headerHeight + 25);
      g.setClip(0, 0, GameCanvas.screenWidth - 20, GameCanvas.screenHeight - 25 - 21 - 40 - BaseScreen.headerHeight);
      g.translate(0, -scrollY);

      int y = 0;
      for (int i = 0; i < items.size(); i++)
      {
         if (i == selectedIndex)
         {
            g.setColor(0xFFD200);
            // Each row is 40 px tall; the highlight is 38 px, which leaves a 2 px gap between
            // rows.
            g.fillRect(2, y, GameCanvas.screenWidth - 21 - 2, 38);
         }
         final MissionItem item = (MissionItem) items.elementAt(i);
         g.drawImage(CounterHud.frames[0], 10, y + 4, 0);
         Fonts.body.drawString(g, item.title, 30, y + 3, 0);
         // Only the first wrapped line of the description is shown.
         Fonts.body.drawString(g, Fonts.body.wrap(item.description, GameCanvas.screenWidth - 80)[0], 10, y + BaseScreen.headerHeight, 0);
         // Icon 0 marks a completed item and icon 1 an open one.
         g.drawImage(Items.statusIcons[item.completed ? 0 : 1], GameCanvas.screenWidth - 40, y + 20, Graphics.HCENTER | Graphics.VCENTER);

         y += 40;
      }

      super.paint(g);
   }

   @Override
   public final void handleInput()
   {
      super.handleInput();
      boolean changedSelection = false;
      // Keys 8 and 2 step the selection down and up, wrapping at the ends. Both the key flag and
      // BaseScreen's pressed flag are cleared, so one press moves the selection only once.
      if (GameCanvas.keysDown[8])
      {
         GameCanvas.keysDown[8] = false;
         BaseScreen.downPressed = false;
         selectedIndex++;
         if (selectedIndex == items.size())
            selectedIndex = 0;
         changedSelection = true;
      }
      else if (GameCanvas.keysDown[2])
      {
         GameCanvas.keysDown[2] = false;
         BaseScreen.upPressed = false;
         selectedIndex--;
         if (selectedIndex < 0)
            selectedIndex = items.size() - 1;
         changedSelection = true;
      }
      if (changedSelection)
      {
         // This keeps the selected row near mid-screen, clamped to the range 0 to maxScroll. For
         // example, with halfHeight 160 and headerHeight 20, index 5 gives 200 - 120 = 80.
         targetScroll = selectedIndex * 40 - (GameCanvas.halfHeight - 2 * BaseScreen.headerHeight);
         if (targetScroll > maxScroll)
            targetScroll = maxScroll;
         if (targetScroll < 0)
            targetScroll = 0;
         // At the first or last item the scroll jumps straight to the target, so wrapping around
         // does not animate through the whole list.
         if (selectedIndex == items.size() - 1 || selectedIndex == 0)
            scrollY = targetScroll;
      }
      // When a drag starts, the current scroll is recorded. Moving the finger up (a smaller
      // pointerY) then scrolls the list further down.
      if (GameCanvas.pointerDown)
      {
         if (!dragging)
         {
            dragStartScroll = scrollY;
            dragging = true;
         }
         targetScroll = dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
         if (targetScroll > maxScroll)
            targetScroll = maxScroll;
         if (targetScroll < 0)
            targetScroll = 0;
      }
      if (GameCanvas.pointerUp)
      {
         dragging = false;
         final int dY = GameCanvas.pressY - GameCanvas.pointerY;
         // A release that moved less than 10 px vertically inside the panel counts as a tap on a
         // row.
         if (GameCanvas.isPointerInside(0, 20, BaseScreen.touchWidth, GameCanvas.screenHeight - 60) && Math.abs(dY) < 10)
         {
            final int listOffset = 20 + 2 * BaseScreen.headerHeight;
            // This maps the tap to a row. For example, with headerHeight 20 the offset is 60, and
            // targetScroll 80 with pointerY 150 gives 170 / 40 = 4.
            final int index = (targetScroll + GameCanvas.pointerY - listOffset) / 40;
            // Tapping the row that is already selected runs the left command, or the center
            // command if there is no left command.
            if (index == selectedIndex)
            {
               if (leftCommand != null)
                  leftCommand.action.run();
               else if (centerCommand != null)
                  centerCommand.action.run();
            }
            // The tapped index is clamped into the list's range.
            selectedIndex = index;
            if (selectedIndex < 0)
               selectedIndex = 0;
            if (selectedIndex >= items.size())
               selectedIndex = items.size() - 1;
         }
      }
   }

   @Override
   public final void update()
   {
      // bounceOffset is halved toward zero on each frame. For example, -10 becomes -5, then -3, -2
      // and -1.
      if (bounceOffset != 0)
         bounceOffset += -bounceOffset >> 1;
      // From -1, the arithmetic shift gives 0 change, so bounceOffset would stay at -1 forever;
      // this line snaps it to 0.
      if (bounceOffset == -1)
         bounceOffset = 0;
      animateScroll();
   }
}
