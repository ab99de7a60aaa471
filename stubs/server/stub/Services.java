/*
 * Stand-in for the game's server (loopback only): everything outside the lobby and the battle,
 * computed from the accounts: data sync, pictures, registration, gift codes, card top-up (billing:
 * always answered "unpaid"), shops and purchases (equipment, special items, characters, level
 * packs, battle items), the equipment slots, own record, rankings, friends, inbox, clans,
 * missions, reward offers, the lucky wheel, SMS offer, support and account help, and the
 * download/link offers and banners it can push.
 */
package stub;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

import unnamed.Protocol;

final class Services {
    private final StandInServer server;
    private final Random random = new Random();

    Services(StandInServer server) {
        this.server = server;
    }

    private Store store() {
        return server.store;
    }

    private static long now() {
        return System.currentTimeMillis();
    }

    // ------------------------------------------------------------------ sync and pictures

    /** SYNC(kind, version): DATA 0, 1, 2 when the client's version is not the stand-in's. */
    void sync(Connection c, int kind, int version) {
        if (version == Catalog.DATA_VERSION) {
            server.log("   data up to date (version " + version + ")");
            return;
        }
        sendData(c, 0, Catalog.mapBlob());
        sendData(c, 1, Catalog.equipmentBlob());
        sendData(c, 2, Catalog.rankBlob());
    }

    /** DATA: i8 kind, i8 version, i32 len, blob. */
    private void sendData(Connection c, int kind, byte[] blob) {
        c.send(new Packet(Protocol.DATA).b(kind).b(Catalog.DATA_VERSION).i(blob.length).raw(blob));
    }

    /** IMAGE: i8 kind (0 item, 1 icon, 2 map piece, 3 shop item), i16 id, img. */
    void image(Connection c, int kind, int id) {
        byte[] png = kind == 2 ? Art.piece(id) : Art.icon(kind, id);
        c.send(new Packet(Protocol.IMAGE).b(kind).s(id).img(png));
    }

    // ------------------------------------------------------------------ accounts and codes

    /** REGISTER(name, password): changes the own password, or registers a new name. */
    void register(Connection c, String name, String password) {
        name = name.trim();
        if (name.length() == 0 || password.length() == 0) {
            c.message(0, "Tên và mật khẩu không được để trống.");
            return;
        }
        if (c.account != null && c.account.name.equalsIgnoreCase(name)) {
            c.account.password = password;
            store().dirty = true;
            c.message(0, "Đổi mật khẩu thành công.");
            return;
        }
        if (store().byName(name) != null) {
            c.message(0, "Tên " + name + " đã có người dùng, vui lòng chọn tên khác.");
            return;
        }
        store().create(name, password);
        c.message(0, "Đăng ký thành công tài khoản " + name + ".");
    }

    /** CODE3: " giftcode" + code, or a card (type, serial, pin) which is billing: always unpaid. */
    void code(Connection c, String code, String a, String b) {
        if (" giftcode".equals(code)) {
            gift(c, a);
            return;
        }
        c.message(0, "Thẻ chưa được thanh toán: máy chủ thử nghiệm không nạp tiền từ thẻ cào.");
    }

    private void gift(Connection c, String code) {
        String k = code.trim().toUpperCase();
        if (k.length() == 0) {
            c.message(0, "Vui lòng nhập mã quà tặng.");
            return;
        }
        int[] reward = store().giftCodes.get(k);
        if (reward == null) {
            c.message(0, "Mã quà tặng không đúng.");
            return;
        }
        Account acc = c.account;
        if (acc.usedCodes.contains(k)) {
            c.message(0, "Bạn đã dùng mã quà tặng này rồi.");
            return;
        }
        acc.usedCodes.add(k);
        acc.currencyA += reward[0];
        acc.currencyB += reward[1];
        store().dirty = true;
        c.sendMoney();
        c.message(0, "Nhận quà thành công: +" + reward[0] + " xu, +" + reward[1] + " lượng.");
    }

    /** OPEN(screen). */
    void open(Connection c, int screen) {
        switch (screen) {
            case Protocol.OPEN_ITEM_SHOP: itemShop(c, true); break;
            case Protocol.OPEN_EQUIP_SHOP: equipmentShop(c); break;
            case Protocol.OPEN_LEVEL_SHOP: packShop(c); break;
            case Protocol.OPEN_BITEM_SHOP: battleItemShop(c); break;
            case Protocol.OPEN_CLASS_SHOP: classShop(c); break;
            case Protocol.OPEN_INVENTORY: inventory(c); break;
            case Protocol.OPEN_MISSIONS: missions(c); break;
            case Protocol.OPEN_RECORD: record(c); break;
            case Protocol.OPEN_OFFERS: offers(c); break;
            case Protocol.OPEN_WHEEL: wheel(c, -1); break;
            case Protocol.OPEN_TOPUP: topUp(c); break;
            case Protocol.OPEN_SMS: sms(c); break;
            default: server.log("   unknown screen " + screen); break;
        }
    }

    private static int balance(Account a, int currency) {
        return currency == 0 ? a.currencyA : a.currencyB;
    }

    private boolean pay(Connection c, int currency, int price) {
        Account a = c.account;
        if (price < 0) {
            c.message(0, "Vật phẩm này không bán bằng " + (currency == 0 ? "xu" : "lượng") + ".");
            return false;
        }
        int have = balance(a, currency);
        if (have < price) {
            c.message(0, "Bạn không đủ " + (currency == 0 ? "xu" : "lượng") + " (cần " + price + ", có " + have + ").");
            return false;
        }
        if (currency == 0) {
            a.currencyA -= price;
        } else {
            a.currencyB -= price;
        }
        store().dirty = true;
        return true;
    }

    // ------------------------------------------------------------------ equipment

    /**
     * UNIT = i32 id, i16 typeId, i8 cls, i8 slot, i8 category, bool stack, i16 count, i8 level,
     * i16 daysLeft(0 expired), bool enabled, i8 x10 stats, UTF title, UTF description.
     */
    private void writeUnit(Packet p, Account.Item it) {
        Catalog.UnitDef u = it.def();
        p.i(it.id).s(u.id).b(u.cls).b(u.section == 5 ? 0 : u.section).b(u.category()).bool(false).s(1)
                .b(u.level).s(it.daysLeft(now())).bool(it.enabled).raw(u.stats).utf(u.name).utf(u.description());
    }

    /** INVENTORY(0): the owned equipment of the current character. */
    void inventory(Connection c) {
        List<Account.Item> mine = new ArrayList<Account.Item>();
        for (Account.Item it : c.account.items) {
            if (it.def() != null && it.def().cls == c.account.cls) {
                mine.add(it);
            }
        }
        Packet p = new Packet(Protocol.INVENTORY).b(0).b(Math.min(127, mine.size()));
        for (int k = 0; k < mine.size() && k < 127; k++) {
            writeUnit(p, mine.get(k));
        }
        c.send(p);
    }

    /**
     * EQUIP_SAVE: the five slots of the current character. The equipment screen starts every visit
     * with all slots at -1 and sets only those the player changed, so -1 keeps a slot as it is; an
     * item goes on only when it is owned, of the character and the slot, and not expired. The answer
     * is the new look (PROFILE) and the equipment list again (INVENTORY 0), which the open screen
     * takes as its new saved state.
     */
    void saveSlots(Connection c, int[] ids) {
        Account a = c.account;
        int changed = 0;
        for (int s = 0; s < 5 && s < ids.length; s++) {
            Account.Item it = a.item(ids[s]);
            if (ids[s] != -1 && it != null && it.def() != null && it.def().cls == a.cls && it.def().section == s
                    && it.daysLeft(now()) > 0) {
                a.worn[a.cls][s] = ids[s];
                changed++;
            }
        }
        store().dirty = true;
        c.sendProfile();
        inventory(c);
        c.message(0, "Đã lưu trang bị (" + changed + " ô thay đổi).");
    }

    /** EQUIP_TOGGLE(flag, itemId): switches a category-1 item (the costume: parts set B). */
    void toggle(Connection c, int flag, int itemId) {
        Account a = c.account;
        Account.Item it = a.item(itemId);
        if (it == null || it.def() == null || it.def().category() != 1) {
            c.message(0, "Không tìm thấy vật phẩm.");
            return;
        }
        if (it.daysLeft(now()) == 0) {
            c.message(0, "Trang bị đã hết hạn sử dụng, vui lòng gia hạn thêm.");
            return;
        }
        it.enabled = flag == 1;
        a.flipped[it.def().cls] = it.enabled;
        store().dirty = true;
        c.sendProfile();
        inventory(c);
    }

    /**
     * SHOP(1): list<{i16 id, i8 cls, UTF name, i8 level, i32 priceA, i32 priceB, i16 days, UTF desc,
     * i16 typeId}>; the entry id is the part's key (EQUIP_BUY sends it back), typeId its catalogue id.
     */
    void equipmentShop(Connection c) {
        List<Catalog.UnitDef> sold = new ArrayList<Catalog.UnitDef>();
        for (Catalog.UnitDef u : Catalog.UNITS) {
            if (u.grade == 1 || u.section == 5) {
                sold.add(u);
            }
        }
        Packet p = new Packet(Protocol.SHOP).b(1).b(sold.size());
        for (Catalog.UnitDef u : sold) {
            p.s(u.key).b(u.cls).utf(u.name).b(u.level).i(u.priceA).i(u.priceB).s(u.days).utf(u.description()).s(u.id);
        }
        c.send(p);
    }

    /** EQUIP_BUY: checks and charges, adds the item (INVENTORY 2 when it is for the current character). */
    void buyEquipment(Connection c, int key, int currency) {
        Account a = c.account;
        Catalog.UnitDef u = Catalog.unit(key);
        if (u == null || (u.grade != 1 && u.section != 5)) {
            c.message(0, "Vật phẩm không có trong cửa hàng.");
            return;
        }
        if (!a.classes[u.cls]) {
            c.message(0, "Bạn chưa có nhân vật " + Catalog.CLASS_NAMES[u.cls] + ".");
            return;
        }
        // no level check here: the level is checked when the item is worn (Assets2.useSelectedItem)
        if (!pay(c, currency, currency == 0 ? u.priceA : u.priceB)) {
            return;
        }
        Account.Item it = store().newItem(a, u.key, u.days);
        if (u.section == 5) {
            it.enabled = false;
        }
        if (u.cls == a.cls) {
            Packet p = new Packet(Protocol.INVENTORY).b(2);
            writeUnit(p, it);
            c.send(p);
        }
        c.sendMoney();
        c.message(0, "Mua " + u.name + " thành công.");
    }

    /** EQUIP_EXTEND: adds the shop duration again, at the shop price. */
    void extend(Connection c, int itemId) {
        Account a = c.account;
        Account.Item it = a.item(itemId);
        if (it == null || it.def() == null) {
            c.message(0, "Không tìm thấy vật phẩm.");
            return;
        }
        Catalog.UnitDef u = it.def();
        if (it.expires == 0) {
            c.message(0, u.name + " dùng mãi mãi, không cần gia hạn.");
            return;
        }
        int currency = u.priceA >= 0 ? 0 : 1;
        if (!pay(c, currency, currency == 0 ? u.priceA : u.priceB)) {
            return;
        }
        it.expires = Math.max(now(), it.expires) + u.days * Account.DAY;
        store().dirty = true;
        // the profile carries the worn parts: a renewed worn part shows worn again at once
        c.sendProfile();
        inventory(c);
        c.sendMoney();
        c.message(0, "Đã gia hạn " + u.name + " thêm " + u.days + " ngày.");
    }

    // ------------------------------------------------------------------ characters

    /** SHOP(5): 10 x {bool owned, i32 priceA, i32 priceB, i8 tierA, i8 tierB, i8 power}. */
    void classShop(Connection c) {
        Packet p = new Packet(Protocol.SHOP).b(5);
        for (int k = 0; k < Catalog.CLASSES; k++) {
            p.bool(c.account.classes[k]).i(Catalog.CLASS_PRICE_A[k]).i(Catalog.CLASS_PRICE_B[k])
                    .b(Catalog.tierA(k)).b(Catalog.tierB(k)).b(Catalog.classPower(k));
        }
        c.send(p);
    }

    void buyClass(Connection c, int cls, int currency) {
        if (cls < 0 || cls >= Catalog.CLASSES) {
            c.message(0, "Nhân vật không tồn tại.");
            return;
        }
        if (c.account.classes[cls]) {
            c.message(0, "Bạn đã có nhân vật " + Catalog.CLASS_NAMES[cls] + ".");
            return;
        }
        if (!pay(c, currency, currency == 0 ? Catalog.CLASS_PRICE_A[cls] : Catalog.CLASS_PRICE_B[cls])) {
            return;
        }
        store().giveClass(c.account, cls);
        classShop(c);
        c.sendMoney();
        c.message(0, "Mua nhân vật " + Catalog.CLASS_NAMES[cls] + " thành công.");
    }

    void selectClass(Connection c, int cls) {
        if (cls < 0 || cls >= Catalog.CLASSES || !c.account.classes[cls]) {
            c.message(0, "Bạn chưa có nhân vật này.");
            return;
        }
        c.account.cls = cls;
        store().dirty = true;
        c.sendProfile();
        inventory(c);
    }

    // ------------------------------------------------------------------ level packs

    /** SHOP(2): list<{i32 id, UTF name, i8 level, i32 priceA, i32 priceB, i16 days}>. */
    void packShop(Connection c) {
        Packet p = new Packet(Protocol.SHOP).b(2).b(Catalog.PACK_NAMES.length);
        for (int k = 0; k < Catalog.PACK_NAMES.length; k++) {
            p.i(k).utf(Catalog.PACK_NAMES[k]).b(Catalog.PACK_LEVEL[k]).i(Catalog.PACK_PRICE_A[k])
                    .i(Catalog.PACK_PRICE_B[k]).s(Catalog.PACK_DAYS[k]);
        }
        c.send(p);
    }

    void buyPack(Connection c, int id, int currency) {
        if (id < 0 || id >= Catalog.PACK_NAMES.length) {
            c.message(0, "Gói không tồn tại.");
            return;
        }
        Account a = c.account;
        if (a.level < Catalog.PACK_LEVEL[id]) {
            c.message(0, "Cần đạt cấp " + Catalog.PACK_LEVEL[id] + " để mua gói này.");
            return;
        }
        if (!pay(c, currency, currency == 0 ? Catalog.PACK_PRICE_A[id] : Catalog.PACK_PRICE_B[id])) {
            return;
        }
        a.packUntil[id] = Math.max(now(), a.packUntil[id]) + Catalog.PACK_DAYS[id] * Account.DAY;
        c.sendMoney();
        c.message(0, "Mua " + Catalog.PACK_NAMES[id] + " thành công, dùng trong " + Catalog.PACK_DAYS[id] + " ngày.");
    }

    // ------------------------------------------------------------------ battle items

    /** SHOP(3): list<{i8 id, i8 owned, i32 priceA, i32 priceB}>. */
    void battleItemShop(Connection c) {
        Packet p = new Packet(Protocol.SHOP).b(3).b(Catalog.BITEMS);
        for (int k = 0; k < Catalog.BITEMS; k++) {
            p.b(k).b(k < 2 ? 99 : c.account.bitems[k]).i(Catalog.bitemPriceA(k)).i(Catalog.bitemPriceB(k));
        }
        c.send(p);
    }

    /** BITEM_BUY: SHOP(4) state (list<{i8 id, i8 owned}>, i32 currencyA, i32 currencyB) + MONEY. */
    void buyBattleItem(Connection c, int currency, int index, int count) {
        Account a = c.account;
        if (index < 2 || index >= Catalog.BITEMS || count <= 0) {
            c.message(0, "Vật phẩm này không bán.");
            return;
        }
        int unit = currency == 0 ? Catalog.bitemPriceA(index) : Catalog.bitemPriceB(index);
        if (!pay(c, currency, unit < 0 ? -1 : unit * count)) {
            return;
        }
        a.bitems[index] = Math.min(99, a.bitems[index] + count);
        Packet p = new Packet(Protocol.SHOP).b(4).b(Catalog.BITEMS);
        for (int k = 0; k < Catalog.BITEMS; k++) {
            p.b(k).b(k < 2 ? 99 : a.bitems[k]);
        }
        p.i(a.currencyA).i(a.currencyB);
        c.send(p);
        c.sendMoney();
    }

    // ------------------------------------------------------------------ special items

    /**
     * SHOP(0): list<{i8 id, i8 kind, UTF name, UTF desc, i32 priceA, i32 priceB, i32 sellPrice,
     * i16 timeLeft, i8 level, bool canEquip, bool locked, i8 hitLimit, UTF pendingText, i16 icon}>,
     * then IMAGE kind 3 per item. Id and kind are the same number.
     */
    void itemShop(Connection c, boolean icons) {
        Account a = c.account;
        Packet p = new Packet(Protocol.SHOP).b(0).b(Catalog.SPECIALS - 1);
        for (int k = 1; k < Catalog.SPECIALS; k++) {
            String pending = k == Catalog.CHEST && a.pendingChests > 0 ? "Chờ nhận " + a.pendingChests + " rương" : "";
            int owned = k == Catalog.CHEST ? a.pendingChests : a.specials[k];
            p.b(k).b(k).utf(Catalog.SPECIAL_NAMES[k]).utf(Catalog.SPECIAL_DESC[k] + " Đang có: " + owned + ".")
                    .i(Catalog.SPECIAL_PRICE_A[k]).i(Catalog.SPECIAL_PRICE_B[k]).i(Catalog.SPECIAL_SELL[k])
                    .s(0).b(Catalog.SPECIAL_LEVEL[k]).bool(Catalog.SPECIAL_BY_COUNT[k]).bool(Catalog.SPECIAL_BY_COUNT[k])
                    .b(10).utf(pending).s(k);
        }
        c.send(p);
        if (icons) {
            for (int k = 1; k < Catalog.SPECIALS; k++) {
                image(c, 3, k);
            }
        }
    }

    /** ITEM_BUY_A (currency 0, priceA) / ITEM_BUY_B (currency 1, priceB). */
    void buySpecial(Connection c, int id, int qty, int currency) {
        Account a = c.account;
        if (id < 1 || id >= Catalog.SPECIALS || qty <= 0) {
            c.message(0, "Vật phẩm không có trong cửa hàng.");
            return;
        }
        if (a.level < Catalog.SPECIAL_LEVEL[id]) {
            c.message(0, "Cần đạt cấp " + Catalog.SPECIAL_LEVEL[id] + " để mua vật phẩm này.");
            return;
        }
        int unit = currency == 0 ? Catalog.SPECIAL_PRICE_A[id] : Catalog.SPECIAL_PRICE_B[id];
        if (!pay(c, currency, unit < 0 ? -1 : unit * qty)) {
            return;
        }
        if (id == Catalog.CHEST) {
            a.pendingChests += qty;
        } else {
            a.specials[id] += qty;
        }
        itemShop(c, false);
        c.sendMoney();
        c.message(0, "Mua " + qty + " " + Catalog.SPECIAL_NAMES[id] + " thành công.");
    }

    /** ITEM_PENDING: receives the chests waiting for the account (xu at random). */
    void receivePending(Connection c, int id) {
        Account a = c.account;
        if (id != Catalog.CHEST || a.pendingChests <= 0) {
            c.message(0, "Không có vật phẩm nào chờ nhận.");
            return;
        }
        int n = a.pendingChests;
        int total = 0;
        for (int k = 0; k < n; k++) {
            total += 500 + 100 * random.nextInt(11);
        }
        a.pendingChests = 0;
        a.currencyA += total;
        store().dirty = true;
        itemShop(c, false);
        c.sendMoney();
        c.message(0, "Đã mở " + n + " rương báu: +" + total + " xu.");
    }

    // ------------------------------------------------------------------ own record

    /**
     * MISC(2): i32 baseLevel, i32 levelBonus, i32 power, i32 maxPower, i32 hp, i32 maxHp, i32 level,
     * UTF description; then its IMAGE(1). The record screen draws power and maxPower with the two
     * currency units, levelBonus as "+n%" after the level and hp/maxHp over the bar of the progress
     * to the next level, so they carry both balances, the xp bonus of the packs and the xp.
     */
    void record(Connection c) {
        Account a = c.account;
        long now = now();
        // one short line: the screen draws it centred, unwrapped
        String text = Catalog.CLASS_NAMES[a.cls] + ", thắng " + a.counters[1] + "/" + a.counters[0] + " trận";
        int xpBonus = 0;
        for (int k = 0; k < a.packUntil.length; k++) {
            if (a.packActive(k, now) && Catalog.packDoublesXp(k)) {
                xpBonus = 100;
            }
        }
        c.send(new Packet(Protocol.MISC).b(2).i(a.level).i(xpBonus).i(a.currencyA).i(a.currencyB).i(a.xp)
                .i(Catalog.xpNeeded(a.level)).i(a.level).utf(text));
        image(c, 1, 20 + a.cls);
    }

    // ------------------------------------------------------------------ missions

    /** MISC(0): list<{i8 id, UTF title, UTF subtitle, i32 progress, i32 goal, bool claimable}>. */
    void missions(Connection c) {
        Account a = c.account;
        int n = Catalog.MISSION_TITLES.length;
        Packet p = new Packet(Protocol.MISC).b(0).b(n);
        for (int k = 0; k < n; k++) {
            int goal = Catalog.MISSION_GOAL[k];
            int progress = Math.min(goal, a.counters[Catalog.MISSION_COUNTER[k]]);
            String reward = Catalog.MISSION_REWARD_A[k] > 0 ? Catalog.MISSION_REWARD_A[k] + " xu" : Catalog.MISSION_REWARD_B[k] + " lượng";
            p.b(k).utf(Catalog.MISSION_TITLES[k])
                    .utf(Catalog.MISSION_TEXTS[k] + ". Thưởng " + reward + (a.claimed[k] ? " (đã nhận)" : ""))
                    .i(progress).i(goal).bool(progress >= goal && !a.claimed[k]);
        }
        c.send(p);
    }

    void claimMission(Connection c, int id) {
        Account a = c.account;
        if (id < 0 || id >= Catalog.MISSION_TITLES.length) {
            c.message(0, "Nhiệm vụ không tồn tại.");
            return;
        }
        if (a.claimed[id]) {
            c.message(0, "Bạn đã nhận thưởng nhiệm vụ này rồi.");
            return;
        }
        if (a.counters[Catalog.MISSION_COUNTER[id]] < Catalog.MISSION_GOAL[id]) {
            c.message(0, "Nhiệm vụ chưa hoàn thành.");
            return;
        }
        a.claimed[id] = true;
        a.currencyA += Catalog.MISSION_REWARD_A[id];
        a.currencyB += Catalog.MISSION_REWARD_B[id];
        store().dirty = true;
        c.sendMoney();
        // the list first: showing it closes the open dialog
        missions(c);
        c.message(0, "Nhận thưởng nhiệm vụ " + Catalog.MISSION_TITLES[id] + ": +" + Catalog.MISSION_REWARD_A[id]
                + " xu, +" + Catalog.MISSION_REWARD_B[id] + " lượng.");
    }

    // ------------------------------------------------------------------ reward offers

    private boolean offerUsable(Account a, int k) {
        if (Catalog.OFFER_ONCE[k] && a.offersDone.contains(k)) {
            return false;
        }
        if (a.level < Catalog.OFFER_NEED_LEVEL[k]) {
            return false;
        }
        int item = Catalog.OFFER_NEED_ITEM[k];
        return item == 0 || a.specials[item] >= Catalog.OFFER_NEED_COUNT[k];
    }

    /**
     * MISC(3): list<{i8 id, bool usable, UTF name, list<UTF> lines, i32 value, UTF prize, bool done,
     * list<{UTF label, UTF count}>}>.
     */
    void offers(Connection c) {
        Account a = c.account;
        int n = Catalog.OFFER_NAMES.length;
        Packet p = new Packet(Protocol.MISC).b(3).b(n);
        for (int k = 0; k < n; k++) {
            int item = Catalog.OFFER_NEED_ITEM[k];
            String prize = Catalog.OFFER_PRIZE_A[k] > 0 ? Catalog.OFFER_PRIZE_A[k] + " xu" : Catalog.OFFER_PRIZE_B[k] + " lượng";
            List<String> lines = new ArrayList<String>();
            if (item > 0) {
                lines.add("Cần " + Catalog.OFFER_NEED_COUNT[k] + " " + Catalog.SPECIAL_NAMES[item] + ".");
            }
            lines.add("Cấp tối thiểu: " + Catalog.OFFER_NEED_LEVEL[k] + ".");
            lines.add(Catalog.OFFER_ONCE[k] ? "Chỉ đổi được một lần." : "Đổi được nhiều lần.");
            p.b(k).bool(offerUsable(a, k)).utf(Catalog.OFFER_NAMES[k]).b(lines.size());
            for (String l : lines) {
                p.utf(l);
            }
            p.i(Math.max(Catalog.OFFER_PRIZE_A[k], Catalog.OFFER_PRIZE_B[k])).utf(prize)
                    .bool(Catalog.OFFER_ONCE[k] && a.offersDone.contains(k));
            p.b(item > 0 ? 2 : 1);
            if (item > 0) {
                p.utf(Catalog.SPECIAL_NAMES[item]).utf(a.specials[item] + "/" + Catalog.OFFER_NEED_COUNT[k]);
            }
            p.utf("Cấp").utf(a.level + "/" + Catalog.OFFER_NEED_LEVEL[k]);
        }
        c.send(p);
    }

    /** SPECIAL_USE(offerId, a, slot): requirements met -> items taken, prize credited. */
    void useOffer(Connection c, int id) {
        Account a = c.account;
        if (id < 0 || id >= Catalog.OFFER_NAMES.length) {
            c.message(0, "Phần thưởng không tồn tại.");
            return;
        }
        if (!offerUsable(a, id)) {
            c.message(0, "Chưa đủ điều kiện để đổi " + Catalog.OFFER_NAMES[id] + ".");
            return;
        }
        int item = Catalog.OFFER_NEED_ITEM[id];
        if (item > 0) {
            a.specials[item] -= Catalog.OFFER_NEED_COUNT[id];
        }
        a.offersDone.add(id);
        a.currencyA += Catalog.OFFER_PRIZE_A[id];
        a.currencyB += Catalog.OFFER_PRIZE_B[id];
        store().dirty = true;
        // the offers first: showing them closes the open dialog
        offers(c);
        c.sendMoney();
        c.message(0, "Đã đổi " + Catalog.OFFER_NAMES[id].toLowerCase() + ": nhận " + (Catalog.OFFER_PRIZE_A[id] > 0 ? Catalog.OFFER_PRIZE_A[id] + " xu." : Catalog.OFFER_PRIZE_B[id] + " lượng."));
    }

    // ------------------------------------------------------------------ lucky wheel

    /** MISC(1): 10 x {i8 type, i8 index, i32 amount}, i8 selected(-1 none). */
    void wheel(Connection c, int selected) {
        Packet p = new Packet(Protocol.MISC).b(1);
        for (int[] w : Catalog.WHEEL) {
            p.b(w[0]).b(w[1]).i(w[2]);
        }
        p.b(selected);
        c.send(p);
    }

    /** WHEEL_SPIN(stake): stake charged, one of the 10 entries drawn and credited. */
    void spin(Connection c, int stake) {
        Account a = c.account;
        int currency = stake == 0 ? 0 : 1;
        int price = currency == 0 ? Catalog.WHEEL_STAKE_A : Catalog.WHEEL_STAKE_B;
        if (balance(a, currency) < price) {
            // refused: the wheel is opened again first (it takes the next spin), then the message
            wheel(c, -1);
        }
        if (!pay(c, currency, price)) {
            return;
        }
        int sel = random.nextInt(Catalog.WHEEL.length);
        int[] w = Catalog.WHEEL[sel];
        switch (w[0]) {
            case 0: a.bitems[w[1]] = Math.min(99, a.bitems[w[1]] + w[2]); break;
            case 1: a.currencyA += w[2]; break;
            case 2: a.addXp(w[2]); break;
            default: break;
        }
        store().dirty = true;
        server.log("   wheel stops on " + sel);
        wheel(c, sel);
        c.sendMoney();
        if (w[0] == 2) {
            c.sendProfile();
        }
    }

    // ------------------------------------------------------------------ top-up, SMS, support

    /** MISC(4): list<{UTF title, UTF code, UTF prompt1, UTF prompt2}>. */
    void topUp(Connection c) {
        c.send(new Packet(Protocol.MISC).b(4).b(3)
                .utf("Mã quà tặng").utf(" giftcode").utf("Nhập mã quà tặng").utf("")
                .utf("Thẻ cào loại A").utf("THE_A").utf("Số sê-ri").utf("Mã thẻ")
                .utf("Thẻ cào loại B").utf("THE_B").utf("Số sê-ri").utf("Mã thẻ"));
    }

    /** SMS: i8 variant, UTF text, bool enabled, UTF number (sending fails on the host: unpaid). */
    void sms(Connection c) {
        c.send(new Packet(Protocol.SMS).b(0).utf("NAP " + c.account.name).bool(true).utf("0000"));
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getHttpPort() + path;
    }

    void support(Connection c, int kind) {
        // one dialog: a MESSAGE before it would be replaced at once by the link offer
        c.send(new Packet(Protocol.LINK).utf("Hỗ trợ của máy chủ thử nghiệm: mở trang hỗ trợ trên máy này?")
                .utf(url("/support?user=@username")).b(2));
    }

    void accountHelp(Connection c, String name) {
        Account a = store().byName(name.trim());
        String text = a == null ? "Chưa có tài khoản " + name + ". Đăng nhập bằng tên này để tạo mới."
                : "Tài khoản " + a.name + " đã có. Để lấy lại mật khẩu, hãy liên hệ hỗ trợ.";
        c.send(new Packet(Protocol.LINK).utf(text + " Mở trang tài khoản?").utf(url("/account?name=" + encode(name.trim()))).b(2));
    }

    private static String encode(String s) {
        try {
            return java.net.URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** DOWNLOAD: UTF message, UTF url. */
    void offerDownload(Connection c) {
        c.send(new Packet(Protocol.DOWNLOAD).utf("Đã có bản cập nhật mới. Tải về?").utf(url("/download")));
    }

    /** LINK: UTF message, UTF url, i8 type (0 download prompt, 1 open and exit, 2 open). */
    void offerLink(Connection c, int type) {
        c.send(new Packet(Protocol.LINK).utf("Xem tin tức mới trên trang của trò chơi?").utf(url("/news?user=@username")).b(type));
    }

    // ------------------------------------------------------------------ rankings and friends

    private static final String[] RANK_TITLES = {"Cao thủ", "Cấp độ", "Đại gia", "Chiến thắng"};

    /** PLAYER_PAGE: i8 type (-category), i8 page, UTF title, list<PLAYER>; ten per page. */
    void rankPage(Connection c, int category, int page) {
        final int cat = category >= 0 && category < RANK_TITLES.length ? category : 0;
        c.listCategory = cat;
        List<Account> all = new ArrayList<Account>(store().accounts.values());
        Collections.sort(all, new Comparator<Account>() {
            public int compare(Account x, Account y) {
                long vx = value(x, cat);
                long vy = value(y, cat);
                return vx != vy ? (vy > vx ? 1 : -1) : x.id - y.id;
            }
        });
        sendPage(c, -cat, page, "Bảng xếp hạng " + RANK_TITLES[cat], all, true);
    }

    private static long value(Account a, int cat) {
        switch (cat) {
            case 1: return (long) a.level * 100000 + a.xp;
            case 2: return a.currencyA;
            case 3: return a.counters[1];
            default: return a.score;
        }
    }

    /** LIST_PAGE: the next page of the ranking last sent. */
    void listPage(Connection c, int page) {
        rankPage(c, c.listCategory, page);
    }

    private void sendPage(Connection c, int type, int page, String title, List<Account> list, boolean ranked) {
        page = Math.max(0, page);
        int from = page * 10;
        int to = Math.min(list.size(), from + 10);
        Packet p = new Packet(Protocol.PLAYER_PAGE).b(type).b(page).utf(title).b(Math.max(0, to - from));
        for (int k = from; k < to; k++) {
            server.writePlayer(p, list.get(k), ranked ? "Hạng " + (k + 1) : "", "", 0);
        }
        c.send(p);
    }

    private void playerSet(Connection c, int which, List<Account> list) {
        Packet p = new Packet(Protocol.PLAYER_SET).b(which).b(Math.min(100, list.size()));
        for (int k = 0; k < list.size() && k < 100; k++) {
            server.writePlayer(p, list.get(k), "", "", 0);
        }
        c.send(p);
    }

    /** PLAYER_SET(0): the friends with their online flags. */
    void friends(Connection c) {
        List<Account> list = new ArrayList<Account>();
        for (int id : c.account.friends) {
            Account f = store().get(id);
            if (f != null) {
                list.add(f);
            }
        }
        playerSet(c, 0, list);
    }

    /** PLAYER_SET(2): the other account of exactly that name (the client looks for it), empty when none. */
    void search(Connection c, String name) {
        String q = name.trim();
        List<Account> list = new ArrayList<Account>();
        if (q.length() > 0) {
            for (Account a : store().accounts.values()) {
                if (a != c.account && a.name.equals(q)) {
                    list.add(a);
                }
            }
        }
        playerSet(c, 2, list);
    }

    /** RESULT_CODE(0, 0 accepted / 2 denied (self or already a friend) / 1 failed (no such player)). */
    void addFriend(Connection c, int id) {
        Account a = c.account;
        Account f = store().get(id);
        int code;
        if (f == null) {
            code = 1;
        } else if (f == a || a.friends.contains(id)) {
            code = 2;
        } else {
            a.friends.add(id);
            if (!f.friends.contains(a.id)) {
                f.friends.add(a.id);
            }
            mail(f, 0, "Bạn mới", a.name + " đã kết bạn với bạn.");
            code = 0;
        }
        store().dirty = true;
        c.send(new Packet(Protocol.RESULT_CODE).b(0).b(code));
    }

    /** RESULT_CODE(1, 0 removed / 1 not a friend). */
    void removeFriend(Connection c, int id) {
        Account a = c.account;
        if (!a.friends.contains(id)) {
            c.send(new Packet(Protocol.RESULT_CODE).b(1).b(1));
            return;
        }
        a.friends.remove(Integer.valueOf(id));
        Account f = store().get(id);
        if (f != null) {
            f.friends.remove(Integer.valueOf(a.id));
        }
        store().dirty = true;
        c.send(new Packet(Protocol.RESULT_CODE).b(1).b(0));
    }

    /** Stores an inbox entry and sends it at once when the owner is online. */
    private void mail(Account to, int fromId, String title, String body) {
        Account.Mail m = store().addMail(to, fromId, title, body);
        Connection o = server.connectionOf(to.id);
        if (o != null) {
            o.sendInbox(m);
        }
    }

    void privateMessage(Connection c, int playerId, String text) {
        Account to = store().get(playerId);
        if (to == null) {
            c.message(0, "Không tìm thấy người chơi.");
            return;
        }
        mail(to, c.account.id, "Thư từ " + c.account.name, text);
    }

    /** INBOX_ANSWER: marks the entry done and sends the answer to its sender's inbox. */
    void answer(Connection c, int entryId, String text) {
        Account.Mail m = null;
        for (Account.Mail x : c.account.inbox) {
            if (x.id == entryId) {
                m = x;
            }
        }
        if (m == null) {
            return;
        }
        m.done = true;
        store().dirty = true;
        Account to = store().get(m.fromId);
        if (to != null) {
            mail(to, c.account.id, "Trả lời từ " + c.account.name, text);
        }
    }

    // ------------------------------------------------------------------ clans

    private int members(int clanId) {
        int n = 0;
        for (Account a : store().accounts.values()) {
            if (a.clan == clanId) {
                n++;
            }
        }
        return n;
    }

    /** A clan's experience: the points contributed to its funds (a lượng counts 100). */
    private static int clanXp(int[] funds) {
        return funds[0] + 100 * funds[1];
    }

    private static int clanLevel(int xp) {
        return 1 + xp / 10000;
    }

    /** GROUP(0): i8 page, list<{i32 id, UTF name, i32 base, i8 lvl, i8 pct, i32 points}>; five per page. */
    void clanPage(Connection c, int page) {
        page = Math.max(0, page);
        int from = page * 5;
        int to = Math.min(Catalog.CLAN_IDS.length, from + 5);
        Packet p = new Packet(Protocol.GROUP).b(0).b(page).b(Math.max(0, to - from));
        for (int k = from; k < to; k++) {
            int id = Catalog.CLAN_IDS[k];
            int xp = clanXp(store().clanFunds(id));
            p.i(id).utf(Catalog.CLAN_NAMES[k]).i(xp).b(clanLevel(xp)).b((xp % 10000) / 100).i(xp);
        }
        c.send(p);
    }

    /**
     * GROUP(1): i32 id, UTF name, UTF subtitle, i32 points, i16 amount, i16 max, i32 base, i32 min,
     * i32 max, i8 lvl, i8 pct, i32 progress, i32 progressMax, i32 stat, list<{UTF name, i32 secondsLeft}>.
     */
    void clanDetail(Connection c, int id) {
        int k = Catalog.clanIndex(id);
        if (k < 0) {
            c.message(0, "Nhóm không tồn tại.");
            return;
        }
        c.lastClan = id;
        int[] funds = store().clanFunds(id);
        int xp = clanXp(funds);
        int lvl = clanLevel(xp);
        java.util.Calendar midnight = java.util.Calendar.getInstance();
        midnight.set(java.util.Calendar.HOUR_OF_DAY, 24);
        midnight.set(java.util.Calendar.MINUTE, 0);
        midnight.set(java.util.Calendar.SECOND, 0);
        int secs = (int) ((midnight.getTimeInMillis() - now()) / 1000);
        List<String> effects = new ArrayList<String>();
        if (lvl >= 2) {
            effects.add("Thưởng xu +5%");
        }
        if (lvl >= 3) {
            effects.add("Thưởng kinh nghiệm +5%");
        }
        Packet p = new Packet(Protocol.GROUP).b(1).i(id).utf(Catalog.CLAN_NAMES[k]).utf(Catalog.CLAN_TEXTS[k])
                .i(xp).s(members(id)).s(30).i(xp).i(funds[0]).i(funds[1]).b(lvl).b((xp % 10000) / 100)
                .i(xp % 10000).i(10000).i(c.account.clan == id ? c.account.contributed : 0).b(effects.size());
        for (String e : effects) {
            p.utf(e).i(secs);
        }
        c.send(p);
    }

    /** GROUP(2): i8 page, list<PLAYER>; ten per page, caption = role, hint = contribution. */
    void members(Connection c, int page, int clanId) {
        List<Account> list = new ArrayList<Account>();
        for (Account a : store().accounts.values()) {
            if (a.clan == clanId) {
                list.add(a);
            }
        }
        Collections.sort(list, new Comparator<Account>() {
            public int compare(Account x, Account y) {
                return y.contributed - x.contributed;
            }
        });
        page = Math.max(0, page);
        int from = page * 10;
        int to = Math.min(list.size(), from + 10);
        Packet p = new Packet(Protocol.GROUP).b(2).b(page).b(Math.max(0, to - from));
        for (int k = from; k < to; k++) {
            Account a = list.get(k);
            server.writePlayer(p, a, k == 0 ? "Trưởng nhóm" : "Thành viên", "Đóng góp: " + a.contributed, a.contributed);
        }
        c.send(p);
    }

    /**
     * GROUP_FUNDS(currency, amount): joins the clan last opened if in none, charges, adds the funds.
     * Amount 0 only joins: PROFILE (the own clan), the clan's detail again, then the message.
     */
    void contribute(Connection c, int currency, int amount) {
        Account a = c.account;
        int clanId = a.clan != 0 ? a.clan : c.lastClan;
        if (Catalog.clanIndex(clanId) < 0) {
            c.message(0, "Hãy mở một nhóm trước khi góp quỹ.");
            return;
        }
        if (amount == 0) {
            String name = Catalog.CLAN_NAMES[Catalog.clanIndex(clanId)];
            if (a.clan != 0) {
                c.message(0, a.clan == c.lastClan ? "Bạn đã là thành viên của bang " + name + "."
                        : "Bạn đang ở bang " + name + ", không thể vào bang khác.");
                return;
            }
            a.clan = clanId;
            store().dirty = true;
            c.sendProfile();
            clanDetail(c, clanId);
            c.message(0, "Bạn đã vào bang " + name + ".");
            return;
        }
        if (amount < 0) {
            c.message(0, "Số tiền góp phải lớn hơn 0.");
            return;
        }
        if (!pay(c, currency == 0 ? 0 : 1, amount)) {
            return;
        }
        int points = currency == 0 ? amount : amount * 100;
        boolean joined = a.clan == 0;
        a.clan = clanId;
        a.contributed += points;
        store().clanFunds(clanId)[currency == 0 ? 0 : 1] += amount;
        store().dirty = true;
        c.sendMoney();
        if (joined) {
            c.sendProfile();
        }
        clanDetail(c, clanId);
        c.message(0, (joined ? "Bạn đã vào nhóm " + Catalog.CLAN_NAMES[Catalog.clanIndex(clanId)] + ". " : "")
                + "Đã góp " + points + " điểm vào quỹ nhóm.");
    }
}
