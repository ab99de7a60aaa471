/*
 * A grid of item icons with one selected index, moved by direction keys or by pointer drags and
 * taps, and drawn with an optional count under each icon. Each frame, update() reads GameCanvas
 * input to change the selection and set the scroll target. scroll() eases the scroll position
 * toward that target, and draw() paints the grid shifted by that position. The scroll fields are
 * static, so every grid shares one scroll state. Tap hit-testing uses the origin stored by the
 * last draw() call.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class IconGrid {
    private int[] items;
    public int selected;

    private int padding;
    private int halfPadding;
    private int columns;
    private int rows;

    private int pageSpan;
    public int width;
    private int viewHeight;

    private int cellSize;
    private int cellPitch;

    private int itemCount;

    private boolean scrollable;
    private int iconInset = 4;

    private int savedScroll = 0;
    private boolean scrollSaved = false;

    /**
     * Static, so each IconGrid instance reads and writes the same scroll target, position and
     * velocity.
     */
    private static int scrollTarget;
    private static int scrollPos;
    private static int scrollVelocity;
    private static int scrollDelta;
    private int originX;
    private int originY;

    public IconGrid(int[] items, int dummy, int columns, int rows) {
        this.items = items;
        this.padding = 4;
        this.itemCount = this.items.length;
        this.halfPadding = this.padding / 2;
        if(!selnoVo.GameCanvas.hasPointer) {
            this.cellSize = 16;
            this.iconInset = 0;
        } else {
            this.cellSize = 32 + this.padding + 1;
            this.iconInset = 9;
        }
        this.cellPitch = this.padding + this.cellSize;
        this.columns = columns;
        // Rows are rounded up, so the last row can be partly filled; for example, 10 items in 3
        // columns gives 3 full rows plus 1 extra, making 4.
        this.rows = this.items.length / this.columns;
        if(items.length % this.columns != 0) this.rows++;

        this.width = this.columns * (this.padding + this.cellSize);
        // Uses the constructor's rows parameter as the visible row count, not this.rows; with a
        // pointer, 3 rows give 3 × 41 − 2 = 121 pixels.
        this.viewHeight = rows * (this.padding + this.cellSize);
        if(selnoVo.GameCanvas.hasPointer) this.viewHeight -= 2;
        // The key-navigation scroll below treats two row pitches as the area the selection may
        // move in before the grid scrolls.
        this.pageSpan = (this.padding + this.cellSize) << 1;
        this.scrollable = true;
    }

    public final void update() {
        if(selnoVo.GameCanvas.keysDown[2]) {
            BaseScreen.upPressed = false;
            // Up and down stop at the first or last item, while left and right wrap around to the
            // other end.
            this.selected -= this.columns;
            if(this.selected < 0) this.selected = 0;
        }
        if(selnoVo.GameCanvas.keysDown[8]) {
            BaseScreen.downPressed = false;
            this.selected += this.columns;
            if(this.selected > this.items.length - 1) this.selected = this.items.length - 1;
        }
        if(selnoVo.GameCanvas.keysDown[4]) {
            BaseScreen.leftPressed = false;
            this.selected--;
            if(this.selected < 0) this.selected = this.items.length - 1;
        }
        if(selnoVo.GameCanvas.keysDown[6]) {
            BaseScreen.rightPressed = false;
            this.selected++;
            if(this.selected > this.items.length - 1) this.selected = 0;
        }

        // keep the selected row inside the visible area when navigating by keys
        if(!selnoVo.GameCanvas.hasPointer && this.scrollable) {
            int rowTop;
            // Without a pointer the pitch is 20, so pageSpan is 40. With 3 columns, item 9 sits in
            // row 3 with a top of 60, which is more than 0 + 40, so scrollTarget becomes 20.
            if((rowTop = (this.selected / this.columns) * (this.padding + this.cellSize)) > scrollPos + this.pageSpan) scrollTarget = rowTop - this.pageSpan;
            else if(rowTop < scrollPos) scrollTarget = rowTop;
        }

        // Matches the pointer-mode pitch (37 + 4 = 41), which the drag limit and the tap hit-test
        // both rely on.
        int cell = 32 + 5 + this.padding;

        // dragging scrolls the grid, clamped to its content height
        if(selnoVo.GameCanvas.pointerDown) {
            if(!this.scrollSaved) {
                // Records the scroll position when the drag starts, so the target follows the
                // total drag distance rather than adding it up again each frame.
                this.savedScroll = scrollPos;
                this.scrollSaved = true;
            }
            // The highest target is the content height minus the view height; for 4 rows, that is
            // 164 − 121 = 43.
            if((scrollTarget = this.savedScroll + (selnoVo.GameCanvas.pressY - selnoVo.GameCanvas.pointerY)) > this.rows * cell - this.viewHeight) scrollTarget = this.rows * cell - this.viewHeight;
            if(scrollTarget < 0) scrollTarget = 0;
        }

        // a short tap selects a cell; tapping the selected cell again triggers its action
        if(selnoVo.GameCanvas.pointerUp) {
            this.scrollSaved = false;
            // A release less than 10 pixels vertically from the press counts as a tap; a longer
            // movement only counts as a drag.
            if(Math.abs(selnoVo.GameCanvas.pressY - selnoVo.GameCanvas.pointerY) < 10) {
                if(selnoVo.GameCanvas.isPointerInside(this.originX, this.originY, this.width, this.viewHeight)) {
                    int tappedIndex;
                    // The row comes from the y position plus scrollTarget and the column from x.
                    // With origin (0,0), no scroll and a tap at (50,90): (88/41)*3 + 48/41 = 6 + 1
                    // = 7.
                    if((tappedIndex = (scrollTarget + selnoVo.GameCanvas.pointerY - this.originY - this.halfPadding) / cell * this.columns + (selnoVo.GameCanvas.pointerX - this.originX - this.halfPadding) / cell) == this.selected) {
                        if(selnoVo.GameCanvas.activeScreen == selnoVo.GameCanvas.battleItemShop && selnoVo.GameCanvas.battleItemShop.leftCommand != null) {
                            selnoVo.GameCanvas.battleItemShop.leftCommand.action.run();
                        }
                        if (selnoVo.GameCanvas.activeScreen == selnoVo.GameCanvas.roomScreen && selnoVo.GameCanvas.roomScreen.leftCommand != null) {
                            selnoVo.GameCanvas.roomScreen.leftCommand.action.run();
                        }
                    }
                    this.selected = tappedIndex;
                    if(this.selected < 0) {
                        this.selected = 0;
                    }
                    if(this.selected > this.items.length - 1) {
                        this.selected = this.items.length - 1;
                    }
                }
            }
        }

    }

    // eases the scroll position towards the target in 1/16 steps
    public final void scroll() {
        if(this.scrollable && scrollPos != scrollTarget) {
            // The remaining distance times 4 is added to the velocity, and 1/16 of that moves the
            // position. A gap of 40 therefore moves 10 pixels, and the low four bits are kept as a
            // remainder.
            scrollDelta = (scrollTarget - scrollPos) << 2;
            scrollVelocity += scrollDelta;
            scrollPos += scrollVelocity >> 4;
            scrollVelocity &= 0xf;
        }
    }

    public final void draw(int x, int y, Graphics graphics, boolean sel, int[] counts) {
        this.originX = x;
        this.originY = y;
        if(this.scrollable) {
            // The clip extends 12 pixels below the rounded background, and the translate makes all
            // later drawing follow the scroll offset.
            graphics.setClip(x - 2, y - 2, this.width + 4, this.viewHeight + 6 + 12);
            graphics.setColor(0x3F6C9B);
            graphics.fillRoundRect(x - 2, y - 2, this.width + 4, this.viewHeight + 6, 6, 7);
            graphics.translate(0, -scrollPos);
        }
        int curRow = 0;
        int curCol = 0;
        int n3 = 0;
        int n4 = 0;
        // selection highlight: fixed colour with a pointer, blinking otherwise
        graphics.setColor(selnoVo.GameCanvas.hasPointer ? 0xFFDB49 : ((selnoVo.GameCanvas.frameCount % 5 > 2) ? 0xFFFFFF : 0));
        int cellPitch;
        if(selnoVo.GameCanvas.hasPointer) cellPitch =  32 + 5 + (this.padding);
        else cellPitch = this.cellPitch;
        for(int i = 0; i < itemCount; i++) {
            int begX = x + curCol * cellPitch + this.halfPadding;
            int begY = y + curRow * cellPitch + this.halfPadding;
            if(this.selected == i) graphics.fillRect(begX - (selnoVo.GameCanvas.hasPointer ? 2 : 1), begY - (selnoVo.GameCanvas.hasPointer ? 2 : 1), this.cellSize + this.halfPadding, this.cellSize + this.halfPadding);
            // The clip is reset for each icon to the view area; y + scrollPos cancels the
            // translate.
            graphics.setClip(x, y + scrollPos, width, viewHeight);
            UnitCell.drawIcon(graphics, items[i], begX + iconInset, begY + iconInset);

            // A count is drawn only where counts has an entry and it is zero or more, so a
            // negative value hides it.
            if(i <= counts.length - 1 && counts[i] >= 0) {
                String txt = new StringBuffer(String.valueOf(counts[i])).toString();
                Fonts.small.drawString(graphics, txt, begX + 9 + iconInset, begY + 9+1 + iconInset, 0);
            }
            if(++curCol > this.columns - 1) {
                curCol = 0;
                curRow++;
            }
        }

        if(this.scrollable) {
            // Undoes the scroll translate and restores a full-screen clip so later drawing is not
            // shifted or clipped.
            graphics.translate(0, scrollPos);
            graphics.setClip(0, 0, BaseScreen.width, BaseScreen.height);
        }
    }
}
