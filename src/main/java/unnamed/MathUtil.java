/*
 * Integer trigonometry built on a 91-entry quarter-wave sine table scaled by 1024. The table is
 * filled once in the static initializer; sin folds any angle into 0..90 by quadrant, cos shifts by
 * 90 degrees, and atan2 searches the same table for a tangent ratio. The remaining helpers cover
 * random numbers, rectangle tests and number and time formatting. A small RMS layer keeps one
 * value per key in record 1 of its own store, and the byte and string helpers build on readBytes
 * and writeBytes.
 */
package unnamed;

import java.util.Random;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Integer maths (angles in degrees, sin/cos scaled by 1024), random numbers, rectangle tests and the
 * small RMS store (one record store per key, the value in record 1).
 */
public final class MathUtil {
    public static Random rng = new Random();
    public static Image menuIcon = new ImageLoader("/gui/gui").load("menu.png");
    public static Image nextIcon = new ImageLoader("/gui/gui").load("next.png");
    private static final short[] SIN = new short[91];

    static {
        for (int i = 0; i <= 90; i++) {
            // floor(x + 0.5) rounds to the nearest integer, so SIN[30] = 512 and SIN[90] = 1024.
            SIN[i] = (short) Math.floor(Math.sin(Math.toRadians(i)) * 1024 + 0.5);
        }
    }

    public static int normalizeAngle(int angle) {
        // Java's % keeps the dividend's sign, so -30 stays -30 here and becomes 330 below.
        angle %= 360;
        return angle < 0 ? angle + 360 : angle;
    }

    public static int sin(int angle) {
        angle = normalizeAngle(angle);
        if (angle <= 90) {
            return SIN[angle];
        }
        if (angle <= 180) {
            return SIN[180 - angle];
        }
        // Third quadrant: sin(210) reads SIN[30] and negates it to -512.
        if (angle <= 270) {
            return -SIN[angle - 180];
        }
        return -SIN[360 - angle];
    }

    public static int cos(int angle) {
        // cos(0) = sin(90) = 1024.
        return sin(angle + 90);
    }

    /** The angle in degrees (-180..180) of the vector (x, y). */
    public static int atan2(int x, int y) {
        if (x == 0 && y == 0) {
            return 0;
        }
        int ax = Math.abs(x);
        int ay = Math.abs(y);
        int angle;
        if (ax >= ay) {
            // ay * 1024 / ax is the tangent scaled by 1024 and never exceeds 1024 here. For (10,
            // 10) it is 1024, which gives 45.
            angle = atanTable(ay * 1024 / ax);
        } else {
            // When y dominates, the complementary angle keeps the ratio within the 0..45 table.
            angle = 90 - atanTable(ax * 1024 / ay);
        }
        // Mirrors into the left half. (-10, 0) gives 0 and then 180; a negative y negates the
        // result, so the range is -180..180.
        if (x < 0) {
            angle = 180 - angle;
        }
        return y < 0 ? -angle : angle;
    }

    private static int atanTable(int ratio1024) {
        int best = 0;
        for (int i = 0; i <= 45; i++) {
            // SIN[90 - i] is cos(i) and is nonzero for i <= 45. The tangent rises with i, so the
            // last match is the largest whole degree not above the ratio.
            if (SIN[i] * 1024 / SIN[90 - i] <= ratio1024) {
                best = i;
            }
        }
        return best;
    }

    public static int sqrt(int v) {
        if (v <= 0) {
            return 0;
        }
        int r = (int) Math.sqrt(v);
        // Corrects a float square root that rounds up, so r * r <= v holds.
        while (r * r > v) {
            r--;
        }
        return r;
    }

    /** Direction code of a move: 0 right, 1 down, 2 left, 3 up (by the larger axis). */
    public static int direction(int x0, int y0, int x1, int y1) {
        int dx = x1 - x0;
        int dy = y1 - y0;
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx >= 0 ? 0 : 2;
        }
        return dy >= 0 ? 1 : 3;
    }

    /** A random number in [a, b). */
    public static int randomBetween(int a, int b) {
        if (b <= a) {
            return a;
        }
        // The remainder lies in (-(b-a), b-a); the absolute value maps it into [0, b-a).
        return a + Math.abs(rng.nextInt() % (b - a));
    }

    /** A random number in (-n, n). */
    public static int randomOffset(int n) {
        // The remainder keeps nextInt's sign, which gives both negative and positive offsets.
        return n <= 0 ? 0 : rng.nextInt() % n;
    }

    public static boolean contains(int px, int py, int x, int y, int w, int h) {
        // The right and bottom edges are excluded.
        return px >= x && px < x + w && py >= y && py < y + h;
    }

    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // Rectangles that only touch at an edge do not intersect.
        return x1 < x2 + w2 && x2 < x1 + w1 && y1 < y2 + h2 && y2 < y1 + h1;
    }

    /** An ARGB pixel that is not transparent. */
    public static boolean isSolid(int argb) {
        return (argb >>> 24) > 0x40;
    }

    /** A big-endian short at offset. */
    public static int readShort(int offset, byte[] data) {
        // The short cast sign-extends: bytes FF FE give -2.
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    /** An amount with its thousands grouped: 1234567 -> "1.234.567". */
    public static String format(int amount) {
        String digits = String.valueOf(Math.abs(amount));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            // Inserts a dot wherever a multiple of three digits remain: 12345 becomes "12.345".
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return amount < 0 ? "-" + sb.toString() : sb.toString();
    }

    /** Seconds as "h:mm:ss", or "mm:ss" without hours. */
    public static String formatTime(int seconds, boolean withHours) {
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        // For 3725 this gives h 1, m 2 and s 5, so "1:02:05", or "02:05" without hours.
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        String text = (m < 10 ? "0" : "") + m + ":" + (s < 10 ? "0" : "") + s;
        if (withHours) {
            text = h + ":" + text;
        }
        return text;
    }

    public static byte[] readBytes(String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, false);
            // A missing store makes openRecordStore throw, and the catch turns that into null.
            byte[] data = store.getNumRecords() > 0 ? store.getRecord(1) : null;
            store.closeRecordStore();
            return data;
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeBytes(byte[] data, String key) {
        try {
            RecordStore store = RecordStore.openRecordStore(key, true);
            // The first write adds record 1 to the new store; later writes overwrite it.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            // A failed write is only printed, and the caller is not told.
            e.printStackTrace();
        }
    }

    /** The version byte stored under key, -1 when there is none. */
    public static byte readVersion(String key) {
        byte[] data = readBytes(key);
        // Both an absent key and an empty record give -1.
        return data == null || data.length == 0 ? -1 : data[0];
    }

    public static void writeByte(String key, byte value) {
        writeBytes(new byte[] {value}, key);
    }

    public static void saveString(String key, String value) {
        try {
            writeBytes(value.getBytes("UTF-8"), key);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String loadString(String key) {
        byte[] data = readBytes(key);
        try {
            // A missing key yields "". Loader's constructor reads that length 0 as no saved login.
            return data == null ? "" : new String(data, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
