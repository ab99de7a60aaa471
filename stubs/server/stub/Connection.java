/*
 * Stand-in for the game's server (loopback only): one client connection. Reads the client's
 * frames exactly as SocketClient.writePacket sends them (i8 type, u16 size, data; the optional
 * key is never sent, so nothing is encrypted), logs one line per message, and dispatches it under
 * the server lock. Outgoing frames (i8 type, i32 size, data) go through a queue and a writer
 * thread, so a client that is busy never blocks the stand-in.
 */
package stub;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.Protocol;

final class Connection implements Runnable {
    private static final byte[] END = new byte[0];
    private static Map<Integer, String> names;

    final StandInServer server;
    private final Socket socket;
    final int number;
    private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<byte[]>();
    volatile boolean closed;

    Account account;
    Lobby.Room room;
    Battle battle;
    int lastArea = -1;
    /** Ranking category of the last PLAYER_PAGE (LIST_PAGE pages through it). */
    int listCategory;
    int lastClan;
    boolean offered;

    Connection(StandInServer server, Socket socket, int number) {
        this.server = server;
        this.socket = socket;
        this.number = number;
    }

    /** Names of the client -> server ids, read from the client's own table. */
    static synchronized String name(int type) {
        if (names == null) {
            names = new HashMap<Integer, String>();
            for (Field f : Protocol.class.getFields()) {
                if (f.getType() == byte.class && !f.getName().startsWith("OPEN_")) {
                    try {
                        int v = f.getByte(null);
                        if (v < Protocol.DATA) {
                            names.put(v, f.getName());
                        }
                    } catch (IllegalAccessException e) {
                        // public interface constants are always readable
                    }
                }
            }
        }
        String n = names.get(type);
        return n == null ? "UNKNOWN(" + type + ")" : n;
    }

    String who() {
        return "#" + number + (account != null ? " " + account.name : "");
    }

    // ------------------------------------------------------------------ sending

    void send(Packet p) {
        if (!closed) {
            queue.add(p.frame());
        }
    }

    void message(int style, String text) {
        send(new Packet(Protocol.MESSAGE).b(style).utf(text));
    }

    void sendMoney() {
        send(new Packet(Protocol.MONEY).i(account.currencyA).i(account.currencyB));
    }

    /**
     * PROFILE: PLAYER, i32 currencyA, i32 currencyB, i32 groupId, i8 x5 baseStats,
     * 10 x {bool flipped, i16 x5 partsA, i16 x5 partsB}.
     */
    void sendProfile() {
        long now = System.currentTimeMillis();
        Account a = account;
        Packet p = new Packet(Protocol.PROFILE);
        server.writePlayer(p, a, "", "", 0);
        p.i(a.currencyA).i(a.currencyB).i(a.clan);
        for (int v : Catalog.baseStats(a.cls)) {
            p.b(v);
        }
        for (int c = 0; c < Catalog.CLASSES; c++) {
            p.bool(a.flipped[c]);
            for (int v : a.partsA(c, now)) {
                p.s(v);
            }
            for (int v : Catalog.profilePartsB()) {
                p.s(v);
            }
        }
        send(p);
    }

    void sendInbox(Account.Mail m) {
        send(new Packet(Protocol.INBOX).i(m.id).utf(m.title).utf(m.body).bool(m.done));
    }

    private void writer(OutputStream raw) {
        OutputStream out = new BufferedOutputStream(raw);
        try {
            while (true) {
                byte[] f = queue.take();
                if (f == END) {
                    break;
                }
                out.write(f);
                if (queue.isEmpty()) {
                    out.flush();
                }
            }
            out.flush();
        } catch (Exception e) {
            // the reader notices the broken link
        } finally {
            abort();
        }
    }

    /** Stops reading; the writer sends what is queued (a last message), then closes the socket. */
    void close() {
        if (!closed) {
            closed = true;
            queue.add(END);
            try {
                socket.shutdownInput();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    /** Closes the socket at once. */
    void abort() {
        closed = true;
        try {
            socket.close();
        } catch (IOException e) {
            // already closed
        }
    }

    // ------------------------------------------------------------------ reading

    public void run() {
        try {
            final OutputStream out = socket.getOutputStream();
            Thread w = new Thread(new Runnable() {
                public void run() {
                    writer(out);
                }
            }, "stand-in writer #" + number);
            w.setDaemon(true);
            w.start();
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            while (!closed) {
                int type = in.read();
                if (type < 0) {
                    break;
                }
                int size = in.readUnsignedShort();
                byte[] data = new byte[size];
                in.readFully(data);
                synchronized (server) {
                    if (!server.running()) {
                        break;
                    }
                    server.log("<- " + who() + " " + name((byte) type) + " (" + size + " bytes)");
                    server.received[type]++;
                    try {
                        handle((byte) type, new DataInputStream(new ByteArrayInputStream(data)));
                    } catch (EOFException e) {
                        server.log("   short payload for " + name((byte) type) + ", ignored");
                    } catch (RuntimeException e) {
                        server.log("   error handling " + name((byte) type) + ": " + e);
                        e.printStackTrace(System.out);
                    }
                    server.store.save();
                }
            }
        } catch (IOException e) {
            // connection gone
        } finally {
            close();
            server.disconnected(this);
        }
    }

    private void handle(byte type, DataInputStream d) throws IOException {
        Services sv = server.services;
        Lobby lobby = server.lobby;
        // these work before a login
        switch (type) {
            case Protocol.LOGIN:
                login(d.readUTF(), d.readUTF(), d.readByte());
                return;
            case Protocol.SYNC:
                sv.sync(this, d.readByte(), d.readByte());
                // after the data, so the client has its main menu up and the offer shows over it
                if (server.pushOnLogin && !offered) {
                    offered = true;
                    sv.offerDownload(this);
                }
                return;
            case Protocol.REGISTER:
                sv.register(this, d.readUTF(), d.readUTF());
                return;
            case Protocol.IMAGE_REQ:
                sv.image(this, d.readByte(), d.readInt());
                return;
            case Protocol.ICON_REQ:
                sv.image(this, 1, d.readShort());
                return;
            case Protocol.ACCOUNT_REQ:
                sv.accountHelp(this, d.readUTF());
                return;
            case Protocol.SUPPORT_REQ:
                sv.support(this, d.readByte());
                return;
            default:
                break;
        }
        if (account == null) {
            message(0, "Vui lòng đăng nhập trước.");
            return;
        }
        switch (type) {
            case Protocol.CODE3:
                sv.code(this, d.readUTF(), d.readUTF(), d.readUTF());
                break;
            case Protocol.AREA_LIST_REQ:
                lobby.sendAreaList(this);
                break;
            case Protocol.AREA_JOIN:
                lobby.sendRoomList(this, d.readByte());
                break;
            case Protocol.ROOM_JOIN:
                lobby.join(this, d.readByte(), d.readInt(), d.readUTF());
                break;
            case Protocol.QUICK_JOIN:
                lobby.quickJoin(this, d.readByte());
                break;
            case Protocol.CANCEL_JOIN:
                lobby.sendAreaList(this);
                break;
            case Protocol.READY:
                lobby.ready(this, d.readBoolean());
                break;
            case Protocol.SEAT:
                lobby.seat(this, d.readByte());
                break;
            case Protocol.CHAT:
                lobby.chat(this, d.readUTF());
                break;
            case Protocol.KICK:
                lobby.kick(this, d.readInt());
                break;
            case Protocol.ROOM_EXIT:
                lobby.leave(this, "Bạn đã rời phòng.", true);
                break;
            case Protocol.MAP_CHOICE:
                lobby.mapChoice(this, d.readByte());
                break;
            case Protocol.INVITE:
                lobby.invite(this, d.readBoolean(), d.readInt());
                break;
            case Protocol.START:
                lobby.start(this);
                break;
            case Protocol.ROOM_REFRESH:
                lobby.refresh(this);
                break;
            case Protocol.BITEM_BUY:
                sv.buyBattleItem(this, d.readByte(), d.readByte(), d.readByte());
                break;
            case Protocol.STATUS:
                if (battle != null) {
                    battle.status(this, d.readByte());
                }
                break;
            case Protocol.FIRE: {
                int x = d.readShort();
                int y = d.readShort();
                int angle = d.readShort();
                int power = d.readByte();
                int power2 = d.readByte();
                server.log("   fire x=" + x + " y=" + y + " angle=" + angle + " power=" + power + " power2=" + power2);
                if (battle != null) {
                    battle.fire(this, x, y, angle, power, power2);
                }
                break;
            }
            case Protocol.HITS: {
                int n = d.readByte();
                StringBuilder sb = new StringBuilder("   hits:");
                for (int k = 0; k < n; k++) {
                    sb.append(' ').append(d.readInt()).append(',').append(d.readInt());
                }
                // only logged: the stand-in already knows the impacts of the paths it sent
                server.log(sb.toString());
                break;
            }
            case Protocol.STOPPED:
                if (battle != null) {
                    battle.stopped(this);
                }
                break;
            case Protocol.END_TURN:
                if (battle != null) {
                    battle.endTurn(this);
                }
                break;
            case Protocol.POSITION:
                if (battle != null) {
                    battle.position(this, d.readShort(), d.readShort());
                }
                break;
            case Protocol.BATTLE_ITEM:
                if (battle != null) {
                    battle.item(this, d.readByte(), d.readByte());
                }
                break;
            case Protocol.SPECIAL:
                if (battle != null) {
                    battle.special(this);
                }
                break;
            case Protocol.BATTLE_LEAVE:
                if (battle != null) {
                    battle.leave(this);
                    sendMoney();
                }
                break;
            case Protocol.BATTLE_ACTION:
                if (d.readByte() == -3 && room != null && battle == null) {
                    send(lobby.roomInfo(room));
                }
                break;
            case Protocol.MODE:
                mode(d.readByte());
                break;
            case Protocol.OPEN:
                sv.open(this, d.readByte());
                break;
            case Protocol.EQUIP_ICON: {
                d.readByte();
                int typeId = d.readByte();
                d.readInt();
                sv.image(this, 0, typeId);
                break;
            }
            case Protocol.EQUIP_SAVE: {
                int n = d.readByte();
                int[] ids = new int[Math.max(0, n)];
                for (int k = 0; k < ids.length; k++) {
                    ids[k] = d.readInt();
                }
                sv.saveSlots(this, ids);
                break;
            }
            case Protocol.EQUIP_TOGGLE:
                sv.toggle(this, d.readByte(), d.readInt());
                break;
            case Protocol.EQUIP_BUY: {
                d.readByte();
                d.readUTF();
                int itemId = d.readShort();
                sv.buyEquipment(this, itemId, d.readByte());
                break;
            }
            case Protocol.EQUIP_EXTEND:
                d.readByte();
                sv.extend(this, d.readInt());
                break;
            case Protocol.CLASS_BUY:
                // the character screen sends its index less SpriteSheet.indexBase
                sv.buyClass(this, d.readByte() + Catalog.CLASS_BUY_BASE, d.readByte());
                break;
            case Protocol.CLASS_SELECT:
                sv.selectClass(this, d.readByte());
                break;
            case Protocol.LEVEL_BUY: {
                d.readByte();
                int currency = d.readByte();
                sv.buyPack(this, d.readInt(), currency);
                break;
            }
            case Protocol.ITEM_BUY_A: {
                d.readByte();
                d.readByte();
                int id = d.readByte();
                sv.buySpecial(this, id, d.readByte(), 0);
                break;
            }
            case Protocol.ITEM_BUY_B: {
                d.readByte();
                d.readByte();
                int id = d.readByte();
                sv.buySpecial(this, id, d.readByte(), 1);
                break;
            }
            case Protocol.ITEM_PENDING:
                sv.receivePending(this, d.readByte());
                break;
            case Protocol.RANK_PAGE:
                sv.rankPage(this, d.readByte(), d.readInt());
                break;
            case Protocol.LIST_PAGE:
                sv.listPage(this, d.readInt());
                break;
            case Protocol.FRIENDS_REQ:
                sv.friends(this);
                break;
            case Protocol.PLAYER_SEARCH:
                sv.search(this, d.readUTF());
                break;
            case Protocol.FRIEND_ADD:
                sv.addFriend(this, d.readInt());
                break;
            case Protocol.FRIEND_REMOVE:
                sv.removeFriend(this, d.readInt());
                break;
            case Protocol.PRIVATE_MSG:
                sv.privateMessage(this, d.readInt(), d.readUTF());
                break;
            case Protocol.INBOX_ANSWER:
                sv.answer(this, d.readInt(), d.readUTF());
                break;
            case Protocol.GROUP_PAGE:
                sv.clanPage(this, d.readByte());
                break;
            case Protocol.GROUP_OPEN:
                sv.clanDetail(this, d.readInt());
                break;
            case Protocol.GROUP_ICON:
                sv.image(this, 1, d.readInt());
                break;
            case Protocol.MEMBERS_OPEN:
            case Protocol.MEMBERS_PAGE: {
                int page = d.readByte();
                sv.members(this, page, d.readInt());
                break;
            }
            case Protocol.GROUP_FUNDS: {
                int currency = d.readByte();
                sv.contribute(this, currency, d.readInt());
                break;
            }
            case Protocol.MISSION_CLAIM:
                d.readByte();
                sv.claimMission(this, d.readByte());
                break;
            case Protocol.SPECIAL_USE:
                sv.useOffer(this, d.readByte());
                break;
            case Protocol.WHEEL_SPIN:
                sv.spin(this, d.readByte());
                break;
            default:
                server.log("   not handled");
                break;
        }
    }

    // ------------------------------------------------------------------ session

    /** LOGIN: unknown name -> new account; wrong password -> refusal; else PROFILE, INBOX x n, LOGIN_OK. */
    private void login(String user, String password, int clientType) {
        user = user.trim();
        if (user.length() == 0 || password.length() == 0) {
            message(0, "Vui lòng nhập tên đăng nhập và mật khẩu.");
            return;
        }
        Account a = server.store.byName(user);
        if (a == null) {
            a = server.store.create(user, password);
            server.log("   new account " + a.id + " " + user);
        } else if (!a.password.equals(password)) {
            message(0, "Sai mật khẩu, vui lòng kiểm tra lại.");
            return;
        }
        Connection old = server.connectionOf(a.id);
        if (old != null && old != this) {
            old.message(0, "Tài khoản của bạn vừa đăng nhập ở nơi khác.");
            old.close();
            server.disconnected(old);
        }
        if (account != null && account != a) {
            server.dropSession(this);
        }
        account = a;
        sendProfile();
        // the inbox comes before LOGIN_OK: the client opens it over the main menu when it is not empty
        for (int k = a.inbox.size() - 1; k >= 0; k--) {
            sendInbox(a.inbox.get(k));
        }
        send(new Packet(Protocol.LOGIN_OK));
        message(3, "Chào mừng " + a.name + " đến với máy chủ thử nghiệm!");
    }

    /** MODE(0) starts the tutorial against a computer; MODE(1) leaves it. */
    private void mode(int mode) {
        if (mode == 0) {
            if (room != null) {
                server.lobby.leave(this, null, false);
            }
            if (battle != null) {
                battle.leave(this);
            }
            Battle b = Battle.tutorial(server, this);
            b.start();
        } else if (battle != null && battle.tutorial) {
            battle.leave(this);
        }
    }
}
