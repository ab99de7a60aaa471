/*
 * Stand-in for the game's server (loopback only): the battle terrain as a pixel mask built from
 * the opaque map pieces it serves (placed as the map layout says), less the craters already cut,
 * and the shot path computation.
 *
 * Physics (the client's aiming line, SkillSettingsForm.drawTrajectory, with gravity 1.0, power
 * factor 2.0 and wind factor 1.0): start at (x, y - 11); v = power * (cos a, sin a), a in degrees,
 * 0 = right, 90 = straight up; every client frame
 *     x += (vx + ax / 2) * 2,  y -= (vy + ay / 2) * 2,  vx += ax,  vy += ay
 * with ax = windX / 100 and ay = -windY / 100 - 1 (windY counts down the screen, like y).
 * One path point per frame; the path ends at the first terrain pixel or fighter box met on the
 * way (the impact is its last point) or once it has left the map (then no impact).
 */
package stub;

import java.util.ArrayList;
import java.util.List;

final class Terrain {
    static final double GRAVITY = 1.0;
    static final double POWER_FACTOR = 2.0;
    static final double WIND_FACTOR = 1.0;
    static final int CRATER_W = 40;
    static final int CRATER_H = 32;
    /** Fighter box (Projectile.explode): x-17..x+17, y-29..y+5. */
    static final int BOX_LEFT = 17;
    static final int BOX_TOP = 29;
    static final int BOX_BOTTOM = 5;
    private static final int MAX_FRAMES = 600;

    final int width;
    final int height;
    /** 0 air, 1 destructible, 2 fixed. */
    private final byte[] mask;

    Terrain(Catalog.MapDef map) {
        width = map.width;
        height = map.height;
        mask = new byte[width * height];
        for (int[] p : map.pieces) {
            int[] def = Catalog.piece(p[0]);
            byte v = (byte) (def[3] == 1 ? 2 : 1);
            for (int y = Math.max(0, p[2]); y < Math.min(height, p[2] + def[1]); y++) {
                for (int x = Math.max(0, p[1]); x < Math.min(width, p[1] + def[0]); x++) {
                    if (mask[y * width + x] != 2) {
                        mask[y * width + x] = v;
                    }
                }
            }
        }
    }

    boolean solid(int x, int y) {
        return x >= 0 && y >= 0 && x < width && y < height && mask[y * width + x] != 0;
    }

    /** Cuts the 40 x 32 elliptic crater centred at (cx, cy); fixed pixels stay. */
    void cut(int cx, int cy) {
        double rx = CRATER_W / 2.0;
        double ry = CRATER_H / 2.0;
        for (int y = cy - CRATER_H / 2; y <= cy + CRATER_H / 2; y++) {
            for (int x = cx - CRATER_W / 2; x <= cx + CRATER_W / 2; x++) {
                if (x < 0 || y < 0 || x >= width || y >= height) {
                    continue;
                }
                double dx = (x - cx) / rx;
                double dy = (y - cy) / ry;
                if (dx * dx + dy * dy <= 1.0 && mask[y * width + x] == 1) {
                    mask[y * width + x] = 0;
                }
            }
        }
    }

    /** True when some pixel under the feet (x-4..x+4, y+1) is solid. */
    boolean standing(int x, int y) {
        for (int dx = -4; dx <= 4; dx++) {
            if (solid(x + dx, y + 1)) {
                return true;
            }
        }
        return false;
    }

    /** Lets a fighter at (x, y) drop until it stands; returns the new y (> height: fell out). */
    int settle(int x, int y) {
        while (y <= height && !standing(x, y)) {
            y++;
        }
        while (y > 0 && solid(x, y)) {
            y--; // pushed out if buried
        }
        return y;
    }

    /** Top of the ground under column x at or below y0, minus one (the standing y); -1 if none. */
    int groundBelow(int x, int y0) {
        for (int y = Math.max(0, y0); y < height; y++) {
            if (solid(x, y)) {
                return y - 1;
            }
        }
        return -1;
    }

    static boolean inBox(int px, int py, int fx, int fy) {
        return px >= fx - BOX_LEFT && px < fx + BOX_LEFT && py >= fy - BOX_TOP && py < fy + BOX_BOTTOM;
    }

    static final class Path {
        short[] xs;
        short[] ys;
        boolean impact;
        int ix;
        int iy;
        /** Seat of the fighter struck first, -1 none. */
        int struck = -1;
    }

    /**
     * @param fighters {x, y, seat} of every living fighter; the shooter's own box is ignored until
     *                 the shot has left it
     */
    Path path(int sx, int sy, int angle, int power, int windX, int windY, List<int[]> fighters, int shooterSeat) {
        double a = Math.toRadians(angle);
        double vx = power * Math.cos(a);
        double vy = power * Math.sin(a);
        double ax = windX * WIND_FACTOR / 100.0;
        double ay = -windY * WIND_FACTOR / 100.0 - GRAVITY;
        double x = sx;
        double y = sy - 11;
        int[] shooter = null;
        for (int[] f : fighters) {
            if (f[2] == shooterSeat) {
                shooter = f;
            }
        }
        boolean leftShooter = shooter == null || !inBox((int) Math.round(x), (int) Math.round(y), shooter[0], shooter[1]);
        List<int[]> pts = new ArrayList<int[]>();
        pts.add(new int[]{(int) Math.round(x), (int) Math.round(y)});
        Path out = new Path();
        for (int frame = 0; frame < MAX_FRAMES && !out.impact; frame++) {
            double nx = x + (vx + ax / 2) * POWER_FACTOR;
            double ny = y - (vy + ay / 2) * POWER_FACTOR;
            vx += ax;
            vy += ay;
            int steps = (int) Math.max(1, Math.ceil(Math.max(Math.abs(nx - x), Math.abs(ny - y)) / 2));
            for (int k = 1; k <= steps; k++) {
                int px = (int) Math.round(x + (nx - x) * k / steps);
                int py = (int) Math.round(y + (ny - y) * k / steps);
                if (!leftShooter && !inBox(px, py, shooter[0], shooter[1])) {
                    leftShooter = true;
                }
                int hit = -1;
                for (int[] f : fighters) {
                    if ((f[2] != shooterSeat || leftShooter) && inBox(px, py, f[0], f[1])) {
                        hit = f[2];
                        break;
                    }
                }
                if (hit >= 0 || solid(px, py)) {
                    out.impact = true;
                    out.ix = px;
                    out.iy = py;
                    out.struck = hit;
                    pts.add(new int[]{px, py});
                    break;
                }
            }
            if (out.impact) {
                break;
            }
            x = nx;
            y = ny;
            pts.add(new int[]{(int) Math.round(x), (int) Math.round(y)});
            if (x < -100 || x > width + 100 || y > height + 100) {
                break;
            }
        }
        if (!out.impact && pts.size() > 0) {
            // never left the map within MAX_FRAMES: the client explodes it at the last point
            int[] last = pts.get(pts.size() - 1);
            if (last[0] >= -100 && last[0] <= width + 100 && last[1] <= height + 100) {
                out.impact = true;
                out.ix = last[0];
                out.iy = last[1];
            }
        }
        out.xs = new short[pts.size()];
        out.ys = new short[pts.size()];
        for (int i = 0; i < pts.size(); i++) {
            out.xs[i] = (short) clamp(pts.get(i)[0]);
            out.ys[i] = (short) clamp(pts.get(i)[1]);
        }
        return out;
    }

    private static int clamp(int v) {
        return Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v));
    }
}
