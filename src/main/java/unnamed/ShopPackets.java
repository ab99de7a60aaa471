/*
 * Decodes the shop, inventory, misc and group messages. handle reads a sub-kind byte, and a reader
 * for each kind pulls the fields in the exact order the server wrote them, building Unit,
 * LevelItem, Mission, ItemData or offer objects. Those objects are handed to GameCanvas screens,
 * which are mostly created on first use in their static fields and entered over current(). Readers
 * that open a screen usually close the wait dialog first. The wheel reader blocks its thread on
 * Screen2.lock until the wheel screen notifies it, so it must run on a thread other than the one
 * that drives the wheel.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The incoming SHOP, INVENTORY, MISC and GROUP messages of Protocol (handed over by PacketHandler):
 * each fills its screen, creating it where its GameCanvas field is still empty, and shows it,
 * closing the wait dialog the request left open.
 */
public final class ShopPackets {

    public static void handle(byte type, DataStream msg) throws IOException {
        DataInputStream in = msg.input();
        // The sub-kind byte is read before the switch, so it is consumed even when type matches no
        // case; then nothing more is read.
        byte which = in.readByte();
        switch (type) {
            case Protocol.SHOP:
                shop(which, in);
                break;
            case Protocol.INVENTORY:
                inventory(which, in);
                break;
            case Protocol.MISC:
                misc(which, in);
                break;
            case Protocol.GROUP:
                group(which, in);
                break;
        }
    }

    /** The screen a panel opens over: the current one, or the main menu. */
    private static BaseScreen current() {
        // When no screen is active, the main menu becomes the parent that enter() and open()
        // receive.
        return GameCanvas.activeScreen != null ? GameCanvas.activeScreen : GameCanvas.mainMenu;
    }

    // ------------------------------------------------------------------ SHOP

    private static void shop(byte which, DataInputStream in) throws IOException {
        // Sub-kinds 0 to 5; any other value reads nothing more.
        switch (which) {
            case 0:
                specialItems(in);
                break;
            case 1:
                equipmentShop(in);
                break;
            case 2:
                levelPacks(in);
                break;
            case 3:
                battleItems(in);
                break;
            case 4: {
                // Counts in these messages are signed bytes, so a list carries at most 127
                // entries.
                byte n = in.readByte();
                byte[] ids = new byte[n];
                byte[] owned = new byte[n];
                for (int i = 0; i < n; i++) {
                    ids[i] = in.readByte();
                    owned[i] = in.readByte();
                }
                // The two ints reach restoreState in the order they were read, because Java
                // evaluates arguments left to right.
                UpgradeScreen.restoreState(n, ids, owned, in.readInt(), in.readInt());
                break;
            }
            case 5:
                characters(in);
                break;
        }
    }

    /** SHOP 0: the special items (ItemListScreen3, GameCanvas.specialItemShop); icons follow as IMAGE kind 3. */
    private static void specialItems(DataInputStream in) throws IOException {
        if (GameCanvas.specialItemShop == null) {
            GameCanvas.specialItemShop = new ItemListScreen3();
        }
        ItemListScreen3 screen = GameCanvas.specialItemShop;
        Vector items = new Vector();
        // Each entry's fields are read in wire order: id, typeId, name, description, two prices,
        // an unused int, expiry, level, two flags, hitLimit, pendingText and icon index.
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            Unit item = new Unit();
            item.id = in.readByte();
            item.typeId = in.readByte();
            item.name = in.readUTF();
            item.description = in.readUTF();
            item.priceA = in.readInt();
            item.priceB = in.readInt();
            // sellPrice: a purchase in currency B costs priceB, the price the screen shows; nothing shows this one
            in.readInt();
            item.expiryTime = in.readShort();
            item.level = in.readByte();
            item.canEquip = in.readBoolean();
            item.locked = in.readBoolean();
            item.hitLimit = in.readByte();
            item.pendingText = in.readUTF();
            item.iconIndex = in.readShort();
            item.displayed = true;
            // a list sent again after a purchase comes without its icons: keep the ones already here
            for (int j = 0; j < screen.visibleItems.size(); j++) {
                Unit old = (Unit) screen.visibleItems.elementAt(j);
                if (old.id == item.id) {
                    item.icon = old.icon;
                }
            }
            items.addElement(item);
        }
        // The new list is installed before the dialog closes and the screen opens, so the first
        // paint already shows it.
        screen.setItems(items);
        GameCanvas.closeDialog();
        // If the screen is already showing, it takes the new list and keeps its current parent.
        if (!screen.isActive()) {
            screen.enter(current());
        }
    }

    /** SHOP 1: the equipment on sale (ItemGridScreen, GameCanvas.equipShop); it shows the player's class only. */
    private static void equipmentShop(DataInputStream in) throws IOException {
        // The fields are held in locals because fromCatalogue needs cls and typeId, and typeId is
        // the last field of each entry.
        Vector items = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            short id = in.readShort();
            byte cls = in.readByte();
            String name = in.readUTF();
            byte level = in.readByte();
            int priceA = in.readInt();
            int priceB = in.readInt();
            short days = in.readShort();
            String description = in.readUTF();
            short typeId = in.readShort();
            // The catalogue copy comes first, so the message's values set below overwrite whatever
            // copyFrom wrote.
            Unit item = fromCatalogue(cls, typeId);
            item.id = id;
            item.type = cls;
            item.name = name;
            item.level = level;
            item.priceA = priceA;
            item.priceB = priceB;
            item.expiryTime = days;
            item.description = description;
            item.typeId = typeId;
            items.addElement(item);
        }
        // Unlike specialItems, this screen is created after parsing, since nothing from its old
        // list is reused.
        if (GameCanvas.equipShop == null) {
            GameCanvas.equipShop = new ItemGridScreen();
        }
        GameCanvas.equipShop.setItems(items);
        GameCanvas.closeDialog();
        if (!GameCanvas.equipShop.isActive()) {
            GameCanvas.equipShop.enter(current());
        }
    }

    /** SHOP 2: the level packs (LevelListScreen, GameCanvas.levels). */
    private static void levelPacks(DataInputStream in) throws IOException {
        Vector items = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            // Wire order per pack: int id, name, level byte, two int prices, then a short
            // duration.
            LevelItem item = new LevelItem();
            item.id = in.readInt();
            item.name = in.readUTF();
            item.level = in.readByte();
            item.primaryPrice = in.readInt();
            item.secondaryPrice = in.readInt();
            item.duration = in.readShort();
            items.addElement(item);
        }
        if (GameCanvas.levels == null) {
            GameCanvas.levels = new LevelListScreen();
        }
        GameCanvas.levels.setItems(items);
        // onEnter is called on every arrival, whether or not the screen is already showing.
        GameCanvas.levels.onEnter();
    }

    /** SHOP 3: the battle items (UpgradeScreen, GameCanvas.battleItemShop; also the room's item grid), over the screen that asked. */
    private static void battleItems(DataInputStream in) throws IOException {
        Vector items = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            byte id = in.readByte();
            byte owned = in.readByte();
            int priceA = in.readInt();
            // The UnitCell gets id, owned, priceA and then the second int; left-to-right argument
            // evaluation keeps that int last.
            items.addElement(new UnitCell(id, owned, priceA, in.readInt()));
        }
        // The list is set statically on UpgradeScreen, so the shop panel and the room's item grid
        // both see it.
        UpgradeScreen.setItems(items);
        // the room opens the panel itself once its item grid is built (Items.update)
        if (GameCanvas.activeScreen != GameCanvas.roomScreen && !GameCanvas.battleItemShop.isActive()) {
            GameCanvas.closeDialog();
            GameCanvas.battleItemShop.enter(current());
        }
    }

    /** SHOP 5: the ten characters (SpriteSheet, GameCanvas.characterScreen), whose constructor reads the tables. */
    private static void characters(DataInputStream in) throws IOException {
        // Ten fixed entries, each holding a purchased flag, coin and gem prices, two tier bytes
        // and a power byte.
        byte[] tierA = new byte[10];
        byte[] tierB = new byte[10];
        byte[] power = new byte[10];
        for (int i = 0; i < 10; i++) {
            // The boolean is stored as byte 1 or 0.
            SpriteSheet.purchased[i] = (byte) (in.readBoolean() ? 1 : 0);
            SpriteSheet.priceCoins[i] = in.readInt();
            SpriteSheet.priceGems[i] = in.readInt();
            tierA[i] = in.readByte();
            tierB[i] = in.readByte();
            power[i] = in.readByte();
        }
        // The tier and power tables are replaced by new arrays once the loop ends, while the
        // purchase flags and prices were written into the existing arrays entry by entry.
        SpriteSheet.tierA = tierA;
        SpriteSheet.tierB = tierB;
        Bullet.power = power;
        if (GameCanvas.characterScreen == null) {
            GameCanvas.characterScreen = new SpriteSheet();
        }
        GameCanvas.closeDialog();
        // An open character screen only rebuilds its buttons from the new tables; otherwise it
        // opens over current().
        if (GameCanvas.characterScreen.isActive()) {
            GameCanvas.characterScreen.rebuildButtons();
        } else {
            GameCanvas.characterScreen.open(current());
        }
    }

    // ------------------------------------------------------------------ INVENTORY

    private static void inventory(byte op, DataInputStream in) throws IOException {
        // op 0 is the full owned list, op 1 merges one item, op 2 adds one item to the equipment
        // screen, and any other op consumes by id.
        if (op == 0) {
            Vector items = new Vector();
            byte n = in.readByte();
            for (int i = 0; i < n; i++) {
                items.addElement(readUnit(in));
            }
            Assets2.setInventory(items);
            markWorn(items);
            // At most one follow-up runs, checked in this order: refresh an open equipment screen,
            // finish a character choice, or open the equipment screen from an active main menu;
            // otherwise the list is only stored.
            if (GameCanvas.equipmentScreen != null && GameCanvas.equipmentScreen.isActive()) {
                GameCanvas.equipmentScreen.refreshEquipment();
            } else if (GameCanvas.characterScreen != null && GameCanvas.characterScreen.isActive()) {
                // the answer to choosing a character (after its PROFILE): the choice is made
                GameCanvas.closeDialog();
                GameCanvas.characterScreen.selectItem();
            } else if (GameCanvas.activeScreen == GameCanvas.mainMenu && GameCanvas.mainMenu.active) {
                // the main menu asked for the equipment screen and waits for it
                if (GameCanvas.equipmentScreen == null) {
                    GameCanvas.equipmentScreen = new Assets2();
                }
                GameCanvas.closeDialog();
                GameCanvas.equipmentScreen.refreshEquipment();
                GameCanvas.equipmentScreen.enter(GameCanvas.mainMenu);
            }
            // Returning here keeps the shared refresh at the end from running a second time for op
            // 0.
            return;
        }
        if (op == 1) {
            Unit item = readUnit(in);
            // The boolean that follows the unit is read only after readUnit has consumed all of
            // the unit's fields.
            Assets2.mergeItem(item, in.readBoolean());
        } else {
            // Ops 2 and above act on the screen instance, so it is created even when it is not
            // shown.
            if (GameCanvas.equipmentScreen == null) {
                GameCanvas.equipmentScreen = new Assets2();
            }
            if (op == 2) {
                GameCanvas.equipmentScreen.addEquipItem(readUnit(in));
            } else {
                // The item id comes first, then the second int passed to consumeItem.
                int id = in.readInt();
                GameCanvas.equipmentScreen.consumeItem(id, in.readInt());
            }
        }
        // Only an open equipment screen is redrawn with the change.
        if (GameCanvas.equipmentScreen != null && GameCanvas.equipmentScreen.isActive()) {
            GameCanvas.equipmentScreen.refreshEquipment();
        }
    }

    /**
     * The local look holds its worn parts by the ids of the owned items they are (Assets2 finds the
     * worn item, and refuses to wear it twice, by that id); the look built from the frame tables knows
     * only their catalogue ids, so each worn part takes the id of the owned item of its slot and type.
     */
    private static void markWorn(Vector items) {
        GameState me = TerrainMidlet.gameState;
        // Five look slots are scanned; a null part skips its inner loop through the loop
        // condition.
        for (int slot = 0; slot < 5; slot++) {
            Unit part = me.lookA.parts[slot];
            for (int i = 0; part != null && i < items.size(); i++) {
                Unit item = (Unit) items.elementAt(i);
                // Only an unequipped, category 0 item of the player's class qualifies, and the
                // first whose slot and typeId match gives its id. Example: a slot 2 part with
                // typeId 14 takes the id of the first such item with slot 2 and typeId 14.
                if (!item.equipped && item.category == 0 && item.type == me.characterClass && item.slot == slot
                        && item.typeId == part.typeId) {
                    part.id = item.id;
                    break;
                }
            }
        }
    }

    /** A UNIT of Protocol: an owned item, drawn and worn with the parts of its catalogue entry. */
    private static Unit readUnit(DataInputStream in) throws IOException {
        // Wire order: int id, short typeId, class byte, then slot, category, equipped, count,
        // level, expiry, enabled, ten stat bytes, name and description.
        int id = in.readInt();
        short typeId = in.readShort();
        byte cls = in.readByte();
        // The catalogue data is copied before the message fields, so those fields overwrite
        // whatever the copy set.
        Unit item = fromCatalogue(cls, typeId);
        item.id = id;
        item.typeId = typeId;
        item.type = cls;
        item.slot = in.readByte();
        item.category = in.readByte();
        item.equipped = in.readBoolean();
        item.count = in.readShort();
        item.level = in.readByte();
        item.expiryTime = in.readShort();
        item.enabled = in.readBoolean();
        byte[] stats = new byte[10];
        // readFully takes exactly ten bytes, or throws EOFException if the stream ends first.
        in.readFully(stats);
        item.reset();
        item.setData(stats);
        item.name = in.readUTF();
        item.description = in.readUTF();
        // stacked goods show the icon the server sends for their type; worn parts use the catalogue sheet
        item.displayed = item.equipped;
        return item;
    }

    /** A new item with the drawing data (icon index, part regions) of catalogue part typeId of a class. */
    private static Unit fromCatalogue(byte cls, short typeId) {
        Unit item = new Unit();
        // With no glass tables loaded, or no entry for the class, the result stays a blank Unit.
        GlassType glassType = Glass.glassTypes == null ? null : Glass.findGlassType(cls);
        if (glassType != null) {
            // Sections are searched in order, and the first part matching typeId is copied.
            for (int i = 0; i < glassType.sections.size(); i++) {
                Unit part = Unit.findUnit((GlassSection) glassType.sections.elementAt(i), typeId);
                if (part != null) {
                    item.copyFrom(part);
                    break;
                }
            }
        }
        return item;
    }

    // ------------------------------------------------------------------ MISC

    private static void misc(byte which, DataInputStream in) throws IOException {
        // Sub-kinds 0 to 4; any other value reads nothing more.
        switch (which) {
            case 0:
                missions(in);
                break;
            case 1:
                wheel(in);
                break;
            case 2: {
                // The record screen already held in GameCanvas is filled field by field and then
                // shown.
                CharacterInfoScreen record = GameCanvas.recordScreen;
                record.baseLevel = in.readInt();
                record.levelBonus = in.readInt();
                record.power = in.readInt();
                record.maxPower = in.readInt();
                record.hp = in.readInt();
                record.maxHp = in.readInt();
                record.level = in.readInt();
                record.description = in.readUTF();
                GameCanvas.closeDialog();
                record.show();
                break;
            }
            case 3:
                offers(in);
                break;
            case 4: {
                Vector options = new Vector();
                byte n = in.readByte();
                for (int i = 0; i < n; i++) {
                    // The four strings fill the array in initializer order, which is the order
                    // they were read.
                    options.addElement(new String[] {in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF()});
                }
                // The option rows are handed to ServerLink.showRanking.
                ServerLink.getInstance().showRanking(options);
                break;
            }
        }
    }

    /** MISC 0: the missions (Shop, GameCanvas.missionScreen). */
    private static void missions(DataInputStream in) throws IOException {
        Vector missions = new Vector();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            Mission mission = new Mission();
            // Wire order per mission: id byte, title, subtitle, progress int, goal int and the
            // claimed flag.
            mission.id = in.readByte();
            mission.title = in.readUTF();
            mission.subtitle = in.readUTF();
            mission.progress = in.readInt();
            mission.goal = in.readInt();
            mission.claimed = in.readBoolean();
            missions.addElement(mission);
        }
        if (GameCanvas.missionScreen == null) {
            GameCanvas.missionScreen = new Shop();
        }
        GameCanvas.missionScreen.setMissions(missions);
        GameCanvas.closeDialog();
        GameCanvas.missionScreen.show();
    }

    /**
     * MISC 1: the wheel's ten rewards and the drawn one. With none drawn (-1) it opens the wheel;
     * a drawn reward spins it, and this reader waits until the wheel has stopped on it (Stats2 notifies
     * Screen2.lock), so the balances that follow change only once the reward shows.
     */
    private static void wheel(DataInputStream in) throws IOException {
        Vector rewards = new Vector();
        for (int i = 0; i < 10; i++) {
            // Ten fixed rewards, each a type byte, an index byte and an int.
            byte type = in.readByte();
            byte index = in.readByte();
            rewards.addElement(new RewardItem(type, index, in.readInt()));
        }
        // A signed byte: -1 means no reward was drawn, and any other value is the index of the
        // drawn reward.
        byte selected = in.readByte();
        if (GameCanvas.luckyWheel == null) {
            GameCanvas.luckyWheel = new Stats2();
        }
        Stats2 screen = GameCanvas.luckyWheel;
        if (selected == -1) {
            // Clearing hasSpun lets the freshly opened wheel be spun; RewardShownAction clears it
            // the same way after a reward.
            screen.hasSpun = false;
            GameCanvas.closeDialog();
            screen.enterScreen(GameCanvas.mainMenu);
            return;
        }
        // setRewards runs while this thread holds the lock, and RewardShownAction's notify needs
        // the same monitor, so the notify cannot arrive before wait has released the lock.
        synchronized (Screen2.lock) {
            screen.setRewards(rewards, selected);
            try {
                Screen2.lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /** MISC 3: the reward offers (InventoryScreen, GameCanvas.offerScreen). */
    private static void offers(DataInputStream in) throws IOException {
        InventoryScreen screen = GameCanvas.offerScreen;
        // The list is rebuilt from scratch on each message.
        screen.items.removeAllElements();
        byte n = in.readByte();
        for (int i = 0; i < n; i++) {
            MenuItem offer = new MenuItem();
            offer.id = in.readByte();
            offer.usable = in.readBoolean();
            offer.icon = new Unit();
            offer.icon.name = in.readUTF();
            offer.icon.displayed = true;
            // The count byte of text lines sizes the array before the lines are read.
            offer.lines = new String[in.readByte()];
            for (int j = 0; j < offer.lines.length; j++) {
                offer.lines[j] = in.readUTF();
            }
            offer.value = in.readInt();
            offer.prize = new Unit();
            offer.prize.name = in.readUTF();
            offer.prize.displayed = true;
            offer.done = in.readBoolean();
            byte needs = in.readByte();
            offer.labels = new String[needs];
            offer.counts = new String[needs];
            // Only the array is sized here; the message carries no images.
            offer.images = new Image[needs];
            for (int j = 0; j < needs; j++) {
                offer.labels[j] = in.readUTF();
                offer.counts[j] = in.readUTF();
            }
            // the value line and what follows it go below the text lines
            offer.offsetY = offer.lines.length * 18;
            screen.addItem(offer);
        }
        // The selection is reset to 0 when the new list is shorter; for example, selected 5 with 3
        // offers becomes 0.
        if (screen.selected >= screen.items.size()) {
            screen.selected = 0;
        }
        GameCanvas.closeDialog();
        // An open screen is reopened with its existing parent; a closed one opens over current().
        screen.open(screen.isActive() ? screen.parent : current());
    }

    // ------------------------------------------------------------------ GROUP

    private static void group(byte which, DataInputStream in) throws IOException {
        // which 0 is a page of clans, 1 is one clan's detail, and any other value is a page of
        // members.
        if (which == 0) {
            byte page = in.readByte();
            Vector clans = new Vector();
            byte n = in.readByte();
            for (int i = 0; i < n; i++) {
                ItemData clan = new ItemData();
                clan.id = in.readInt();
                clan.name = in.readUTF();
                clan.baseValue = in.readInt();
                clan.level = in.readByte();
                // Wire order per clan: int id, name, int base value, level byte, level percent
                // byte and int points.
                clan.levelPercent = in.readByte();
                clan.points = in.readInt();
                clans.addElement(clan);
            }
            GameCanvas.clanList.setItems(page, clans);
            GameCanvas.closeDialog();
            GameCanvas.clanList.onEnter(GameCanvas.mainMenu);
        } else if (which == 1) {
            ItemData clan = new ItemData();
            clan.id = in.readInt();
            clan.name = in.readUTF();
            clan.subtitle = in.readUTF();
            clan.points = in.readInt();
            clan.amount = in.readShort();
            clan.maxAmount = in.readShort();
            clan.baseValue = in.readInt();
            clan.rangeMin = in.readInt();
            clan.rangeMax = in.readInt();
            clan.level = in.readByte();
            clan.levelPercent = in.readByte();
            clan.progress = in.readInt();
            clan.progressMax = in.readInt();
            clan.statValue = in.readInt();
            // The effect count byte sizes the two parallel arrays; each effect is a name and an
            // int duration.
            byte n = in.readByte();
            clan.effectNames = new String[n];
            clan.effectDurations = new int[n];
            for (int i = 0; i < n; i++) {
                clan.effectNames[i] = in.readUTF();
                clan.effectDurations[i] = in.readInt();
            }
            GameCanvas.clanDetail.detail = clan;
            GameCanvas.closeDialog();
            // The detail returns to the clan list when it was opened from there, and otherwise to
            // the main menu.
            GameCanvas.clanDetail.onEnter(GameCanvas.activeScreen == GameCanvas.clanList ? GameCanvas.clanList : GameCanvas.mainMenu);
        } else {
            byte page = in.readByte();
            Vector members = new Vector();
            byte n = in.readByte();
            for (int i = 0; i < n; i++) {
                members.addElement(PacketHandler.readPlayer(in));
            }
            // The member page is shown through ServerLink, like the MISC 4 ranking.
            ServerLink.getInstance().showMembers(page, members);
        }
    }
}
