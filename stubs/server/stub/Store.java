/*
 * Stand-in for the game's server (loopback only): the accounts, gift codes and clan funds, kept
 * in memory and written to one small UTF-8 properties file (sorted "key=value" lines) after
 * every change, so a restart keeps them. Format:
 *   next.account / next.item / next.mail = counters
 *   code.<CODE>=<xu>,<luong>                      gift code and what it credits (once per account)
 *   clan.<id>.funds=<points>
 *   account.<id>.name / .password / .money=<xu>,<luong> / .level=<level>,<xp>,<score>
 *   account.<id>.class=<current> / .classes=<owned,...> / .flipped=<class,...>
 *   account.<id>.worn.<class>=<item id x5, -1 empty>
 *   account.<id>.item.<itemId>=<part key: class*100 + part id>,<expiry millis or 0>,<enabled 1/0>
 *   account.<id>.bitems=<16 counts> / .specials=<counts by id> / .pending=<chests to receive>
 *   account.<id>.friends=<ids> / .clan=<clan id>,<contributed> / .counters=<battles,wins,hits,kills>
 *   account.<id>.losses / .claimed=<mission ids> / .codes=<used codes> / .offers=<used offer ids>
 *   account.<id>.packs=<expiry millis per level pack>
 *   account.<id>.mail.<mailId>.from / .title / .body / .done
 */
package stub;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Keeps accounts, gift codes, clan funds and three id counters in memory. The constructor fills
 * them from the file when it exists; otherwise it seeds three gift codes and writes a new file at
 * once. Methods that change data set dirty, and save() writes only then: it builds Properties,
 * drops comment and blank lines, sorts the rest, writes them to a ".tmp" file, and renames that
 * over the data file, deleting the old one first if the rename fails. Accounts are found by their
 * ".name" keys, so entries without one are not loaded. The class has no locking of its own.
 */
final class Store {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File file;
    final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
    /** code (upper case) -> {xu, luong} */
    final Map<String, int[]> giftCodes = new LinkedHashMap<String, int[]>();
    /** clan id -> {xu, luong} contributed */
    final Map<Integer, int[]> clanFunds = new HashMap<Integer, int[]>();
    private int nextAccount = 1;
    private int nextItem = 1;
    private int nextMail = 1;
    boolean dirty;

    Store(File file) {
        this.file = file;
        if (file.exists()) {
            load();
        } else {
            giftCodes.put("CHAOMUNG", new int[]{2000, 20});
            giftCodes.put("TANTHU", new int[]{1000, 10});
            giftCodes.put("QUATANG", new int[]{0, 50});
            dirty = true;
            save();
        }
    }

    Account byName(String name) {
        for (Account a : accounts.values()) {
            if (a.name.equalsIgnoreCase(name)) {
                return a;
            }
        }
        return null;
    }

    Account get(int id) {
        return accounts.get(id);
    }

    /** A new account owns character 0 with its five basic pieces worn. */
    Account create(String name, String password) {
        Account a = new Account(nextAccount++);
        a.name = name;
        a.password = password;
        accounts.put(a.id, a);
        giveClass(a, 0);
        dirty = true;
        return a;
    }

    void giveClass(Account a, int cls) {
        a.classes[cls] = true;
        for (int s = 0; s < 5; s++) {
            Account.Item it = newItem(a, Catalog.basicKey(cls, s), 0);
            a.worn[cls][s] = it.id;
        }
        dirty = true;
    }

    Account.Item newItem(Account a, int key, int days) {
        Account.Item it = new Account.Item();
        it.id = nextItem++;
        it.key = key;
        it.expires = days <= 0 ? 0 : System.currentTimeMillis() + days * Account.DAY;
        a.items.add(it);
        dirty = true;
        return it;
    }

    /** Stores an inbox entry (kept: the last 20). */
    Account.Mail addMail(Account to, int fromId, String title, String body) {
        Account.Mail m = new Account.Mail();
        m.id = nextMail++;
        m.fromId = fromId;
        m.title = title;
        m.body = body;
        to.inbox.add(0, m);
        while (to.inbox.size() > 20) {
            to.inbox.remove(to.inbox.size() - 1);
        }
        dirty = true;
        return m;
    }

    Account.Mail findMail(int mailId) {
        for (Account a : accounts.values()) {
            for (Account.Mail m : a.inbox) {
                if (m.id == mailId) {
                    return m;
                }
            }
        }
        return null;
    }

    int[] clanFunds(int clanId) {
        int[] f = clanFunds.get(clanId);
        if (f == null) {
            f = new int[2];
            clanFunds.put(clanId, f);
        }
        return f;
    }

    // ------------------------------------------------------------------ file

    private void load() {
        Properties p = new Properties();
        Reader r = null;
        try {
            r = new InputStreamReader(new FileInputStream(file), UTF8);
            p.load(r);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + file, e);
        } finally {
            close(r);
        }
        nextAccount = num(p.getProperty("next.account"), 1);
        nextItem = num(p.getProperty("next.item"), 1);
        nextMail = num(p.getProperty("next.mail"), 1);
        List<String> keys = new ArrayList<String>(p.stringPropertyNames());
        Collections.sort(keys);
        for (String k : keys) {
            String v = p.getProperty(k);
            if (k.startsWith("code.")) {
                int[] n = ints(v);
                giftCodes.put(k.substring(5).toUpperCase(), new int[]{n.length > 0 ? n[0] : 0, n.length > 1 ? n[1] : 0});
            } else if (k.startsWith("clan.") && k.endsWith(".funds")) {
                int[] funds = new int[2];
                copy(ints(v), funds);
                clanFunds.put(num(k.substring(5, k.length() - 6), 0), funds);
            } else if (k.startsWith("account.") && k.endsWith(".name")) {
                int id = num(k.substring(8, k.length() - 5), 0);
                accounts.put(id, loadAccount(p, id));
            }
        }
    }

    private Account loadAccount(Properties p, int id) {
        String pre = "account." + id + ".";
        Account a = new Account(id);
        a.name = p.getProperty(pre + "name");
        a.password = p.getProperty(pre + "password", "");
        int[] money = ints(p.getProperty(pre + "money"));
        if (money.length == 2) {
            a.currencyA = money[0];
            a.currencyB = money[1];
        }
        int[] lv = ints(p.getProperty(pre + "level"));
        if (lv.length == 3) {
            a.level = lv[0];
            a.xp = lv[1];
            a.score = lv[2];
        }
        a.cls = num(p.getProperty(pre + "class"), 0);
        for (int c : ints(p.getProperty(pre + "classes"))) {
            a.classes[c] = true;
        }
        for (int c : ints(p.getProperty(pre + "flipped"))) {
            a.flipped[c] = true;
        }
        for (int c = 0; c < Catalog.CLASSES; c++) {
            int[] w = ints(p.getProperty(pre + "worn." + c));
            for (int s = 0; s < 5 && s < w.length; s++) {
                a.worn[c][s] = w[s];
            }
        }
        copy(ints(p.getProperty(pre + "bitems")), a.bitems);
        copy(ints(p.getProperty(pre + "specials")), a.specials);
        a.pendingChests = num(p.getProperty(pre + "pending"), 0);
        for (int f : ints(p.getProperty(pre + "friends"))) {
            a.friends.add(f);
        }
        int[] clan = ints(p.getProperty(pre + "clan"));
        if (clan.length == 2) {
            a.clan = clan[0];
            a.contributed = clan[1];
        }
        copy(ints(p.getProperty(pre + "counters")), a.counters);
        a.losses = num(p.getProperty(pre + "losses"), 0);
        for (int m : ints(p.getProperty(pre + "claimed"))) {
            if (m >= 0 && m < a.claimed.length) {
                a.claimed[m] = true;
            }
        }
        String codes = p.getProperty(pre + "codes", "");
        for (String c : codes.split(",")) {
            if (c.length() > 0) {
                a.usedCodes.add(c);
            }
        }
        for (int o : ints(p.getProperty(pre + "offers"))) {
            a.offersDone.add(o);
        }
        String packs = p.getProperty(pre + "packs", "");
        String[] pk = packs.split(",");
        for (int i = 0; i < pk.length && i < a.packUntil.length; i++) {
            if (pk[i].length() > 0) {
                a.packUntil[i] = Long.parseLong(pk[i].trim());
            }
        }
        List<String> keys = new ArrayList<String>(p.stringPropertyNames());
        Collections.sort(keys);
        for (String k : keys) {
            if (k.startsWith(pre + "item.")) {
                String[] f = p.getProperty(k).split(",");
                Account.Item it = new Account.Item();
                it.id = num(k.substring((pre + "item.").length()), 0);
                it.key = num(f[0], 0);
                it.expires = f.length > 1 ? Long.parseLong(f[1].trim()) : 0;
                it.enabled = f.length <= 2 || "1".equals(f[2].trim());
                a.items.add(it);
            } else if (k.startsWith(pre + "mail.") && k.endsWith(".title")) {
                String mp = k.substring(0, k.length() - 5);
                Account.Mail m = new Account.Mail();
                m.id = num(mp.substring((pre + "mail.").length(), mp.length() - 1), 0);
                m.fromId = num(p.getProperty(mp + "from"), 0);
                m.title = p.getProperty(k);
                m.body = p.getProperty(mp + "body", "");
                m.done = "1".equals(p.getProperty(mp + "done"));
                a.inbox.add(m);
            }
        }
        Collections.sort(a.inbox, (x, y) -> y.id - x.id);
        return a;
    }

    /** Writes the whole file (sorted lines) if anything changed. */
    void save() {
        if (!dirty) {
            return;
        }
        dirty = false;
        Properties p = new Properties();
        p.setProperty("next.account", "" + nextAccount);
        p.setProperty("next.item", "" + nextItem);
        p.setProperty("next.mail", "" + nextMail);
        for (Map.Entry<String, int[]> e : giftCodes.entrySet()) {
            p.setProperty("code." + e.getKey(), e.getValue()[0] + "," + e.getValue()[1]);
        }
        for (Map.Entry<Integer, int[]> e : clanFunds.entrySet()) {
            p.setProperty("clan." + e.getKey() + ".funds", join(e.getValue()));
        }
        for (Account a : accounts.values()) {
            String pre = "account." + a.id + ".";
            p.setProperty(pre + "name", a.name);
            p.setProperty(pre + "password", a.password);
            p.setProperty(pre + "money", a.currencyA + "," + a.currencyB);
            p.setProperty(pre + "level", a.level + "," + a.xp + "," + a.score);
            p.setProperty(pre + "class", "" + a.cls);
            p.setProperty(pre + "classes", flags(a.classes));
            p.setProperty(pre + "flipped", flags(a.flipped));
            for (int c = 0; c < Catalog.CLASSES; c++) {
                if (a.classes[c]) {
                    p.setProperty(pre + "worn." + c, join(a.worn[c]));
                }
            }
            for (Account.Item it : a.items) {
                p.setProperty(pre + "item." + it.id, it.key + "," + it.expires + "," + (it.enabled ? 1 : 0));
            }
            p.setProperty(pre + "bitems", join(a.bitems));
            p.setProperty(pre + "specials", join(a.specials));
            p.setProperty(pre + "pending", "" + a.pendingChests);
            p.setProperty(pre + "friends", join(a.friends));
            p.setProperty(pre + "clan", a.clan + "," + a.contributed);
            p.setProperty(pre + "counters", join(a.counters));
            p.setProperty(pre + "losses", "" + a.losses);
            p.setProperty(pre + "claimed", flags(a.claimed));
            p.setProperty(pre + "codes", String.join(",", a.usedCodes));
            p.setProperty(pre + "offers", join(new ArrayList<Integer>(a.offersDone)));
            StringBuilder packs = new StringBuilder();
            for (int i = 0; i < a.packUntil.length; i++) {
                packs.append(i == 0 ? "" : ",").append(a.packUntil[i]);
            }
            p.setProperty(pre + "packs", packs.toString());
            for (Account.Mail m : a.inbox) {
                String mp = pre + "mail." + m.id + ".";
                p.setProperty(mp + "from", "" + m.fromId);
                p.setProperty(mp + "title", m.title);
                p.setProperty(mp + "body", m.body);
                p.setProperty(mp + "done", m.done ? "1" : "0");
            }
        }
        StringWriter text = new StringWriter();
        try {
            p.store(text, null);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        List<String> lines = new ArrayList<String>();
        for (String line : text.toString().split("\n")) {
            line = line.replace("\r", "");
            if (line.length() > 0 && !line.startsWith("#")) {
                lines.add(line);
            }
        }
        Collections.sort(lines);
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        File tmp = new File(file.getPath() + ".tmp");
        Writer w = null;
        try {
            w = new OutputStreamWriter(new FileOutputStream(tmp), UTF8);
            w.write("# Data of the stand-in for the game's server (accounts, gift codes, clan funds).\n");
            w.write("# Written by stub.StandInServer after every change; format in stub/Store.java.\n");
            for (String line : lines) {
                w.write(line);
                w.write("\n");
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot write " + tmp, e);
        } finally {
            close(w);
        }
        if (!tmp.renameTo(file)) {
            file.delete();
            if (!tmp.renameTo(file)) {
                throw new IllegalStateException("cannot replace " + file);
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }

    static int num(String s, int def) {
        if (s == null) {
            return def;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static int[] ints(String s) {
        if (s == null || s.trim().length() == 0) {
            return new int[0];
        }
        String[] parts = s.split(",");
        int[] out = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            out[i] = num(parts[i], 0);
        }
        return out;
    }

    private static void copy(int[] from, int[] to) {
        for (int i = 0; i < from.length && i < to.length; i++) {
            to[i] = from[i];
        }
    }

    private static String join(int[] v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            sb.append(i == 0 ? "" : ",").append(v[i]);
        }
        return sb.toString();
    }

    private static String join(List<Integer> v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.size(); i++) {
            sb.append(i == 0 ? "" : ",").append(v.get(i));
        }
        return sb.toString();
    }

    private static String flags(boolean[] v) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length; i++) {
            if (v[i]) {
                sb.append(sb.length() == 0 ? "" : ",").append(i);
            }
        }
        return sb.toString();
    }
}
