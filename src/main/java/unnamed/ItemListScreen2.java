/*
 * Shows a scrolling list of ListItem entries grouped under header rows. setItems sorts the entries
 * by group, adds a header before each group and orders entries by id within it, then resets the
 * selection and the scroll range. update moves selectedIndex by keys or taps and sets
 * scrollTarget; onTick eases scrollY toward it, and paint draws the rows shifted by scrollY.
 * onSelect sends a join request for the selected entry.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class ItemListScreen2 extends BaseScreen {
   private int scrollTarget;
   private int scrollY;
   private int scrollVelocity;
   private int scrollStep;
   private int maxScrollY;
   private int extraOffset;
   public int selectedIndex;
   public static String[] groupTitles = null;
   private static Image statusIcons;
   private static Image separatorTile;
   private static Image iconStrip;
   /**
    * Display order built by setItems, headers included; setItems must run before paint, update or
    * onSelect read it.
    */
   public Vector items;
   private int dragStartScroll;
   private boolean dragging;

   public ItemListScreen2() {
      this.extraOffset = 0;
      this.dragStartScroll = 0;
      this.dragging = false;
      this.leftCommand = new Button(Text.enterLabel(), new ItemListSelectAction(this));
      this.centerCommand = new Button(Text.optionLabel(), new ItemListMenuAction(this));
      this.rightCommand = new Button(Text.backLabel(), new ItemListCloseAction(this));
   }

   protected final void onSelect() {
      byte id;
      // Header rows have no id to join, so selecting one does nothing.
      if ((id = ((ListItem)this.items.elementAt(this.selectedIndex)).id) == -1) {
         return;
      }

      NetworkClient.getInstance().sendJoin(id);
      GameCanvas.showCancel(Text.loadingText());
      // Resets the shared ListScreen scroll and selection, and records the joined entry's group in
      // Items.
      ListScreen.scrollOffset = 0;
      ListScreen.scrollTarget = 0;
      ListScreen.selectedIndex = 0;
      Items.currentGroup = ((ListItem)this.items.elementAt(this.selectedIndex)).group;
   }

   public final void onEnter() {
      super.onEnter();
   }

   public final void paint(Graphics g) {
      drawBackground(g);
      SceneBackdrop.drawLayers(g);

      // Ground tiles repeat every 32 px on a strip 62 px above the bottom; <= adds a tile to cover
      // any remainder.
      for(int x = 0; x <= GameCanvas.screenWidth; x += 32) {
         g.drawImage(Items.groundTile, x, GameCanvas.screenHeight - 62, 0);
      }

      // Screens under 150 px wide get 10 px more clip height; pointer devices shift rows 6 px down
      // and pad the highlight by 10 px.
      g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight - 15 - headerHeight + (GameCanvas.screenWidth < 150 ? 10 : 0));
      if (GameCanvas.hasPointer) {
         g.translate(0, 6);
      }

      g.translate(0, -this.scrollY);
      int y = 0;
      int padding = GameCanvas.hasPointer ? 10 : 0;

      for(int index = 0; index < this.items.size(); ++index) {
         ListItem item = (ListItem)this.items.elementAt(index);
         if (index == this.selectedIndex && item.id != -1) {
            g.setColor(16767817);
            g.fillRect(1, y + 3 - padding, GameCanvas.screenWidth - 2, headerHeight + padding * 2);
         }

         // an id of -1 marks a group header row
         if (item.id == -1) {
            if (!GameCanvas.hasPointer) {
               // Drawing tiles 0 through width / tileWidth always reaches the right edge; pointer
               // layouts draw the separator above and below the title.
               for(int tile = 0; tile <= GameCanvas.screenWidth / separatorTile.getWidth(); ++tile) {
                  g.drawImage(separatorTile, tile * separatorTile.getWidth(), y + 2, 0);
               }
            } else {
               for(int tile = 0; tile <= GameCanvas.screenWidth / separatorTile.getWidth(); ++tile) {
                  g.drawImage(separatorTile, tile * separatorTile.getWidth(), y - 9, 0);
               }

               for(int tile = 0; tile <= GameCanvas.screenWidth / separatorTile.getWidth(); ++tile) {
                  g.drawImage(separatorTile, tile * separatorTile.getWidth(), y + 13, 0);
               }
            }

            Fonts.heading.drawString(g, groupTitles[item.group], 10, y + 3, 0);
            // Header rows are 43 px tall on pointer devices and headerHeight + 3 otherwise;
            // entries are 40 or headerHeight.
            y += GameCanvas.hasPointer ? 43 : headerHeight + 3;
         } else {
            try {
               // Icons are 12 by 14 cells stacked by group; when a group's row lies outside the
               // strip, drawRegion throws and the first icon is drawn instead.
               g.drawRegion(iconStrip, 0, 14 * item.group, 12, 14, 0, 10, y + 6, 0);
            } catch (Exception e) {
               g.drawRegion(iconStrip, 0, 0 * item.group, 12, 14, 0, 10, y + 6, 0);
            }

            // An unnamed entry shows the entry label followed by its id.
            if (item.name != null && !item.name.equals("")) {
               Fonts.normal.drawString(g, item.name, 30, y + 5, 0);
            } else {
               StringBuffer label = new StringBuffer(String.valueOf(Text.entryLabel()));
               label.append(" ");
               label.append(item.id);
               Fonts.normal.drawString(g, label.toString(), 30, y + 5, 0);
            }

            // Only statuses 0 to 2 have an icon, each a 7-px row of statusIcons.
            if (item.status >= 0 && item.status <= 2) {
               g.drawRegion(statusIcons, 0, item.status * 7, 7, 7, 0, GameCanvas.screenWidth - 20, y + 9, 0);
            }

            y += GameCanvas.hasPointer ? 40 : headerHeight;
         }
      }

      super.paint(g);
   }

   public final void setItemLabel(int index, String name) {
      ((ListItem)this.items.elementAt(index)).name = name;
   }

   public final void update() {
      super.update();
      int moved = 0;
      // Down wraps to index 1 and steps over one header. Every header is followed by at least one
      // entry of its group, so one step is enough, and the second wrap check catches a header at
      // the end.
      if (GameCanvas.keysDown[8]) {
         GameCanvas.keysDown[8] = false;
         downPressed = false;
         ++this.selectedIndex;
         if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 1;
         }

         if (((ListItem)this.items.elementAt(this.selectedIndex)).id == -1) {
            ++this.selectedIndex;
         }

         if (this.selectedIndex >= this.items.size()) {
            this.selectedIndex = 1;
         }

         moved = 1;
      } else if (GameCanvas.keysDown[2]) {
         GameCanvas.keysDown[2] = false;
         upPressed = false;
         --this.selectedIndex;
         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }

         if (((ListItem)this.items.elementAt(this.selectedIndex)).id == -1) {
            --this.selectedIndex;
         }

         if (this.selectedIndex < 0) {
            this.selectedIndex = this.items.size() - 1;
         }

         moved = 1;
      }

      if (GameCanvas.pointerDown) {
         if (!this.dragging) {
            this.dragStartScroll = this.scrollY;
            this.dragging = true;
         }

         // The target follows the finger from the scroll position saved when the drag began,
         // clamped to 0..maxScrollY.
         this.scrollTarget = this.dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
         if (this.scrollTarget > this.maxScrollY) {
            this.scrollTarget = this.maxScrollY;
         }

         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }
      }

      int rowHeight = GameCanvas.hasPointer ? 40 : headerHeight;
      if (GameCanvas.pointerUp) {
         this.dragging = false;
         int dragDistance = GameCanvas.pressY - GameCanvas.pointerY;
         if (Math.abs(dragDistance) < 10) {
            int tappedIndex;
            // A tap with under 10 px of travel picks row (scrollTarget + pointerY - 5) /
            // rowHeight. Tapping the selected row runs the enter command, or the option command if
            // there is none; the selection is then clamped to the list.
            if ((tappedIndex = (this.scrollTarget + GameCanvas.pointerY - 5) / rowHeight) == this.selectedIndex) {
               if (this.leftCommand != null) {
                  this.leftCommand.action.run();
               } else if (this.centerCommand != null) {
                  this.centerCommand.action.run();
               }
            }

            this.selectedIndex = tappedIndex;
            if (this.selectedIndex < 0) {
               this.selectedIndex = 0;
            }

            if (this.selectedIndex >= this.items.size()) {
               this.selectedIndex = this.items.size() - 1;
            }
         }
      }

      if (moved != 0) {
         // Centres the selected row in the visible height: rowHeight 40, index 6 and a visible
         // height of 200 give 240 - 100 = 140 before clamping.
         this.scrollTarget = this.selectedIndex * rowHeight - (GameCanvas.screenHeight - 35 - headerHeight) / 2;
         if (this.scrollTarget > this.maxScrollY) {
            this.scrollTarget = this.maxScrollY;
         }

         if (this.scrollTarget < 0) {
            this.scrollTarget = 0;
         }

         // First and last rows snap at once, so a wrap does not animate across the list.
         if (this.selectedIndex == this.items.size() - 1 || this.selectedIndex == 0) {
            this.scrollY = this.scrollTarget;
         }
      }

   }

   public final void animateScroll() {
      if (this.scrollY != this.scrollTarget) {
         // Adds four times the gap to scrollVelocity and moves scrollY by its sixteenths, so each
         // tick covers a quarter of the gap; the low four bits carry over.
         this.scrollStep = this.scrollTarget - this.scrollY << 2;
         this.scrollVelocity += this.scrollStep;
         this.scrollY += this.scrollVelocity >> 4;
         this.scrollVelocity &= 15;
      }

   }

   public final void onTick() {
      super.onTick();
      SceneBackdrop.scrollLayers();
      this.animateScroll();
      // When scrolling has nearly settled beyond either end, the target is pulled back to that
      // bound.
      if (Math.abs(this.scrollTarget - this.scrollY) < 15 && this.scrollY < 0) {
         this.scrollTarget = 0;
      }

      if (Math.abs(this.scrollTarget - this.scrollY) < 10 && this.scrollY > this.maxScrollY) {
         this.scrollTarget = this.maxScrollY;
      }

   }

   public final void setItems(Vector source) {
      this.items = new Vector();
      byte lastGroup = -1;
      // Sorting reorders the caller's vector in place.
      sortItems(source, 0, source.size() - 1);

      for(int index = 0; index < source.size(); ++index) {
         ListItem item;
         byte group = (item = (ListItem)source.elementAt(index)).group;
         // a header row starts each new group
         if (lastGroup < group) {
            this.items.addElement(new ListItem((byte)-1, (byte)0, (byte)0, group));
            lastGroup = group;
         }

         // keep entries within a group ordered by id
         int position;
         ListItem other;
         // The walk stops at the group's header or at an id no larger than the new one. With [H,
         // 5], inserting 2 stops at the header and gives [H, 2, 5]; equal ids keep their arrival
         // order.
         for(position = this.items.size() - 1; position > 0 && ((other = (ListItem)this.items.elementAt(position)).id != -1 && other.id > item.id); --position) {
         }

         this.items.insertElementAt(item, position + 1);
      }

      this.scrollTarget = 0;
      this.scrollY = 0;
      this.selectedIndex = 1;
      int rowHeight = GameCanvas.hasPointer ? 40 : headerHeight;
      // The scroll range is the list height less screenHeight - 70: 10 rows of 40 on a 320-px
      // screen give 400 - 250 = 150.
      this.maxScrollY = this.items.size() * rowHeight - (GameCanvas.screenHeight - 70);
      if (this.maxScrollY < 0) {
         this.maxScrollY = 0;
      }

   }

   // quicksort by group
   private static void sortItems(Vector list, int low, int high) {
      // Partitions around the last element's group, recurses into the left part and loops on the
      // right part; equal groups may change order.
      while (high - low > 0) {
         byte pivot = ((ListItem)list.elementAt(high)).group;
         int left = low - 1;
         int right = high;

         while (true) {
            ++left;
            if (((ListItem)list.elementAt(left)).group >= pivot) {
               while (right > 0) {
                  --right;
                  if (((ListItem)list.elementAt(right)).group <= pivot) {
                     break;
                  }
               }

               // When the scans cross, the pivot is swapped into left, its final place; otherwise
               // the two misplaced items trade places and scanning goes on.
               if (left >= right) {
                  swapItems(list, left, high);
                  sortItems(list, low, left - 1);
                  low = left + 1;
                  break;
               }

               swapItems(list, left, right);
            }
         }
      }

   }

   private static void swapItems(Vector list, int first, int second) {
      Object saved = list.elementAt(second);
      list.setElementAt(list.elementAt(first), second);
      list.setElementAt(saved, first);
   }

   static void refreshList(ItemListScreen2 screen) {
      // Requests the list again and shows the loading text; the screen argument is not read.
      NetworkClient.getInstance().requestList();
      GameCanvas.showCancel(Text.loadingText());
   }

   static {
      // Copied once, when this class initialises, so BattleScreen must have its images loaded by
      // then.
      statusIcons = BattleScreen.statImage;
      separatorTile = BattleScreen.trsImage;
      iconStrip = BattleScreen.iconImage;
   }
}
