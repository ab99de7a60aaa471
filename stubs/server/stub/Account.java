/*
 * Stand-in for the game's server (loopback only): one player account as the stand-in keeps it
 * (name, password, both currencies, level/xp/score, characters, equipment with expiry and the
 * five worn slots per character, battle items, special items, friends, inbox, clan, mission
 * counters, used gift codes, level packs). Store loads and saves it.
 */
package stub;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Account {
    static final long DAY = 24L * 60 * 60 * 1000;

    static final class Item {
        int id;
        /** Catalog.UnitDef.key of the part (class*100 + id). */
        int key;
        /** Expiry time in millis, 0 = never. */
        long expires;
        boolean enabled = true;

        Catalog.UnitDef def() {
            return Catalog.unit(key);
        }

        int daysLeft(long now) {
            if (expires == 0) {
                return 999;
            }
            if (expires <= now) {
                return 0;
            }
            return (int) Math.min(999, (expires - now + DAY - 1) / DAY);
        }
    }

    static final class Mail {
        int id;
        int fromId;
        String title;
        String body;
        boolean done;
    }

    final int id;
    String name;
    String password;
    int currencyA = 5000;
    int currencyB = 50;
    int level = 1;
    int xp;
    int score;
    int cls;
    final boolean[] classes = new boolean[Catalog.CLASSES];
    final List<Item> items = new ArrayList<Item>();
    /** Worn item instance ids per character and slot, -1 empty. */
    final int[][] worn = new int[Catalog.CLASSES][5];
    /** Per character: costume switched on (parts set B). */
    final boolean[] flipped = new boolean[Catalog.CLASSES];
    final int[] bitems = new int[Catalog.BITEMS];
    final int[] specials = new int[Catalog.SPECIALS];
    int pendingChests;
    final List<Integer> friends = new ArrayList<Integer>();
    final List<Mail> inbox = new ArrayList<Mail>();
    int clan;
    int contributed;
    /** battles, wins, hits, kills */
    final int[] counters = new int[4];
    int losses;
    final boolean[] claimed = new boolean[Catalog.MISSION_TITLES.length];
    final Set<String> usedCodes = new LinkedHashSet<String>();
    final Set<Integer> offersDone = new LinkedHashSet<Integer>();
    /** Level pack expiry per pack id (millis, 0 none). */
    final long[] packUntil = new long[Catalog.PACK_NAMES.length];

    Account(int id) {
        this.id = id;
        for (int c = 0; c < Catalog.CLASSES; c++) {
            for (int s = 0; s < 5; s++) {
                worn[c][s] = -1;
            }
        }
    }

    Item item(int itemId) {
        for (Item it : items) {
            if (it.id == itemId) {
                return it;
            }
        }
        return null;
    }

    boolean packActive(int pack, long now) {
        return packUntil[pack] > now;
    }

    /** Unit ids drawn for a character: worn, unexpired items, else the basic piece of the slot. */
    int[] partsA(int c, long now) {
        int[] parts = new int[5];
        for (int s = 0; s < 5; s++) {
            parts[s] = Catalog.basicUnit(s);
            Item it = item(worn[c][s]);
            if (it != null && it.daysLeft(now) > 0 && it.def() != null) {
                parts[s] = it.def().id;
            }
        }
        return parts;
    }

    int[] parts(int c, long now) {
        return flipped[c] ? Catalog.costumeParts() : partsA(c, now);
    }

    /** Base stats of the character plus the flat bonuses of its worn, unexpired items. */
    int[] stats(long now) {
        int[] st = Catalog.baseStats(cls);
        for (int s = 0; s < 5; s++) {
            Item it = item(worn[cls][s]);
            if (it != null && it.daysLeft(now) > 0 && it.def() != null) {
                for (int k = 0; k < 5; k++) {
                    st[k] += it.def().stats[2 * k];
                    st[k] += (Catalog.baseStats(cls)[k] * it.def().stats[2 * k + 1]) / 100;
                }
            }
        }
        if (flipped[cls]) {
            for (int k = 0; k < 5; k++) {
                st[k] += 3;
            }
        }
        return st;
    }

    int maxHp(long now) {
        return 80 + stats(now)[0];
    }

    int attack(long now) {
        return 20 + stats(now)[1];
    }

    int defence(long now) {
        return stats(now)[2];
    }

    int rank() {
        return Catalog.rankOf(level);
    }

    int xpPercent() {
        return Math.min(99, xp * 100 / Catalog.xpNeeded(level));
    }

    /** Adds xp and raises the level while enough has been gathered. */
    void addXp(int amount) {
        xp += amount;
        while (xp >= Catalog.xpNeeded(level)) {
            xp -= Catalog.xpNeeded(level);
            level++;
        }
    }
}
