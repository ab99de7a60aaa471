/*
 * Shop screen over a static list of UnitCell items picked through an IconGrid selector. setItems
 * must run before the screen is used, because enter, update, paint and the getters all read the
 * static selector and items. Normally update moves the selector. While confirming, it instead
 * steps the amount by buyStep between buyStep and 99 minus the owned count, and refreshes
 * totalCost each step. purchase checks the balance in the chosen currency and sends the buy.
 * restoreState, countSelections and applyAvailability sync owned counts and derive slot markers
 * from them.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class UpgradeScreen extends TransitionScreen {
    /**
     * Its selected index picks the item that getSelectedItem, paint and the buy actions work on.
     */
    private static IconGrid selector;
    private static Vector items = new Vector();
    /**
     * True while the quantity panel is open; it switches update's input handling and paint's
     * overlay.
     */
    boolean confirming;
    /**
     * Static, so the buy actions can read the quantity without a reference to the screen.
     */
    static int amount;
    /**
     * Cost of the amount being chosen plus every pending item, as summed by computeTotal.
     */
    private static int totalCost;
    private Button backButton;
    private String priceText;

    public void enter(BaseScreen previous) {
        super.enter(previous);
        // Centres the grid horizontally by halving the spare width.
        this.startX = (BaseScreen.width - selector.width) >> 1;
        this.startY = (GameCanvas.screenHeight - BaseScreen.titleHeight) / 2 - 80;
        if (!GameCanvas.hasPointer) {
            this.textX = 157;
            this.lineCount = 3;
        } else {
            this.lineCount = 4;
            this.textX = 177;
        }
        this.label = Text.shopTitle();
    }

    public UpgradeScreen() {
        // The left command is the select flow; the right command is the back toggle, which closes
        // the quantity panel before it leaves the screen.
        this.leftCommand = new Button(Text.selectLabel(), new UpgradeActions(this));
        this.backButton = new Button(Text.backLabel(), new ToggleAction(this));
        this.rightCommand = this.backButton;
        new Button(Text.closeLabel(), new CloseAction(this));
    }

    /**
     * Builds two grids from the item ids: this screen's selector and Items.itemGrid, each with
     * sizes that depend on whether the device has a pointer.
     */
    public static void setItems(Vector newItems) {
        items = newItems;
        int count = newItems.size();
        new StringBuffer().append("item size= ").append(count).toString();
        int[] ids = new int[count];

        for (int i = 0; i < count; ++i) {
            ids[i] = getItem(i).id;
        }

        if (!GameCanvas.hasPointer) {
            selector = new IconGrid(ids, 4, 6, 3);
        } else {
            selector = new IconGrid(ids, 4, 4, 2);
        }

        ids = new int[count];

        for (int i = 0; i < count; ++i) {
            ids[i] = getItem(i).id;
        }

        if (!GameCanvas.hasPointer) {
            Items.itemGrid = new IconGrid(ids, 4, 5, 3);
        } else {
            Items.itemGrid = new IconGrid(ids, 4, 4, 2);
        }

    }

    /**
     * purchase and restoreState pass item ids here as positions, so they depend on each item's id
     * matching its index.
     */
    public static UnitCell getItem(int index) {
        return (UnitCell) items.elementAt(index);
    }

    public static UnitCell getSelectedItem() {
        return (UnitCell) items.elementAt(selector.selected);
    }

    /**
     * Owned counts per item, except that entries 0 and 1 are always -1; those two are written on
     * every pass, so the list needs at least two items.
     */
    public static int[] getItemStates() {
        int[] states = new int[items.size()];

        for (int i = 0; i < items.size(); ++i) {
            states[i] = getItem(i).ownedCount;
            states[0] = -1;
            states[1] = -1;
        }

        return states;
    }

    /**
     * Clears every pending count and the running total.
     */
    public static void resetCounts() {
        for (int i = 0; i < items.size(); ++i) {
            getItem(i).pendingCount = 0;
        }

        totalCost = 0;
    }

    public void update() {
        if (!this.confirming) {
            selector.update();
        } else {
            if (GameCanvas.keysDown[4]) {
                // Left lowers the amount by one step but not below buyStep; for example, with a
                // step of 5 the amount goes from 9 to 4, and the floor raises it back to 5.
                amount -= getSelectedItem().buyStep;
                if (amount < getSelectedItem().buyStep) {
                    amount = getSelectedItem().buyStep;
                }

                computeTotal(selector.selected, amount);
            }

            if (GameCanvas.keysDown[6]) {
                // Right raises the amount by one step but not past the room left; for example,
                // with 90 owned and a step of 5, the amount goes from 5 to 10 and is capped at 9.
                amount += getSelectedItem().buyStep;
                if (amount > 99 - getSelectedItem().ownedCount) {
                    amount = 99 - getSelectedItem().ownedCount;
                }

                computeTotal(selector.selected, amount);
            }

            if (GameCanvas.pointerUp) {
                // These 40-pixel tap boxes sit on the two arrows that paint draws at +45 and +115.
                int panelX = (BaseScreen.width - 140) >> 1;
                int panelY = (BaseScreen.height - 80) >> 1;
                if (GameCanvas.isPointerInside(panelX + 45, panelY + 27, 40, 40)) {
                    amount -= getSelectedItem().buyStep;
                    if (amount < getSelectedItem().buyStep) {
                        amount = getSelectedItem().buyStep;
                    }

                    computeTotal(selector.selected, amount);
                }

                if (GameCanvas.isPointerInside(panelX + 115, panelY + 27, 40, 40)) {
                    amount += getSelectedItem().buyStep;
                    if (amount > 99 - getSelectedItem().ownedCount) {
                        amount = 99 - getSelectedItem().ownedCount;
                    }

                    computeTotal(selector.selected, amount);
                }
            }
        }
        // Clears the arrow keys before the base update so each press is handled only once here.
        GameCanvas.keysDown[2] = GameCanvas.keysDown[4] = GameCanvas.keysDown[6] = GameCanvas.keysDown[8] = false;

        super.update();
        BaseScreen.repeatHeldKeys();
    }

    public void onTick() {
        super.onTick();
        selector.scroll();
    }

    /**
     * The affordability check compares only this purchase's unit price × count with the balance.
     * For example, a priceA of 20, a count of 3 and 50 on hand gives 60 > 50, so a
     * not-enough-money message is shown. itemId is used as an index into items.
     */
    public void purchase(byte currency, byte itemId, byte count) {
        computeTotal(itemId, count);
        if (currency == 0 ? getItem(itemId).unitPriceA * count <= TerrainMidlet.gameState.currencyA : getItem(itemId).unitPriceB * count <= TerrainMidlet.gameState.currencyB) {
            // Adds to the selected item, not necessarily itemId, before the total is checked.
            getSelectedItem().pendingCount += count;
            new StringBuffer().append("TONG TIEN= ").append(totalCost).toString();
            // lineCount is 3 or 4 after enter, so the buy is sent whenever the total is positive.
            // The pending counts are then cleared and the dialog closed.
            if (totalCost > 0 && this.lineCount > 0) {
                NetworkClient.getInstance().sendBuy(currency, itemId, count);
                resetCounts();
                GameCanvas.closeDialog();
            }

            // Leaves quantity mode whether or not a request was sent.
            if (this.confirming) {
                this.confirming = false;
            }
        } else {
            GameCanvas.showInfo(Text.notEnoughMoneyText());
        }

    }

    /**
     * Recomputes the total from scratch: the selected index uses selectedAmount and every other
     * item uses its pending count. priceB is used only when the priceA product comes out as
     * exactly -1.
     */
    private static void computeTotal(int selectedIndex, int selectedAmount) {
        totalCost = 0;

        for (int i = 0; i < items.size(); ++i) {
            int cost;
            if (i == selectedIndex) {
                if ((cost = selectedAmount * getItem(i).unitPriceA) == -1) {
                    cost = selectedAmount * getItem(i).unitPriceB;
                }

                totalCost += cost;
            } else if (getItem(i).pendingCount > 0) {
                if ((cost = getItem(i).pendingCount * getItem(i).unitPriceA) == -1) {
                    cost = selectedAmount * getItem(i).unitPriceB;
                }

                totalCost += cost;
            }
        }
    }

    /**
     * Tallies how often each item index appears; for example, {2, 2, -1, 5} gives item 2 a count
     * of 2 and item 5 a count of 1. Negative entries are skipped.
     */
    public static void countSelections(int[] selections) {
        for (int i = 0; i < items.size(); ++i) {
            getItem(i).chosenCount = 0;
        }

        for (int i = 0; i < selections.length; ++i) {
            if (selections[i] >= 0) {
                ++getItem(selections[i]).chosenCount;
            }
        }
    }

    /**
     * Rewrites the given array in place and returns it. Owned slots keep their index, and unowned
     * ones become -2. Each of the last four becomes -2 if its item is owned and -1 if not. It
     * needs at least 16 items and 4 slots.
     */
    public static int[] applyAvailability(int[] slots) {
        int[] result = slots;
        // The last four slots belong to items 12 to 15.
        if (getItem(12).ownedCount > 0) {
            result[result.length - 4] = -2;
        } else {
            result[result.length - 4] = -1;
        }

        if (getItem(13).ownedCount > 0) {
            result[result.length - 3] = -2;
        } else {
            result[result.length - 3] = -1;
        }

        if (getItem(14).ownedCount > 0) {
            result[result.length - 2] = -2;
        } else {
            result[result.length - 2] = -1;
        }

        if (getItem(15).ownedCount > 0) {
            result[result.length - 1] = -2;
        } else {
            result[result.length - 1] = -1;
        }

        for (int i = 0; i < result.length; ++i) {
            // Any other slot that points at an unowned item becomes -2.
            if (result[i] >= 0 && getItem(result[i]).ownedCount <= 0) {
                result[i] = -2;
            }

            if (i == result.length - 1 && getItem(15).ownedCount <= 0) {
                result[i] = -1;
            } else if (i == result.length - 2 && getItem(14).ownedCount <= 0) {
                result[i] = -1;
            } else if (i == result.length - 3 && getItem(13).ownedCount <= 0) {
                result[i] = -1;
            } else if (i == result.length - 4 && getItem(12).ownedCount <= 0) {
                result[i] = -1;
            }
        }

        return result;
    }

    /**
     * Overwrites the owned counts for the first count entries, using ids as indices, then replaces
     * both balances.
     */
    public static void restoreState(byte count, byte[] ids, byte[] quantities, int currencyA, int currencyB) {
        for (int i = 0; i < count; ++i) {
            getItem(ids[i]).ownedCount = quantities[i];
        }

        TerrainMidlet.gameState.currencyA = currencyA;
        TerrainMidlet.gameState.currencyB = currencyB;
    }

    public void paint(Graphics graphics) {
        super.paint(graphics);
        selector.draw(this.startX, this.startY + 25, graphics, true, getItemStates());
        // Special items show a fixed price label. Otherwise the priceA text is shown, followed by
        // a dash only if a priceB is also shown; for example, 10 and -1 give "10<A>".
        this.priceText = !getSelectedItem().isSpecial ? (new StringBuffer()).append(getSelectedItem().unitPriceA != -1 ? (new StringBuffer()).append(getSelectedItem().unitPriceA).append(Text.currencyAUnit()).toString() : "").append(getSelectedItem().unitPriceB != -1 ? (new StringBuffer()).append(getSelectedItem().unitPriceA != -1 ? "-" : "").append(getSelectedItem().unitPriceB).append(" ").append(Text.currencyBUnit()).toString() : "").toString() : (new StringBuffer()).append(Text.priceLabel()).append(": ").append(Text.specialPriceText()).toString();
        graphics.setColor(2509680);
        // On pointer devices the lower panel moves down 20 pixels to fit the taller grid.
        int extraY = GameCanvas.hasPointer ? 20 : 0;
        Fonts.title.drawString(graphics, (new StringBuffer()).append(TerrainMidlet.gameState.currencyA).append(Text.currencyAUnit()).append("-").append(TerrainMidlet.gameState.currencyB).append(Text.currencyBUnit()).toString(), GameCanvas.screenWidth / 2, this.startY + 88 + extraY + 2, 3);

        if (!GameCanvas.hasPointer) {
            // The panel is 124 wide on keypads and 164 on pointer devices, to match the grid
            // widths.
            graphics.fillRoundRect(this.startX - 2, this.startY + 105 + extraY, 124, 46, 6, 7);
        } else {
            graphics.fillRoundRect(this.startX - 2, this.startY + 105 + extraY, 164, 46, 6, 7);
        }

        Fonts.label.drawString(graphics, getItem(selector.selected).label, this.startX + 5, this.startY + 107 + extraY, 0);
        Fonts.label.drawString(graphics, this.priceText, this.startX + 4, this.startY + 121 + extraY, 0);
        String ownedText = "";
        // The owned line stays empty until at least one is owned.
        if (getSelectedItem().ownedCount > 0) {
            ownedText = (new StringBuffer()).append(Text.ownedLabel()).append(": ").append(getSelectedItem().ownedCount).append(" ").append(Text.quantityUnit()).toString();
        }

        Fonts.label.drawString(graphics, ownedText, this.startX + 4, this.startY + 135 + extraY, 0);
        // Items 36 and 37 never show the quantity panel, because they use the choice dialog
        // instead.
        if (this.confirming && getSelectedItem().id != 36 && getSelectedItem().id != 37) {
            BaseScreen.drawPanel((BaseScreen.width - 140 >> 1) - 5, BaseScreen.height - 80 >> 1, 150, 75, graphics);
            Fonts.title.drawString(graphics, Text.buyQuantityTitle(), GameCanvas.halfWidth, (BaseScreen.height - 80 >> 1) + 7, 2);
            getItem(selector.selected).drawAt(graphics, (BaseScreen.width - 140 >> 1) + 20, (BaseScreen.height - 80 >> 1) + 25);
            Fonts.title.drawString(graphics, (new StringBuffer()).append(amount).append(" ").append(Text.quantityUnit()).toString(), (BaseScreen.width - 140 >> 1) + 70, (BaseScreen.height - 80 >> 1) + 25, 0);
            // Shows the total in each offered currency, separated by "/"; for example, an amount
            // of 3 with prices 10 and 2 gives "30<A>/6 luong".
            String totalText = (new StringBuffer()).append(getItem(selector.selected).unitPriceA != -1 ? (new StringBuffer()).append(amount * getItem(selector.selected).unitPriceA).append(Text.currencyAUnit()).toString() : "").append(getItem(selector.selected).unitPriceB != -1 ? (new StringBuffer()).append(getItem(selector.selected).unitPriceA != -1 ? "/" : "").append(amount * getItem(selector.selected).unitPriceB).append(" luong").toString() : "").toString();
            Fonts.title.drawString(graphics, totalText, GameCanvas.halfWidth, (BaseScreen.height - 80 >> 1) + 52, 2);
            // The arrows wobble by frameCount % 3 in the same spots that update accepts as taps.
            graphics.drawRegion(Items.icons[3], 0, 0, 13, 11, 4, (BaseScreen.width - 140 >> 1) + 45 + GameCanvas.frameCount % 3, (BaseScreen.height - 80 >> 1) + 27, 0);
            graphics.drawRegion(Items.icons[3], 0, 0, 13, 11, 7, (BaseScreen.width - 140 >> 1) + 115 - GameCanvas.frameCount % 3, (BaseScreen.height - 80 >> 1) + 27, 0);
        }

        this.paintBase(graphics);
    }
}
