package unnamed;

/** Counts the battle's shots: record(1) for each bullet fired, record(0) for each explosion. */
public final class Tracker {
    private static int[] counts = new int[2];

    public static void record(int kind) {
        counts[kind]++;
    }
}
