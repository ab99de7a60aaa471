/*
 * A grid shop screen for units. setItems copies the given units into visibleItems and works out
 * the row count and scroll limit. update either moves the selection by keys or taps, or, in
 * quantity mode, changes the chosen count. Each selection change goes through refreshSelection,
 * which rebuilds the name, description, price text and soft-key buttons. onTick eases a static
 * scroll offset toward a target set by paint on keypads or by dragging on pointer devices. The
 * scroll fields are static, so every instance shares them.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListScreen3 extends TransitionScreen {
    /**
     * Position in visibleItems; left and right wrap around the list, while up and down are clamped
     * to its ends.
     */
    private int selectedIndex;
    /**
     * Replaced by each setItems call, which first empties the previous vector, so a vector passed
     * in earlier is cleared by the next call.
     */
    private static Vector sourceItems = new Vector();
    private int screenWidth;
    private static int columns = 8;
    private static int rowCount;
    private static int cellSize;
    private static int cellOffsetX;
    private static int cellOffsetY;
    Button equipCommand;
    /**
     * Scroll position, in pixels, that the grid is easing toward.
     */
    private static int scrollTarget;
    /**
     * Offset actually applied to the grid in paint, kept within 0..maxScroll by onTick.
     */
    private static int scrollOffset;
    /**
     * Holds the fractional remainder of the easing, in sixteenths of a pixel, from one tick to the
     * next.
     */
    private static int scrollVelocity;
    private static int scrollDelta;
    /**
     * Grid height less 70, roughly the 72-pixel clip; for example, 10 units in 4 columns of 40
     * pixels give 3 rows and a limit of 50.
     */
    private static int maxScroll;
    Vector visibleItems = new Vector();
    /**
     * Before setItems runs, counts 16-pixel rows in the item image; after it, holds the number of
     * units.
     */
    private int itemCount;
    /**
     * Horizontal offset for names too wide for the panel.
     */
    private ScrollOffset nameScroller;
    Unit current;
    private String itemName;
    private String itemDescription;
    private String priceText;
    /**
     * Count picked in quantity mode; refreshSelection resets it to 1.
     */
    int quantity;
    /**
     * While true, left and right change the quantity instead of the selection, and paint adds the
     * quantity panel.
     */
    boolean quantityMode;
    private String levelText;
    /**
     * Scroll offset captured when a drag starts; the drag moves the view relative to this value.
     */
    private static int dragStart = 0;
    private static boolean dragging = false;

    public ItemListScreen3() {
        this.screenWidth = GameCanvas.screenWidth;
        this.itemCount = BattleScreen.itemImage.getHeight() / 16;
        this.nameScroller = new ScrollOffset(0, 1);
        this.itemName = "";
        this.itemDescription = "";
        this.priceText = "";
        this.quantity = 1;
        this.startX = GameCanvas.screenWidth / 2 - 85;

        // Centres the 170-pixel panel horizontally and places it vertically within the space below
        // the title.
        this.startY = (GameCanvas.screenHeight - BaseScreen.titleHeight) / 2 - 85;
        this.textX = 180;
        this.lineCount = 4;
        this.label = Text.itemListTitle();
        this.computeHeight();
        // Both layouts span 160 pixels: pointer devices get 4 columns of 40-pixel cells with the
        // icon inset by (9,5), and keypads get 8 columns of 20-pixel cells.
        if (GameCanvas.hasPointer) {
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
     * Chooses the centre command from which prices are offered, where -1 means no price in that
     * currency. Both prices give the menu, only priceB gives buySecondary, and anything else gives
     * buyPrimary. With no current unit, only the centre command is set.
     */
    private void buildCommands() {
        Button buyPrimary = new Button(Text.buyWithCurrencyALabel(), new TradeAction(this));
        Button buySecondary = new Button(Text.buyWithCurrencyBLabel(), new PowerMessageAction(this));
        Button menu = new Button("Menu", new MenuOpenAction(this, buyPrimary, buySecondary));
        if (this.current == null) {
            this.centerCommand = buyPrimary;
        } else {
            // Example: priceA -1 and priceB 50 skip this branch and pick buySecondary below.
            if (this.current.priceB != -1 && this.current.priceA != -1) {
                this.centerCommand = menu;
            } else if (this.current.priceA == -1 && this.current.priceB != -1) {
                this.centerCommand = buySecondary;
            } else {
                this.centerCommand = buyPrimary;
            }

            this.rightCommand = new Button(Text.backLabel(), new ResumeAction(this));
            this.equipCommand = new Button(Text.quantityLabel(), new StartGameAction(this, menu, buySecondary, buyPrimary));
            // Only equippable units get the left soft key, which opens the quantity option.
            if (this.currentItem().canEquip) {
                this.leftCommand = this.equipCommand;
            } else {
                this.leftCommand = null;
            }

        }
    }

    public final void finish() {
        this.finished = true;
    }

    /**
     * Reads the unit at selectedIndex; Vector.elementAt throws if the list is empty.
     */
    public final Unit currentItem() {
        return (Unit) this.visibleItems.elementAt(this.selectedIndex);
    }

    /**
     * Resets the selection to the first unit. This throws on an empty list, because it reads
     * element 0 at the end.
     */
    public final void setItems(Vector newItems) {
        this.selectedIndex = 0;
        sourceItems.removeAllElements();
        sourceItems = newItems;
        this.visibleItems.removeAllElements();

        for (int i = 0; i < sourceItems.size(); ++i) {
            this.visibleItems.addElement((Unit) sourceItems.elementAt(i));
        }

        this.itemCount = this.visibleItems.size();
        // Rounds up to whole rows: 10 units in 4 columns gives 2, and the remainder makes it 3.
        rowCount = this.visibleItems.size() / columns;
        if (this.itemCount % columns != 0) {
            ++rowCount;
        }

        maxScroll = rowCount * cellSize - 70;
        this.current = (Unit) this.visibleItems.elementAt(this.selectedIndex);
        this.itemName = this.current.name;
        this.itemDescription = this.current.description;
        // Shows only priceA and the level here; refreshSelection later rebuilds this text with
        // both currencies.
        this.priceText = (new StringBuffer()).append(Text.priceLabel()).append(": ").append(this.current.priceA).append(Text.currencyAUnit()).append("(").append(this.current.level).append(Text.levelUnit()).append(")").toString();
    }

    /**
     * Sets the icon on every unit whose id matches, so duplicate ids all receive the image.
     */
    public final void setItemImage(int id, Image image) {
        for (int i = 0; i < this.visibleItems.size(); ++i) {
            Unit unit = (Unit) this.visibleItems.elementAt(i);
            if (unit.id == id) {
                unit.icon = image;
            }
        }

    }

    public final void paint(Graphics graphics) {
        super.paint(graphics);
        graphics.setColor(3832504);
        // Draws the grid background box; the grid is clipped to 170 by 72 and shifted up by
        // scrollOffset.
        graphics.fillRoundRect(this.screenWidth / 2 - 85, this.startY + 23, 170, 78, 6, 6);
        int gridX = this.screenWidth / 2 - 78;
        int gridY = this.startY + 29;
        int column = 0;
        int row = 0;
        // The clip is set before the translate, so it stays in screen coordinates while the cells
        // scroll.
        graphics.setClip(gridX - 2, gridY - 2, 170, 72);
        graphics.translate(0, -scrollOffset);
        graphics.setColor(16767817);
        for (int i = 0; i < this.visibleItems.size(); ++i) {
            Unit unit = (Unit) this.visibleItems.elementAt(i);
            int cellX = gridX + column * cellSize + cellOffsetX;
            int cellY = gridY + row * cellSize + cellOffsetY;
            if (i == this.selectedIndex) {
                // Pointer cells get a 40-pixel highlight that starts 12 pixels before the inset
                // icon position; keypad cells get a 20-pixel one that starts 2 pixels before.
                graphics.fillRect(cellX - (GameCanvas.hasPointer ? 12 : 2), cellY - (GameCanvas.hasPointer ? 12 : 2),
                        GameCanvas.hasPointer ? 40 : 20, GameCanvas.hasPointer ? 40 : 20);
                // On keypads the target is recomputed every frame so the selected row sits 20
                // pixels below the grid top; for example, row 3 with 20-pixel cells gives a target
                // of 40.
                if (!GameCanvas.hasPointer) {
                    // Keep the highlighted cell in view
                    scrollTarget = cellY - (gridY + 20);
                }
            }

            // Units marked in quantity mode get a coloured square behind the icon.
            if (unit.selected) {
                graphics.setColor(5612786);
                graphics.fillRect(cellX, cellY, 16, 16);
            }

            unit.draw(graphics, cellX, cellY);
            ++column;
            // Wraps to the next row after the columns-th cell.
            if (column == columns) {
                column = 0;
                ++row;
            }
        }

        // Opens the clip wide and then undoes whatever vertical translation is in effect before
        // the text and base are drawn.
        graphics.setClip(0, 0, 1000, 1000);
        graphics.translate(0, -graphics.getTranslateY());
        Fonts.title.drawString(graphics, (new StringBuffer()).append(Text.moneyLabel()).append(": ").append(TerrainMidlet.gameState.currencyA).append(Text.currencyAUnit()).append("-").append(TerrainMidlet.gameState.currencyB).append(Text.currencyBUnit()).toString(), this.screenWidth / 2, this.startY + 103 - 1, 3);
        int nameWidth;
        // Names wider than 155 pixels bounce sideways over a range of their width minus 150.
        if ((nameWidth = Fonts.title.getWidth(this.itemName)) > 155) {
            Counter.bounceStep(this.nameScroller, nameWidth - 150);
        }

        graphics.setColor(2378093);
        graphics.fillRoundRect(this.screenWidth / 2 - 85, this.startY + 103 + 14, 170, 16, 6, 6);
        graphics.fillRoundRect(this.screenWidth / 2 - 85, this.startY + 103 + 34, 170, 16, 6, 6);
        graphics.fillRoundRect(this.screenWidth / 2 - 85, this.startY + 103 + 54, 170, 16, 6, 6);
        Fonts.description.drawString(graphics, this.itemDescription, this.screenWidth / 2 - 85 + 6, this.startY + 103 + 15, 0);
        Fonts.label.drawString(graphics, this.priceText, this.screenWidth / 2 - 85 + 6, this.startY + 103 + 35, 0);
        // Clips to the panel width so the scrolled name is cut at the box edges.
        graphics.setClip(this.screenWidth / 2 - 85, this.startY + 103, 170, this.textX);
        Fonts.label.drawString(graphics, this.itemName, this.screenWidth / 2 - 85 + 6 + this.nameScroller.value, this.startY + 103 + 55, 0);
        this.paintBase(graphics);
        if (this.quantityMode) {
            int centerX = GameCanvas.screenWidth / 2;
            int centerY = GameCanvas.screenHeight / 2;
            BaseScreen.drawPanel(centerX - 75, centerY - 30, 150, 60, graphics);
            Fonts.title.drawString(graphics, Text.quantityTitle(), GameCanvas.halfWidth, centerY - 15, 2);
            Fonts.title.drawString(graphics, (new StringBuffer()).append(this.quantity).append(" ").append(Text.quantityUnit()).toString(), centerX, centerY + 18 - 15, 2);
            // The two arrow icons shift by frameCount % 3 each frame to make them wobble.
            graphics.drawRegion(Items.icons[3], 0, 0, 13, 11, 4, centerX - 40 + GameCanvas.frameCount % 3, centerY + 20 - 15, 0);
            graphics.drawRegion(Items.icons[3], 0, 0, 13, 11, 7, centerX + 30 - GameCanvas.frameCount % 3, centerY + 20 - 15, 0);
        }

    }

    /**
     * Each tick moves a quarter of the remaining distance: shifting left by 2 and then right by 4
     * divides by 4. The low 4 bits stay in scrollVelocity as a fraction. Example: from 0 toward
     * 40, the offset goes to 10, then 30·4 = 120 adds 7 and keeps 8.
     */
    public final void onTick() {
        super.onTick();
        // Ease the scroll offset toward the target
        if (scrollOffset != scrollTarget) {
            scrollDelta = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollDelta;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }

        // A short list makes maxScroll negative, for example 2 rows of 20 gives -30; the zero
        // clamp below then wins and the offset stays at 0.
        if (scrollOffset > maxScroll) {
            scrollOffset = maxScroll;
        }

        if (scrollOffset < 0) {
            scrollOffset = 0;
        }

    }

    /**
     * Switching the selection discards every unit's picked count and mark, so quantities never
     * carry over between units.
     */
    private void refreshSelection() {
        this.quantity = 1;

        for (int i = 0; i < this.visibleItems.size(); ++i) {
            ((Unit) this.visibleItems.elementAt(i)).count = 0;
            ((Unit) this.visibleItems.elementAt(i)).selected = false;
        }

        this.current = (Unit) this.visibleItems.elementAt(this.selectedIndex);
        this.itemName = this.current.name;
        this.itemDescription = this.current.description;
        // The dash appears only when a priceA is shown in front of it; for example, 100 and 5 give
        // "100<A>-5<B>".
        String priceBText = (new StringBuffer()).append(this.current.priceA != -1 ? "-" : "").append(this.current.priceB).append(Text.currencyBUnit()).toString();
        if (this.current.priceB == -1) {
            priceBText = "";
        }

        String priceAText = (new StringBuffer()).append(this.current.priceA).append(Text.currencyAUnit()).toString();
        if (this.current.priceA == -1) {
            priceAText = "";
        }

        // The level suffix is shown only for levels above zero.
        this.levelText = this.current.level > 0 ? (new StringBuffer()).append("(").append(this.current.level).append(Text.levelUnit()).append(")").toString() : "";
        this.priceText = (new StringBuffer()).append(Text.priceLabel()).append(": ").append(priceAText).append(priceBText).append(this.levelText).toString();
        // Buttons are rebuilt here because the centre and left commands depend on the newly
        // selected unit.
        this.buildCommands();
        this.nameScroller.value = 0;
    }

    public final void update() {
        super.update();
        if (this.quantityMode) {
            Unit item = this.currentItem();
            // The left key, or a release over the 100-pixel-wide area left of centre, lowers the
            // count. At zero the count stops and the unit is unmarked.
            if (GameCanvas.keysDown[4] || GameCanvas.pointerUp && GameCanvas.isPointerInside(GameCanvas.screenWidth / 2 - 100, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                // Clearing the key consumes the press, so each press counts as one step.
                GameCanvas.keysDown[4] = false;
                --this.quantity;
                if (this.quantity <= 0) {
                    item.selected = false;
                    this.quantity = 0;
                }

                item.count = this.quantity;
            }

            if (GameCanvas.keysDown[6] || GameCanvas.pointerUp && GameCanvas.isPointerInside(GameCanvas.screenWidth / 2, GameCanvas.screenHeight / 2 - 100, 100, 200)) {
                GameCanvas.keysDown[6] = false;
                // Units with hitLimit 5 or less stop at 100; for example, hitLimit 3 at 100 stays
                // at 100, while hitLimit 6 goes to 101.
                if (item.hitLimit <= 5 && this.quantity >= 100) {
                    this.quantity = 100;
                } else {
                    ++this.quantity;
                }

                item.count = this.quantity;
                item.selected = true;
            }
        } else {
            if (GameCanvas.keysDown[4]) {
                GameCanvas.keysDown[4] = false;
                // Moving left from the first unit wraps to the last one.
                --this.selectedIndex;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = this.itemCount - 1;
                }

                this.refreshSelection();
            }

            if (GameCanvas.keysDown[6]) {
                GameCanvas.keysDown[6] = false;
                ++this.selectedIndex;
                if (this.selectedIndex > this.itemCount - 1) {
                    this.selectedIndex = 0;
                }

                this.refreshSelection();
            }

            if (GameCanvas.keysDown[8]) {
                GameCanvas.keysDown[8] = false;
                // Moving down or up jumps a whole row and clamps at the ends; for example, with 10
                // units in 4 columns, index 8 goes to 12 and then to 9.
                this.selectedIndex += columns;
                if (this.selectedIndex > this.itemCount - 1) {
                    this.selectedIndex = this.itemCount - 1;
                }

                this.refreshSelection();
            }

            if (GameCanvas.keysDown[2]) {
                GameCanvas.keysDown[2] = false;
                this.selectedIndex -= columns;
                if (this.selectedIndex < 0) {
                    this.selectedIndex = 0;
                }

                this.refreshSelection();
            }

            // Dragging up raises the target by the distance moved from the press point, clamped to
            // between 0 and one row less than the grid height. The upper limit is computed with
            // 40-pixel rows.
            if (GameCanvas.pointerDown) {
                int rows = rowCount;
                if (!dragging) {
                    dragStart = scrollOffset;
                    dragging = true;
                }

                scrollTarget = dragStart + (GameCanvas.pressY - GameCanvas.pointerY);
                if (scrollTarget < 0) {
                    scrollTarget = 0;
                }

                if (scrollTarget > rows * 40 - 40) {
                    scrollTarget = rows * 40 - 40;
                }
            }

            // Taps are resolved only on release, which also ends any drag.
            if (!GameCanvas.pointerUp) {
                return;
            }

            int left = this.startX;
            int top = this.startY;
            dragging = false;
            int tapped;
            // A short tap inside the grid picks the cell under the pointer
            if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10 && GameCanvas.isPointerInside(left, top + 20, 160, 80)) {
                // Row comes from the scrolled y and column from x minus 8. For example, with
                // 40-pixel cells, 4 columns and no scroll, a tap at (left+50, top+70) gives row 1
                // and column 1, so index 5.
                tapped = (scrollTarget + GameCanvas.pointerY - top - 20) / cellSize * columns + (GameCanvas.pointerX - left - 8) / cellSize;
            } else {
                tapped = -1;
            }

            int tappedIndex = tapped;
            if (tapped == -1) {
                return;
            }

            // Tapping the unit that is already selected runs its centre command, so a second tap
            // buys.
            if (tappedIndex == this.selectedIndex && this.centerCommand != null) {
                this.centerCommand.action.run();
            }

            this.selectedIndex = tappedIndex;
            if (this.selectedIndex < 0) {
                this.selectedIndex = 0;
            }

            // sourceItems holds the same units as visibleItems, so this clamps to the list length.
            if (this.selectedIndex > sourceItems.size() - 1) {
                this.selectedIndex = sourceItems.size() - 1;
            }

            this.refreshSelection();
        }

    }

    /**
     * Expects setItems to have run with a non-empty list, because refreshSelection reads the
     * selected unit; it also rebuilds the commands a second time.
     */
    public final void enter(BaseScreen previous) {
        super.enter(previous);
        scrollTarget = 0;
        this.buildCommands();
        this.refreshSelection();
    }
}
