/*
 * Shop screen that shows the units of the player's class in a scrollable grid, with a panel below
 * it for the selection's name, price and description. setItems filters the units and sizes the
 * grid. paint draws the grid and, with keys, sets the scroll target that update eases toward.
 * handleInput moves the selection, drags the grid or handles taps. refreshDetails rebuilds the
 * panel texts and the buy command for the current selection. Grid geometry and scroll state are
 * static, so every instance shares them.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemGridScreen extends TransitionScreen {
   /**
    * The full unit list from the last setItems call. It is static, so it is shared between
    * instances.
    */
   private static Vector items = new Vector();
   /**
    * Index into filteredItems, not into items.
    */
   private int selectedIndex;
   private Vector filteredItems = new Vector();
   /**
    * Columns per row: 4 when the device has a pointer, 8 otherwise. The constructor sets it.
    */
   private static int columns = 8;
   private static int rowCount;
   private static int cellSize;
   public static int cellOffsetX;
   public static int cellOffsetY;
   public static int scrollTarget;
   private static int scrollPosition;
   private static int scrollVelocity;
   private static int scrollDelta;
   /**
    * Largest allowed scrollPosition. It can be negative when the grid fits inside the 70 px view,
    * and update still clamps to 0 in that case.
    */
   private static int maxScroll;
   /**
    * Starts as the number of 16 px strips in the item image. setItems replaces it with the
    * filtered count, and the key handling wraps against it.
    */
   private int itemCount;
   private int screenWidth;
   private ScrollOffset descriptionMarquee;
   private ScrollOffset priceMarquee;
   Unit selected;
   private String descriptionText;
   private String nameText;
   private String priceText;
   private static int dragStartScroll = 0;
   private static boolean dragging = false;

   public ItemGridScreen() {
      this.itemCount = BattleScreen.itemImage.getHeight() / 16;
      this.screenWidth = GameCanvas.screenWidth;
      this.descriptionMarquee = new ScrollOffset(0, 1);
      this.priceMarquee = new ScrollOffset(0, 1);
      this.descriptionText = "";
      this.nameText = "";
      this.priceText = "";
      this.rightCommand = new Button(Text.backLabel(), new ItemGridBackAction(this));
      // The 170 px panel is centred horizontally. It is also centred vertically in the area above
      // the bottom bar, with 85 px as half its height.
      this.startX = GameCanvas.screenWidth / 2 - 85;
      this.startY = (GameCanvas.screenHeight - bottomBarHeight) / 2 - 85;
      this.textX = 180;
      this.lineCount = 4;
      this.label = Text.shopTitle();
      this.computeHeight();
      // touch screens get fewer, larger cells
      if(GameCanvas.hasPointer) {
         columns = 4;
         cellOffsetX = 9;
         cellOffsetY = 5;
         cellSize = 40;
      } else {
         columns = 8;
         cellOffsetX = 0;
         cellOffsetY = 0;
         cellSize = 20;
      }

   }

   /**
    * Chooses the center command from the selected unit's prices, where -1 means that currency is
    * not offered. With both prices the command opens a menu holding both buy buttons. With only
    * priceB it buys with the secondary currency. Every other case, including no selection, uses
    * the primary buy button.
    */
   private void buildButtons() {
      Button primaryBuy = new Button(Text.buyPrimaryLabel(), new ShowFirstDetailAction(this));
      Button secondaryBuy = new Button(Text.buySecondaryLabel(), new ShowSecondDetailAction(this));
      Button menu = new Button("Menu", new OpenGridMenuAction(this, primaryBuy, secondaryBuy));
      if(this.selected == null) {
         this.centerCommand = primaryBuy;
      } else if(this.selected.priceB != -1 && this.selected.priceA != -1) {
         this.centerCommand = menu;
      } else if(this.selected.priceA == -1 && this.selected.priceB != -1) {
         this.centerCommand = secondaryBuy;
      } else {
         this.centerCommand = primaryBuy;
      }
   }

   public final void finish() {
      finished = true;
   }

   /**
    * Vector.elementAt throws when the filtered list is empty or the index is out of range.
    */
   public final Unit selectedItem() {
      return (Unit)this.filteredItems.elementAt(this.selectedIndex);
   }

   public final void setItems(Vector units) {
      this.selectedIndex = 0;
      // Empties the previous list's contents before the reference is replaced.
      items.removeAllElements();
      items = units;
      this.filteredItems.removeAllElements();

      // keep only the units of the player's class
      for(int index = 0; index < items.size(); ++index) {
         Unit unit;
         if((unit = (Unit)items.elementAt(index)).type == TerrainMidlet.gameState.characterClass) {
            this.filteredItems.addElement(unit);
         }
      }

      this.itemCount = this.filteredItems.size();
      // Rounds up to whole rows. For example, 10 units in 4 columns gives 2 rows plus 1 for the
      // remainder, so 3 rows.
      rowCount = this.filteredItems.size() / columns;
      if(this.filteredItems.size() % columns != 0) {
         ++rowCount;
      }

      // With 3 rows of 40 px this gives 120 - 70 = 50 px of scroll.
      maxScroll = rowCount * cellSize - 70;
      // no unit of the player's class: nothing to select or describe
      if(this.filteredItems.size() == 0) {
         this.selected = null;
         return;
      }
      // These first texts use a fixed format showing only priceA and the expiry days.
      // refreshDetails rewrites them in its own format.
      this.selected = (Unit)this.filteredItems.elementAt(this.selectedIndex);
      this.descriptionText = this.selected.description;
      this.nameText = this.selected.name;
      this.priceText = "Giá: " + this.selected.priceA + Text.primaryCurrency() + "(" + this.selected.expiryTime + "ngày" + ")";
   }

   public final void paint(Graphics g) {
      super.paint(g);
      g.setColor(3832504);
      g.fillRoundRect(this.screenWidth / 2 - 85, this.startY + 23, 170, 78, 6, 6);
      int gridX = this.screenWidth / 2 - 78;
      int gridY = this.startY + 29;
      Vector units = this.filteredItems;
      int selectedSlot = this.selectedIndex;
      // Clips to the 72 px-high grid window and shifts the content up by the current scroll.
      g.setClip(gridX - 2, gridY - 2, 170, 72);
      g.translate(0, -scrollPosition);
      g.setColor(16767817);
      int column = 0;
      int row = 0;

      for(int index = 0; index < units.size(); ++index) {
         Unit unit = (Unit)units.elementAt(index);
         int cellX = gridX + column * cellSize + cellOffsetX;
         int cellY = gridY + row * cellSize + cellOffsetY;
         if(index == selectedSlot) {
            g.setColor(16767817);
            // The highlight square is larger and pulled further up-left for the bigger touch
            // cells.
            g.fillRect(cellX - (GameCanvas.hasPointer?12:2), cellY - (GameCanvas.hasPointer?12:2), GameCanvas.hasPointer?40:20, GameCanvas.hasPointer?40:20);
            if(!GameCanvas.hasPointer) {
               // In key mode the painted selection drives scrolling: the selected row is kept 20
               // px below the grid top. For example, row 3 of 20 px cells gives a target of 60 -
               // 20 = 40.
               scrollTarget = cellY - (gridY + 20);
            }
         }

         if(unit.selected) {
            g.setColor(5612786);
            g.fillRect(cellX, cellY, 16, 16);
         }

         unit.draw(g, cellX, cellY);
         ++column;
         if(column == columns) {
            column = 0;
            ++row;
         }
      }

      g.setClip(0, 0, 1000, 1000);
      // Cancels all vertical translation so the panel below is drawn unscrolled.
      g.translate(0, -g.getTranslateY());
      int panelX = this.screenWidth / 2 - 85;
      int panelY = this.startY + 103;
      GameState state = TerrainMidlet.gameState;
      String balance = Text.balanceLabel() + ": " + state.currencyA + Text.primaryCurrency() + "-" + state.currencyB + Text.secondaryCurrency();
      int descriptionWidth = Fonts.textFont.getWidth(this.descriptionText);
      int priceWidth = Fonts.textFont.getWidth(this.priceText);
      // texts wider than the panel scroll sideways
      if(descriptionWidth > 155) {
         // Only texts over 155 px wide move. They get as range their overflow beyond 150 px.
         Counter.bounceStep(this.descriptionMarquee, descriptionWidth - 150);
      }

      if(priceWidth > 155) {
         Counter.bounceStep(this.priceMarquee, priceWidth - 150);
      }

      int descriptionShift = this.descriptionMarquee.value;
      int priceShift = this.priceMarquee.value;
      Fonts.textFont.drawString(g, balance, this.screenWidth / 2, panelY - 1, 3);
      g.setColor(2378093);
      g.fillRoundRect(panelX, panelY + 14, 170, 16, 6, 6);
      g.fillRoundRect(panelX, panelY + 34, 170, 16, 6, 6);
      g.fillRoundRect(panelX, panelY + 54, 170, 16, 6, 6);
      // textX (180) is used here as the clip height for the panel texts.
      g.setClip(panelX, panelY, 170, this.textX);
      Fonts.nameFont.drawString(g, this.nameText, panelX + 6, panelY + 15, 0);
      Fonts.detailFont.drawString(g, this.priceText, panelX + 6 + priceShift, panelY + 35, 0);
      Fonts.detailFont.drawString(g, this.descriptionText, panelX + 6 + descriptionShift, panelY + 55, 0);
      this.paintBase(g);
   }

   public final void update() {
      super.update();
      // eased scrolling toward scrollTarget
      if(scrollPosition != scrollTarget) {
         // Shift binds looser than minus, so this is (target - position) × 4.
         scrollDelta = scrollTarget - scrollPosition << 2;
         scrollVelocity += scrollDelta;
         // The position moves by velocity/16, about a quarter of the remaining gap. The low 4 bits
         // are then kept as a carried remainder. Example: target 40 from 0 gives velocity 160, a
         // step of 10, and remainder 0. The next frame gives 120, a step of 7, and remainder 8.
         scrollPosition += scrollVelocity >> 4;
         scrollVelocity &= 15;
      }

      // The maximum is clamped before zero, so a negative maxScroll still ends at 0.
      if(scrollPosition > maxScroll) {
         scrollPosition = maxScroll;
      }

      if(scrollPosition < 0) {
         scrollPosition = 0;
      }

   }

   private void refreshDetails() {
      if(this.filteredItems.size() == 0) {
         return;
      }
      this.selected = (Unit)this.filteredItems.elementAt(this.selectedIndex);
      this.descriptionText = this.selected.description;
      this.nameText = this.selected.name + " (lvl " + this.selected.level + ")";
      // A "-" separates the two prices only when a primary price precedes it. For example, priceA
      // 100, priceB 5 and expiry 7 produce "100<primary>-5<secondary>(7<days>)".
      String secondaryPart = (this.selected.priceA != -1?"-":"") + this.selected.priceB + Text.secondaryCurrency();
      if(this.selected.priceB == -1) {
         secondaryPart = "";
      }

      String primaryPart = this.selected.priceA + Text.primaryCurrency();
      if(this.selected.priceA == -1) {
         primaryPart = "";
      }

      String daysPart = "";
      // Days are shown only for a non-negative expiryTime.
      if(this.selected.expiryTime >= 0) {
         daysPart = "(" + this.selected.expiryTime + Text.daysUnit() + ")";
      }

      this.priceText = Text.priceLabel() + ": " + primaryPart + secondaryPart + daysPart;
      this.buildButtons();
      // Both marquees restart from the left edge for the new selection.
      this.descriptionMarquee.value = 0;
      this.priceMarquee.value = 0;
   }

   public final void handleInput() {
      super.handleInput();
      // Each key flag is cleared when read, so one press moves the selection once. These two keys
      // step by one and wrap around.
      if(GameCanvas.keysDown[4]) {
         GameCanvas.keysDown[4] = false;
         --this.selectedIndex;
         if(this.selectedIndex < 0) {
            this.selectedIndex = this.itemCount - 1;
         }

         this.refreshDetails();
      }

      if(GameCanvas.keysDown[6]) {
         GameCanvas.keysDown[6] = false;
         ++this.selectedIndex;
         if(this.selectedIndex > this.itemCount - 1) {
            this.selectedIndex = 0;
         }

         this.refreshDetails();
      }

      // These two keys jump a whole row. They clamp at the ends instead of wrapping.
      if(GameCanvas.keysDown[8]) {
         GameCanvas.keysDown[8] = false;
         this.selectedIndex += columns;
         if(this.selectedIndex > this.itemCount - 1) {
            this.selectedIndex = this.itemCount - 1;
         }

         this.refreshDetails();
      }

      if(GameCanvas.keysDown[2]) {
         GameCanvas.keysDown[2] = false;
         this.selectedIndex -= columns;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         this.refreshDetails();
      }

      if(GameCanvas.pointerDown) {
         int rows = rowCount;
         if(!dragging) {
            dragStartScroll = scrollPosition;
            dragging = true;
         }

         // Dragging up scrolls down by the distance moved since the press, measured from the
         // scroll at drag start.
         scrollTarget = dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
         if(scrollTarget < 0) {
            scrollTarget = 0;
         }

         // The limit assumes 40 px rows. For example, 5 rows allow up to 160.
         if(scrollTarget > rows * 40 - 40) {
            scrollTarget = rows * 40 - 40;
         }
      }

      if(GameCanvas.pointerUp) {
         int left = this.startX;
         int top = this.startY;
         int tapped = -1;
         dragging = false;
         // a short drag inside the grid selects the cell under the pointer
         if(Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10 && GameCanvas.isPointerInside(left, top + 20, 160, 80)) {
            // Row is found from the scrolled y, column from x with an 8 px inset. For example,
            // with 40 px cells in 4 columns, scroll 0, and the pointer 50 px down and 90 px right,
            // the result is row 1, column 2, so index 6.
            tapped = (scrollTarget + GameCanvas.pointerY - top - 20) / cellSize * columns + (GameCanvas.pointerX - left - 8) / cellSize;
         }

         if(tapped == -1) {
            return;
         }

         // Tapping the unit that is already selected runs its buy command before the index is
         // reassigned.
         if(tapped == this.selectedIndex && this.centerCommand != null) {
            this.centerCommand.action.run();
         }

         this.selectedIndex = tapped;
         if(this.selectedIndex < 0) {
            this.selectedIndex = 0;
         }

         if(this.selectedIndex > this.filteredItems.size() - 1) {
            this.selectedIndex = this.filteredItems.size() - 1;
         }

         this.refreshDetails();
      }

   }

   public final void enter(BaseScreen previous) {
      super.enter(previous);
      scrollTarget = 0;
      this.buildButtons();
      // refreshDetails builds the buttons again, so the first call matters only when the list is
      // empty.
      this.refreshDetails();
   }
}
