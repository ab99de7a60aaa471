/*
 * Room list for one area: the rows, the selection and the scroll state live in static fields.
 * Paint slides the rows in over a scrolling backdrop, and key and pointer input become selection
 * changes and join requests. setItems must run before the screen is used, because it stores the
 * rows and computes the maxScroll that onShow and input clamping rely on. Each update eases
 * scrollOffset toward scrollTarget and shrinks the slide offset. Confirming a room joins it
 * directly; a locked room first opens the password dialog with ConfirmAction and CancelAction.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class ListScreen extends BaseScreen
{
    private static Image modeIcons;
    private static Image lockIcon;
    /**
     * Join status text, set by setMessage.
     */
    public static String message;
    private int margin;
    /**
     * Rows of ListItem2; static, so every instance shares the same list and selection.
     */
    public static Vector items;
    public static int selectedIndex;
    /**
     * Pixel scroll position the list eases toward; scrollOffset is the position actually used for
     * drawing.
     */
    public static int scrollTarget;
    public static int scrollOffset;
    /**
     * Scroll velocity in sixteenths of a pixel; only its low four bits carry over between frames.
     */
    private static int scrollVelocity;
    private static int scrollAccel;
    /**
     * Largest allowed scroll value, computed in setItems and never below zero.
     */
    private static int maxScroll;
    public byte currentAreaId;
    /**
     * Horizontal offset of the rows during the slide-in, shrinking toward zero in update.
     */
    private int slideOffset;
    private int slideFrom;
    static boolean slidingIn;
    private static boolean showEffects;
    private static Vector itemSource;
    /**
     * Scroll offset captured when a drag starts, so the drag target stays relative to it.
     */
    private int savedScroll;
    private boolean scrollSaved;

    public ListScreen()
    {
        this.savedScroll = 0;
        this.scrollSaved = false;
        // Margin scales with width, e.g. 240 / 55 = 4 pixels.
        this.margin = GameCanvas.screenWidth / 55;
        this.leftCommand = new Button(Text.selectText(), new LeftCommandAction(this));
        this.centerCommand = new Button(Text.centerText(), new CenterCommandAction(this));
        this.rightCommand = new Button(Text.backText(), new RightCommandAction(this));
        this.slideFrom = BaseScreen.slideStart;
    }

    // Eases the scroll offset toward the target, keeping the remainder in the low bits
    public final void animateScroll()
    {
        if (scrollOffset != scrollTarget)
        {
            // Subtraction binds tighter than the shift, so this is four times the gap. Example:
            // offset 0, target 40 gives accel 160 and a step of 160 >> 4 = 10 with remainder 0.
            // The next frame gives accel 120, a step of 7 and remainder 8. Each step covers about
            // a quarter of the gap, so motion slows near the target.
            scrollAccel = scrollTarget - scrollOffset << 2;
            scrollVelocity += scrollAccel;
            scrollOffset += scrollVelocity >> 4;
            scrollVelocity &= 0xF;
        }
    }

    /**
     * With a null or empty name, the numeric room id is used instead; e.g. id 12 gives the room
     * prefix, then ": 12".
     */
    public static void setMessage(final int roomId, final String name)
    {
        if (name != null && !name.equals(""))
        {
            ListScreen.message = new StringBuffer(String.valueOf(Text.roomPrefix())).append(": ").append(name).toString();
            return;
        }
        ListScreen.message = new StringBuffer(String.valueOf(Text.roomPrefix())).append(": ").append(roomId).toString();
    }

    protected final void onConfirm()
    {
        final ListItem2 room;
        // Reads the selected row, so selectedIndex must lie within items; the message is set
        // before either join path.
        setMessage((room = (ListItem2) ListScreen.items.elementAt(ListScreen.selectedIndex)).id, room.name);
        if (room.locked)
        {
            // Locked rooms ask for a password; ConfirmAction later sends the join with the typed
            // text and CancelAction closes the dialog.
            GameCanvas.inputDialog.open(new StringBuffer(String.valueOf(Text.passwordPrompt())).append(":").toString(), new ConfirmAction(this, room), new CancelAction(this), 0);
            GameCanvas.activeDialog = GameCanvas.inputDialog;
        }
        else
        {
            // Unlocked rooms join at once with an empty password, and the area id is recorded in
            // Items.selectedTarget.
            Items.selectedTarget = this.currentAreaId;
            NetworkClient.getInstance().joinRoom(this.currentAreaId, room.id, "");
            GameCanvas.showText(Text.waitText());
        }
    }

    public final void onShow()
    {
        super.onShow();
        // Restarts the slide-in from the base screen's start offset and resets the selection to
        // the first row.
        this.slideOffset = BaseScreen.slideStart;
        ListScreen.slidingIn = true;
        ListScreen.selectedIndex = 0;
        // The target puts the selected row above mid-screen: index * headerHeight - (halfHeight -
        // 2 * headerHeight), clamped to 0..maxScroll. With index 0 the value is negative and
        // clamps to 0.
        if ((ListScreen.scrollTarget = ListScreen.selectedIndex * BaseScreen.headerHeight - (GameCanvas.halfHeight - 2 * BaseScreen.headerHeight)) > maxScroll)
        {
            ListScreen.scrollTarget = maxScroll;
        }
        if (ListScreen.scrollTarget < 0)
        {
            ListScreen.scrollTarget = 0;
        }
        // At the first or last row the offset jumps straight to the target instead of easing.
        if (ListScreen.selectedIndex == ListScreen.items.size() - 1 || ListScreen.selectedIndex == 0)
        {
            ListScreen.scrollOffset = ListScreen.scrollTarget;
        }
    }

    public final void update()
    {
        SceneBackdrop.scrollLayers();
        this.animateScroll();
        if (ListScreen.slidingIn && this.slideOffset > 0)
        {
            // Halves the slide offset each frame, by at least 1 pixel, so 100 goes 50, 25, 13, 7,
            // 4, 2, 1, 0.
            this.slideOffset -= Math.max(this.slideOffset / 2, 1);
        }
    }

    public final void paint(final Graphics graphics)
    {
        drawBackground(graphics);
        SceneBackdrop.drawLayers(graphics);
        // Ground tiles 32 pixels wide repeat across the full width, 62 pixels above the bottom
        // edge.
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32)
        {
            graphics.drawImage(Items.groundTile, x, GameCanvas.screenHeight - 62, 0);
        }
        // Full-screen clip for the title and header, which drawItems later narrows for the rows.
        graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        ListScreen.itemSource.elementAt(GameCanvas.areaList.selectedIndex);
        Fonts.titleFont.drawString(graphics, new StringBuffer(String.valueOf(Text.titleText())).append(" ").append(this.currentAreaId).toString(), 10, 3, 0);
        graphics.setColor(2378093);
        graphics.fillRect(0, BaseScreen.titleHeight, GameCanvas.screenWidth, BaseScreen.headerHeight);
        Fonts.headerFont.drawString(graphics, Text.headerText(), 10, 28, 0);
        // Rows are drawn only while showEffects is set; the static initializer turns it on.
        if (ListScreen.showEffects)
        {
            ListScreen.drawItems(this.slideOffset, 0, graphics);
        }
        super.paint(graphics);
    }

    /**
     * Draws each visible row with its mode icon, its name or numbered label, the player count, the
     * cost and a lock icon when locked. It moves the origin below the header and up by
     * scrollOffset, then skips rows outside the visible band. The translation is undone at the
     * end, but the clip stays as set here.
     */
    private static void drawItems(final int offsetX, final int offsetY, final Graphics graphics)
    {
        // Pointer devices use taller 40-pixel rows; handleInput and setItems use the same rule, so
        // hit-testing and maxScroll match what is drawn.
        final int rowHeight = GameCanvas.hasPointer ? 40 : BaseScreen.headerHeight;
        graphics.translate(offsetX + 0, rowHeight + (GameCanvas.hasPointer ? 14 : 25));
        graphics.setClip(offsetX + 0, GameCanvas.hasPointer ? -10 : 1, GameCanvas.screenWidth, GameCanvas.screenHeight);
        graphics.translate(offsetX + 0, 0 - ListScreen.scrollOffset);
        for (int i = 0, rowY = 0 - rowHeight; i < ListScreen.items.size(); ++i)
        {
            // rowY is the row's top in list space; only rows from one row above scrollOffset to
            // one screen below it are drawn.
            if ((rowY += rowHeight) >= ListScreen.scrollOffset - rowHeight && rowY <= ListScreen.scrollOffset + GameCanvas.screenHeight)
            {
                if (i == ListScreen.selectedIndex)
                {
                    graphics.setColor(16767817);
                    // On pointer devices the highlight starts 10 pixels above the row, inside the
                    // clip top of -10.
                    graphics.fillRect(offsetX, rowY - (GameCanvas.hasPointer ? 10 : 0), GameCanvas.screenWidth, rowHeight);
                }
                final ListItem2 room = (ListItem2) ListScreen.items.elementAt(i);
                String label = new StringBuffer(String.valueOf(Text.roomPrefix())).append(" ").append(room.id).toString();
                if (!room.name.equals(""))
                {
                    label = room.name;
                }
                // The mode icon strip holds one 18x17 cell per mode stacked vertically, so mode 2
                // is read from y = 34.
                graphics.drawRegion(ListScreen.modeIcons, 0, room.mode * 17, 18, 17, 0, offsetX + 8, rowY + 1, 0);
                Fonts.textFont.drawString(graphics, label, offsetX + 30, rowY + 2, 0);
                // The player count goes at the right edge, and the cost 30 pixels in from it.
                Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(room.playerCount)).append("/").append(room.maxPlayers).toString(), offsetX + GameCanvas.screenWidth - 3, rowY + 2, 1);
                Fonts.textFont.drawString(graphics, new StringBuffer(String.valueOf(room.cost)).append(Text.unitText()).toString(), offsetX + GameCanvas.screenWidth - 30, rowY + 2, 1);
                if (((ListItem2) ListScreen.items.elementAt(i)).locked)
                {
                    // The lock icon sits 5 pixels left of the cost text, placed by that text's
                    // measured width.
                    graphics.drawImage(ListScreen.lockIcon, offsetX + GameCanvas.screenWidth - 30 - Fonts.textFont.getWidth(new StringBuffer(String.valueOf(room.cost)).append(Text.unitText()).toString()) - 5, rowY + 1, 24);
                }
            }
        }
        // Subtracting the current translation returns the origin to 0,0 for later painting.
        graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
    }

    /**
     * Down and up keys move the selection with wrap-around; pointer drags scroll; short taps
     * select a row or confirm it. A key move recomputes the scroll target.
     */
    public final void handleInput()
    {
        super.handleInput();
        if (ListScreen.items.size() == 0)
        {
            return;
        }
        if (ListScreen.items == null)
        {
            return;
        }
        boolean keyMoved = false;
        // Key flags are cleared on read, so one press moves one row; moving down past the last row
        // wraps to 0.
        if (GameCanvas.keysDown[8])
        {
            GameCanvas.keysDown[8] = false;
            BaseScreen.downPressed = false;
            if (++ListScreen.selectedIndex >= ListScreen.items.size())
            {
                ListScreen.selectedIndex = 0;
            }
            keyMoved = true;
        }
        else if (GameCanvas.keysDown[2])
        {
            GameCanvas.keysDown[2] = false;
            BaseScreen.upPressed = false;
            // Moving up from row 0 wraps to the last row.
            if (--ListScreen.selectedIndex < 0)
            {
                ListScreen.selectedIndex = ListScreen.items.size() - 1;
            }
            keyMoved = true;
        }
        if (GameCanvas.pointerDown)
        {
            // The first drag event records the offset, so the target follows the finger from the
            // press. Dragging up 30 pixels scrolls 30 down, clamped to 0..maxScroll.
            if (!this.scrollSaved)
            {
                this.savedScroll = ListScreen.scrollOffset;
                this.scrollSaved = true;
            }
            if ((ListScreen.scrollTarget = this.savedScroll + (GameCanvas.pressY - GameCanvas.pointerY)) < 0)
            {
                ListScreen.scrollTarget = 0;
            }
            if (ListScreen.scrollTarget > ListScreen.maxScroll)
            {
                ListScreen.scrollTarget = ListScreen.maxScroll;
            }
        }
        final int rowHeight = GameCanvas.hasPointer ? 40 : BaseScreen.headerHeight;
        if (GameCanvas.pointerUp)
        {
            this.scrollSaved = false;
            // A release within 10 pixels of the press counts as a tap rather than a drag.
            if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10)
            {
                final int listTop = BaseScreen.titleHeight + BaseScreen.headerHeight;
                // Example: target 80, pointerY 150, listTop 50 and 40-pixel rows give (80 + 150 -
                // 50) / 40 = row 4.
                final int row = (ListScreen.scrollTarget + GameCanvas.pointerY - listTop) / rowHeight;
                // Tapping the row that is already selected runs the left command, or the center
                // command when there is no left one; a tap elsewhere only selects.
                if (row == ListScreen.selectedIndex)
                {
                    if (this.leftCommand != null)
                    {
                        this.leftCommand.action.run();
                    }
                    else if (this.centerCommand != null)
                    {
                        this.centerCommand.action.run();
                    }
                }
                // Selection is clamped to a valid row, so a tap below the last row selects the
                // last row.
                ListScreen.selectedIndex = row;
                if (ListScreen.selectedIndex < 0)
                {
                    ListScreen.selectedIndex = 0;
                }
                if (ListScreen.selectedIndex >= ListScreen.items.size())
                {
                    ListScreen.selectedIndex = ListScreen.items.size() - 1;
                }
            }
        }
        if (keyMoved)
        {
            // Same centring rule as onShow, but with the device row height.
            if ((ListScreen.scrollTarget = ListScreen.selectedIndex * rowHeight - (GameCanvas.halfHeight - rowHeight * 2)) > ListScreen.maxScroll)
            {
                ListScreen.scrollTarget = ListScreen.maxScroll;
            }
            if (ListScreen.scrollTarget < 0)
            {
                ListScreen.scrollTarget = 0;
            }
            if (ListScreen.selectedIndex == ListScreen.items.size() - 1 || ListScreen.selectedIndex == 0)
            {
                ListScreen.scrollOffset = ListScreen.scrollTarget;
            }
        }
    }

    /**
     * Example: 10 rows of 40 on a 320-high screen, with a header of 25 and a pointer extra of 5,
     * gives maxScroll = 400 - (320 - 100 - 5) = 185. Short lists clamp to 0.
     */
    public static void setItems(final Vector items)
    {
        ListScreen.itemSource = GameCanvas.areaList.items;
        ListScreen.items = items;
        final int rowHeight = GameCanvas.hasPointer ? 40 : BaseScreen.headerHeight;
        final int extra = GameCanvas.hasPointer ? 5 : 0;
        ListScreen.maxScroll = ListScreen.items.size() * rowHeight - (GameCanvas.screenHeight - (BaseScreen.headerHeight << 2) - extra);
        if (ListScreen.maxScroll < 0)
        {
            ListScreen.maxScroll = 0;
        }
    }

    /**
     * Shows the wait text, then sends a quick-join request for the list's current area.
     */
    static void quickJoinRoom(final ListScreen list)
    {
        GameCanvas.showText(Text.waitText());
        NetworkClient.getInstance().quickJoin(list.currentAreaId);
    }

    /**
     * Cancels a pending join on the network client and shows a cancellable wait text.
     */
    static void cancelPendingJoin(final ListScreen list)
    {
        NetworkClient.getInstance().cancelJoin();
        GameCanvas.showCancel(Text.waitText());
    }

    /**
     * Icons are copied from BattleScreen's static images when this class loads, so those images
     * must already be set by then.
     */
    static
    {
        ListScreen.showEffects = true;
        ListScreen.modeIcons = BattleScreen.modeImage;
        ListScreen.lockIcon = BattleScreen.lock2Image;
    }
}
