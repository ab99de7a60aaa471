/*
 * Carousel screen for picking one of ten entries. open builds a Glass per entry, and arrow keys or
 * pointer taps move the static selectedIndex with wrap-around. onTick slides every item toward the
 * screen centre, and paint draws the items, a lock and price for unpurchased ones, and stat bars
 * once the selection has settled. The static price, purchase and index fields are shared with the
 * buy and select actions, which read selectedIndex directly. tierA and tierB must be filled before
 * construction, and open must run before update or paint, because items starts with null entries.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteSheet extends BaseScreen {
    private BaseScreen parentScreen;
    /**
     * Padded labels: index 0 has the first stat value appended in paint, and indexes 1 and 2 label
     * the two bars.
     */
    private static String[] hintLabels = {new StringBuffer(String.valueOf(Text.statTitleLabel())).append("        ").toString(), new StringBuffer(String.valueOf(Text.firstBarLabel())).append("   ").toString(), new StringBuffer(String.valueOf(Text.secondBarLabel())).append("  ").toString()};
    /**
     * Per entry {tierA, tierB, Bullet.power}; paint scales [1] against 35 and [2] against 100 for
     * bar widths.
     */
    private static int[][] levelStats = new int[10][];
    private static Image lockIcon = BattleScreen.lockImage;
    /**
     * Static, so the selection survives between screen instances; it wraps within 0..9.
     */
    public static int selectedIndex = 2;
    /**
     * Gap between neighbouring items, e.g. width 240 gives 70.
     */
    private int itemSpacing = BaseScreen.width / 2 - 50;
    /**
     * Current x of each item; onTick moves all of them together.
     */
    private int[] itemX;
    private int centerX;
    private int visibleCount = 10;
    public static int indexBase = 3;
    /**
     * Zero marks an entry as locked, which drives the lock icon, the price label and the buy
     * commands.
     */
    public static byte[] purchased = new byte[10];
    public static int[] priceCoins = new int[10];
    /**
     * A value of -1 means no gem price: only the coin button is offered and the gem label is
     * blanked.
     */
    public static int[] priceGems = new int[10];
    public static byte[] tierB;
    public static byte[] tierA;
    private Glass[] items = new Glass[10];
    /**
     * Set by onTick only when the selection sits exactly at centerX; paint also clears it while a
     * locked entry is selected.
     */
    private boolean showDetails;

    /**
     * Reads tierA and tierB at indexes 0..9, so both arrays must already hold ten values.
     */
    public SpriteSheet() {
        levelStats[0] = new int[]{tierA[0], tierB[0], Bullet.power[0]};
        levelStats[1] = new int[]{tierA[1], tierB[1], Bullet.power[1]};
        levelStats[2] = new int[]{tierA[2], tierB[2], Bullet.power[2]};
        levelStats[3] = new int[]{tierA[3], tierB[3], Bullet.power[3]};
        levelStats[4] = new int[]{tierA[4], tierB[4], Bullet.power[4]};
        levelStats[5] = new int[]{tierA[5], tierB[5], Bullet.power[5]};
        levelStats[6] = new int[]{tierA[6], tierB[6], Bullet.power[6]};
        levelStats[7] = new int[]{tierA[7], tierB[7], Bullet.power[7]};
        levelStats[8] = new int[]{tierA[8], tierB[8], Bullet.power[8]};
        // the last entry has no third stat
        levelStats[9] = new int[]{tierA[9], tierB[9], 0};
        leftCommand = new Button(Text.menuLabel(), new OpenMenuAction(this));
        // Initial layout starts well left of the screen, e.g. width 240 and spacing 70 gives 120 -
        // 10*94/2 = -350; onTick then slides the row into place.
        int startX = (BaseScreen.width >> 1) - visibleCount * (24 + itemSpacing) / 2;
        itemX = new int[visibleCount];
        for (int slot = 0; slot < visibleCount; ++slot) {
            itemX[slot] = startX + slot * itemSpacing;
        }
        centerX = BaseScreen.width >> 1;
    }

    /**
     * Returns to the screen given to open; parentScreen is null before the first open.
     */
    protected final void onBack() {
        parentScreen.show();
    }

    /**
     * Picks the centre command for the current selection: for a locked entry with a gem price it
     * is a chooser over both buy buttons, for a coin-only entry it is the coin buy directly, and
     * for an owned entry it is UnlockAction.
     */
    public final void rebuildButtons() {
        if (purchased[selectedIndex] == 0) {
            final Button coinsButton = new Button(Text.buyWithCoinsLabel(), new BuyCoinsPrompt(this));
            final Button gemsButton = new Button(Text.buyWithGemsLabel(), new BuyGemsPrompt(this));
            final Button chooseButton = new Button(Text.chooseLabel(), new ChoiceDialogAction(this, coinsButton, gemsButton));
            if (priceGems[selectedIndex] != -1) {
                centerCommand = chooseButton;
            } else {
                centerCommand = coinsButton;
            }
        } else {
            centerCommand = new Button(Text.chooseLabel(), new UnlockAction(this));
        }
    }


    /**
     * Resets overlays and the mail badge count, rebuilds all ten Glass items from game state, then
     * sets the centre command and shows the screen.
     */
    public final void open(final BaseScreen parent) {
        this.parentScreen = parent;
        GameCanvas.activeOverlays.removeAllElements();
        GameCanvas.mailBadge.count = 0;
        final GameState state = TerrainMidlet.gameState;

        for (int i = 0; i < 10; ++i) {
            // When costumeWorn is set for an entry, its parts come from classPartsB, otherwise
            // from classPartsA.
            final boolean flipped = TerrainMidlet.costumeWorn[i];
            // Each part is {entry, part number, value}; for part0 the part number is the default
            // 0.
            final short[] part0 = new short[3];
            part0[0] = (short) i;
            part0[2] = (!flipped ? state.classPartsA[i][0] : state.classPartsB[i][0]);

            final short[] part1 = {(short) i, 1, (!flipped ? state.classPartsA[i][1] : state.classPartsB[i][1])};
            final short[] part2 = {(short) i, 2, (!flipped ? state.classPartsA[i][2] : state.classPartsB[i][2])};
            final short[] part3 = {(short) i, 3, (!flipped ? state.classPartsA[i][3] : state.classPartsB[i][3])};
            final short[] part4 = {(short) i, 4, (!flipped ? state.classPartsA[i][4] : state.classPartsB[i][4])};
            this.items[i] = new Glass(new short[][]{part0, part1, part2, part3, part4});
        }

        rebuildButtons();
        super.show();
    }

    public final void update() {
        // The flag is cleared so that one press moves the selection by exactly one entry.
        if (GameCanvas.keysDown[4]) {
            GameCanvas.keysDown[4] = false;
            selectedIndex = this.previousIndex(selectedIndex, 1);
            final int oneAway = this.previousIndex(selectedIndex, 1);
            final int twoAway = this.previousIndex(oneAway, 1);
            // The two entries behind the new selection are placed one and two spacings to its
            // left, so they stay in order even after wrapping from 0 to 9.
            this.itemX[oneAway] = this.itemX[selectedIndex] - this.itemSpacing;
            this.itemX[twoAway] = this.itemX[selectedIndex] - (this.itemSpacing << 1);
            this.rebuildButtons();
        }
        if (GameCanvas.keysDown[6]) {
            GameCanvas.keysDown[6] = false;
            selectedIndex = this.nextIndex(selectedIndex, 1);
            final int oneAway = this.nextIndex(selectedIndex, 1);
            final int twoAway = this.nextIndex(oneAway, 1);
            // Mirror of the left case: the two entries ahead of the selection are placed to its
            // right.
            itemX[oneAway] = itemX[selectedIndex] + itemSpacing;
            itemX[twoAway] = itemX[selectedIndex] + (itemSpacing << 1);
            this.rebuildButtons();
        }
        if (GameCanvas.pointerUp) {
            // Taps split the area above the bottom bar into three columns: at width 240, left
            // covers x 0..90, centre covers 90..150 and right covers 150..240.
            if (GameCanvas.isPointerInside(0, 0, GameCanvas.screenWidth / 2 - 30, GameCanvas.screenHeight - BaseScreen.bottomBarHeight)) {
                selectedIndex = this.previousIndex(selectedIndex, 1);
                final int oneAway = this.previousIndex(selectedIndex, 1);
                final int twoAway = this.previousIndex(oneAway, 1);
                this.itemX[oneAway] = this.itemX[selectedIndex] - this.itemSpacing;
                this.itemX[twoAway] = this.itemX[selectedIndex] - (this.itemSpacing << 1);
                this.rebuildButtons();
            }
            if (GameCanvas.isPointerInside(GameCanvas.screenWidth / 2 + 30, 0, GameCanvas.screenWidth / 2 - 30, GameCanvas.screenHeight - BaseScreen.bottomBarHeight)) {
                selectedIndex = this.nextIndex(selectedIndex, 1);
                final int oneAway = this.nextIndex(selectedIndex, 1);
                final int twoAway = this.nextIndex(oneAway, 1);
                this.itemX[oneAway] = this.itemX[selectedIndex] + this.itemSpacing;
                this.itemX[twoAway] = this.itemX[selectedIndex] + (this.itemSpacing << 1);
                this.rebuildButtons();
            }
            if (GameCanvas.isPointerInside(GameCanvas.screenWidth / 2 - 30, 0, 60, GameCanvas.screenHeight - BaseScreen.bottomBarHeight)) {
                // A tap in the centre column behaves like the centre command.
                centerCommand.action.run();
            }
        }
        super.update();
        BaseScreen.repeatHeldKeys();
    }

    public final void onTick() {
        SceneBackdrop.scrollLayers();
        this.showDetails = false;
        // Minus binds tighter than the shift, so the step is half the remaining distance, with a
        // floor of 1 so the item lands exactly on centerX: a distance of 100 moves 50, then 25,
        // then 13, and so on.
        int step = Math.max(Math.abs(this.centerX - this.itemX[selectedIndex] >> 1), 1);
        if (this.itemX[selectedIndex] < this.centerX) {
            for (int i = 0; i < this.visibleCount; ++i) {
                this.itemX[i] += step;
            }
        }
        else if (this.itemX[selectedIndex] > this.centerX) {
            for (int i = 0; i < this.visibleCount; ++i) {
                this.itemX[i] -= step;
            }
        }
        else {
            this.showDetails = true;
        }
    }

    public final void paint(final Graphics graphics) {
        BaseScreen.drawBackground(graphics);
        SceneBackdrop.drawLayers(graphics);
        int midY = BaseScreen.height >> 1;
        Fonts.titleFont.drawString(graphics, Items.names[selectedIndex], BaseScreen.width / 2, midY - 62, 2);
        Graphics gfx = graphics;
        int rowY = midY - 11;
        SpriteSheet sheet = this;
        for (int slot = 0; slot < sheet.visibleCount; ++slot) {
            sheet.items[slot].paint(gfx, 0, 0, sheet.itemX[slot], rowY);
            if (purchased[slot] == 0) {
                // Anchor 17 is Graphics.TOP | Graphics.HCENTER, centring the lock under the item.
                gfx.drawImage(lockIcon, sheet.itemX[slot], rowY + 5, 17);
                if (selectedIndex == slot) {
                    String priceLabel = priceCoins[selectedIndex] + Text.coinUnit();
                    String gemLabel = priceGems[selectedIndex] + Text.gemUnit();
                    // With no gem price, the label ends with a bare "-" after the coin price.
                    if (priceGems[selectedIndex] == -1) {
                        gemLabel = "";
                    }
                    Fonts.textFont.drawString(gfx, priceLabel + "-" + gemLabel, sheet.itemX[slot], rowY + 30, 2);
                    // Hides the stat block below while a locked entry is selected.
                    sheet.showDetails = false;
                }
            }
        }
        if (this.showDetails) {
            int detailY = midY - 4;
            int detailX = BaseScreen.width / 2 - 60;
            Fonts.textFont.drawString(graphics, hintLabels[0] + levelStats[selectedIndex][0], detailX, detailY + 20, 0);
            Fonts.textFont.drawString(graphics, hintLabels[1], detailX, detailY + 34, 0);
            Fonts.textFont.drawString(graphics, hintLabels[2], detailX, detailY + 48, 0);
            graphics.setColor(0);
            // Black frames first, then a grey 46-pixel track, then an orange fill over the track.
            graphics.fillRect(detailX + 70, detailY + 38, 50, 10);
            graphics.fillRect(detailX + 70, detailY + 52, 50, 10);
            graphics.setColor(4868682);
            graphics.fillRect(detailX + 72, detailY + 40, 46, 6);
            graphics.fillRect(detailX + 72, detailY + 54, 46, 6);
            graphics.setColor(16741888);
            // Fill widths scale to the 46-pixel track: a tierB of 14 gives 14*46/35 = 18 px, and a
            // power of 50 gives 23 px.
            graphics.fillRect(detailX + 72, detailY + 40, levelStats[selectedIndex][1] * 46 / 35, 6);
            graphics.fillRect(detailX + 72, detailY + 54, levelStats[selectedIndex][2] * 46 / 100, 6);
        }
        // Resets the colour to white before the base class paints its own elements.
        graphics.setColor(16777215);
        super.paint(graphics);
    }

    public final void selectItem() {
        // Stores the selected Glass as lookB when costumeWorn is set for the current
        // characterClass, otherwise as lookA, then returns to the parent screen.
        if (!TerrainMidlet.costumeWorn[TerrainMidlet.gameState.characterClass]) {
            TerrainMidlet.gameState.lookA = this.items[selectedIndex];
        }
        else {
            TerrainMidlet.gameState.lookB = this.items[selectedIndex];
        }
        this.parentScreen.show();
    }

    /**
     * Always moves by one and wraps at visibleCount, so 9 goes to 0.
     */
    private int nextIndex(final int index, final int step) {
        if (index + 1 > this.visibleCount - 1) {
            return 0;
        }
        return index + 1;
    }

    /**
     * Wraps below zero, so 0 goes to 9.
     */
    private int previousIndex(final int index, final int step) {
        if (index - 1 < 0) {
            return this.visibleCount - 1;
        }
        return index - 1;
    }
}
