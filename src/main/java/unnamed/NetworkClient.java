package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The request side of the protocol: one method per client-to-server message of Protocol, each
 * writing its payload and queueing it on SocketClient. A null String is sent as "".
 */
public final class NetworkClient {
    private static NetworkClient instance = new NetworkClient();

    public static NetworkClient getInstance() {
        return instance;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    /** Start-up data check: the cached version of a data kind. */
    public final void sendSync(byte kind, byte version) {
        DataStream ds = new DataStream(Protocol.SYNC);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeByte(version);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Gift code (" giftcode", code, "") or top-up card (type, serial, pin). */
    public final void send(String code, String a, String b) {
        DataStream ds = new DataStream(Protocol.CODE3);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(code));
            out.writeUTF(text(a));
            out.writeUTF(text(b));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Two-field form: name and password (register, or change own password). */
    public final void send(String name, String password) {
        DataStream ds = new DataStream(Protocol.REGISTER);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(name));
            out.writeUTF(text(password));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Enters an area: the server answers with its rooms. */
    public final void sendJoin(byte areaId) {
        DataStream ds = new DataStream(Protocol.AREA_JOIN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(areaId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for the area list. */
    public final void requestList() {
        DataStream ds = new DataStream(Protocol.AREA_LIST_REQ);
        SocketClient.getInstance().send(ds);
    }

    /** Asks for the icon of a stackable item type. */
    public final void requestEquipIcon(byte kind, byte typeId, int extra) {
        DataStream ds = new DataStream(Protocol.EQUIP_ICON);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeByte(typeId);
            out.writeInt(extra);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Toggles a category-1 item on (flag 1) or off (flag 0). */
    public final void toggleEquip(byte flag, int itemId) {
        DataStream ds = new DataStream(Protocol.EQUIP_TOGGLE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(flag);
            out.writeInt(itemId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys a character class with currency 0 (A) or 1 (B). */
    public final void buyClass(byte classIdx, byte currency) {
        DataStream ds = new DataStream(Protocol.CLASS_BUY);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(classIdx);
            out.writeByte(currency);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys a piece of equipment. */
    public final void buyItem(byte kind, String extra, short itemId, byte currency) {
        DataStream ds = new DataStream(Protocol.EQUIP_BUY);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeUTF(text(extra));
            out.writeShort(itemId);
            out.writeByte(currency);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Enters a room ("" when it has no password). */
    public final void joinRoom(byte areaId, int roomId, String password) {
        DataStream ds = new DataStream(Protocol.ROOM_JOIN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(areaId);
            out.writeInt(roomId);
            out.writeUTF(text(password));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a page of the group list. */
    public final void requestPage(byte page) {
        DataStream ds = new DataStream(Protocol.GROUP_PAGE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(page);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys a timed level pack. */
    public final void buyLevel(byte kind, byte currency, int levelId) {
        DataStream ds = new DataStream(Protocol.LEVEL_BUY);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeByte(currency);
            out.writeInt(levelId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a page of a ranking category. */
    public final void requestRankPage(byte category, int page) {
        DataStream ds = new DataStream(Protocol.RANK_PAGE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(category);
            out.writeInt(page);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for the invite candidates (listRequest) or invites one player. */
    public final void sendInvite(boolean listRequest, int playerId) {
        DataStream ds = new DataStream(Protocol.INVITE);
        try {
            DataOutputStream out = ds.output();
            out.writeBoolean(listRequest);
            out.writeInt(playerId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a page of a group's members. */
    public final void requestMembersPage(byte page, int groupId) {
        DataStream ds = new DataStream(Protocol.MEMBERS_PAGE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(page);
            out.writeInt(groupId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** A battle action (-3: the result was dismissed). */
    public final void sendAction(byte code) {
        DataStream ds = new DataStream(Protocol.BATTLE_ACTION);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(code);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a page of the player list last sent. */
    public final void requestListPage(int page) {
        DataStream ds = new DataStream(Protocol.LIST_PAGE);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(page);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Ends the local player's turn (also skip turn). */
    public final void endTurn() {
        DataStream ds = new DataStream(Protocol.END_TURN);
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a player or group icon. */
    public final void requestIcon(short iconId) {
        DataStream ds = new DataStream(Protocol.ICON_REQ);
        try {
            DataOutputStream out = ds.output();
            out.writeShort(iconId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys special items with the second price. */
    public final void sendShopRequest(byte a, byte b, byte itemId, byte quantity) {
        DataStream ds = new DataStream(Protocol.ITEM_BUY_B);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(a);
            out.writeByte(b);
            out.writeByte(itemId);
            out.writeByte(quantity);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys special items with the first price. */
    public final void sendTrade(byte a, byte b, byte itemId, byte quantity) {
        DataStream ds = new DataStream(Protocol.ITEM_BUY_A);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(a);
            out.writeByte(b);
            out.writeByte(itemId);
            out.writeByte(quantity);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Joins any room of the area with a free seat. */
    public final void quickJoin(byte areaId) {
        DataStream ds = new DataStream(Protocol.QUICK_JOIN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(areaId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Cancels a pending join. */
    public final void cancelJoin() {
        DataStream ds = new DataStream(Protocol.CANCEL_JOIN);
        SocketClient.getInstance().send(ds);
    }

    /** Opens a group's detail. */
    public final void openGroup(int groupId) {
        DataStream ds = new DataStream(Protocol.GROUP_OPEN);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(groupId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Claims a completed mission. */
    public final void claimMission(byte a, byte missionId) {
        DataStream ds = new DataStream(Protocol.MISSION_CLAIM);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(a);
            out.writeByte(missionId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a group's icon. */
    public final void requestGroupIcon(int groupId) {
        DataStream ds = new DataStream(Protocol.GROUP_ICON);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(groupId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Buys battle items. */
    public final void sendBuy(byte currency, byte itemIndex, byte count) {
        DataStream ds = new DataStream(Protocol.BITEM_BUY);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(currency);
            out.writeByte(itemIndex);
            out.writeByte(count);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** The room host picks the map. */
    public final void sendMapChoice(byte mapIndex) {
        DataStream ds = new DataStream(Protocol.MAP_CHOICE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(mapIndex);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Gives currency 0 (A) or 1 (B) to the own group. */
    public final void sendAmount(byte currency, int amount) {
        DataStream ds = new DataStream(Protocol.GROUP_FUNDS);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(currency);
            out.writeInt(amount);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** The pending action of a special item. */
    public final void sendItemRequest(byte itemId, byte a, byte b) {
        DataStream ds = new DataStream(Protocol.ITEM_PENDING);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(itemId);
            out.writeByte(a);
            out.writeByte(b);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Opens a group's member list. */
    public final void openMembers(byte page, int groupId) {
        DataStream ds = new DataStream(Protocol.MEMBERS_OPEN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(page);
            out.writeInt(groupId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for an image (kind 2: a map piece). */
    public final void requestImage(byte kind, int id, int extra) {
        DataStream ds = new DataStream(Protocol.IMAGE_REQ);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeInt(id);
            out.writeInt(extra);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** A battle status (0: the map is loaded). */
    public final void sendStatus(byte code) {
        DataStream ds = new DataStream(Protocol.STATUS);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(code);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Answers an inbox entry. */
    public final void answerInbox(int entryId, String text) {
        DataStream ds = new DataStream(Protocol.INBOX_ANSWER);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(entryId);
            out.writeUTF(text(text));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** The local fighter's position. */
    public final void sendPosition(short x, short y) {
        DataStream ds = new DataStream(Protocol.POSITION);
        try {
            DataOutputStream out = ds.output();
            out.writeShort(x);
            out.writeShort(y);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Friend request to a player. */
    public final void addFriend(int playerId) {
        DataStream ds = new DataStream(Protocol.FRIEND_ADD);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(playerId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Asks for the friend list. */
    public final void refresh() {
        DataStream ds = new DataStream(Protocol.FRIENDS_REQ);
        SocketClient.getInstance().send(ds);
    }

    /** Looks a player up by name. */
    public final void searchPlayer(String name) {
        DataStream ds = new DataStream(Protocol.PLAYER_SEARCH);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(name));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Private message to a player. */
    public final void sendReply(int playerId, String text) {
        DataStream ds = new DataStream(Protocol.PRIVATE_MSG);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(playerId);
            out.writeUTF(text(text));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** A chat line in the room or the battle. */
    public final void sendChat(String text) {
        DataStream ds = new DataStream(Protocol.CHAT);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(text));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Leaves the battle. */
    public final void sendLeave() {
        DataStream ds = new DataStream(Protocol.BATTLE_LEAVE);
        SocketClient.getInstance().send(ds);
    }

    /** Asks for the room again. */
    public final void sendRefresh() {
        DataStream ds = new DataStream(Protocol.ROOM_REFRESH);
        SocketClient.getInstance().send(ds);
    }

    /** Everything has settled after a shot. */
    public final void sendStopped() {
        DataStream ds = new DataStream(Protocol.STOPPED);
        SocketClient.getInstance().send(ds);
    }

    /** Chooses an owned character class. */
    public final void selectClass(byte classIdx) {
        DataStream ds = new DataStream(Protocol.CLASS_SELECT);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(classIdx);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Removes a friend. */
    public final void removeFriend(int playerId) {
        DataStream ds = new DataStream(Protocol.FRIEND_REMOVE);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(playerId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Renews an expired item. */
    public final void requestItem(byte kind, int itemId) {
        DataStream ds = new DataStream(Protocol.EQUIP_EXTEND);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeInt(itemId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Spins the wheel with stake 0 (currency A) or 1 (currency B). */
    public final void requestSpin(byte stake) {
        DataStream ds = new DataStream(Protocol.WHEEL_SPIN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(stake);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Support request. */
    public final void sendRequest(byte kind, String extra) {
        DataStream ds = new DataStream(Protocol.SUPPORT_REQ);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(kind);
            out.writeUTF(text(extra));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Uses a reward offer. */
    public final void requestUse(byte offerId, byte a, byte slot) {
        DataStream ds = new DataStream(Protocol.SPECIAL_USE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(offerId);
            out.writeByte(a);
            out.writeByte(slot);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** 0 starts the tutorial, 1 leaves it (or auto-play). */
    public final void requestMode(byte mode) {
        DataStream ds = new DataStream(Protocol.MODE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(mode);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Logs in. */
    public final void login(String user, String password, byte clientType) {
        DataStream ds = new DataStream(Protocol.LOGIN);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(user));
            out.writeUTF(text(password));
            out.writeByte(clientType);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Fires: position, angle in degrees, power 0..30, second power (-1 none). */
    public final void fire(short x, short y, short angle, byte power, byte power2) {
        DataStream ds = new DataStream(Protocol.FIRE);
        try {
            DataOutputStream out = ds.output();
            out.writeShort(x);
            out.writeShort(y);
            out.writeShort(angle);
            out.writeByte(power);
            out.writeByte(power2);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Uses a battle item from a slot of the item bar. */
    public final void useBattleItem(byte itemId, byte slot) {
        DataStream ds = new DataStream(Protocol.BATTLE_ITEM);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(itemId);
            out.writeByte(slot);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Ready or not ready in the room. */
    public final void setReady(boolean ready) {
        DataStream ds = new DataStream(Protocol.READY);
        try {
            DataOutputStream out = ds.output();
            out.writeBoolean(ready);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** The room host starts the battle. */
    public final void startGame() {
        DataStream ds = new DataStream(Protocol.START);
        SocketClient.getInstance().send(ds);
    }

    /** Leaves the room. */
    public final void leaveRoom() {
        DataStream ds = new DataStream(Protocol.ROOM_EXIT);
        SocketClient.getInstance().send(ds);
    }

    /** Asks for a screen's contents (Protocol.OPEN_*). */
    public final void openScreen(byte which) {
        DataStream ds = new DataStream(Protocol.OPEN);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(which);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** The room host removes a player. */
    public final void kick(int playerId) {
        DataStream ds = new DataStream(Protocol.KICK);
        try {
            DataOutputStream out = ds.output();
            out.writeInt(playerId);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Changes the own seat value (team). */
    public final void changeSeat(byte value) {
        DataStream ds = new DataStream(Protocol.SEAT);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(value);
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Uses the battle special ability. */
    public final void useSpecial() {
        DataStream ds = new DataStream(Protocol.SPECIAL);
        SocketClient.getInstance().send(ds);
    }

    /** Account help for a name. */
    public final void requestAccount(String name) {
        DataStream ds = new DataStream(Protocol.ACCOUNT_REQ);
        try {
            DataOutputStream out = ds.output();
            out.writeUTF(text(name));
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Saves the worn items: one item id per slot, -1 for an empty slot. */
    public final void sendSlots(int[] itemIds) {
        DataStream ds = new DataStream(Protocol.EQUIP_SAVE);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(itemIds.length);
            for (int i = 0; i < itemIds.length; i++) {
                out.writeInt(itemIds[i]);
            }
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Where the shot's explosions were: the first count entries of xs and ys (-1: left the map). */
    public final void sendHits(byte count, int[] xs, int[] ys) {
        DataStream ds = new DataStream(Protocol.HITS);
        try {
            DataOutputStream out = ds.output();
            out.writeByte(count);
            for (int i = 0; i < count; i++) {
                out.writeInt(xs[i]);
                out.writeInt(ys[i]);
            }
        } catch (IOException e) {
        }
        SocketClient.getInstance().send(ds);
    }

    /** Local: both soft keys held; closes the connection and opens it again to the same address. */
    public final void resetConnection() {
        SocketClient client = SocketClient.getInstance();
        client.closeConnection();
        if (ConnectTask.lastAddress != null) {
            client.connect(ConnectTask.lastAddress);
        }
    }

    /** Local: closes the connection (the application ends). */
    public final void close() {
        SocketClient.getInstance().closeConnection();
    }
}
