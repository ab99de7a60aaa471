/*
 * Stand-in for the game's server (loopback only): areas and their rooms, seats, ready flags,
 * teams, chat, kick, map choice, invitations and the battle start. A room with only one person
 * in it gets a computer player (PLAYER.computer = true, always ready) from the stand-in, so one
 * user can start a battle; a second person takes that seat instead and the two play each other.
 */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Protocol;

final class Lobby {
    static final int SEATS = 8;

    /** A computer player the stand-in seats itself. */
    static final class Bot {
        int id;
        String name;
        int cls;
        int level;
    }

    static final class Seat {
        int playerId;
        /** null for a computer seat. */
        Connection conn;
        Bot bot;
        boolean ready;
        int team;

        boolean computer() {
            return conn == null;
        }
    }

    static final class Room {
        final int area;
        final int id;
        final int index;
        final String name;
        final int max;
        final int cost;
        final String password;
        int map;
        int ownerId = -1;
        final Seat[] seats = new Seat[SEATS];
        Battle battle;

        Room(int area, int index) {
            this.area = area;
            this.index = index;
            this.id = area * 100 + index;
            this.name = "Phòng " + (index + 1);
            this.max = Catalog.ROOM_MAX[index];
            this.cost = Catalog.ROOM_COST[index];
            this.password = index == 5 ? Catalog.ROOM_PASSWORD : null;
            this.map = index % Catalog.TUTORIAL_MAP;
        }

        int people() {
            int n = 0;
            for (Seat s : seats) {
                if (s != null && !s.computer()) {
                    n++;
                }
            }
            return n;
        }

        int occupied() {
            int n = 0;
            for (Seat s : seats) {
                if (s != null) {
                    n++;
                }
            }
            return n;
        }

        Seat seatOf(int playerId) {
            for (Seat s : seats) {
                if (s != null && s.playerId == playerId) {
                    return s;
                }
            }
            return null;
        }

        int indexOf(Seat seat) {
            for (int i = 0; i < SEATS; i++) {
                if (seats[i] == seat) {
                    return i;
                }
            }
            return -1;
        }

        List<Connection> members() {
            List<Connection> out = new ArrayList<Connection>();
            for (Seat s : seats) {
                if (s != null && s.conn != null) {
                    out.add(s.conn);
                }
            }
            return out;
        }
    }

    private final StandInServer server;
    private final Room[][] rooms;
    private final Random random = new Random();
    private int nextBot = 900001;

    Lobby(StandInServer server) {
        this.server = server;
        rooms = new Room[Catalog.AREA_NAMES.length][Catalog.ROOMS_PER_AREA];
        for (int a = 0; a < rooms.length; a++) {
            for (int r = 0; r < Catalog.ROOMS_PER_AREA; r++) {
                rooms[a][r] = new Room(a, r);
            }
        }
    }

    Room room(int area, int roomId) {
        if (area < 0 || area >= rooms.length) {
            return null;
        }
        for (Room r : rooms[area]) {
            if (r.id == roomId) {
                return r;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ lists

    /** AREA_LIST: list<UTF> groupLabels, list<{i8 id, i8 status, i8 group, UTF name}>. */
    void sendAreaList(Connection c) {
        Packet p = new Packet(Protocol.AREA_LIST);
        p.b(Catalog.AREA_GROUPS.length);
        for (String g : Catalog.AREA_GROUPS) {
            p.utf(g);
        }
        p.b(rooms.length);
        for (int a = 0; a < rooms.length; a++) {
            int people = 0;
            int places = 0;
            for (Room r : rooms[a]) {
                people += r.people();
                places += r.max;
            }
            int status = people * 2 < places ? 0 : (people < places ? 1 : 2);
            p.b(a).b(status).b(Catalog.AREA_GROUP[a]).utf(Catalog.AREA_NAMES[a]);
        }
        c.send(p);
    }

    /** ROOM_LIST: i8 areaId, list<{i32 id, UTF name, i8 mode, i8 players, i8 max, i32 cost, bool locked}>. */
    void sendRoomList(Connection c, int area) {
        if (area < 0 || area >= rooms.length) {
            c.message(0, "Khu vực không tồn tại.");
            return;
        }
        c.lastArea = area;
        Packet p = new Packet(Protocol.ROOM_LIST);
        p.b(area).b(rooms[area].length);
        for (Room r : rooms[area]) {
            p.i(r.id).utf(r.name).b(r.battle != null ? 1 : 0).b(r.occupied()).b(r.max).i(r.cost).bool(r.password != null);
        }
        c.send(p);
    }

    /**
     * ROOM_INFO: i8 areaId, i32 roomId, i8 roomMode, i8 gameMode, i8 mapIndex, i32 cost, i32 ownerId,
     * i8 n(8), n x {bool present, [PLAYER, bool ready, i8 team]}.
     */
    Packet roomInfo(Room r) {
        Packet p = new Packet(Protocol.ROOM_INFO);
        p.b(r.area).i(r.id).b(0).b(0).b(r.map).i(r.cost).i(r.ownerId).b(SEATS);
        for (Seat s : r.seats) {
            p.bool(s != null);
            if (s != null) {
                writeSeatPlayer(p, s);
                p.bool(s.ready).b(s.team);
            }
        }
        return p;
    }

    void writeSeatPlayer(Packet p, Seat s) {
        if (s.computer()) {
            Bot b = s.bot;
            p.player(b.id, b.name, b.cls, Catalog.rankOf(b.level), b.level, 0, 0, "", 20 + b.cls, true, true,
                    Catalog.costumeParts(), "", "", 0);
        } else {
            server.writePlayer(p, s.conn.account, "", "", 0);
        }
    }

    /** ROOM_INFO to the members who are in the room screen (not those still in its battle). */
    void broadcastInfo(Room r) {
        broadcast(r, roomInfo(r), null);
    }

    void broadcast(Room r, Packet p, Connection except) {
        for (Connection m : r.members()) {
            if (m != except && m.battle == null) {
                m.send(p);
            }
        }
    }

    // ------------------------------------------------------------------ joining and leaving

    void join(Connection c, int area, int roomId, String password) {
        Room r = room(area, roomId);
        if (r == null) {
            c.message(0, "Phòng không tồn tại.");
            return;
        }
        if (c.room == r) {
            c.send(roomInfo(r));
            return;
        }
        if (r.battle != null) {
            c.message(0, "Phòng đang trong trận, vui lòng chọn phòng khác.");
            return;
        }
        if (r.password != null && !r.password.equals(password)) {
            c.message(0, "Sai mật khẩu phòng.");
            return;
        }
        if (r.people() >= r.max) {
            c.message(0, "Phòng đã đủ người.");
            return;
        }
        if (c.account.currencyA < r.cost) {
            c.message(0, "Bạn không đủ " + r.cost + " xu để vào phòng này.");
            return;
        }
        enter(c, r);
    }

    void quickJoin(Connection c, int area) {
        if (area < 0 || area >= rooms.length) {
            c.message(0, "Khu vực không tồn tại.");
            return;
        }
        Room best = null;
        for (Room r : rooms[area]) {
            if (r.battle == null && r.password == null && r.people() < r.max && c.account.currencyA >= r.cost
                    && r != c.room && (best == null || r.people() > best.people())) {
                best = r;
            }
        }
        if (best == null) {
            c.message(0, "Không tìm được phòng còn chỗ trống.");
            return;
        }
        enter(c, best);
    }

    private void enter(Connection c, Room r) {
        if (c.room != null) {
            leave(c, null, false);
        }
        c.lastArea = r.area;
        // a person takes the place of the computer players
        for (int i = 0; i < SEATS; i++) {
            if (r.seats[i] != null && r.seats[i].computer()) {
                r.seats[i] = null;
            }
        }
        int index = -1;
        for (int i = 0; i < r.max; i++) {
            if (r.seats[i] == null) {
                index = i;
                break;
            }
        }
        Seat s = new Seat();
        s.playerId = c.account.id;
        s.conn = c;
        s.team = index % 2;
        r.seats[index] = s;
        c.room = r;
        if (r.ownerId < 0 || r.seatOf(r.ownerId) == null || r.seatOf(r.ownerId).computer()) {
            r.ownerId = c.account.id;
        }
        fillComputers(r);
        broadcastInfo(r);
    }

    /** With one person in the room, the stand-in seats one computer player on the other team. */
    private void fillComputers(Room r) {
        if (r.people() != 1 || r.battle != null) {
            return;
        }
        for (Seat s : r.seats) {
            if (s != null && s.computer()) {
                return;
            }
        }
        Seat human = null;
        for (Seat s : r.seats) {
            if (s != null) {
                human = s;
            }
        }
        for (int i = 0; i < r.max; i++) {
            if (r.seats[i] == null) {
                Seat s = new Seat();
                s.bot = newBot(human.conn.account.level);
                s.playerId = s.bot.id;
                s.ready = true;
                s.team = 1 - human.team;
                r.seats[i] = s;
                return;
            }
        }
    }

    Bot newBot(int level) {
        Bot b = new Bot();
        b.id = nextBot++;
        b.name = "Máy " + (b.id - 900000);
        b.cls = random.nextInt(Catalog.CLASSES);
        b.level = Math.max(1, level);
        return b;
    }

    /**
     * Takes the connection out of its room: ROOM_LEAVE to the members (the leaver itself gets
     * {@code selfText} when given), the room goes on with a new owner and a computer player.
     */
    void leave(Connection c, String selfText, boolean listToLeaver) {
        Room r = c.room;
        if (r == null) {
            if (listToLeaver) {
                if (c.lastArea >= 0) {
                    sendRoomList(c, c.lastArea);
                } else {
                    sendAreaList(c);
                }
            }
            return;
        }
        Seat s = r.seatOf(c.account.id);
        if (c.battle != null) {
            c.battle.leave(c);
        }
        Packet others = new Packet(Protocol.ROOM_LEAVE).i(c.account.id).utf(c.account.name + " đã rời phòng.");
        broadcast(r, others, c);
        if (selfText != null) {
            c.send(new Packet(Protocol.ROOM_LEAVE).i(c.account.id).utf(selfText));
        }
        // a battle that ended with this leave has already cleared the seat (battleOver)
        if (s != null && r.indexOf(s) >= 0) {
            r.seats[r.indexOf(s)] = null;
        }
        c.room = null;
        afterLeave(r);
        if (listToLeaver) {
            sendRoomList(c, r.area);
        }
    }

    private void afterLeave(Room r) {
        if (r.people() == 0) {
            for (int i = 0; i < SEATS; i++) {
                r.seats[i] = null;
            }
            r.ownerId = -1;
            return;
        }
        Seat owner = r.seatOf(r.ownerId);
        if (owner == null || owner.computer()) {
            for (Seat s : r.seats) {
                if (s != null && !s.computer()) {
                    r.ownerId = s.playerId;
                    break;
                }
            }
        }
        if (r.battle == null) {
            fillComputers(r);
        }
        broadcastInfo(r);
    }

    // ------------------------------------------------------------------ in the room

    void ready(Connection c, boolean ready) {
        Room r = c.room;
        if (r == null) {
            return;
        }
        Seat s = r.seatOf(c.account.id);
        s.ready = ready;
        Packet p = new Packet(Protocol.ROOM_READY).i(c.account.id).bool(ready);
        broadcast(r, p, null);
    }

    void seat(Connection c, int value) {
        Room r = c.room;
        if (r == null || r.battle != null) {
            return;
        }
        Seat s = r.seatOf(c.account.id);
        s.team = value == 0 ? 0 : 1;
        broadcast(r, new Packet(Protocol.ROOM_SLOT).i(c.account.id).b(s.team), null);
    }

    void chat(Connection c, String text) {
        Packet p = new Packet(Protocol.CHAT_IN).i(c.account.id).utf(text);
        if (c.battle != null) {
            c.battle.chat(c, p);
        } else if (c.room != null) {
            broadcast(c.room, p, c);
        }
    }

    void kick(Connection c, int playerId) {
        Room r = c.room;
        if (r == null || r.battle != null) {
            return;
        }
        if (r.ownerId != c.account.id) {
            c.message(0, "Chỉ chủ phòng mới được mời người khác ra.");
            return;
        }
        Seat s = r.seatOf(playerId);
        if (s == null || playerId == c.account.id) {
            return;
        }
        if (s.computer()) {
            broadcast(r, new Packet(Protocol.ROOM_LEAVE).i(playerId).utf(s.bot.name + " bị mời ra khỏi phòng."), null);
            r.seats[r.indexOf(s)] = null;
            broadcastInfo(r);
            return;
        }
        Connection k = s.conn;
        broadcast(r, new Packet(Protocol.ROOM_LEAVE).i(playerId).utf(k.account.name + " bị mời ra khỏi phòng."), k);
        k.send(new Packet(Protocol.ROOM_LEAVE).i(playerId).utf("Bạn bị chủ phòng mời ra khỏi phòng."));
        r.seats[r.indexOf(s)] = null;
        k.room = null;
        // no room list now: it would close the message at once; its OK shows the room list (ContinueAction)
        afterLeave(r);
    }

    void mapChoice(Connection c, int index) {
        Room r = c.room;
        if (r == null || r.battle != null) {
            return;
        }
        if (r.ownerId != c.account.id) {
            c.message(0, "Chỉ chủ phòng mới được chọn bản đồ.");
            c.send(roomInfo(r));
            return;
        }
        if (index >= 0 && index < Catalog.MAPS.length) {
            r.map = index;
        }
        broadcastInfo(r);
    }

    /** INVITE(true): PLAYER_SET(1) of online players outside the room; INVITE(false, id): a note to that player. */
    void invite(Connection c, boolean list, int playerId) {
        if (list) {
            List<Connection> cands = new ArrayList<Connection>();
            for (Connection o : server.online()) {
                if (o != c && (c.room == null || o.room != c.room)) {
                    cands.add(o);
                }
            }
            Packet p = new Packet(Protocol.PLAYER_SET).b(1).b(Math.min(cands.size(), 100));
            for (int i = 0; i < cands.size() && i < 100; i++) {
                server.writePlayer(p, cands.get(i).account, "", "", 0);
            }
            c.send(p);
            return;
        }
        Account to = server.store.get(playerId);
        if (to == null || c.room == null) {
            return;
        }
        Room r = c.room;
        String text = c.account.name + " mời bạn vào " + r.name + " (" + Catalog.AREA_NAMES[r.area] + ")"
                + (r.password != null ? ", mật khẩu " + r.password : "") + ".";
        Connection o = server.connectionOf(playerId);
        if (o != null) {
            o.message(0, text);
        } else {
            server.store.addMail(to, c.account.id, "Lời mời vào phòng", text);
        }
    }

    /** START by the owner when everybody else is ready: BATTLE_START to every person in the room. */
    void start(Connection c) {
        Room r = c.room;
        if (r == null || r.battle != null) {
            return;
        }
        if (r.ownerId != c.account.id) {
            c.message(0, "Chỉ chủ phòng mới được bắt đầu.");
            return;
        }
        boolean[] teams = new boolean[2];
        int count = 0;
        for (Seat s : r.seats) {
            if (s == null) {
                continue;
            }
            count++;
            teams[s.team] = true;
            if (s.playerId != r.ownerId && !s.ready) {
                c.message(0, "Còn người chơi chưa sẵn sàng.");
                return;
            }
            if (!s.computer() && s.conn.account.currencyA < r.cost) {
                c.message(0, s.conn.account.name + " không đủ " + r.cost + " xu để chơi.");
                return;
            }
        }
        if (count < 2 || !teams[0] || !teams[1]) {
            c.message(0, "Cần ít nhất một người ở mỗi đội.");
            return;
        }
        r.battle = new Battle(server, r, r.map, false);
        r.battle.start();
    }

    /** Battle over: back to waiting, people not ready, leavers gone, a computer again if alone. */
    void battleOver(Room r) {
        r.battle = null;
        for (int i = 0; i < SEATS; i++) {
            Seat s = r.seats[i];
            if (s != null && !s.computer()) {
                if (s.conn.closed || s.conn.room != r) {
                    r.seats[i] = null;
                } else {
                    s.ready = false;
                }
            }
        }
        if (r.people() == 0) {
            afterLeave(r);
            return;
        }
        Seat owner = r.seatOf(r.ownerId);
        if (owner == null || owner.computer()) {
            afterLeave(r);
            return;
        }
        fillComputers(r);
    }

    /** ROOM_REFRESH: the room if in one, else the room list of the last area, else the area list. */
    void refresh(Connection c) {
        if (c.room != null) {
            c.send(roomInfo(c.room));
        } else if (c.lastArea >= 0) {
            sendRoomList(c, c.lastArea);
        } else {
            sendAreaList(c);
        }
    }
}
