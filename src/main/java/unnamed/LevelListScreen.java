/*
 * Screen listing purchasable levels as 50 px rows. Each row shows the level's name, its prices in
 * either currency and its duration. Keys or taps move the selection, and a drag or a selection
 * change sets targetScroll, which update eases scrollOffset toward. buildButtons rebuilds the left
 * command from the selected level's prices whenever the selection changes or the screen is
 * entered. setItems must run before the screen is shown, because buildButtons, paint and the input
 * handling read items.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class LevelListScreen extends BaseScreen {
   private Vector items;
   private int targetScroll;
   private int scrollOffset;
   private int scrollStep;
   private int maxScroll;
   private int selectedIndex;
   private int dragStartScroll = 0;
   private boolean dragging = false;
   public final LevelItem selectedItem() {
      return (LevelItem)items.elementAt(selectedIndex);
   }

   /**
    * A price of -1 means that currency is not offered. With both prices the left command is a
    * menu; otherwise it is whichever single buy button applies. With neither price, the previous
    * left command is kept.
    */
   private void buildButtons() {
      Button primaryBuy = new Button(Text.buyPrimaryLabel(), new FirstOptionAction(this));
      Button secondaryBuy = new Button(Text.buySecondaryLabel(), new SecondOptionAction(this));
      if(this.selectedItem().primaryPrice != -1 && this.selectedItem().secondaryPrice != -1) {
         leftCommand = new Button("Menu", new OpenMenuAction(this, primaryBuy, secondaryBuy));
      } else {
         if(this.selectedItem().primaryPrice != -1) {
            leftCommand = primaryBuy;
         }

         if(this.selectedItem().secondaryPrice != -1) {
            leftCommand = secondaryBuy;
         }
      }

      rightCommand = new Button(Text.backLabel(), new BackAction(this));
   }

   public final void setItems(Vector newItems) {
      items = newItems;
      // Content height minus the visible list area, plus 10. For example, 10 levels and a 200 px
      // area give 500 - 200 + 10 = 310.
      maxScroll = newItems.size() * 50 - (GameCanvas.screenHeight - (titleHeight + bottomBarHeight)) + 10;
      if(maxScroll < 0) {
         maxScroll = 0;
      }

   }

   public final void onEnter() {
      super.onEnter();
      this.buildButtons();
      // Entering closes any open dialog, such as the purchase prompt.
      GameCanvas.closeDialog();
   }

   public final void paint(Graphics g) {
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
      BaseScreen.drawBackground(g);
      SceneBackdrop.drawLayers(g);

      for(int tileX = 0; tileX <= GameCanvas.screenWidth; tileX += 32) {
         g.drawImage(Items.groundTile, tileX, GameCanvas.screenHeight - 62, 0);
      }

      Fonts.titleFont.drawString(g, Text.levelsTitle(), 10, 3, 0);
      g.translate(0, 30);
      g.setClip(0, 1, GameCanvas.screenWidth, GameCanvas.screenHeight - 25 - titleHeight);
      g.translate(0, -this.scrollOffset);
      int rowY = 0;

      // rowY advances in the loop header, while index advances at the end of the body.
      for(int index = 0; index < this.items.size(); rowY += 50) {
         if(index == this.selectedIndex) {
            g.setColor(16765440);
            // The highlight is painted even when the row's text is culled.
            g.fillRect(0, rowY, GameCanvas.screenWidth, 49);
         }

         // only rows inside the visible viewport are drawn
         if(index * 50 > -g.getTranslateY() && index * 50 < -g.getTranslateY() + height) {
            LevelItem item = (LevelItem)this.items.elementAt(index);
            Fonts.headingFont.drawString(g, "Level: " + item.level + ": " + item.name, 5, rowY, 0);
            String price = Text.priceLabel() + ": ";
            if(item.primaryPrice != -1 && item.secondaryPrice != -1) {
               price = price + item.primaryPrice + Text.primaryCurrency() + " - " + item.secondaryPrice + " " + Text.secondaryCurrency();
            } else {
               if(item.primaryPrice != -1) {
                  price = price + item.primaryPrice + Text.primaryCurrency();
               }

               if(item.secondaryPrice != -1) {
                  price = price + item.secondaryPrice + Text.secondaryCurrency();
               }
            }

            Fonts.textFont.drawString(g, price, 5, rowY + 18, 0);
            Fonts.textFont.drawString(g, Text.durationLabel() + ": " + item.duration + " " + Text.durationUnit(), 5, rowY + 34, 0);
         }
         ++index;
      }

      super.paint(g);
   }

   public final void smoothScroll() {
      if(scrollOffset != targetScroll) {
         // Moves a quarter of the gap each frame. For a small positive gap the step rounds to 0
         // and is forced to 1. A small negative gap already gives -1 through the arithmetic shift.
         scrollStep = targetScroll - scrollOffset >> 2;
         if(scrollStep == 0) {
            scrollStep = 1;
         }
         scrollOffset += scrollStep;
      }

   }

   public final void update() {
      SceneBackdrop.scrollLayers();
      this.smoothScroll();
   }

   public final void handleInput() {
      super.handleInput();
      boolean moved = false;
      if(GameCanvas.keysDown[8]) {
         GameCanvas.keysDown[8] = false;
         // Also clears the screen's own press flag for this key.
         downPressed = false;
         ++selectedIndex;
         if(selectedIndex == items.size()) {
            selectedIndex = 0;
         }

         moved = true;
      } else if(GameCanvas.keysDown[2]) {
         GameCanvas.keysDown[2] = false;
         upPressed = false;
         --selectedIndex;
         if(selectedIndex < 0) {
            selectedIndex = items.size() - 1;
         }

         moved = true;
      }

      if(moved) {
         // Places the selected row roughly mid-screen, allowing for the title.
         targetScroll = selectedIndex * 50 - (GameCanvas.halfHeight - 2 * titleHeight);
         if(targetScroll < 0) {
            targetScroll = 0;
         }

         if(targetScroll > maxScroll) {
            targetScroll = maxScroll;
         }

         // At the first or last row the scroll jumps straight there, so wrapping does not animate
         // across the whole list.
         if(selectedIndex == items.size() - 1 || selectedIndex == 0) {
            scrollOffset = targetScroll;
         }

         this.buildButtons();
      }

      if(GameCanvas.pointerDown) {
         if(!dragging) {
            dragStartScroll = scrollOffset;
            dragging = true;
         }

         // Dragging up scrolls down by the distance moved since the press began, clamped to the
         // scroll range.
         targetScroll = dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
         if(targetScroll > maxScroll) {
            targetScroll = maxScroll;
         }

         if(targetScroll < 0) {
            targetScroll = 0;
         }
      }

      if(GameCanvas.pointerUp) {
         dragging = false;
         int dragDistance = GameCanvas.pressY - GameCanvas.pointerY;
         // a short drag inside the list counts as a tap on a row
         if(GameCanvas.isPointerInside(0, 0, touchWidth, GameCanvas.screenHeight - bottomBarHeight) && Math.abs(dragDistance) < 10) {
            // Converts the tap's y, adjusted for scroll and title, into a 50 px row. For example,
            // a scroll of 100 plus 70 px into the list gives row 3.
            int tapped = (targetScroll + GameCanvas.pointerY - titleHeight) / 50;
            // A tap on the row that is already selected triggers its purchase command.
            if(tapped == selectedIndex) {
               if(leftCommand != null) {
                  leftCommand.action.run();
               } else if(centerCommand != null) {
                  centerCommand.action.run();
               }
            }

            selectedIndex = tapped;
            if(selectedIndex < 0) {
               selectedIndex = 0;
            }

            // Taps below the last row select the last level.
            if(selectedIndex >= items.size()) {
               selectedIndex = items.size() - 1;
            }

            this.buildButtons();
         }
      }

   }

   
}
