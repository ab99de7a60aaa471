/*
 * Socket callbacks arrive here: connect outcomes and disconnects are forwarded, and onMessage runs
 * handle on each message, which switches on the type byte, reads the payload fields in wire order
 * from the message's DataInputStream and passes them on. Private readers decode the larger
 * payloads, and readPlayerInto is the one PLAYER record reader, used both for fresh GameState
 * objects and for the shared TerrainMidlet.gameState. Results mostly land in static state of
 * GameCanvas, BattleScreen, PlayerManager and TerrainMidlet rather than being returned. Player
 * looks need Glass.glassTypes to be loaded; rebuildLooks redoes the local player's looks once it
 * is.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The incoming side of the protocol: decodes each server message of Protocol on the read thread
 * and hands it to ServerLink or to the screen it is for, creating the screen where it is not yet
 * made. SHOP, INVENTORY, MISC and GROUP go to ShopPackets. The battle hooks that wait for the game
 * loop (BattleScreen.waitForUpdate) are called from here, so they pace the stream of battle events.
 */
public final class PacketHandler implements SocketListener {
    /** RMS keys of the cached data blobs and of their versions, by DATA kind. */
    private static final String[] DATA_KEYS = {"valuesdata2", "equipdata2", "levelCData2"};
    /**
     * Indexed by the same DATA kind byte as DATA_KEYS, so the two arrays must stay in matching
     * order: kind 1 stores its blob under equipdata2 and its version under equipVersion2.
     */
    private static final String[] VERSION_KEYS = {"valuesversion2", "equipVersion2", "levelCVersion2"};

    public final void onConnectOK() {
        Loader.onConnected();
    }

    public final void onConnectFail() {
        GameCanvas.showInfo(Text.connectFailed());
    }

    public final void onDisconnected() {
        ServerLink.getInstance().onConnectionLost();
    }

    /**
     * The message is closed after handling even when decoding throws, because the exception is
     * caught and only printed; a malformed or truncated message is dropped and the read thread
     * goes on with the next one.
     */
    public final void onMessage(DataStream msg) {
        try {
            handle(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        msg.close();
    }

    /**
     * DataInputStream has no framing of its own, so each case must read exactly the fields the
     * server wrote, in order; one read too many or too few shifts every later field of that
     * message. Types not listed fall to default and are ignored.
     */
    private static void handle(DataStream msg) throws IOException {
        byte type = msg.type;
        DataInputStream in = msg.input();
        ServerLink link = ServerLink.getInstance();
        switch (type) {
            case Protocol.DATA: {
                // The blob and its version byte are written to storage before parseData runs, so
                // the cached copy and its version are saved even if parsing then throws.
                byte kind = in.readByte();
                byte version = in.readByte();
                // The length is a 4-byte int here, unlike IMAGE, whose length is a short;
                // readFully blocks until the whole blob has arrived or throws EOFException.
                byte[] blob = new byte[in.readInt()];
                in.readFully(blob);
                GameCanvas.writeStorage(DATA_KEYS[kind], blob);
                GameCanvas.saveByte(VERSION_KEYS[kind], version);
                GameCanvas.parseData(blob, kind);
                break;
            }
            case Protocol.MESSAGE: {
                byte style = in.readByte();
                String text = in.readUTF();
                // Styles 0 to 3 each pick a display; any other style shows a notice without the
                // text, which has still been read so the stream stays aligned.
                switch (style) {
                    case 0:
                        link.showMessage(text);
                        break;
                    case 1:
                        link.showStatus(text);
                        break;
                    case 2:
                        link.showWarning(text);
                        break;
                    case 3:
                        link.showBanner(text);
                        break;
                    default:
                        link.showNotice();
                        break;
                }
                break;
            }
            case Protocol.LOGIN_OK:
                // LOGIN_OK carries no payload; the flag is set before loadSavedData runs.
                TerrainMidlet.loginPending = true;
                GameCanvas.loadSavedData();
                break;
            case Protocol.PROFILE:
                readProfile(in);
                break;
            case Protocol.MONEY:
                // MONEY overwrites both balances on the shared local GameState directly, the same
                // fields PROFILE fills.
                TerrainMidlet.gameState.currencyA = in.readInt();
                TerrainMidlet.gameState.currencyB = in.readInt();
                break;
            case Protocol.DOWNLOAD: {
                // Where the last field is read inline as the final argument, the read order holds
                // because Java evaluates arguments left to right; reordering such a call's
                // parameters would change which field goes where.
                String message = in.readUTF();
                link.confirmDownload(message, in.readUTF());
                break;
            }
            case Protocol.LINK: {
                String message = in.readUTF();
                String url = in.readUTF();
                link.confirmAction(message, url, in.readByte());
                break;
            }
            case Protocol.SMS: {
                byte variant = in.readByte();
                String text = in.readUTF();
                boolean enabled = in.readBoolean();
                String number = in.readUTF();
                // All four fields are read for both variants to keep the stream aligned; only
                // variant 0 passes the enabled flag, and every other variant sends text and number
                // without it.
                if (variant == 0) {
                    link.sendSms(text, enabled, number);
                } else {
                    link.sendSmsMessage(text, number);
                }
                break;
            }
            case Protocol.IMAGE:
                readImageMessage(in);
                break;
            case Protocol.AREA_LIST:
                readAreaList(in);
                break;
            case Protocol.ROOM_LIST:
                readRoomList(in);
                break;
            case Protocol.ROOM_INFO:
                readRoomInfo(in);
                break;
            case Protocol.ROOM_READY: {
                int id = in.readInt();
                link.playerReady(id, in.readBoolean());
                break;
            }
            case Protocol.ROOM_LEAVE: {
                int id = in.readInt();
                link.playerLeft(id, in.readUTF());
                break;
            }
            case Protocol.ROOM_SLOT: {
                int id = in.readInt();
                link.setSlot(id, in.readByte());
                break;
            }
            case Protocol.CHAT_IN: {
                int id = in.readInt();
                link.showChatMessage(in.readUTF(), id);
                break;
            }
            case Protocol.BATTLE_START:
                readBattleStart(in);
                break;
            case Protocol.TURN: {
                // A negative seconds value leaves the turn timer's initial seconds unchanged;
                // setNextPlayer runs last, after wind and timer are set.
                byte index = in.readByte();
                int windX = in.readInt();
                int windY = in.readInt();
                byte seconds = in.readByte();
                BattleScreen.setWind(windX, windY);
                if (seconds >= 0) {
                    BattleScreen.turnManager.setInitialSeconds(seconds);
                }
                PlayerManager.setNextPlayer(index);
                break;
            }
            case Protocol.SHOT:
                readShot(in);
                break;
            case Protocol.MOVE: {
                // Op 0 goes to setNextPosition, op 1 to movePlayer and any other op to
                // setPosition, all with the same index and signed 16-bit coordinates.
                byte op = in.readByte();
                byte index = in.readByte();
                short x = in.readShort();
                short y = in.readShort();
                if (op == 0) {
                    PlayerManager.setNextPosition(index, x, y);
                } else if (op == 1) {
                    PlayerManager.movePlayer(index, x, y);
                } else {
                    PlayerManager.setPosition(index, x, y);
                }
                break;
            }
            case Protocol.BOSSES:
                readBosses(in);
                break;
            case Protocol.UNIT: {
                // The flag byte is read for every op but passed on only by ops 0 and 3; op values
                // outside 0 to 3 fall to setReady.
                byte op = in.readByte();
                byte index = in.readByte();
                byte flag = in.readByte();
                switch (op) {
                    case 0:
                        BattleScreen.setVisibility(index, flag);
                        break;
                    case 1:
                        BattleScreen.activateUnit(index);
                        break;
                    case 2:
                        BattleScreen.moveUnit(index);
                        break;
                    case 3:
                        BattleScreen.setHidden(index, flag);
                        break;
                    default:
                        BattleScreen.setReady(index);
                        break;
                }
                break;
            }
            case Protocol.SCORE: {
                int amount = in.readInt();
                GameCanvas.game.showScoreChange(amount, in.readInt());
                break;
            }
            case Protocol.EFFECT: {
                // The id and both coordinates are read even for removal, where only the id is
                // used, so every EFFECT message has the same layout; op 0 adds an effect, any
                // other op removes the one with that id.
                byte op = in.readByte();
                int id = in.readInt();
                short x = in.readShort();
                short y = in.readShort();
                if (op == 0) {
                    BattleScreen.addEffect(new VisualEffect(id, x, y));
                } else {
                    BattleScreen.removeEffect(id);
                }
                break;
            }
            case Protocol.NOTE: {
                String text = in.readUTF();
                // An icon of -1 gives the Particle2 a null unit; any other value makes a new Unit
                // with only iconIndex set.
                short icon = in.readShort();
                Unit unit = null;
                if (icon != -1) {
                    unit = new Unit();
                    unit.iconIndex = icon;
                }
                GameCanvas.game.particles.addElement(new Particle2(text, unit));
                break;
            }
            case Protocol.RESULT: {
                byte result = in.readByte();
                byte aux = in.readByte();
                GameCanvas.game.showResult(result, aux, in.readInt());
                break;
            }
            case Protocol.PLAYER_PAGE: {
                // The title precedes the player records on the wire, so it is read first although
                // showPanel takes it as its last argument.
                byte listType = in.readByte();
                byte page = in.readByte();
                String title = in.readUTF();
                link.showPanel(listType, page, readPlayers(in), title);
                break;
            }
            case Protocol.PLAYER_SET: {
                // Which 0 shows the friends list, 1 the invite list through a static call, and any
                // other value the search results.
                byte which = in.readByte();
                Vector players = readPlayers(in);
                if (which == 0) {
                    link.showFriends(players);
                } else if (which == 1) {
                    ServerLink.showInviteList(players);
                } else {
                    link.showSearchResults(players);
                }
                break;
            }
            case Protocol.RESULT_CODE: {
                byte which = in.readByte();
                byte code = in.readByte();
                if (which == 0) {
                    link.handleResult(code);
                } else {
                    link.handleAnswer(code);
                }
                break;
            }
            case Protocol.INBOX: {
                int id = in.readInt();
                String title = in.readUTF();
                String body = in.readUTF();
                link.addInboxItem(new MissionItem(id, title, body, in.readBoolean()));
                break;
            }
            case Protocol.SHOP:
            case Protocol.INVENTORY:
            case Protocol.MISC:
            case Protocol.GROUP:
                // These four types get the whole message rather than the stream, so ShopPackets
                // reads their payloads itself; onMessage still closes the message afterwards.
                ShopPackets.handle(type, msg);
                break;
            case Protocol.HP: {
                byte index = in.readByte();
                // HP only stores the new hit points on the player at that index.
                PlayerManager.players[index].hp = in.readShort();
                break;
            }
            default:
                break;
        }
    }

    /** A PLAYER record (Protocol); the worn parts become lookA once the equipment catalogue is in. */
    public static GameState readPlayer(DataInputStream in) throws IOException {
        // Each record gets a new GameState, so players read for lists and seats never share an
        // object with TerrainMidlet.gameState, which readProfile fills through readPlayerInto
        // instead.
        GameState state = new GameState();
        readPlayerInto(state, in);
        return state;
    }

    /**
     * This field order is the PLAYER record layout, used by player lists, ROOM_INFO seats and
     * PROFILE; the five part ids are always read, even when no look is built, so caption, hint and
     * cooldown stay aligned.
     */
    private static void readPlayerInto(GameState state, DataInputStream in) throws IOException {
        state.id = in.readInt();
        state.name = in.readUTF();
        state.characterClass = in.readByte();
        state.rankIndex = in.readByte();
        state.playerLevel = in.readInt();
        state.rankingNumber = in.readInt();
        state.levelPercent = in.readByte();
        state.label = in.readUTF();
        state.iconCode = in.readShort();
        state.isOnline = in.readBoolean();
        state.isComputer = in.readBoolean();
        short[] parts = new short[5];
        for (int i = 0; i < 5; i++) {
            parts[i] = in.readShort();
        }
        // Without the equipment catalogue lookA is left untouched; for the local player
        // rebuildLooks can build it later from classPartsA.
        if (Glass.glassTypes != null) {
            state.lookA = new Glass(look(state.characterClass, parts));
        }
        state.caption = in.readUTF();
        state.hint = in.readUTF();
        state.cooldown = in.readInt();
    }

    /** The Glass description of a look: {class, slot, unit id} for each of the 5 slots. */
    private static short[][] look(byte cls, short[] parts) {
        // Example: class 3 with parts {10, 0, 7, 2, 5} gives {{3,0,10}, {3,1,0}, {3,2,7}, {3,3,2},
        // {3,4,5}}, the class byte and slot index widened to short.
        short[][] look = new short[5][];
        for (int slot = 0; slot < 5; slot++) {
            look[slot] = new short[] {cls, (short) slot, parts[slot]};
        }
        return look;
    }

    private static Vector readPlayers(DataInputStream in) throws IOException {
        Vector players = new Vector();
        // The count is a signed byte, so a list holds at most 127 records, and a count of 0 or
        // below gives an empty Vector.
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            players.addElement(readPlayer(in));
        }
        return players;
    }

    /** PROFILE: the local player's record, both currencies, group, base stats and the per-class parts. */
    private static void readProfile(DataInputStream in) throws IOException {
        // The shared local GameState is filled in place, so anything holding that object sees the
        // new values; the PLAYER record comes first, then the profile-only fields.
        GameState me = TerrainMidlet.gameState;
        readPlayerInto(me, in);
        me.currencyA = in.readInt();
        me.currencyB = in.readInt();
        me.ownClanId = in.readInt();
        for (int i = 0; i < 5; i++) {
            me.baseStats[i] = in.readByte();
        }
        // Per class: the costume flag, then part set A, then part set B, five shorts each; that is
        // 21 bytes per class and 210 bytes for the 10 classes.
        for (int cls = 0; cls < 10; cls++) {
            TerrainMidlet.costumeWorn[cls] = in.readBoolean();
            for (int slot = 0; slot < 5; slot++) {
                me.classPartsA[cls][slot] = in.readShort();
            }
            for (int slot = 0; slot < 5; slot++) {
                me.classPartsB[cls][slot] = in.readShort();
            }
        }
        // Looks are rebuilt only after every class is read, since rebuildLooks takes the rows of
        // the characterClass that readPlayerInto just set.
        rebuildLooks();
    }

    /**
     * The local player's two looks (lookA from part set A, lookB from set B) of the current class,
     * built from the frame tables; only once the equipment catalogue is loaded.
     */
    public static void rebuildLooks() {
        GameState me = TerrainMidlet.gameState;
        // When the catalogue is missing, lookA and lookB keep their old values; each later call
        // makes new Glass objects from the current rows.
        if (Glass.glassTypes == null) {
            return;
        }
        // Example: with characterClass 2, partsA holds classPartsA[2] and partsB holds
        // classPartsB[2].
        short[] partsA = new short[5];
        short[] partsB = new short[5];
        for (int slot = 0; slot < 5; slot++) {
            partsA[slot] = me.classPartsA[me.characterClass][slot];
            partsB[slot] = me.classPartsB[me.characterClass][slot];
        }
        me.lookA = new Glass(look(me.characterClass, partsA));
        me.lookB = new Glass(look(me.characterClass, partsB));
    }

    /** IMAGE: i8 kind, i16 id, img; routed to the screen that asked for it. */
    private static void readImageMessage(DataInputStream in) throws IOException {
        byte kind = in.readByte();
        short id = in.readShort();
        // The length is a signed short, so an image holds at most 32767 bytes; createImage throws
        // if the bytes are not a decodable image, and onMessage catches that.
        byte[] png = new byte[in.readShort()];
        in.readFully(png);
        Image image = Image.createImage(png, 0, png.length);
        // Kind 0 and the default kinds are dropped when their screen has not been made yet; kinds
        // 1 and 2 are always handed on.
        switch (kind) {
            case 0:
                if (GameCanvas.equipmentScreen != null) {
                    GameCanvas.equipmentScreen.setItemImage(id, image);
                }
                break;
            case 1:
                ServerLink.setImage(id, image);
                break;
            case 2:
                BattleScreen.mapRenderer.onImageLoaded(id, image);
                break;
            default:
                if (GameCanvas.specialItemShop != null) {
                    GameCanvas.specialItemShop.setItemImage(id, image);
                }
                break;
        }
    }

    /** AREA_LIST: the group titles and the areas; shows the area list. */
    private static void readAreaList(DataInputStream in) throws IOException {
        // The titles come first with their own byte count, then the area count; groupTitles is
        // static, so every ItemListScreen2 sees the new titles.
        String[] labels = new String[in.readByte()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = in.readUTF();
        }
        Vector areas = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            byte id = in.readByte();
            byte status = in.readByte();
            byte group = in.readByte();
            ListItem item = new ListItem(id, status, (byte) 0, group);
            item.name = in.readUTF();
            areas.addElement(item);
        }
        ItemListScreen2.groupTitles = labels;
        // The area list screen is made once and reused; closeDialog runs before show, as in
        // ROOM_LIST and ROOM_INFO.
        if (GameCanvas.areaList == null) {
            GameCanvas.areaList = new ItemListScreen2();
        }
        GameCanvas.areaList.setItems(areas);
        GameCanvas.closeDialog();
        GameCanvas.areaList.show();
    }

    /** ROOM_LIST: the rooms of an area; shows the room list. */
    private static void readRoomList(DataInputStream in) throws IOException {
        byte areaId = in.readByte();
        Vector rooms = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            int id = in.readInt();
            String name = in.readUTF();
            byte mode = in.readByte();
            byte players = in.readByte();
            byte max = in.readByte();
            int cost = in.readInt();
            rooms.addElement(new ListItem2(id, name, mode, players, max, cost, in.readBoolean()));
        }
        if (GameCanvas.roomList == null) {
            GameCanvas.roomList = new ListScreen();
        }
        // currentAreaId belongs to the screen instance, while setItems is called statically on
        // ListScreen.
        GameCanvas.roomList.currentAreaId = areaId;
        ListScreen.setItems(rooms);
        GameCanvas.closeDialog();
        GameCanvas.roomList.show();
    }

    /** ROOM_INFO: the room and its seats (absent seats: id -1, name ""); shows the room. */
    private static void readRoomInfo(DataInputStream in) throws IOException {
        // Each seat starts with a presence flag; only a present seat carries a PLAYER record plus
        // ready and team, so an empty seat is one byte on the wire and becomes a bare GameState
        // with id -1.
        byte areaId = in.readByte();
        int roomId = in.readInt();
        byte roomMode = in.readByte();
        byte gameMode = in.readByte();
        byte mapIndex = in.readByte();
        int cost = in.readInt();
        int ownerId = in.readInt();
        byte n = in.readByte();
        Vector seats = new Vector();
        for (int i = 0; i < n; i++) {
            GameState seat;
            if (in.readBoolean()) {
                seat = readPlayer(in);
                seat.ready = in.readBoolean();
                seat.team = in.readByte();
            } else {
                seat = new GameState();
                seat.id = -1;
            }
            seats.addElement(seat);
        }
        GameCanvas.roomScreen.setRoom(areaId, roomId, roomMode, gameMode, mapIndex, cost, ownerId, seats);
        // slotCount and maxSlots both become the seat count, empty seats included.
        PlayerManager.slotCount = n;
        PlayerManager.maxSlots = n;
        GameCanvas.closeDialog();
        // onEnter runs only when the room screen is not already active, so a repeated ROOM_INFO
        // only refreshes it through setRoom.
        if (!GameCanvas.roomScreen.isActive()) {
            GameCanvas.roomScreen.onEnter();
        }
    }

    /** BATTLE_START: sets the battle up, loads its map (the pieces not cached are asked for) and shows it. */
    private static void readBattleStart(DataInputStream in) throws IOException {
        // Every field is read before any state changes, so a message cut short throws before the
        // battle is half set up.
        byte turnSeconds = in.readByte();
        byte mode = in.readByte();
        byte stage = in.readByte();
        byte mapId = in.readByte();
        boolean autoPlay = in.readBoolean();
        byte n = in.readByte();
        short[] xs = new short[n];
        short[] ys = new short[n];
        short[] hps = new short[n];
        // Start data is interleaved per fighter: x, y, then hp.
        for (int i = 0; i < n; i++) {
            xs[i] = in.readShort();
            ys[i] = in.readShort();
            hps[i] = in.readShort();
        }
        int bonus = in.readInt();
        byte[] itemCounts = new byte[in.readByte()];
        for (int i = 0; i < itemCounts.length; i++) {
            itemCounts[i] = in.readByte();
        }
        short[] fixedPieces = new short[in.readByte()];
        for (int i = 0; i < fixedPieces.length; i++) {
            fixedPieces[i] = in.readShort();
        }

        // The BattleScreen is made for the first battle and reused afterwards.
        if (GameCanvas.game == null) {
            GameCanvas.game = new BattleScreen();
        }
        BattleScreen.mode = mode;
        Session.stage = stage;
        PlayerManager.slotCount = n;
        BattleScreen.itemCounts = itemCounts;
        MapRenderer.fixedPieceIds = fixedPieces;
        BattleScreen.autoPlay = autoPlay;
        if (autoPlay) {
            // the tutorial starts from its first step, also after one left half way (ExitAction)
            BattleScreen.tutorialStep = 0;
        }
        // Mode 2 skips the whole map load: no loading text is shown and loadPending is left as it
        // was.
        if (mode != 2) {
            // set before loadMap: when every piece is cached, loadMap itself sends STATUS(0)
            Player.loadPending = true;
            GameCanvas.showText(Text.loadingText());
            // the pieces of the last battle's map go first
            BattleScreen.clearMapTiles();
            BattleScreen.mapRenderer.loadMap(mapId);
            BattleScreen.mapRenderer.layoutPanel();
        }
        // startBattle runs in every mode, after the static fields above are set; the screen is
        // shown only when not already active, with the current screen as its previous one.
        GameCanvas.game.startBattle(turnSeconds, xs, ys, hps, bonus);
        if (!GameCanvas.game.isActive()) {
            GameCanvas.game.showWithPrevious(GameCanvas.activeScreen);
        }
    }

    /** SHOT: every bullet's whole path, flown by BulletPattern. */
    private static void readShot(DataInputStream in) throws IOException {
        // Two groups of paths follow, xs/ys then zs/as: each starts with a byte path count, and
        // each path has a short length, then all its first coordinates, then all its second ones;
        // one path of 3 points is count 1, length 3, three x values and three y values.
        byte mode = in.readByte();
        byte shooter = in.readByte();
        byte pattern = in.readByte();
        byte shotCount = in.readByte();
        byte bulletType = in.readByte();
        int spawnId = in.readInt();
        short[][] xs = new short[in.readByte()][];
        short[][] ys = new short[xs.length][];
        for (int i = 0; i < xs.length; i++) {
            xs[i] = new short[in.readShort()];
            ys[i] = new short[xs[i].length];
            for (int j = 0; j < xs[i].length; j++) {
                xs[i][j] = in.readShort();
            }
            for (int j = 0; j < ys[i].length; j++) {
                ys[i][j] = in.readShort();
            }
        }
        short[][] zs = new short[in.readByte()][];
        short[][] as = new short[zs.length][];
        for (int i = 0; i < zs.length; i++) {
            zs[i] = new short[in.readShort()];
            as[i] = new short[zs[i].length];
            for (int j = 0; j < zs[i].length; j++) {
                zs[i][j] = in.readShort();
            }
            for (int j = 0; j < as[i].length; j++) {
                as[i][j] = in.readShort();
            }
        }
        // a split shot (Projectile types 17, 19, 26) splits only when it has more than one path
        BulletPattern.slots = xs.length;
        BattleScreen.bulletPattern.start(mode, shooter, pattern, xs, ys, shotCount, bulletType, zs, as, spawnId);
    }

    /** BOSSES: the computer fighters that join the battle. */
    private static void readBosses(DataInputStream in) throws IOException {
        // Each boss becomes a new GameState appended to roomScreen.bossInfos, and its position
        // goes into parallel arrays in the same order, so xs[i] and ys[i] belong to the i-th boss
        // this message appends.
        byte n = in.readByte();
        short[] xs = new short[n];
        short[] ys = new short[n];
        for (int i = 0; i < n; i++) {
            GameState boss = new GameState();
            boss.id = in.readInt();
            boss.name = in.readUTF();
            boss.characterClass = in.readByte();
            boss.bossHp = in.readShort();
            boss.bossCode = in.readInt();
            xs[i] = in.readShort();
            ys[i] = in.readShort();
            GameCanvas.roomScreen.bossInfos.addElement(boss);
        }
        BattleScreen.unitManager.addBosses(xs, ys);
    }
}
