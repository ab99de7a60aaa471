/*
 * Shows maps as a scrolling grid of preview boxes: the regular maps, or, when reversed is set, the
 * extra maps that follow them in the global map list. onEnter must run first, because it sets
 * cellCount, columns and maxScrollY from the screen size. update moves the shared selectedCell by
 * keys or taps and sets scrollTarget. onTick eases scrollY toward that target, and paint draws the
 * rows shifted up by scrollY. onSelect sends the chosen map's global index to the server.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class ImageGrid extends BaseScreen {
   private int scrollTarget;
   private int scrollY;
   /**
    * Holds the sub-pixel scroll remainder, in sixteenths of a pixel, between ticks.
    */
   private int scrollVelocity;
   private int scrollStep;
   private int maxScrollY;
   private int columns;
   private int gridX;
   private int rowCount;
   private int viewOffset;
   /**
    * These are static, so every grid shares the selection; onEnter sets totalCells equal to
    * cellCount and moves the selection to the middle cell.
    */
   private static int totalCells;
   private static int selectedCell;
   private static int[] columnX;
   private static int centerX;
   private static int cellPitch;
   private static int boxWidth;
   private static int boxHeight;
   private static int[] layoutX;
   private int cellCount;
   public boolean reversed;
   private int savedScrollY;
   private boolean wasDragging;

   public ImageGrid() {
      this.savedScrollY = 0;
      this.wasDragging = false;
   }

   /**
    * Eases scrollY by a quarter of the remaining gap per tick. From 0 toward 100, the step is 400,
    * so scrollY gains 25 and nothing carries; next tick the step is 300, scrollY gains 18 and the
    * remainder 12 stays in scrollVelocity.
    */
   public final void animateScroll() {
      if (this.scrollY != this.scrollTarget) {
         this.scrollStep = this.scrollTarget - this.scrollY << 2;
         this.scrollVelocity += this.scrollStep;
         this.scrollY += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

   }

   public final void onEnter() {
      this.cellCount = this.reversed ? Items.extraMaps.length : MapRenderer.mapCount - Items.extraMaps.length;
      totalCells = this.cellCount;
      // Each column is 90 px wide; a 240-px screen gives 2 columns and gridX = 30 + 40 = 70, the
      // centre of the first column.
      this.columns = GameCanvas.screenWidth / 90;
      this.gridX = (GameCanvas.screenWidth - this.columns * 90 >> 1) + 40;
      BattleScreen.camera = new Camera();

      for(int index = 0; index < totalCells; ++index) {
         columnX[index] = index * cellPitch;
      }

      centerX = width >> 1;
      selectedCell = totalCells / 2;
      this.viewOffset = (centerX - columnX[selectedCell]) / 2;
      if (layoutX == null) {
         int[] rowFlags = new int[3];
         rowFlags[1] = 1;
         rowFlags[2] = 1;
         layoutX = new int[]{-50, 100, 190};
         int[] rowOffsets = new int[3];
         rowOffsets[0] = -20;
         rowOffsets[2] = 130;
      }

      this.leftCommand = new Button(Text.selectLabel(), new GridSelectAction(this));
      this.rightCommand = new Button(Text.backLabel(), new GridCloseAction(this));
      // viewOffset now holds the visible height above the bottom bar, which limits how far the
      // grid scrolls.
      this.viewOffset = GameCanvas.screenHeight - (5 + bottomBarHeight);
      // Rounds up: 7 cells in 2 columns need 4 rows.
      this.rowCount = this.cellCount / this.columns;
      if (this.cellCount % this.columns != 0) {
         ++this.rowCount;
      }

      // Rows are 57 px apart, so 4 rows with a visible height of 200 give a last scroll position
      // of 228 + 40 - 200 = 68.
      this.maxScrollY = this.rowCount * 57 + 40 - this.viewOffset;
      if (this.maxScrollY < 0) {
         this.maxScrollY = 0;
      }

      this.updateScrollTarget();
      super.onEnter();
   }

   protected final void onSelect() {
      GameCanvas.showCancel(Text.waitingText());
      // Extra maps come after the regular ones, so in a reversed grid cell 0 is global map
      // mapCount - extraMaps.length.
      int offset = 0;
      if (this.reversed) {
         offset = MapRenderer.mapCount - Items.extraMaps.length;
      }

      if (selectedCell >= this.cellCount) {
         return;
      }

      byte mapIndex;
      if ((mapIndex = (byte)(selectedCell + offset)) == -1) {
         return;
      }

      NetworkClient.getInstance().sendMapChoice(mapIndex);
      GameCanvas.showText(Text.loadingText());
   }

   public final void paint(Graphics g) {
      drawBackground(g);
      // The clip keeps scrolled cells out of the 20-px title bar, which is drawn afterwards in
      // screen coordinates.
      g.setClip(0, 20, GameCanvas.screenWidth, GameCanvas.screenHeight - 20);
      g.translate(0, -this.scrollY);
      int offset = 0;
      if (this.reversed) {
         offset = MapRenderer.mapCount - Items.extraMaps.length;
      }

      for(int cell = 0; cell < this.cellCount; ++cell) {
         int column = cell % this.columns;
         int row = cell / this.columns;
         int x = column * 90 + this.gridX;
         int y = row * 57 + 60;
         // The highlight is 5 px larger on every side and is drawn first, so the white box covers
         // all but its border.
         if (cell == selectedCell) {
            g.setColor(3684546);
            g.fillRect(x - (boxWidth >> 1) - 5, y - (boxHeight >> 1) - 5, boxWidth + 10, boxHeight + 10);
         }

         g.setColor(16777215);
         g.fillRect(x - (boxWidth >> 1) + 1, y - (boxHeight >> 1) + 1, boxWidth - 2, boxHeight - 2);

         // Anchor 3 centres the preview and its frame on the cell; a missing or out-of-range
         // preview is caught, and the cell stays plain white.
         try {
            if (Items.mapPreviews[cell + offset] != null) {
               g.drawImage(Items.mapPreviews[cell + offset], x, y, 3);
               g.drawImage(Items.previewFrame, x, y, 3);
            }
         } catch (Exception e) {
         }
      }

      g.setClip(0, 0, 1000, 1000);
      g.translate(-g.getTranslateX(), -g.getTranslateY());
      g.setColor(1133755);
      g.fillRect(0, 0, GameCanvas.screenWidth, 20);
      StringBuffer title = new StringBuffer(String.valueOf(selectedCell + 1));
      title.append(". ");
      title.append(MapRenderer.entryNames[selectedCell + offset]);
      Fonts.normal.drawString(g, title.toString(), width >> 1, 2, 2);
      super.paint(g);
   }

   private void updateScrollTarget() {
      // Puts the selected row near mid-screen, raised by the bottom bar height, then clamps the
      // target to 0..maxScrollY.
      int row = selectedCell / this.columns;
      this.scrollTarget = row * 57 + 60 - (GameCanvas.screenHeight / 2 - bottomBarHeight);
      if (this.scrollTarget > this.maxScrollY) {
         this.scrollTarget = this.maxScrollY;
      }

      if (this.scrollTarget < 0) {
         this.scrollTarget = 0;
      }

      // Jumps straight to the target at either end, so a wrap does not animate across the whole
      // grid.
      if (selectedCell == this.cellCount - 1 || selectedCell == 0) {
         this.scrollY = this.scrollTarget;
      }

   }

   public final void update() {
      try {
         super.update();
         // Indices 2 and 8 move a whole row by stepping columns cells, and 4 and 6 move one cell;
         // each wraps to the opposite end of the list. The four flags are cleared afterwards, so
         // one press moves the selection once.
         if (GameCanvas.keysDown[2]) {
            selectedCell -= this.columns;
            if (selectedCell < 0) {
               selectedCell = this.cellCount - 1;
            }

            this.updateScrollTarget();
         }

         if (GameCanvas.keysDown[8]) {
            selectedCell += this.columns;
            if (selectedCell > this.cellCount - 1) {
               selectedCell = 0;
            }

            this.updateScrollTarget();
         }

         if (GameCanvas.keysDown[4]) {
            --selectedCell;
            if (selectedCell < 0) {
               selectedCell = totalCells - 1;
            }

            this.viewOffset = (centerX - columnX[selectedCell]) / 2;
            this.updateScrollTarget();
         }

         if (GameCanvas.keysDown[6]) {
            ++selectedCell;
            if (selectedCell >= totalCells) {
               selectedCell = 0;
            }

            this.viewOffset = (centerX - columnX[selectedCell]) / 2;
            this.updateScrollTarget();
         }

         GameCanvas.keysDown[2] = GameCanvas.keysDown[4] = GameCanvas.keysDown[6] = GameCanvas.keysDown[8] = false;
         if (GameCanvas.pointerDown) {
            if (!this.wasDragging) {
               this.savedScrollY = this.scrollY;
               this.wasDragging = true;
            }

            // The target follows the finger from the scroll position saved when the drag began,
            // clamped to the scroll range.
            this.scrollTarget = this.savedScrollY + (GameCanvas.pressY - GameCanvas.pointerY);
            if (this.scrollTarget < 0) {
               this.scrollTarget = 0;
            }

            if (this.scrollTarget > this.maxScrollY) {
               this.scrollTarget = this.maxScrollY;
            }
         }

         // A release counts as a tap only with under 10 px of vertical travel; longer releases
         // just end the drag.
         if (!GameCanvas.pointerUp) {
            return;
         }

         this.wasDragging = false;
         int dragDistance = GameCanvas.pressY - GameCanvas.pointerY;
         if (Math.abs(dragDistance) >= 10) {
            return;
         }

         int gridTop = headerHeight + 5;
         int row = (this.scrollTarget + GameCanvas.pointerY - gridTop) / 57;
         // cells are 90 wide, centred on column * 90 + gridX
         int column = Math.min((GameCanvas.pointerX - (this.gridX - 45)) / 90, this.columns - 1);
         // Index is row-major: with gridX 70, a tap at x 130 gives column (130 - 25) / 90 = 1, so
         // row 1 in 2 columns is cell 3.
         int tappedCell = row * this.columns + column;
         // a second tap on the selected cell triggers its button
         if (tappedCell == selectedCell) {
            if (this.leftCommand != null) {
               this.leftCommand.action.run();
            } else if (this.centerCommand != null) {
               this.centerCommand.action.run();
            }
         }

         // The tap replaces the selection, clamped to 0..cellCount-1; any exception in update is
         // swallowed by the enclosing catch.
         selectedCell = tappedCell;
         if (tappedCell < 0) {
            selectedCell = 0;
         }

         if (selectedCell >= this.cellCount && this.cellCount > 0) {
            selectedCell = this.cellCount - 1;
         }

      } catch (Exception e) {
      }
   }

   public final void onTick() {
      this.animateScroll();
   }

   static {
      totalCells = MapRenderer.mapCount;
      // columnX has a slot for every map, which covers both grid variants.
      columnX = new int[MapRenderer.mapCount];
      cellPitch = 100;
      boxWidth = 80;
      boxHeight = 50;
      selectedCell = 0;
   }
}
