/*
 * Two modes share the screen, switched by itemFocus: seat mode moves a selection over the eight
 * seats and offers Start or Ready, Menu and Leave; item mode shows the item grid above the slots
 * and offers Choose, Remove and Done. Every button, and every entry of the pop-up menu, is a
 * RoomCommand that calls back into perform with its code, which sends the request through
 * NetworkClient and usually shows a wait dialog until the server answers. The battle items live in
 * statics (itemGrid, slots), so the choice of slots outlives one room. When the shop is asked for
 * before itemGrid exists, shopPending makes update open the shop as soon as the grid arrives.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The room where the players wait for the battle (GameCanvas.roomScreen). The server fills it with
 * setRoom (ROOM_INFO) and keeps it current through ServerLink (ready, seat, chat, leave, icons).
 * Seats are shown two rows of four; the selected seat is the one the host kicks. The battle items
 * the player takes along fill the eight slots: the first four are open, the last four open only
 * while the player owns the matching item 12 to 15 (UpgradeScreen.applyAvailability); -2 marks an
 * open empty slot and -1 a closed one, the same values the battle's item bar draws.
 */
public final class Items extends BaseScreen {
    /**
     * One loader shared by the static images below, all loaded when the class is first
     * initialised.
     */
    private static final ImageLoader GUI = new ImageLoader("/gui/gui");

    /**
     * Set from every ROOM_INFO by setRoom.
     */
    public static int roomMode;
    public static int gameMode;
    /**
     * Holds the area id of the last ROOM_INFO.
     */
    public static byte selectedTarget;
    public static byte currentGroup;
    /** The maps kept for the picker's second page (ImageGrid.reversed): the last ones of the map list. */
    public static byte[] extraMaps = new byte[0];
    /** One picture per map, cut from the icon sheet by load(). */
    public static Image[] mapPreviews = new Image[0];
    /**
     * Its size is the cell size that load() cuts the map previews by.
     */
    public static Image previewFrame = GUI.load("frame.png");
    public static String[] names = Text.characterNames();
    /** 0 ready, 1 room owner, 2 the local player's seat, 3 the side arrow of the quantity boxes. */
    public static Image[] icons = new Image[] {GUI.load("ready.png"), GUI.load("host.png"), GUI.load("me.png"), GUI.load("side.png")};
    /**
     * The strips are cut by frames() into equal pieces stacked top to bottom: two here, three for
     * the status icons.
     */
    public static Image[] checkIcons = frames(GUI.load("check.png"), 2);
    public static Image[] statusIcons = frames(GUI.load("status.png"), 3);
    public static Image groundTile = GUI.load("ground.png");
    /** The cached icon blob (RMS "icondata2"); load() decodes it. */
    public static byte[] iconData;
    /** Every battle item, built by UpgradeScreen.setItems. */
    public static IconGrid itemGrid;
    /** The eight item slots taken into the battle: an item id, -2 open and empty, -1 closed. */
    public static int[] slots;

    /**
     * Always indexed by seat position 0 to 7; setRoom replaces the whole vector with the server's.
     */
    public Vector playerInfos;
    /**
     * Emptied by onBattleEnd.
     */
    public Vector bossInfos = new Vector();
    /**
     * Compared by setRoom with the incoming id to tell a new room from an update of the same one.
     */
    public int roomId;
    /**
     * Index into MapRenderer.entryNames; a value outside it shows an empty map name.
     */
    public byte mapIndex;
    /**
     * Shown as the stake in the header bar.
     */
    public int cost;
    /**
     * -1 until the first ROOM_INFO; isHost compares the local player's id with it.
     */
    public int ownerId = -1;
    /**
     * 0 to 7 once set; setRoom makes it -1 for a new room and then picks the local player's seat,
     * or seat 0.
     */
    private int selectedSeat;
    /**
     * True while the slots are being edited: it switches the soft keys, what update handles and
     * what paint draws.
     */
    private boolean itemFocus;
    /**
     * True from a SHOP request made before itemGrid exists until update sees the grid arrive.
     */
    private boolean shopPending;
    /**
     * One chat bubble per seat index; showChat and removePlayer take the old one out of
     * GameCanvas.activeOverlays.
     */
    private TimedMessage[] bubbles = new TimedMessage[8];
    private Button startButton;
    private Button readyButton;
    private Button menuButton;
    private Button leaveButton;
    private Button chooseButton;
    private Button removeButton;
    private Button doneButton;

    /**
     * All eight seats start empty (id -1) so that seat indices exist before the first ROOM_INFO.
     */
    public Items() {
        this.playerInfos = new Vector();
        for (int i = 0; i < 8; i++) {
            GameState seat = new GameState();
            seat.id = -1;
            this.playerInfos.addElement(seat);
        }
        // Start and Ready both carry READY; perform tells the host from a guest.
        this.startButton = new Button(Text.startLabel(), new RoomCommand(this, RoomCommand.READY));
        this.readyButton = new Button(Text.readyLabel(), new RoomCommand(this, RoomCommand.READY));
        this.menuButton = new Button(Text.menuLabel(), new RoomCommand(this, RoomCommand.MENU));
        this.leaveButton = new Button(Text.leaveRoomLabel(), new RoomCommand(this, RoomCommand.LEAVE));
        this.chooseButton = new Button(Text.chooseLabel(), new RoomCommand(this, RoomCommand.ADD_ITEM));
        this.removeButton = new Button(Text.removeItemLabel(), new RoomCommand(this, RoomCommand.REMOVE_ITEM));
        this.doneButton = new Button(Text.doneLabel(), new RoomCommand(this, RoomCommand.ITEMS_DONE));
    }

    /**
     * Cuts a strip into count rows of height strip height / count; leftover pixels are dropped,
     * e.g. a 31-px strip cut in 3 gives three 10-px frames.
     */
    private static Image[] frames(Image strip, int count) {
        Image[] out = new Image[count];
        int h = strip.getHeight() / count;
        for (int i = 0; i < count; i++) {
            try {
                out[i] = Image.createImage(strip, 0, i * h, strip.getWidth(), h, 0);
            } catch (Exception e) {
                out[i] = strip;
            }
        }
        return out;
    }

    /** Decodes the icon blob: a PNG sheet is cut into map pictures the size of previewFrame; other bytes stay as they are. */
    public static void load() {
        // If iconData is null or not an image, the exception is swallowed and mapPreviews keeps
        // its previous array.
        try {
            Image sheet = Image.createImage(iconData, 0, iconData.length);
            int w = previewFrame.getWidth();
            int h = previewFrame.getHeight();
            // Integer division drops partial cells, e.g. a 200×90 sheet with a 40×30 frame gives 5
            // columns and 3 rows, 15 previews numbered row by row.
            int columns = sheet.getWidth() / w;
            int rows = sheet.getHeight() / h;
            Image[] previews = new Image[columns * rows];
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < columns; col++) {
                    previews[row * columns + col] = Image.createImage(sheet, col * w, row * h, w, h, 0);
                }
            }
            mapPreviews = previews;
        } catch (Exception e) {
        }
    }

    /** The rank badge: cell `rankIndex` of the badge strip, or a numbered disc past its end. */
    public static void drawStage(int stage, int x, int y, int anchor, Graphics g) {
        // The badge sheet is a vertical strip of square cells as wide as the sheet.
        Image sheet = BattleScreen.quanhamImage;
        int size = sheet.getWidth();
        // The stage fits when its whole cell lies inside the strip, e.g. a 20-px-wide, 100-px-high
        // strip holds stages 0 to 4; stage 5 falls through to the disc.
        if ((stage + 1) * size <= sheet.getHeight()) {
            g.drawRegion(sheet, 0, stage * size, size, size, 0, x, y, anchor);
            return;
        }
        // The fallback is a 14-px disc centred on x, y showing stage + 1; the anchor is used only
        // for the strip cell.
        g.setColor(0x1A3C8C);
        g.fillArc(x - 7, y - 7, 14, 14, 0, 360);
        Fonts.numberFont.drawString(g, String.valueOf(stage + 1), x, y, 3);
    }

    /** ROOM_INFO: the room and its eight seats (absent seats have id -1). */
    public final void setRoom(byte areaId, int roomId, byte roomMode, byte gameMode, byte mapIndex, int cost, int ownerId, Vector seats) {
        // A new room, or no title yet: its name is looked up in the room list for the title, and
        // the selection is reset.
        if (roomId != this.roomId || ListScreen.message == null) {
            String name = "";
            // The loop keeps the last row with that id; with no match, or no list, the title gets
            // an empty name.
            for (int i = 0; ListScreen.items != null && i < ListScreen.items.size(); i++) {
                ListItem2 room = (ListItem2) ListScreen.items.elementAt(i);
                if (room.id == roomId) {
                    name = room.name;
                }
            }
            ListScreen.setMessage(roomId, name);
            // -1 makes the end of this method place the selection on the local player's seat.
            this.selectedSeat = -1;
        }
        selectedTarget = areaId;
        Items.roomMode = roomMode;
        Items.gameMode = gameMode;
        this.roomId = roomId;
        this.mapIndex = mapIndex;
        this.cost = cost;
        this.ownerId = ownerId;
        // Runs before the seats are replaced, so findSeat still searches the previous seats: a
        // player whose iconCode is unchanged keeps the image already loaded, and only a missing
        // icon with a code of 0 or more is requested (setImage fills it in later).
        for (int i = 0; i < seats.size(); i++) {
            GameState seat = (GameState) seats.elementAt(i);
            GameState old = findSeat(seat.id);
            if (seat.id != -1 && old != null && old.iconCode == seat.iconCode) {
                seat.icon = old.icon;
            }
            if (seat.id != -1 && seat.icon == null && seat.iconCode >= 0) {
                NetworkClient.getInstance().requestIcon(seat.iconCode);
            }
        }
        // The server's vector becomes the seats; the old one is dropped.
        this.playerInfos = seats;
        // Seat 0 is the fallback when the local player has no seat.
        if (this.selectedSeat < 0) {
            this.selectedSeat = seatIndex(TerrainMidlet.gameState.id);
            if (this.selectedSeat < 0) {
                this.selectedSeat = 0;
            }
        }
    }

    /**
     * Entering the room always leaves item mode and drops a pending shop request; the slots are
     * refreshed only when the item grid is known.
     */
    public final void onEnter() {
        super.onEnter();
        this.itemFocus = false;
        this.shopPending = false;
        if (itemGrid != null) {
            applySlots();
        }
        updateCommands();
    }

    /** Opens or closes the last four slots by what the player owns now; the first time, all slots start empty. */
    private static void applySlots() {
        // Created once, all -2; because slots is static, the chosen items stay between rooms until
        // applyAvailability changes them.
        if (slots == null) {
            slots = new int[8];
            for (int i = 0; i < slots.length; i++) {
                slots[i] = -2;
            }
        }
        slots = UpgradeScreen.applyAvailability(slots);
    }

    /** Back from a battle: the people wait again, not ready; the computer players stay ready. */
    public final void onBattleEnd() {
        // Only people are reset, since computer seats are left ready.
        for (int i = 0; i < this.playerInfos.size(); i++) {
            GameState seat = (GameState) this.playerInfos.elementAt(i);
            if (!seat.isComputer) {
                seat.ready = false;
            }
        }
        // onEnter then refreshes the slots and the soft keys.
        this.bossInfos.removeAllElements();
        onEnter();
    }

    private GameState findSeat(int id) {
        int index = seatIndex(id);
        return index < 0 ? null : (GameState) this.playerInfos.elementAt(index);
    }

    /**
     * Linear scan returning the first seat with that id; an id of -1 finds the first empty seat.
     */
    private int seatIndex(int id) {
        for (int i = 0; i < this.playerInfos.size(); i++) {
            if (((GameState) this.playerInfos.elementAt(i)).id == id) {
                return i;
            }
        }
        return -1;
    }

    /**
     * An unknown id gives an empty name.
     */
    public final String getPlayerName(int id) {
        GameState seat = findSeat(id);
        return seat == null ? "" : seat.name;
    }

    /** The look the local player wears (the flipped set when chosen for the class), for the local fighter. */
    public final Glass localSprite() {
        GameState me = TerrainMidlet.gameState;
        // costumeWorn is indexed by the character class to choose between the two looks.
        return TerrainMidlet.costumeWorn[me.characterClass] ? me.lookB : me.lookA;
    }

    public final void updatePlayer(int id, boolean ready) {
        GameState seat = findSeat(id);
        if (seat != null) {
            seat.ready = ready;
        }
    }

    /**
     * The seat is replaced by a fresh empty one rather than removed, so the other players keep
     * their seat indices; its bubble goes too.
     */
    public final void removePlayer(int id) {
        int index = seatIndex(id);
        if (index < 0) {
            return;
        }
        GameState empty = new GameState();
        empty.id = -1;
        this.playerInfos.setElementAt(empty, index);
        if (this.bubbles[index] != null) {
            GameCanvas.activeOverlays.removeElement(this.bubbles[index]);
            this.bubbles[index] = null;
        }
    }

    public final void updateSlot(int id, byte team) {
        GameState seat = findSeat(id);
        if (seat != null) {
            seat.team = team;
        }
    }

    /** A speech bubble over the seat of that player for the given number of frames. */
    public final void showChat(int id, String text, int frames) {
        // A player without a seat is ignored; an older bubble on the seat is taken out, so each
        // seat shows one at a time.
        int index = seatIndex(id);
        if (index < 0) {
            return;
        }
        if (this.bubbles[index] != null) {
            GameCanvas.activeOverlays.removeElement(this.bubbles[index]);
        }
        TimedMessage bubble = new TimedMessage();
        // The bubble is centred over the seat cell, 6 px below its top.
        bubble.show(frames, seatX(index) + cellWidth() / 2, seatY(index) + 6, text);
        this.bubbles[index] = bubble;
    }

    /**
     * Every occupied seat with that icon code gets the image.
     */
    public final void setImage(short id, Image image) {
        for (int i = 0; i < this.playerInfos.size(); i++) {
            GameState seat = (GameState) this.playerInfos.elementAt(i);
            if (seat.id != -1 && seat.iconCode == id) {
                seat.icon = image;
            }
        }
    }

    private boolean isHost() {
        return this.ownerId == TerrainMidlet.gameState.id;
    }

    /**
     * In item mode the three keys edit the slots; in seat mode the host gets Start and a guest
     * gets Ready, labelled Not ready while the own seat is ready.
     */
    private void updateCommands() {
        if (this.itemFocus) {
            this.leftCommand = this.chooseButton;
            this.centerCommand = this.removeButton;
            this.rightCommand = this.doneButton;
            return;
        }
        GameState mine = findSeat(TerrainMidlet.gameState.id);
        this.readyButton.label = mine != null && mine.ready ? Text.notReadyLabel() : Text.readyLabel();
        this.leftCommand = isHost() ? this.startButton : this.readyButton;
        this.centerCommand = this.menuButton;
        this.rightCommand = this.leaveButton;
    }

    /** Runs one room command (see RoomCommand). */
    final void perform(int code) {
        // mine is null when the local player has no seat, which disables READY for guests and
        // TEAM.
        NetworkClient net = NetworkClient.getInstance();
        GameState mine = findSeat(TerrainMidlet.gameState.id);
        switch (code) {
            case RoomCommand.READY:
                // The host starts only when every other occupied seat is ready; empty seats and
                // the host's own seat are skipped.
                if (isHost()) {
                    for (int i = 0; i < this.playerInfos.size(); i++) {
                        GameState seat = (GameState) this.playerInfos.elementAt(i);
                        if (seat.id != -1 && seat.id != this.ownerId && !seat.ready) {
                            GameCanvas.showInfo(Text.notAllReadyText());
                            return;
                        }
                    }
                    net.startGame();
                    GameCanvas.showCancel(Text.waitText());
                } else if (mine != null) {
                    // Asks for the opposite of the current ready flag; the server's answer updates
                    // the seat through updatePlayer.
                    net.setReady(!mine.ready);
                    GameCanvas.showCancel(Text.waitText());
                }
                break;
            case RoomCommand.MENU:
                // Map is offered only to the host; Kick only to the host with an occupied seat
                // other than his own selected.
                Vector buttons = new Vector();
                buttons.addElement(new Button(Text.chatLabel(), new RoomCommand(this, RoomCommand.CHAT)));
                buttons.addElement(new Button(Text.itemsLabel(), new RoomCommand(this, RoomCommand.ITEMS)));
                buttons.addElement(new Button(Text.tabShop(), new RoomCommand(this, RoomCommand.SHOP)));
                buttons.addElement(new Button(Text.changeTeamLabel(), new RoomCommand(this, RoomCommand.TEAM)));
                if (isHost()) {
                    buttons.addElement(new Button(Text.chooseMapLabel(), new RoomCommand(this, RoomCommand.MAP)));
                }
                buttons.addElement(new Button(Text.inviteMenuLabel(), new RoomCommand(this, RoomCommand.INVITE)));
                GameState selected = this.selectedSeat < 0 ? null : (GameState) this.playerInfos.elementAt(this.selectedSeat);
                if (isHost() && selected != null && selected.id != -1 && selected.id != this.ownerId) {
                    buttons.addElement(new Button(Text.kickLabel() + " " + selected.name, new RoomCommand(this, RoomCommand.KICK)));
                }
                buttons.addElement(new Button(Text.leaveRoomLabel(), new RoomCommand(this, RoomCommand.LEAVE)));
                // Mode 0 places the menu above the left soft key.
                GameCanvas.listMenu.show(buttons, 0);
                break;
            case RoomCommand.LEAVE:
                net.leaveRoom();
                GameCanvas.showCancel(Text.waitText());
                break;
            case RoomCommand.CHAT:
                GameCanvas.inputDialog.open(Text.chatPrompt(), new RoomCommand(this, RoomCommand.CHAT_SEND), new RoomCommand(this, RoomCommand.CHAT_CANCEL), 2);
                GameCanvas.activeDialog = GameCanvas.inputDialog;
                break;
            case RoomCommand.CHAT_SEND:
                // The text is read before the dialog is closed; an empty text sends nothing.
                String text = GameCanvas.inputDialog.panel.getText();
                GameCanvas.closeDialog();
                if (text.length() > 0) {
                    net.sendChat(text);
                    // The own bubble appears at once for 90 frames without waiting for the server.
                    showChat(TerrainMidlet.gameState.id, text, 90);
                }
                break;
            case RoomCommand.CHAT_CANCEL:
                GameCanvas.closeDialog();
                break;
            case RoomCommand.ITEMS:
                // Without the item grid the shop is fetched first; update opens it once the grid
                // is there.
                if (itemGrid == null) {
                    perform(RoomCommand.SHOP);
                } else {
                    applySlots();
                    this.itemFocus = true;
                    updateCommands();
                }
                break;
            case RoomCommand.SHOP:
                if (itemGrid == null) {
                    // The grid comes from the server, so shopPending lets update open the shop
                    // after the answer.
                    this.shopPending = true;
                    net.openScreen(Protocol.OPEN_BITEM_SHOP);
                    GameCanvas.showCancel(Text.waitText());
                } else {
                    GameCanvas.battleItemShop.enter(this);
                }
                break;
            case RoomCommand.TEAM:
                if (mine != null) {
                    // Team 0 asks for 1; any other value asks for 0.
                    net.changeSeat((byte) (mine.team == 0 ? 1 : 0));
                    GameCanvas.showCancel(Text.waitText());
                }
                break;
            case RoomCommand.MAP:
                // The map picker is made on first use and reused after.
                if (GameCanvas.mapPicker == null) {
                    GameCanvas.mapPicker = new ImageGrid();
                }
                GameCanvas.mapPicker.onEnter();
                break;
            case RoomCommand.INVITE:
                net.sendInvite(true, -1);
                GameCanvas.showCancel(Text.waitText());
                break;
            case RoomCommand.KICK:
                // The id check skips a seat that became empty after the menu was built.
                GameState target = (GameState) this.playerInfos.elementAt(this.selectedSeat);
                if (target.id != -1) {
                    net.kick(target.id);
                }
                break;
            case RoomCommand.ADD_ITEM:
                addItem(itemGrid.selected);
                break;
            case RoomCommand.REMOVE_ITEM:
                // Removes the last chosen item, e.g. {3, 5, -2, …} becomes {3, -2, -2, …}; closed
                // slots (-1) are never touched.
                for (int i = slots.length - 1; i >= 0; i--) {
                    if (slots[i] >= 0) {
                        slots[i] = -2;
                        break;
                    }
                }
                break;
            case RoomCommand.ITEMS_DONE:
                this.itemFocus = false;
                updateCommands();
                break;
        }
    }

    /** Puts the item into the first open empty slot, as long as the player owns one more of it than is chosen. */
    private void addItem(int index) {
        // Slot-unlock entries are not items to carry and are ignored.
        UnitCell item = UpgradeScreen.getItem(index);
        if (item.isSlotUnlock) {
            return;
        }
        // chosenCount is recounted from the slots before the check, e.g. owning 2 with 2 already
        // chosen is refused.
        UpgradeScreen.countSelections(slots);
        if (item.chosenCount >= item.ownedCount) {
            GameCanvas.showInfo(Text.noItemLeftText());
            return;
        }
        // The first -2 slot is filled; closed slots (-1) are passed over.
        for (int i = 0; i < slots.length; i++) {
            if (slots[i] == -2) {
                slots[i] = item.id;
                return;
            }
        }
        GameCanvas.showInfo(Text.slotsFullText());
    }

    /**
     * Seats begin 2 px below the title and header bars.
     */
    private static int seatsTop() {
        return titleHeight + headerHeight + 2;
    }

    private static int cellWidth() {
        return width / 4;
    }

    private static int cellHeight() {
        return GameCanvas.hasPointer ? 60 : 50;
    }

    /**
     * Seats 0 to 3 form the top row and 4 to 7 the bottom one, e.g. seat 5 is column 1 of row 1.
     */
    private static int seatX(int index) {
        return (index % 4) * cellWidth();
    }

    private static int seatY(int index) {
        return seatsTop() + (index / 4) * cellHeight();
    }

    /**
     * The slots sit 4 px below the two seat rows.
     */
    private static int slotsTop() {
        return seatsTop() + 2 * cellHeight() + 4;
    }

    /**
     * Two slot rows of 18 px, each 22 px taller on pointer devices.
     */
    private static int slotsHeight() {
        return 2 * (18 + (GameCanvas.hasPointer ? 22 : 0));
    }

    public final void update() {
        super.update();
        // Once the grid has arrived the wait dialog is closed, onEnter refreshes the slots, and
        // the shop opens; input is not handled this frame.
        if (this.shopPending && itemGrid != null) {
            this.shopPending = false;
            GameCanvas.closeDialog();
            onEnter();
            GameCanvas.battleItemShop.enter(this);
            return;
        }
        // An open dialog or pop-up menu takes the input; the early return leaves the keys for it.
        if (GameCanvas.activeDialog != null || GameCanvas.listMenu.visible) {
            return;
        }
        if (this.itemFocus) {
            itemGrid.update();
        } else {
            int seat = this.selectedSeat;
            // Key 4 steps back and key 6 forward, wrapping between 0 and 7; keys 2 and 8 jump to
            // the other row, e.g. seat 1 to 5 and 6 to 2.
            if (GameCanvas.keysDown[4]) {
                seat = seat <= 0 ? 7 : seat - 1;
            } else if (GameCanvas.keysDown[6]) {
                seat = seat >= 7 ? 0 : seat + 1;
            } else if (GameCanvas.keysDown[2] || GameCanvas.keysDown[8]) {
                seat = (seat + 4) % 8;
            }
            // A release counts as a tap only when the finger moved less than 10 px vertically.
            if (GameCanvas.pointerUp && Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10) {
                // The column is clamped to 3 so the right edge maps to the last seat, e.g. 240 px
                // wide (60-px cells) and x 130 gives column 2; a tap on the left half of the slot
                // area opens item mode.
                int row = (GameCanvas.pointerY - seatsTop()) / cellHeight();
                if (GameCanvas.pointerY >= seatsTop() && row < 2) {
                    seat = row * 4 + Math.min(GameCanvas.pointerX / cellWidth(), 3);
                } else if (GameCanvas.isPointerInside(0, slotsTop(), width / 2, slotsHeight())) {
                    perform(RoomCommand.ITEMS);
                }
            }
            this.selectedSeat = seat;
            updateCommands();
        }
        // The handled keys are cleared each frame so one press moves the selection one step.
        GameCanvas.keysDown[2] = false;
        GameCanvas.keysDown[4] = false;
        GameCanvas.keysDown[6] = false;
        GameCanvas.keysDown[8] = false;
    }

    /**
     * Called every tick to move the backdrop layers and the item grid's scrolling.
     */
    public final void onTick() {
        SceneBackdrop.scrollLayers();
        if (itemGrid != null) {
            itemGrid.scroll();
        }
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        SceneBackdrop.drawLayers(g);
        for (int x = 0; x <= GameCanvas.screenWidth; x += 32) {
            g.drawImage(groundTile, x, GameCanvas.screenHeight - 62, 0);
        }
        // The title is the room name set through ListScreen.setMessage by setRoom.
        Fonts.titleFont.drawString(g, ListScreen.message, 10, 3, 0);
        g.setColor(0x157ABA);
        g.fillRect(0, titleHeight, width, headerHeight);
        String map = "";
        if (MapRenderer.entryNames != null && this.mapIndex >= 0 && this.mapIndex < MapRenderer.entryNames.length) {
            map = MapRenderer.entryNames[this.mapIndex];
        }
        Fonts.headerFont.drawString(g, new StringBuffer(Text.mapLabel()).append(": ").append(map).toString(), 5, titleHeight + 3, 0);
        Fonts.headerFont.drawString(g, new StringBuffer(Text.stakeLabel()).append(": ").append(this.cost).append(Text.unitText()).toString(), width - 5, titleHeight + 3, 1);
        if (this.itemFocus) {
            paintItems(g);
        } else {
            // Item mode draws the grid in place of the seats.
            for (int i = 0; i < 8 && i < this.playerInfos.size(); i++) {
                paintSeat(g, i, (GameState) this.playerInfos.elementAt(i));
            }
        }
        // The slots are drawn in both modes once they exist, with the two currencies on the right.
        if (slots != null) {
            UnitCell.drawGrid(g, slots, -1, 5, slotsTop(), GameCanvas.hasPointer, null);
        }
        Fonts.small.drawString(g, new StringBuffer().append(TerrainMidlet.gameState.currencyA).append(Text.currencyAUnit()).toString(), width - 5, slotsTop(), 1);
        Fonts.small.drawString(g, new StringBuffer().append(TerrainMidlet.gameState.currencyB).append(Text.currencyBUnit()).toString(), width - 5, slotsTop() + 15, 1);
        super.paint(g);
    }

    private void paintSeat(Graphics g, int index, GameState seat) {
        int x = seatX(index);
        int y = seatY(index);
        int w = cellWidth();
        int h = cellHeight();
        // The selection fill goes first so the frame, sprite and icons draw over it.
        if (index == this.selectedSeat) {
            g.setColor(16767817);
            g.fillRect(x + 1, y + 1, w - 2, h - 2);
        }
        if (seat.id == -1) {
            g.setColor(0x808080);
            g.drawRect(x + 1, y + 1, w - 3, h - 3);
            Fonts.small.drawString(g, Text.emptySeatText(), x + w / 2, y + h / 2, 3);
            return;
        }
        // Team 0 gets a blue frame and preview variant 0, any other team red and variant 2.
        g.setColor(seat.team == 0 ? 0x1E5AFF : 0xE02020);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
        EquipPreviewRenderer.drawPreview(seat.characterClass, 0, x + w / 2, y + h - 16, seat.team == 0 ? 0 : 2, seat.lookA, g);
        drawStage(seat.rankIndex, x + 10, y + 10, 3, g);
        if (seat.id == this.ownerId) {
            g.drawImage(icons[1], x + w - 3, y + 3, Graphics.TOP | Graphics.RIGHT);
        }
        if (seat.ready) {
            g.drawImage(icons[0], x + w - 3, y + 17, Graphics.TOP | Graphics.RIGHT);
        }
        if (seat.id == TerrainMidlet.gameState.id) {
            g.drawImage(icons[2], x + w / 2, y + 3, Graphics.TOP | Graphics.HCENTER);
        }
        if (seat.icon != null) {
            g.drawImage(seat.icon, x + 3, y + 20, Graphics.TOP | Graphics.LEFT);
        }
        // Only the first wrapped line is kept, so a long name is cut to the cell width less 4 px.
        String name = Fonts.small.wrap(seat.name, w - 4)[0];
        (seat.team == 0 ? Fonts.teamA : Fonts.teamB).drawString(g, name, x + w / 2, y + h - 15, 2);
    }

    private void paintItems(Graphics g) {
        int top = seatsTop();
        drawPanel(2, top, width - 4, slotsTop() - top - 4, g);
        int gridHeight = GameCanvas.hasPointer ? 80 : 60;
        // chosenCount is refreshed from the slots, then each non-negative state is lowered by it
        // so the grid shows what is left, e.g. a state of 3 with 1 chosen shows 2; negative states
        // are passed through.
        UpgradeScreen.countSelections(slots);
        int[] counts = UpgradeScreen.getItemStates();
        for (int i = 0; i < counts.length; i++) {
            if (counts[i] >= 0) {
                counts[i] -= UpgradeScreen.getItem(i).chosenCount;
            }
        }
        itemGrid.draw((width - itemGrid.width) / 2, top + 6, g, true, counts);
        UnitCell item = UpgradeScreen.getItem(itemGrid.selected);
        // The label sits under the grid, whose height is 80 px on pointer devices and 60
        // otherwise.
        Fonts.label.drawString(g, item.label, width / 2, top + gridHeight + 12, 2);
        // Special items show no owned count.
        if (!item.isSpecial) {
            Fonts.label.drawString(g, new StringBuffer(Text.ownedLabel()).append(": ").append(item.ownedCount).append(" ").append(Text.quantityUnit()).toString(), width / 2, top + gridHeight + 26, 2);
        }
    }
}
