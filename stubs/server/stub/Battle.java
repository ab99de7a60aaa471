/*
 * Stand-in for the game's server (loopback only): one battle. Places the fighters on the
 * terrain, waits for every client's STATUS(0), then runs the turns: TURN with a new wind, FIRE ->
 * path(s) computed on its own terrain mask (Terrain) -> SHOT (pattern 0, bullet type 0: the plain
 * single shot of BulletPattern/Projectile) to every client -> the clients fly it, cut the crater
 * and send HITS, the shooter's client STOPPED (a computer's shot: its flight time) -> damage by
 * distance to every fighter near an impact, falls, HP, deaths, SCORE -> next TURN, until one side
 * is left: RESULT per client and the pay (the tutorial: until the client leaves it). The seats of
 * computer players move a little and fire at the nearest enemy with the best of many candidate
 * shots tried through the same path computation.
 */
package stub;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.Protocol;

final class Battle {
    static final int TURN_SECS = 30;
    /** Damage falls to 0 at this distance from an impact. */
    static final int BLAST = 45;

    private static final int LOADING = 0;
    private static final int AIMING = 1;
    private static final int FLYING = 2;
    private static final int OVER = 3;

    static final class Fighter {
        int seat;
        Connection conn;
        Account acc;
        Lobby.Bot bot;
        int playerId;
        String name;
        int team;
        int x;
        int y;
        int hp;
        int maxHp;
        int attack;
        int defence;
        boolean alive = true;
        boolean gone;
        boolean loaded;
        boolean specialUsed;
        boolean boosted;
        int itemTurn = -1;
        int dealt;
        int kills;
        int hits;
        int xpGain;
        int battleScore;

        boolean human() {
            return conn != null;
        }

        boolean listening() {
            return conn != null && !gone && !conn.closed;
        }
    }

    private final StandInServer server;
    final Lobby.Room room;
    final boolean tutorial;
    final Catalog.MapDef map;
    final Terrain terrain;
    final Fighter[] fighters = new Fighter[Lobby.SEATS];
    private final Random random = new Random();
    private int phase = LOADING;
    private int current = -1;
    private int turnNo;
    private int shotNo;
    private int windX;
    private int windY;
    private final List<int[]> impacts = new ArrayList<int[]>();
    private int shooterSeat;

    /** A room's battle (tutorial false) or the tutorial (room null: the connection against a computer). */
    Battle(StandInServer server, Lobby.Room room, int mapIndex, boolean tutorial) {
        this.server = server;
        this.room = room;
        this.tutorial = tutorial;
        this.map = Catalog.map(mapIndex);
        this.terrain = new Terrain(map);
        if (room != null) {
            for (int i = 0; i < Lobby.SEATS; i++) {
                Lobby.Seat s = room.seats[i];
                if (s != null) {
                    fighters[i] = s.computer() ? botFighter(i, s.bot, s.team) : humanFighter(i, s.conn, s.team);
                }
            }
        }
    }

    static Battle tutorial(StandInServer server, Connection c) {
        Battle b = new Battle(server, null, Catalog.TUTORIAL_MAP, true);
        b.fighters[0] = b.humanFighter(0, c, 0);
        b.fighters[1] = b.botFighter(1, server.lobby.newBot(1), 1);
        return b;
    }

    private Fighter humanFighter(int seat, Connection c, int team) {
        long now = System.currentTimeMillis();
        Fighter f = new Fighter();
        f.seat = seat;
        f.conn = c;
        f.acc = c.account;
        f.playerId = c.account.id;
        f.name = c.account.name;
        f.team = team;
        // the tutorial's last step waits for exactly 100 HP
        f.maxHp = tutorial ? 100 : c.account.maxHp(now);
        f.hp = f.maxHp;
        f.attack = c.account.attack(now);
        f.defence = c.account.defence(now);
        return f;
    }

    private Fighter botFighter(int seat, Lobby.Bot bot, int team) {
        Fighter f = new Fighter();
        f.seat = seat;
        f.bot = bot;
        f.playerId = bot.id;
        f.name = bot.name;
        f.team = team;
        f.maxHp = tutorial ? 100 : 100 + 2 * bot.level;
        f.hp = f.maxHp;
        f.attack = tutorial ? 10 : 28 + bot.level;
        f.defence = 10;
        return f;
    }

    Fighter fighterOf(Connection c) {
        for (Fighter f : fighters) {
            if (f != null && f.conn == c) {
                return f;
            }
        }
        return null;
    }

    private void toListeners(Packet p, Fighter except) {
        for (Fighter f : fighters) {
            if (f != null && f != except && f.listening()) {
                f.conn.send(p);
            }
        }
    }

    // ------------------------------------------------------------------ start

    /**
     * BATTLE_START: i8 turnSecs, i8 mode, i8 stage, i8 mapId, bool autoPlay, i8 n(8),
     * n x {i16 x(-1 empty), i16 y, i16 hp}, i32 bonus, list<i8> itemCounts, i8 n + n x i16 fixedPieces.
     */
    void start() {
        place();
        List<Integer> fixed = Catalog.fixedPieces(map);
        for (Fighter f : fighters) {
            if (f == null || !f.human()) {
                continue;
            }
            f.conn.battle = this;
            if (tutorial) {
                f.conn.send(tutorialRoomInfo(f.conn));
            }
            Packet p = new Packet(Protocol.BATTLE_START);
            p.b(TURN_SECS).b(0).b(0).b(map.id).bool(tutorial).b(Lobby.SEATS);
            for (Fighter g : fighters) {
                if (g == null) {
                    p.s(-1).s(-1).s(0);
                } else {
                    p.s(g.x).s(g.y).s(g.hp);
                }
            }
            p.i(0).b(8);
            for (int k = 0; k < 8; k++) {
                p.b(k < 2 ? 99 : Math.min(99, f.acc.bitems[k]));
            }
            p.b(fixed.size());
            for (int id : fixed) {
                p.s(id);
            }
            f.conn.send(p);
        }
        // a client that never reports its map loaded does not hold the others up
        server.schedule(30000, new Runnable() {
            public void run() {
                if (phase == LOADING) {
                    beginTurns();
                }
            }
        });
    }

    /** The tutorial has no room; this ROOM_INFO gives the client its two seats first. */
    private Packet tutorialRoomInfo(Connection c) {
        Packet p = new Packet(Protocol.ROOM_INFO);
        p.b(0).i(-1).b(0).b(0).b(map.id).i(0).i(c.account.id).b(Lobby.SEATS);
        for (Fighter f : fighters) {
            p.bool(f != null);
            if (f != null) {
                Lobby.Seat s = new Lobby.Seat();
                s.conn = f.conn;
                s.bot = f.bot;
                s.playerId = f.playerId;
                server.lobby.writeSeatPlayer(p, s);
                p.bool(true).b(f.team);
            }
        }
        return p;
    }

    /** Team 0 from the left, team 1 from the right, each on ground. */
    private void place() {
        int[] perTeam = new int[2];
        for (Fighter f : fighters) {
            if (f == null) {
                continue;
            }
            int k = perTeam[f.team]++;
            int want = (int) (map.width * (f.team == 0 ? 0.12 + 0.12 * k : 0.88 - 0.12 * k));
            for (int d = 0; d < map.width; d += 8) {
                int x = want + ((d / 8) % 2 == 0 ? d / 2 : -d / 2);
                x = Math.max(20, Math.min(map.width - 20, x));
                int y = terrain.groundBelow(x, 0);
                if (y > 0) {
                    f.x = x;
                    f.y = y;
                    break;
                }
            }
        }
    }

    void status(Connection c, int code) {
        Fighter f = fighterOf(c);
        if (f == null || code != 0) {
            return;
        }
        f.loaded = true;
        if (phase == LOADING && allLoaded()) {
            beginTurns();
        }
    }

    private boolean allLoaded() {
        for (Fighter f : fighters) {
            if (f != null && f.listening() && !f.loaded) {
                return false;
            }
        }
        return true;
    }

    private void beginTurns() {
        phase = AIMING;
        current = -1;
        nextTurn();
    }

    // ------------------------------------------------------------------ turns

    /** TURN: i8 playerIndex, i32 windX, i32 windY, i8 turnSecs(-1 keep). */
    private void nextTurn() {
        if (checkEnd()) {
            return;
        }
        Fighter next = null;
        for (int k = 1; k <= Lobby.SEATS; k++) {
            Fighter f = fighters[(current + k + Lobby.SEATS) % Lobby.SEATS];
            if (f != null && f.alive) {
                next = f;
                break;
            }
        }
        if (next == null) {
            return;
        }
        current = next.seat;
        turnNo++;
        phase = AIMING;
        windX = random.nextInt(41) - 20;
        windY = 0;
        toListeners(new Packet(Protocol.TURN).b(current).i(windX).i(windY).b(-1), null);
        final int turn = turnNo;
        server.schedule((TURN_SECS + 10) * 1000L, new Runnable() {
            public void run() {
                if (turnNo == turn && phase == AIMING) {
                    nextTurn();
                }
            }
        });
        if (!next.human()) {
            botTurn(next, turn);
        }
    }

    void endTurn(Connection c) {
        Fighter f = fighterOf(c);
        if (f != null && phase == AIMING && f.seat == current) {
            nextTurn();
        }
    }

    void position(Connection c, int x, int y) {
        Fighter f = fighterOf(c);
        if (f == null || !f.alive || phase == OVER) {
            return;
        }
        f.x = Math.max(0, Math.min(map.width, x));
        f.y = Math.max(0, Math.min(map.height, y));
        toListeners(new Packet(Protocol.MOVE).b(1).b(f.seat).s(f.x).s(f.y), f);
    }

    void chat(Connection c, Packet p) {
        toListeners(p, fighterOf(c));
    }

    // ------------------------------------------------------------------ shots

    void fire(Connection c, int x, int y, int angle, int power, int power2) {
        Fighter f = fighterOf(c);
        if (f == null || phase != AIMING || f.seat != current || !f.alive) {
            server.log("  FIRE ignored (not this player's turn)");
            return;
        }
        f.x = Math.max(0, Math.min(map.width, x));
        f.y = Math.max(0, Math.min(map.height, y));
        shoot(f, angle, power, power2);
    }

    private List<int[]> livingBoxes() {
        List<int[]> live = new ArrayList<int[]>();
        for (Fighter f : fighters) {
            if (f != null && f.alive) {
                live.add(new int[]{f.x, f.y, f.seat});
            }
        }
        return live;
    }

    /**
     * SHOT: i8 mode, i8 shooter, i8 pattern, i8 shotCount, i8 bulletType, i32 spawnId,
     * i8 n, n x {i16 len, len x i16 x, len x i16 y}, i8 m, m x {...}; pattern 0 flies path k as shot k.
     */
    private void shoot(Fighter f, int angle, int power, int power2) {
        List<int[]> live = livingBoxes();
        List<Terrain.Path> paths = new ArrayList<Terrain.Path>();
        impacts.clear();
        int[] powers = power2 >= 0 ? new int[]{power, power2} : new int[]{power};
        int frames = 0;
        for (int pw : powers) {
            Terrain.Path p = terrain.path(f.x, f.y, angle, Math.max(0, Math.min(30, pw)), windX, windY, live, f.seat);
            paths.add(p);
            frames += p.xs.length;
            if (p.impact) {
                terrain.cut(p.ix, p.iy);
                impacts.add(new int[]{p.ix, p.iy});
            }
        }
        Packet s = new Packet(Protocol.SHOT);
        s.b(0).b(f.seat).b(0).b(paths.size()).b(0).i(0).b(paths.size());
        for (Terrain.Path p : paths) {
            s.s(p.xs.length);
            for (short v : p.xs) {
                s.s(v);
            }
            for (short v : p.ys) {
                s.s(v);
            }
        }
        s.b(0);
        shooterSeat = f.seat;
        phase = FLYING;
        shotNo++;
        server.log("  SHOT from seat " + f.seat + ": " + paths.size() + " path(s), " + frames + " points, impacts "
                + describe(impacts));
        toListeners(s, null);
        if (!watched()) {
            resolve();
            return;
        }
        final int shot = shotNo;
        // only the shooter's own client reports STOPPED (BulletPattern.fired is set for the local
        // player's shot alone): a computer's shot is given its flight time (one path point a frame,
        // about 16 frames a second) and a moment to settle; a person's waits for STOPPED, with a
        // fallback should it never come
        long wait = f.listening() ? frames * 1000L / 12 + 8000 : frames * 1000L / 16 + 1200;
        server.schedule(wait, new Runnable() {
            public void run() {
                if (phase == FLYING && shotNo == shot) {
                    resolve();
                }
            }
        });
    }

    /** Someone's client still follows the battle. */
    private boolean watched() {
        for (Fighter f : fighters) {
            if (f != null && f.listening()) {
                return true;
            }
        }
        return false;
    }

    private static String describe(List<int[]> pts) {
        StringBuilder sb = new StringBuilder("[");
        for (int[] p : pts) {
            sb.append(sb.length() > 1 ? " " : "").append(p[0]).append(',').append(p[1]);
        }
        return sb.append(']').toString();
    }

    void stopped(Connection c) {
        Fighter f = fighterOf(c);
        if (f == null || phase != FLYING) {
            return;
        }
        if (f.seat == shooterSeat) {
            resolve();
        }
    }

    /** Damage by distance, falls, HP, deaths and SCORE for the last shot, then the next turn. */
    private void resolve() {
        Fighter shooter = fighters[shooterSeat];
        int[] before = new int[Lobby.SEATS];
        for (Fighter t : fighters) {
            if (t != null) {
                before[t.seat] = t.hp;
            }
        }
        int gained = 0;
        for (int[] hit : impacts) {
            for (Fighter t : fighters) {
                if (t == null || !t.alive) {
                    continue;
                }
                double d = Terrain.inBox(hit[0], hit[1], t.x, t.y) ? 0
                        : Math.hypot(hit[0] - t.x, hit[1] - (t.y - 12));
                if (d >= BLAST) {
                    continue;
                }
                int dmg = (int) Math.round(shooter.attack * (shooter.boosted ? 2 : 1) * (1 - d / BLAST)
                        * 100.0 / (100 + 2 * t.defence));
                dmg = Math.min(dmg, t.hp);
                if (tutorial && t.bot != null) {
                    // the tutorial's computer stays in play until it falls (the client's step 2 waits for that)
                    dmg = Math.min(dmg, t.hp - 1);
                }
                if (dmg <= 0) {
                    continue;
                }
                t.hp -= dmg;
                if (t.team != shooter.team) {
                    shooter.hits++;
                    shooter.dealt += dmg;
                    gained += dmg;
                } else if (t != shooter) {
                    shooter.dealt -= dmg;
                    gained -= dmg;
                }
            }
        }
        shooter.boosted = false;
        for (Fighter t : fighters) {
            if (t != null && t.alive) {
                int ny = terrain.settle(t.x, t.y);
                if (ny > map.height) {
                    t.hp = 0;
                }
                t.y = Math.min(ny, map.height);
            }
        }
        for (Fighter t : fighters) {
            if (t == null) {
                continue;
            }
            if (t.alive && t.hp <= 0) {
                t.hp = 0;
                t.alive = false;
                if (t.team != shooter.team) {
                    shooter.kills++;
                    gained += 20;
                }
            }
            if (t.hp != before[t.seat]) {
                toListeners(new Packet(Protocol.HP).b(t.seat).s(t.hp), null);
            }
        }
        if (gained != 0) {
            toListeners(new Packet(Protocol.SCORE).i(gained).i(shooter.playerId), null);
        }
        phase = AIMING;
        nextTurn();
    }

    // ------------------------------------------------------------------ items and the special

    void item(Connection c, int itemId, int slot) {
        Fighter f = fighterOf(c);
        if (f == null || phase != AIMING || f.seat != current || !f.alive) {
            return;
        }
        if (f.itemTurn == turnNo) {
            c.message(0, "Mỗi lượt chỉ được dùng một vật phẩm.");
            return;
        }
        if (itemId < 0 || itemId >= Catalog.BITEMS) {
            return;
        }
        if (itemId >= 2) {
            if (f.acc.bitems[itemId] <= 0) {
                c.message(0, "Bạn đã hết vật phẩm này.");
                return;
            }
            f.acc.bitems[itemId]--;
            server.store.dirty = true;
        }
        f.itemTurn = turnNo;
        if (itemId == 0) {
            f.hp = Math.min(f.maxHp, f.hp + Catalog.HEAL);
            toListeners(new Packet(Protocol.HP).b(f.seat).s(f.hp), null);
        }
        toListeners(new Packet(Protocol.NOTE).utf(f.name + " dùng vật phẩm.").s(-1), f);
    }

    void special(Connection c) {
        Fighter f = fighterOf(c);
        if (f == null || !f.alive || phase == OVER) {
            return;
        }
        if (f.specialUsed) {
            c.message(0, "Kỹ năng đặc biệt chỉ dùng được một lần mỗi trận.");
            return;
        }
        f.specialUsed = true;
        f.boosted = true;
        toListeners(new Packet(Protocol.NOTE).utf(f.name + " dùng kỹ năng đặc biệt: phát bắn sau mạnh gấp đôi.").s(-1), null);
    }

    // ------------------------------------------------------------------ leaving and the end

    /** BATTLE_LEAVE, leaving the room or a lost connection: the leaver loses. */
    void leave(Connection c) {
        Fighter f = fighterOf(c);
        if (f == null || f.gone) {
            return;
        }
        f.gone = true;
        c.battle = null;
        if (phase == OVER) {
            return;
        }
        if (tutorial) {
            phase = OVER;
            return;
        }
        if (f.alive) {
            f.alive = false;
            f.hp = 0;
            toListeners(new Packet(Protocol.HP).b(f.seat).s(0), null);
        }
        pay(f, 2);
        server.store.dirty = true;
        if (checkEnd()) {
            return;
        }
        if (phase == AIMING && current == f.seat) {
            nextTurn();
        } else if (phase == LOADING && allLoaded()) {
            beginTurns();
        } else if (phase == FLYING && (f.seat == shooterSeat || !watched())) {
            resolve();
        }
    }

    /** Ends the battle when at most one team has fighters left (or nobody is left to watch). */
    private boolean checkEnd() {
        boolean[] alive = new boolean[2];
        boolean watcher = false;
        for (Fighter f : fighters) {
            if (f != null && f.alive) {
                alive[f.team] = true;
            }
            if (f != null && f.listening()) {
                watcher = true;
            }
        }
        if (tutorial) {
            // no result: the client ends the tutorial with its own prompts (MODE 1), after the
            // computer fell off its ledge (shots leave it 1 HP); the turns stop only with the learner
            if (!fighters[0].alive || !watcher) {
                phase = OVER;
                return true;
            }
            return false;
        }
        if (alive[0] && alive[1] && watcher) {
            return false;
        }
        finish(alive[0] && !alive[1] ? 0 : (alive[1] && !alive[0] ? 1 : -1));
        return true;
    }

    /** RESULT: i8 result(0 draw, 1 won, 2 lost), i8 aux (xp gained), i32 score; then PROFILE and MONEY. */
    private void finish(int winner) {
        phase = OVER;
        for (Fighter f : fighters) {
            if (f == null || !f.human() || f.gone) {
                continue;
            }
            int result = winner < 0 ? 0 : (f.team == winner ? 1 : 2);
            pay(f, result);
            if (!f.conn.closed) {
                f.conn.send(new Packet(Protocol.RESULT).b(result).b(Math.min(127, f.xpGain)).i(f.battleScore));
                f.conn.sendProfile();
                f.conn.sendMoney();
            }
            f.conn.battle = null;
        }
        server.store.dirty = true;
        server.log("  battle over, winner team " + winner);
        if (room != null) {
            server.lobby.battleOver(room);
        }
    }

    /** Currencies, xp, score and mission counters of one person for a result. */
    private void pay(Fighter f, int result) {
        Account a = f.acc;
        long now = System.currentTimeMillis();
        int cost = room == null ? 0 : room.cost;
        int money = 0;
        int xp;
        if (tutorial) {
            xp = 10;
        } else if (result == 1) {
            money = cost + 100;
            xp = 40 + Math.max(0, f.dealt) / 5;
            a.counters[1]++;
        } else if (result == 2) {
            money = -Math.min(cost, a.currencyA);
            xp = 15 + Math.max(0, f.dealt) / 10;
            a.losses++;
        } else {
            xp = 20;
        }
        for (int k = 0; k < a.packUntil.length; k++) {
            if (a.packActive(k, now)) {
                if (Catalog.packDoublesMoney(k) && money > 0) {
                    money *= 2;
                }
                if (Catalog.packDoublesXp(k)) {
                    xp *= 2;
                }
            }
        }
        if (!tutorial) {
            a.counters[0]++;
            a.counters[2] += f.hits;
            a.counters[3] += f.kills;
        }
        a.currencyA += money;
        a.addXp(xp);
        f.xpGain = xp;
        f.battleScore = Math.max(0, f.dealt) + 20 * f.kills + (result == 1 ? 50 : 0);
        a.score += f.battleScore;
    }

    // ------------------------------------------------------------------ computer seats

    private void botTurn(final Fighter f, final int turn) {
        server.schedule(1000, new Runnable() {
            public void run() {
                if (turnNo == turn && phase == AIMING) {
                    botMove(f);
                }
            }
        });
        server.schedule(2200, new Runnable() {
            public void run() {
                if (turnNo == turn && phase == AIMING) {
                    botFire(f);
                }
            }
        });
    }

    /** MOVE(1): a few steps to either side when there is ground to stand on. */
    private void botMove(Fighter f) {
        int dx = (10 + random.nextInt(21)) * (random.nextBoolean() ? 1 : -1);
        int nx = Math.max(20, Math.min(map.width - 20, f.x + dx));
        int ny = terrain.groundBelow(nx, Math.max(0, f.y - 30));
        if (ny < 0 || ny - f.y > 40) {
            return;
        }
        f.x = nx;
        f.y = ny;
        toListeners(new Packet(Protocol.MOVE).b(1).b(f.seat).s(f.x).s(f.y), null);
    }

    private boolean hurtsOwnSide(Fighter f, int x, int y) {
        for (Fighter ally : fighters) {
            if (ally != null && ally.alive && ally.team == f.team
                    && (Terrain.inBox(x, y, ally.x, ally.y) || Math.hypot(x - ally.x, y - (ally.y - 12)) < BLAST)) {
                return true;
            }
        }
        return false;
    }

    private Fighter nearestEnemy(Fighter f) {
        Fighter best = null;
        for (Fighter t : fighters) {
            if (t != null && t.alive && t.team != f.team
                    && (best == null || Math.abs(t.x - f.x) < Math.abs(best.x - f.x))) {
                best = t;
            }
        }
        return best;
    }

    /**
     * Tries angles 10..88 and powers 5..30 toward the target (then away from it, for a lob over
     * the back), skipping shots that land near itself or a teammate; fires the best, a little off,
     * or passes the turn when no shot is safe.
     */
    private void botFire(Fighter f) {
        Fighter target = nearestEnemy(f);
        if (target == null) {
            nextTurn();
            return;
        }
        List<int[]> live = livingBoxes();
        int toward = target.x >= f.x ? 1 : -1;
        double bestD = Double.MAX_VALUE;
        int bestAngle = -1;
        int bestPower = 0;
        int[] dirs = {toward, -toward};
        for (int k = 0; k < 2 && bestAngle < 0; k++) {
            int dir = dirs[k];
            for (int a = 10; a <= 88; a += 3) {
                int angle = dir > 0 ? a : 180 - a;
                for (int pw = 5; pw <= 30; pw++) {
                    Terrain.Path p = terrain.path(f.x, f.y, angle, pw, windX, windY, live, f.seat);
                    if (!p.impact || hurtsOwnSide(f, p.ix, p.iy)) {
                        continue;
                    }
                    double d = Math.hypot(p.ix - target.x, p.iy - (target.y - 12));
                    if (d < bestD) {
                        bestD = d;
                        bestAngle = angle;
                        bestPower = pw;
                    }
                }
            }
        }
        if (bestAngle < 0) {
            server.log("  computer " + f.name + " finds no safe shot and passes");
            nextTurn();
            return;
        }
        int miss = tutorial ? random.nextInt(7) - 3 : (random.nextInt(4) == 0 ? random.nextInt(3) - 1 : 0);
        server.log("  computer " + f.name + " fires angle " + bestAngle + " power " + (bestPower + miss));
        shoot(f, bestAngle, Math.max(1, Math.min(30, bestPower + miss)), -1);
    }
}
