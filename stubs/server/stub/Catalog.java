/*
 * Stand-in for the game's server (loopback only): its fixed tables (maps and map pieces, the
 * equipment catalogue, characters, battle items, special items, level packs, missions, offers,
 * lucky-wheel table, ranks, areas, clans) and the three data blobs of GameCanvas.parseData,
 * built in exactly the byte layouts that method reads (maps, equipment catalogue with its icon
 * sheet and ten part sheets, rank table).
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

final class Catalog {
    /** Version of all three blobs; SYNC with any other version gets them again. */
    static final byte DATA_VERSION = 4;

    private Catalog() {
    }

    // ------------------------------------------------------------------ map pieces and maps

    /** piece id -> {width, height, style (0 soil, 1 sand, 2 rock, 3 metal), fixed (1 = not destructible)}. */
    private static final int[][] PIECES = {
        null,
        {240, 120, 0, 0},   // 1 grass block
        {160, 90, 1, 0},    // 2 sand island
        {320, 160, 0, 0},   // 3 big block
        {120, 50, 2, 0},    // 4 rock platform
        {80, 180, 2, 0},    // 5 pillar
        {400, 80, 0, 0},    // 6 long slab
        {100, 50, 3, 1},    // 7 metal block (fixed)
        {120, 12, 2, 0},    // 8 thin ledge (the tutorial's: two craters under the feet cut it through)
    };

    static int[] piece(int id) {
        if (id <= 0 || id >= PIECES.length) {
            return PIECES[1];
        }
        return PIECES[id];
    }

    static boolean pieceExists(int id) {
        return id > 0 && id < PIECES.length;
    }

    static final class MapDef {
        final int id;
        final String name;
        final String label;
        final int width;
        final int height;
        /** {pieceId, x, y} */
        final int[][] pieces;

        MapDef(int id, String name, String label, int width, int height, int[][] pieces) {
            this.id = id;
            this.name = name;
            this.label = label;
            this.width = width;
            this.height = height;
            this.pieces = pieces;
        }
    }

    /** Map index (ROOM_INFO/MAP_CHOICE) equals map id (BATTLE_START). */
    static final MapDef[] MAPS = {
        new MapDef(0, "Đồi cỏ", "Dễ", 1200, 640, new int[][]{
            {3, 0, 400}, {6, 320, 460}, {3, 720, 400}, {1, 960, 430}, {4, 520, 380}}),
        new MapDef(1, "Hai đảo", "Vừa", 1200, 640, new int[][]{
            {3, 20, 420}, {2, 340, 370}, {4, 540, 320}, {2, 700, 370}, {3, 860, 420}}),
        new MapDef(2, "Bậc thang", "Vừa", 1200, 640, new int[][]{
            {1, 0, 500}, {1, 200, 440}, {4, 440, 380}, {5, 560, 400}, {1, 760, 440}, {1, 960, 500}}),
        new MapDef(3, "Pháo đài", "Khó", 1200, 640, new int[][]{
            {6, 0, 460}, {6, 400, 460}, {6, 800, 460}, {7, 200, 410}, {7, 900, 410}, {5, 560, 280}}),
        // the tutorial's map: seat 1 stands on a thin ledge over nothing, so it can be knocked off
        // (the tutorial's step 2 waits for it to fall below y 514)
        new MapDef(4, "Bãi tập", "Tập luyện", 1000, 640, new int[][]{
            {3, 0, 420}, {8, 820, 360}}),
    };

    static final int TUTORIAL_MAP = 4;

    static MapDef map(int index) {
        if (index < 0 || index >= MAPS.length) {
            return MAPS[0];
        }
        return MAPS[index];
    }

    /** Ids of pieces that take no holes (BATTLE_START fixedPieces, MapRenderer.fixedPieceIds). */
    static List<Integer> fixedPieces(MapDef m) {
        List<Integer> ids = new ArrayList<Integer>();
        for (int[] p : m.pieces) {
            if (piece(p[0])[3] == 1 && !ids.contains(p[0])) {
                ids.add(p[0]);
            }
        }
        return ids;
    }

    // ------------------------------------------------------------------ characters and equipment

    static final int CLASSES = 10;
    static final String[] CLASS_NAMES = {"Xạ thủ", "Pháo binh", "Bắn tỉa", "Đặc công", "Thủy quân",
        "Phi công", "Công binh", "Cận vệ", "Biệt kích", "Chỉ huy"};
    static final int[] CLASS_PRICE_A = {0, 2000, 3000, 4000, 5000, 6000, 7000, 8000, 9000, 10000};
    static final int[] CLASS_PRICE_B = {0, 20, 30, -1, 50, 60, -1, 80, 90, 100};

    /** CLASS_BUY carries the character index less this (SpriteSheet.indexBase of the client). */
    static final int CLASS_BUY_BASE = 3;

    static int tierA(int cls) { return 1 + cls / 3; }
    static int tierB(int cls) { return 1 + cls % 3; }
    static int classPower(int cls) { return 10 + 2 * cls; }

    /** i8 x5 base stats of a class: hp, attack, defence, luck, teamwork. */
    static int[] baseStats(int cls) {
        return new int[]{20, 10 + cls, 10, 5, 5};
    }

    static final String[] STAT_NAMES = {"Sinh lực", "Sức mạnh", "Phòng thủ", "May mắn", "Đồng đội"};
    static final String[] SECTION_NAMES = {"Mũ", "Áo", "Găng", "Giày", "Súng", "Trang phục"};
    /** Which stat each worn section raises. */
    private static final int[] SECTION_STAT = {0, 2, 1, 3, 1};

    /**
     * A catalogue part. Its id (the typeId on the wire, in PLAYER/PROFILE parts and UNIT) is unique
     * within its class and fits a byte (the client keeps parts in byte tables and looks them up by
     * class and id): section*10 + grade, the costume 50. The stand-in's own key, also the id of the
     * equipment shop entry, is cls*100 + id.
     */
    static final class UnitDef {
        final int id;
        final int key;
        final int cls;
        final int section;   // 0..4 worn slot, 5 costume (category 1, toggled)
        final int grade;     // 0 basic (given with the character), 1 shop
        final int icon;      // row in the icon sheet
        final String name;
        final int level;
        final int priceA;
        final int priceB;
        final int days;
        final byte[] stats = new byte[10];

        UnitDef(int cls, int section, int grade, int icon) {
            this.cls = cls;
            this.section = section;
            this.grade = grade;
            this.icon = icon;
            if (section == 5) {
                id = COSTUME;
                name = SECTION_NAMES[5] + " " + CLASS_NAMES[cls];
                level = 1;
                priceA = -1;
                priceB = 40;
                days = 30;
                for (int k = 0; k < 5; k++) {
                    stats[2 * k] = 3;
                }
            } else {
                id = section * 10 + grade;
                name = SECTION_NAMES[section] + (grade == 0 ? " tập sự" : " tinh anh");
                level = grade == 0 ? 0 : 1 + section % 3;
                priceA = grade == 0 ? 500 : 1500 + 200 * section;
                priceB = grade == 0 ? -1 : 15 + section;
                days = grade == 0 ? 0 : 30;
                stats[2 * SECTION_STAT[section]] = (byte) (grade == 0 ? 2 : 5);
                stats[2 * SECTION_STAT[section] + 1] = (byte) (grade == 0 ? 0 : 5);
            }
            key = cls * 100 + id;
        }

        int category() {
            return section == 5 ? 1 : 0;
        }

        String description() {
            StringBuilder sb = new StringBuilder();
            for (int k = 0; k < 5; k++) {
                if (stats[2 * k] != 0) {
                    sb.append(STAT_NAMES[k]).append(" +").append(stats[2 * k]).append(". ");
                }
                if (stats[2 * k + 1] != 0) {
                    sb.append(STAT_NAMES[k]).append(" +").append(stats[2 * k + 1]).append("%. ");
                }
            }
            if (section == 5) {
                sb.append("Bật để mặc bộ trang phục thứ hai.");
            }
            return sb.toString().trim();
        }
    }

    static final List<UnitDef> UNITS = new ArrayList<UnitDef>();

    static {
        int icon = 0;
        for (int c = 0; c < CLASSES; c++) {
            for (int s = 0; s < 5; s++) {
                for (int g = 0; g < 2; g++) {
                    UNITS.add(new UnitDef(c, s, g, icon++));
                }
            }
            UNITS.add(new UnitDef(c, 5, 0, icon++));
        }
    }

    static UnitDef unit(int key) {
        for (UnitDef u : UNITS) {
            if (u.key == key) {
                return u;
            }
        }
        return null;
    }

    /** Id of the basic part of a slot (drawn when the slot is empty). */
    static int basicUnit(int section) {
        return section * 10;
    }

    static int basicKey(int cls, int section) {
        return cls * 100 + basicUnit(section);
    }

    /** Id of the costume, the category-1 part of every character (switched with EQUIP_TOGGLE). */
    static final int COSTUME = 50;

    /**
     * Parts set B as PROFILE sends it to its own player: the costume's id in the body slot. That is
     * how the equipment screen tells the costume that set B stands for (Assets2 compares a
     * category-1 item with classPartsB[class][1] to switch it off again); the slot draws no part.
     */
    static int[] profilePartsB() {
        int[] p = costumeParts();
        p[1] = COSTUME;
        return p;
    }

    /** Parts set B (worn when the costume is switched on): the shop grade of every slot. */
    static int[] costumeParts() {
        int[] p = new int[5];
        for (int s = 0; s < 5; s++) {
            p[s] = s * 10 + 1;
        }
        return p;
    }

    // ------------------------------------------------------------------ battle items (UnitCell ids)

    static final int BITEMS = 16;

    /** -1 = not sold for that currency. Ids 0 and 1 are the free ones the client shows as 99. */
    static int bitemPriceA(int id) {
        return id < 2 ? -1 : 100 + 50 * id;
    }

    static int bitemPriceB(int id) {
        return id < 2 ? -1 : (id % 3 == 0 ? -1 : 1 + id / 4);
    }

    /** Healing of battle item 0. */
    static final int HEAL = 30;

    // ------------------------------------------------------------------ special items (item shop)

    static final int SPECIALS = 5;
    static final String[] SPECIAL_NAMES = {"", "Ngọc xanh", "Ngọc đỏ", "Rương báu", "Bùa may mắn"};
    static final String[] SPECIAL_DESC = {"", "Gom đủ để đổi quà.", "Gom đủ để đổi quà lớn.",
        "Mua xong chờ nhận, mở ra được xu.", "Mang theo cho may mắn."};
    static final int[] SPECIAL_PRICE_A = {0, 500, 800, 1000, 300};
    static final int[] SPECIAL_PRICE_B = {0, 5, 8, 10, 3};
    static final int[] SPECIAL_SELL = {0, 250, 400, 500, 150};
    static final int[] SPECIAL_LEVEL = {0, 0, 2, 0, 0};
    /**
     * Sold by the count (SHOP 0 canEquip: the shop's quantity mode; and locked: the price in
     * currency B it asks is per piece, times the count). The chest is bought one at a time.
     */
    static final boolean[] SPECIAL_BY_COUNT = {false, true, true, false, true};
    /** Special item whose purchase waits to be received (ITEM_PENDING). */
    static final int CHEST = 3;

    // ------------------------------------------------------------------ level packs

    static final String[] PACK_NAMES = {"Gói kinh nghiệm x2", "Gói xu x2", "Gói VIP"};
    static final int[] PACK_LEVEL = {1, 1, 3};
    static final int[] PACK_PRICE_A = {1500, 1500, -1};
    static final int[] PACK_PRICE_B = {15, 15, 60};
    static final int[] PACK_DAYS = {3, 3, 7};

    /** Pack id -> {doubles xp, doubles currency A}. */
    static boolean packDoublesXp(int id) { return id == 0 || id == 2; }
    static boolean packDoublesMoney(int id) { return id == 1 || id == 2; }

    // ------------------------------------------------------------------ missions

    /** Counter index into Account.counters: 0 battles, 1 wins, 2 hits, 3 kills. */
    static final String[] MISSION_TITLES = {"Chiến binh mới", "Chiến thắng", "Xạ thủ", "Kẻ hủy diệt"};
    static final String[] MISSION_TEXTS = {"Chơi 1 trận", "Thắng 2 trận", "Bắn trúng 10 lần", "Hạ 3 đối thủ"};
    static final int[] MISSION_COUNTER = {0, 1, 2, 3};
    static final int[] MISSION_GOAL = {1, 2, 10, 3};
    static final int[] MISSION_REWARD_A = {500, 1000, 0, 1500};
    static final int[] MISSION_REWARD_B = {0, 0, 5, 0};

    // ------------------------------------------------------------------ offers (special items -> prize)

    static final String[] OFFER_NAMES = {"Đổi ngọc xanh", "Đổi ngọc đỏ", "Quà tân thủ"};
    static final int[] OFFER_NEED_ITEM = {1, 2, 0};
    static final int[] OFFER_NEED_COUNT = {3, 2, 0};
    static final int[] OFFER_NEED_LEVEL = {0, 2, 1};
    static final int[] OFFER_PRIZE_A = {2000, 0, 1000};
    static final int[] OFFER_PRIZE_B = {0, 20, 0};
    static final boolean[] OFFER_ONCE = {false, false, true};

    // ------------------------------------------------------------------ lucky wheel

    /** 10 x {type (0 battle item, 1 xu, 2 xp, 3 nothing), index, amount}. */
    static final int[][] WHEEL = {
        {1, 0, 500}, {0, 2, 1}, {2, 0, 50}, {3, 0, 0}, {1, 0, 2000},
        {0, 5, 2}, {2, 0, 100}, {3, 0, 0}, {1, 0, 1000}, {0, 8, 1}};
    static final int WHEEL_STAKE_A = 1000;
    static final int WHEEL_STAKE_B = 1;

    // ------------------------------------------------------------------ ranks

    static final String[] RANK_NAMES = {"Binh nhì", "Binh nhất", "Hạ sĩ", "Trung sĩ", "Thượng sĩ",
        "Thiếu úy", "Trung úy", "Thượng úy", "Đại úy", "Thiếu tá"};
    static final int[] RANK_LEVEL = {0, 2, 4, 6, 8, 10, 13, 16, 20, 25};

    static int rankOf(int level) {
        int r = 0;
        for (int i = 0; i < RANK_LEVEL.length; i++) {
            if (level >= RANK_LEVEL[i]) {
                r = i;
            }
        }
        return r;
    }

    static int xpNeeded(int level) {
        return 100 * Math.max(1, level);
    }

    // ------------------------------------------------------------------ areas and clans

    static final String[] AREA_GROUPS = {"Khu thường", "Khu đặc biệt"};
    static final String[] AREA_NAMES = {"Khu 1", "Khu 2", "Khu tập sự", "Khu cao thủ"};
    static final int[] AREA_GROUP = {0, 0, 1, 1};
    static final int ROOMS_PER_AREA = 6;
    static final int[] ROOM_MAX = {2, 2, 4, 4, 8, 4};
    static final int[] ROOM_COST = {0, 100, 0, 200, 500, 100};
    /** Room 5 of every area is locked with this password. */
    static final String ROOM_PASSWORD = "1234";

    static final int[] CLAN_IDS = {1, 2, 3};
    static final String[] CLAN_NAMES = {"Đại Bàng", "Sói Xám", "Hổ Vằn"};
    static final String[] CLAN_TEXTS = {"Bay cao nhìn xa", "Đi theo bầy", "Mạnh mẽ và gan dạ"};

    static int clanIndex(int id) {
        for (int i = 0; i < CLAN_IDS.length; i++) {
            if (CLAN_IDS[i] == id) {
                return i;
            }
        }
        return -1;
    }

    // ------------------------------------------------------------------ the data blobs

    private static byte[] data0;
    private static byte[] data1;
    private static byte[] data2;

    /** Type 0, maps: i8 n, n x {i8 id, i16 len, layout, i16 x5 params, UTF name, UTF label}. */
    static synchronized byte[] mapBlob() {
        if (data0 == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            try {
                d.writeByte(MAPS.length);
                for (MapDef m : MAPS) {
                    d.writeByte(m.id);
                    byte[] layout = layout(m);
                    d.writeShort(layout.length);
                    d.write(layout);
                    // backgroundType, offsetX, offsetY, baseShift, effectMode (-1 = keep default)
                    d.writeShort(0);
                    d.writeShort(-1);
                    d.writeShort(-1);
                    d.writeShort(-1);
                    d.writeShort(-1);
                    d.writeUTF(m.name);
                    d.writeUTF(m.label);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data0 = b.toByteArray();
        }
        return data0;
    }

    /** Map layout of MapRenderer.loadMap: i16 width, i16 height, i8 count, count x {i8 id, i16 x, i16 y}. */
    static byte[] layout(MapDef m) {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(b);
        try {
            d.writeShort(m.width);
            d.writeShort(m.height);
            d.writeByte(m.pieces.length);
            for (int[] p : m.pieces) {
                d.writeByte(p[0]);
                d.writeShort(p[1]);
                d.writeShort(p[2]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return b.toByteArray();
    }

    /**
     * Type 1, equipment: i8 classCount, per class {i8 id, i16 value, i8 sections, per section
     * {i8 id, i8 units, per unit {i16 id, [i8 tier if section 0], i16 icon, i8 rank,
     * 6 x {i16 rx, i16 ry, i8 w, i8 h, i8 ox, i8 oy}, u8[10] stats}}}, i16 len + icon sheet PNG,
     * 10 x {i16 len + part sheet PNG}.
     */
    static synchronized byte[] equipmentBlob() {
        if (data1 == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            try {
                d.writeByte(CLASSES);
                for (int c = 0; c < CLASSES; c++) {
                    d.writeByte(c);
                    d.writeShort(100 + 10 * c);
                    d.writeByte(6);
                    for (int s = 0; s <= 5; s++) {
                        List<UnitDef> units = new ArrayList<UnitDef>();
                        for (UnitDef u : UNITS) {
                            if (u.cls == c && u.section == s) {
                                units.add(u);
                            }
                        }
                        d.writeByte(s);
                        d.writeByte(units.size());
                        for (UnitDef u : units) {
                            d.writeShort(u.id);
                            if (s == 0) {
                                d.writeByte(u.grade + 1);
                            }
                            d.writeShort(u.icon);
                            d.writeByte(u.grade);
                            int row = s == 5 ? 2 : s * 2 + u.grade;
                            for (int f = 0; f < 6; f++) {
                                d.writeShort(f * Art.CELL);
                                d.writeShort(row * Art.CELL);
                                d.writeByte(Art.PART);
                                d.writeByte(Art.PART);
                                d.writeByte(-18);
                                d.writeByte(-40);
                            }
                            d.write(u.stats);
                        }
                    }
                }
                byte[] sheet = Art.iconSheet(UNITS.size());
                d.writeShort(sheet.length);
                d.write(sheet);
                for (int i = 0; i < 10; i++) {
                    byte[] parts = Art.partSheet(i);
                    d.writeShort(parts.length);
                    d.write(parts);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data1 = b.toByteArray();
        }
        return data1;
    }

    /** Type 2, ranks: i8 n, n x {UTF name, i8 threshold}. */
    static synchronized byte[] rankBlob() {
        if (data2 == null) {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(b);
            try {
                d.writeByte(RANK_NAMES.length);
                for (int i = 0; i < RANK_NAMES.length; i++) {
                    d.writeUTF(RANK_NAMES[i]);
                    d.writeByte(RANK_LEVEL[i]);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            data2 = b.toByteArray();
        }
        return data2;
    }
}
