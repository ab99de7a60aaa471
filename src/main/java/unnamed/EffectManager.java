package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The small, short-lived battle effects kept in fixed pools: puffs at a point (trails, flares,
 * sparkles), flying bits with a speed that fall back (debris, drops) and flash lines between two
 * points (lightning, links). BattleScreen updates and paints it every frame.
 */
public final class EffectManager {
    private static final int MAX = 80;
    private static final int MAX_LINES = 8;

    // per type (0..21): colour, size, frames, shape (0 growing disc, 1 shrinking disc, 2 growing ring, 3 square)
    private static final int[] COLOUR = {0x9A9A9A, 0xFF8A00, 0x7A5230, 0x606060, 0xFFE040, 0, 0x3C8CFF,
            0xFF5020, 0xD0D0D0, 0x4CB62C, 0x9AE62C, 0xFFE040, 0, 0x3C8CFF, 0xFF7A00, 0xFF8A00, 0, 0, 0,
            0xFFFFFF, 0, 0x8CE6FF};
    private static final int[] SIZE = {6, 5, 3, 4, 14, 0, 2, 4, 2, 3, 2, 2, 0, 3, 3, 4, 0, 0, 0, 2, 0, 2};
    private static final int[] LIFE = {10, 6, 24, 24, 5, 0, 24, 6, 24, 24, 24, 6, 0, 6, 24, 6, 0, 0, 0, 6, 0, 6};
    private static final int[] SHAPE = {0, 1, 3, 3, 2, 0, 3, 1, 3, 3, 3, 3, 0, 1, 3, 1, 0, 0, 0, 3, 0, 3};

    private int[] x = new int[MAX];
    private int[] y = new int[MAX];
    private int[] vx = new int[MAX];
    private int[] vy = new int[MAX];
    private byte[] type = new byte[MAX];
    private int[] age = new int[MAX];
    private boolean[] alive = new boolean[MAX];

    private int[] lineX1 = new int[MAX_LINES];
    private int[] lineY1 = new int[MAX_LINES];
    private int[] lineX2 = new int[MAX_LINES];
    private int[] lineY2 = new int[MAX_LINES];
    private int[] lineType = new int[MAX_LINES];
    private int[] lineAge = new int[MAX_LINES];

    /** A puff that stays where it was made. */
    public final void spawn(int px, int py, byte kind) {
        spawnParticle(px, py, 0, 0, kind);
    }

    /** A bit thrown with the speed (dx, dy) per frame; bits of kind 2, 3, 6, 8, 9, 10 and 14 fall. */
    public final void spawnParticle(int px, int py, int dx, int dy, byte kind) {
        for (int i = 0; i < MAX; i++) {
            if (!alive[i]) {
                alive[i] = true;
                x[i] = px;
                y[i] = py;
                vx[i] = dx;
                vy[i] = dy;
                type[i] = kind;
                age[i] = 0;
                return;
            }
        }
    }

    /** A flash line from (x1, y1) to (x2, y2): kind 0 a yellow link, 1 a lightning bolt. */
    public final void spawn(int x1, int y1, int x2, int y2, int kind) {
        for (int i = 0; i < MAX_LINES; i++) {
            if (lineAge[i] == 0) {
                lineX1[i] = x1;
                lineY1[i] = y1;
                lineX2[i] = x2;
                lineY2[i] = y2;
                lineType[i] = kind;
                lineAge[i] = 6;
                return;
            }
        }
    }

    public final void update() {
        for (int i = 0; i < MAX; i++) {
            if (alive[i]) {
                x[i] += vx[i];
                y[i] += vy[i];
                if (SHAPE[type[i]] == 3 && LIFE[type[i]] > 6) {
                    vy[i]++;
                }
                if (++age[i] >= LIFE[type[i]] || y[i] > MapRenderer.height) {
                    alive[i] = false;
                }
            }
        }
        for (int i = 0; i < MAX_LINES; i++) {
            if (lineAge[i] > 0) {
                lineAge[i]--;
            }
        }
    }

    public final void paint(Graphics g) {
        for (int i = 0; i < MAX; i++) {
            if (!alive[i]) {
                continue;
            }
            int kind = type[i];
            int size = SIZE[kind];
            g.setColor(COLOUR[kind]);
            switch (SHAPE[kind]) {
                case 0:
                    size = size * (age[i] + 2) / (LIFE[kind] + 1);
                    g.fillArc(x[i] - size, y[i] - size, 2 * size, 2 * size, 0, 360);
                    break;
                case 1:
                    size = size * (LIFE[kind] - age[i] + 1) / LIFE[kind];
                    g.fillArc(x[i] - size, y[i] - size, 2 * size, 2 * size, 0, 360);
                    break;
                case 2:
                    size = size * (age[i] + 1) / LIFE[kind];
                    g.drawArc(x[i] - size, y[i] - size, 2 * size, 2 * size, 0, 360);
                    break;
                default:
                    g.fillRect(x[i], y[i], size, size);
                    break;
            }
        }
        for (int i = 0; i < MAX_LINES; i++) {
            if (lineAge[i] > 0) {
                paintLine(g, i);
            }
        }
    }

    // a zigzag of five steps, new bends every frame
    private void paintLine(Graphics g, int i) {
        int px = lineX1[i];
        int py = lineY1[i];
        for (int step = 1; step <= 5; step++) {
            int nx = lineX1[i] + (lineX2[i] - lineX1[i]) * step / 5;
            int ny = lineY1[i] + (lineY2[i] - lineY1[i]) * step / 5;
            if (step < 5) {
                nx += MathUtil.randomBetween(-8, 9);
                ny += MathUtil.randomBetween(-8, 9);
            }
            g.setColor(lineType[i] == 0 ? 0xFFE040 : 0x8CE6FF);
            g.drawLine(px - 1, py, nx - 1, ny);
            g.drawLine(px + 1, py, nx + 1, ny);
            g.setColor(0xFFFFFF);
            g.drawLine(px, py, nx, ny);
            px = nx;
            py = ny;
        }
    }
}
