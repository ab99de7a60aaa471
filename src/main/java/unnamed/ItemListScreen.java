/*
 * A paged list screen of GameState rows that serves several modes: zero or negative modes request
 * rank pages passing -mode, mode 2 offers add and remove commands with online marks, mode 3 is an
 * invite list and mode 5 shows taller rows for the clan in GameCanvas.clanDetail. setItems or
 * setInviteItems installs the rows, row height, scroll limit and soft commands. update turns keys
 * and pointer gestures into selection, scrolling and page requests, onTick eases scrollPos toward
 * scrollTarget, and paint draws the header and visible rows. The action classes read mode,
 * pageIndex, items and selectedIndex directly.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ItemListScreen extends BaseScreen {

    /**
     * Rows are cast to GameState wherever they are read.
     */
    Vector items;
    int selectedIndex;
    public int pageIndex;
    /**
     * Pixel offset the list is heading for; animateScroll moves scrollPos toward it each tick.
     */
    private int scrollTarget;
    private int scrollPos;
    private int scrollStep;
    public int mode = 0;
    Button addCommand;
    Button removeCommand;
    Button okCommand;
    Button extraCommand;
    /**
     * Indexed by positive mode values only; modes zero and below take their title from
     * Player.labels instead.
     */
    private String modeLabels[] = Text.modeLabels();
    private int itemHeight;
    /**
     * Set by any paging attempt and cleared by ConfirmSelectionAction; when true, onShow puts
     * selection and scroll back at the top.
     */
    boolean needsReset;
    public String subTitle;
    /**
     * Gives the image to every row whose iconCode matches, so rows sharing an icon all get it.
     */
    public final void setItemImage(short iconId, Image img) {
        
        for (int i = 0; i < items.size(); i++) {
        	GameState item = (GameState) items.elementAt(i);
            if (item.iconCode == iconId) {
                item.icon = img;
            }
        }
    }
    /**
     * Covers a quarter of the remaining distance per call, at least one pixel: from 0 toward 100
     * it goes 25, then 43. Arithmetic shift keeps negative steps at -1 or more in size, so only
     * gaps of 1 to 3 downward round to 0 and need the forced step of 1.
     */
    public final void animateScroll() {
        
        if (scrollPos != scrollTarget) {
            scrollStep = scrollTarget - scrollPos >> 2;
            if (scrollStep == 0) {
                scrollStep = 1;
            }
            scrollPos += scrollStep;
        }
    }
    /**
     * The menu commands are built once here; setItems and setInviteItems pick among them and
     * create the soft commands.
     */
    public ItemListScreen() {

        addCommand = new Button(Text.addLabel(), new OpenInputDialogAction(this));
        okCommand = new Button(Text.okLabel(), new ConfirmSelectionAction(this));
        extraCommand = new Button(Text.extraLabel(), new ExtraAction(this));
        removeCommand = new Button(Text.removeLabel(), new RemoveItemAction(this));
    }
    /**
     * Modes 2 and 3 never page, but needsReset is still set.
     */
    protected final void nextPage() {
    	
        needsReset = true;
        if (mode == 2 || mode == 3) {
            return;
        }
        if (mode <= 0) {
        	NetworkClient.getInstance().requestRankPage((byte) -mode, pageIndex + 1);
        } else if (mode == 5) {
        	// Page numbers are narrowed to a byte for member pages.
        	NetworkClient.getInstance().requestMembersPage((byte) (pageIndex + 1), selnoVo.GameCanvas.clanDetail.detail.id);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        } else {
        	NetworkClient.getInstance().requestListPage(pageIndex + 1);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        }
    }
    private void previousPage() {
    	
        needsReset = true;
        // Paging stops at page 0.
        if (mode == 2 || mode == 3 || pageIndex <= 0) {
            return;
        }
        if (mode <= 0) {
            NetworkClient.getInstance().requestRankPage((byte) -mode, pageIndex - 1);
        } else if (mode == 5) {
            NetworkClient.getInstance().requestMembersPage((byte) (pageIndex - 1), selnoVo.GameCanvas.clanDetail.detail.id);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        } else {
            NetworkClient.getInstance().requestListPage(pageIndex - 1);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        }
    }
    public final void paint(Graphics g) {
    	
        // Full-screen clip is needed because paintItems leaves a smaller clip behind.
        g.setClip(0, 0, selnoVo.GameCanvas.screenWidth, selnoVo.GameCanvas.screenHeight);
        drawBackground(g);
        SceneBackdrop.drawLayers(g);
        // Tiles are 32 pixels apart and the loop runs up to and including screenWidth so the right
        // edge is always covered.
        for (int i = 0; i <= selnoVo.GameCanvas.screenWidth; i += 32) {
            g.drawImage(Items.groundTile, i, selnoVo.GameCanvas.screenHeight - 62, 0);
        }
        g.setColor(0x157aba);
        g.fillRect(0, titleHeight, selnoVo.GameCanvas.screenWidth, headerHeight);
        if (mode != 5) {
            if (mode > 0) {
                Fonts.title.drawString(g, modeLabels[mode], selnoVo.GameCanvas.screenWidth / 2, 3, 17);
                Fonts.small.drawString(g, Text.playerLabel(), 10, 28, 0);
            } else {
                Fonts.title.drawString(g, Player.labels[7][-mode], selnoVo.GameCanvas.screenWidth / 2, 3, 17);
                // Only that exact label gets the arrow icon beside its title.
                if (Player.labels[7][-mode].equals("DANH DỰ")) {
                g.drawImage(arrowIcon, selnoVo.GameCanvas.screenWidth / 2-60, 4, 0);
                }
                Fonts.small.drawString(g, Text.playerLabel(), 10, 28, 0);
                Fonts.small.drawString(g, subTitle, selnoVo.GameCanvas.screenWidth - 10, 28, 1);
            }
        } else {
            String title = selnoVo.GameCanvas.clanDetail.detail.name;
            Fonts.title.drawString(g, Text.titleText(), 10, 3, 0);

            // An overlong clan name keeps only its first wrapped line plus an ellipsis.
            if (Fonts.small.getWidth(title) > selnoVo.GameCanvas.screenWidth - 20) {
                title = Fonts.small.wrap(title, selnoVo.GameCanvas.screenWidth - 20)[0] + "...";
            }
            Fonts.small.drawString(g, title, 10, 28, 0);
        }
        // Mode 2 with no rows shows three hint lines instead.
        if (items.size() == 0 && mode == 2) {
            Fonts.body.drawString(g, Text.emptyHint1(), selnoVo.GameCanvas.halfWidth, 50, 2);
            Fonts.body.drawString(g, Text.emptyHint2(), selnoVo.GameCanvas.halfWidth, 75, 2);
            Fonts.body.drawString(g, Text.emptyHint3(), selnoVo.GameCanvas.halfWidth, 90, 2);
        }
        paintItems(g);
        // The base screen is painted last so its parts sit on top of the list.
        super.paint(g);
    }
    private void paintItems(Graphics g) {
    	
        // Moves the origin below the title and header, clips to the list area, then shifts by
        // scrollPos so rows can be laid out from y = 0.
        g.translate(0, headerHeight + titleHeight);
        g.setClip(0, 1, selnoVo.GameCanvas.screenWidth, selnoVo.GameCanvas.screenHeight - titleHeight - bottomBarHeight - headerHeight);
        g.translate(0, -scrollPos);
        int rowY = 0;
        for (int index = 0; index < items.size(); index++) {
            // The highlight is filled for the selected row even when the row itself is not drawn.
            if (index == selectedIndex) {
                g.setColor(0xffd200);
                g.fillRect(0, rowY, selnoVo.GameCanvas.screenWidth, itemHeight);
            }
            // Rows outside the window worked out from the current translation and height are
            // skipped.
            if (index * itemHeight + itemHeight > -g.getTranslateY() && index * itemHeight < -g.getTranslateY() + height) {
            	GameState item = (GameState) items.elementAt(index);
                String itemName = item.name;
                int itemX = 0;
                if (mode != 2 && mode != 5) {
                } else {
                    itemX = 9;
                }

                String energy = item.rankingNumber + "." + GameState.names[item.rankIndex];
                if (item.playerLevel != 0) {
                    // A "+" is added only for non-negative percentages, since negatives carry
                    // their own sign: level 12 with 5 gives " (12+5%)", with -3 gives " (12-3%)".
                    energy = energy + " (" + item.playerLevel + (item.levelPercent >= 0 ? "+" : "") + item.levelPercent + "%)";
                }
                Fonts.body.drawString(g, energy, itemX + 30, rowY + 3, 0);

                if (item.label != null && item.label != "") {
                    Fonts.body.drawString(g, item.label, selnoVo.GameCanvas.screenWidth - 5, rowY + 19, 1);
                }
                if (item.icon != null) {
                    g.drawImage(item.icon, 30, rowY + 20, 0);
                    Fonts.body.drawString(g, itemName, 45, rowY + 19, 0);
                } else {
                    Fonts.body.drawString(g, itemName, 30, rowY + 19, 0);
                }

                // Mode 5 rows are taller, so the preview and stage marks sit 5 pixels higher
                // there.
                EquipPreviewRenderer.drawPreview(item.characterClass, 0, 15, rowY + (mode != 5 ? 35 : 30), 2, item.lookA, g);

                Items.drawStage(item.rankIndex, 15, rowY + (mode != 5 ? 10 : 5), 3, g);

                if (mode == 2 || mode == 5) {
                    // Icon 0 marks an online row and icon 1 an offline one.
                    g.drawImage(Items.checkIcons[item.isOnline ? 0 : 1], 33, rowY + 12, 3);
                }
                if (mode == 5) {
                    Fonts.body.drawString(g, item.caption, 5, rowY + 35, 0);
                    Fonts.body.drawString(g, item.hint, 5, rowY + 51, 0);
                    g.drawImage(arrowIcon, selnoVo.GameCanvas.screenWidth - 5, rowY + 20, Graphics.RIGHT | Graphics.TOP);
                    Fonts.body.drawString(g, new StringBuffer().append(item.cooldown).toString(), selnoVo.GameCanvas.screenWidth - 10, rowY + 40, 1);
                }
            }
            rowY += itemHeight;
        }
    }
    /**
     * Largest allowed scrollTarget, recomputed whenever rows are installed and never below 0.
     */
    private int maxScroll;
    private int savedScroll = 0;
    private boolean dragging = false;
    private int dragStartX;
    public final void update() {

        super.update();
        boolean selectionMoved = false;
        // Keys are consumed by clearing their flags, so each press acts once; only the first set
        // flag among 8, 2, 4 and 6 is handled per update.
        if (selnoVo.GameCanvas.keysDown[8]) {
            selnoVo.GameCanvas.keysDown[8] = false;
            downPressed = false;
            selectedIndex++;
            // Moving past the last row wraps to the first, and index 2 wraps from the first row to
            // the last.
            if (selectedIndex == items.size()) {
                selectedIndex = 0;
            }
            selectionMoved = true;
        } else if (selnoVo.GameCanvas.keysDown[2]) {
            selnoVo.GameCanvas.keysDown[2] = false;
            upPressed = false;
            selectedIndex--;
            if (selectedIndex < 0) {
                selectedIndex = items.size() - 1;
            }
            selectionMoved = true;
        } else if (selnoVo.GameCanvas.keysDown[4]) {
            selnoVo.GameCanvas.keysDown[4] = false;
            previousPage();
        } else if (selnoVo.GameCanvas.keysDown[6]) {
            selnoVo.GameCanvas.keysDown[6] = false;
            nextPage();
        }
        if (selectionMoved) {
            // Keeps the selected row near mid-screen: with 40-pixel rows, index 5, halfHeight 160
            // and headerHeight 20, the target is 200 - 100 = 100 before clamping.
            scrollTarget = selectedIndex * itemHeight - (selnoVo.GameCanvas.halfHeight - 3 * headerHeight);
            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }
            // At either end the scroll jumps straight to the target, so a wrap doesn't animate
            // across the whole list.
            if (selectedIndex == items.size() - 1 || selectedIndex == 0) {
                scrollPos = scrollTarget;
            }
        }
        if (selnoVo.GameCanvas.pointerDown) {
            // The scroll offset and horizontal start are captured once per gesture; later moves
            // are measured against them.
            if (!dragging) {
                savedScroll = scrollPos;
                dragging = true;
                dragStartX = selnoVo.GameCanvas.pointerX;
            }

            // Moving the pointer up raises the target by the same number of pixels.
            scrollTarget = savedScroll + (selnoVo.GameCanvas.pressY - selnoVo.GameCanvas.pointerY);

            if (scrollTarget > maxScroll) {
                scrollTarget = maxScroll;
            }

            if (scrollTarget < 0) {
                scrollTarget = 0;
            }
        }
        if (selnoVo.GameCanvas.pointerUp) {
            dragging = false;
            // a horizontal swipe of more than 50 pixels pages forward or back
            if (Math.abs(selnoVo.GameCanvas.pointerX - dragStartX) > 50) {
                if (selnoVo.GameCanvas.pointerX > dragStartX) {
                    nextPage();
                } else {
                    previousPage();
                }
                return;
            }
            int dragDistance = selnoVo.GameCanvas.pressY - selnoVo.GameCanvas.pointerY;
            // Only a near-vertical tap, under 10 pixels of drag, inside the list area selects a
            // row.
            if (selnoVo.GameCanvas.isPointerInside(0, 0, touchWidth, selnoVo.GameCanvas.screenHeight - bottomBarHeight) && Math.abs(dragDistance) < 10) {

                int listTop = headerHeight * 2;

                // With headerHeight 20, scrollTarget 80, pointerY 100 and 40-pixel rows, (80 + 100
                // - 40) / 40 selects row 3.
                int touchedIndex = (scrollTarget + selnoVo.GameCanvas.pointerY - listTop) / itemHeight;

                // tapping the already selected row triggers its command
                if (touchedIndex == selectedIndex) {
                    // The left command runs if present, otherwise the centre one.
                    if (leftCommand != null) {
                        leftCommand.action.run();
                    } else if (centerCommand != null) {
                        centerCommand.action.run();
                    }
                }
                // The index is clamped afterwards, so taps above the first row or below the last
                // select the end rows.
                selectedIndex = touchedIndex;
                if (selectedIndex < 0) {
                    selectedIndex = 0;
                }
                if (selectedIndex >= items.size()) {
                    selectedIndex = items.size() - 1;
                }
            }
        }
    }
    public final void onTick() {
        
        SceneBackdrop.scrollLayers();
        animateScroll();
    }
    public final void onShow(BaseScreen prevScreen) {
    	
        // A reset happens only after a paging attempt, so returning from a dialog otherwise keeps
        // the position.
        if (needsReset) {
            scrollTarget = 0;
            scrollPos = 0;
            selectedIndex = 0;
        }
        super.onShow(prevScreen);
        // Icons are requested for every row each time the screen is shown; setItemImage places
        // them as they arrive.
        for (int i = 0; i < items.size(); i++) {
        	GameState item = (GameState) items.elementAt(i);
            NetworkClient.getInstance().requestIcon(item.iconCode);
        }
    }
    public final void setItems(int mode, Vector items) {
    	
        this.mode = mode;
        this.items = items;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        // Each call builds fresh left and right commands; the centre command is the shared OK
        // button except in mode 2, which opens a command menu instead.
        leftCommand = new Button(Text.messageLabel(), new OpenMessageDialogAction(this));
        if (mode == 2) {
            centerCommand = new Button(Text.okLabel(), new ShowCommandsAction(this));
        } else {
            centerCommand = okCommand;
        }
        rightCommand = new Button(Text.backLabel(), new BackAction(this));
        // Rows are 40 pixels tall, or 70 in mode 5.
        itemHeight = 40 + (mode != 5 ? 0 : 30);
        // Ten 40-pixel rows on a 320-pixel screen with headerHeight 20 and bottomBarHeight 30 give
        // 400 - 250 + 10 = 160.
        maxScroll = items.size() * itemHeight - (selnoVo.GameCanvas.screenHeight - (headerHeight + headerHeight + bottomBarHeight)) + 10;
        if (maxScroll < 0) {
            maxScroll = 0;
        }
    }
    /**
     * Unlike setItems, this always resets selection and scroll, since an invite list starts at its
     * first row.
     */
    public final void setInviteItems(int gameMode, Vector items) {
        
        mode = 3;
        this.items = items;
        itemHeight = 57;
        maxScroll = items.size() * itemHeight - (selnoVo.GameCanvas.screenHeight - headerHeight * 3 - 7);
        if (maxScroll < 0) {
            maxScroll = 0;
        }
        selectedIndex = 0;
        scrollTarget = 0;
        scrollPos = 0;
        leftCommand = new Button(Text.inviteLabel(), new SendInviteAction(this));
        centerCommand = okCommand;
        rightCommand = new Button(Text.backLabel(), new CloseInviteAction(this));
    }
    /**
     * Drops the active screen and resets the main menu.
     */
    static void clearAndRelease(ItemListScreen invite) {
        
        selnoVo.GameCanvas.activeScreen = null;
        selnoVo.GameCanvas.mainMenu.reset();
    }
}
