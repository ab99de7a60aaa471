package stub;

import java.util.ArrayList;
import java.util.List;

/**
 * Test aid: aims a learner's shot in the tutorial the stand-in runs for it, from the fighters'
 * places and the terrain as the stand-in has them and the wind the client was given.
 */
public final class Aim {
    private Aim() {
    }

    /**
     * {angle, power} of a shot of seat 0 at seat 1, clear of the shooter: one that strikes it high
     * (its crater stays above the feet), or the one that lands nearest under its feet; null if none.
     */
    public static int[] at(StandInServer server, String learner, int windX, int windY, boolean high) {
        Battle b = null;
        for (Connection c : server.online()) {
            if (c.account.name.equals(learner)) {
                b = c.battle;
            }
        }
        Battle.Fighter me = b.fighters[0];
        Battle.Fighter target = b.fighters[1];
        List<int[]> live = new ArrayList<int[]>();
        live.add(new int[]{me.x, me.y, 0});
        live.add(new int[]{target.x, target.y, 1});
        int[] best = null;
        double bestDistance = Double.MAX_VALUE;
        for (int angle = 0; angle <= 180; angle++) {
            for (int power = 1; power <= 30; power++) {
                Terrain.Path p = b.terrain.path(me.x, me.y, angle, power, windX, windY, live, 0);
                if (!p.impact || Math.hypot(p.ix - me.x, p.iy - me.y) < 2 * Battle.BLAST
                        || high && (p.struck != 1 || p.iy >= target.y - Terrain.CRATER_H / 2)) {
                    continue;
                }
                double d = high ? 0 : Math.hypot(p.ix - target.x, p.iy - (target.y + 6));
                if (d < bestDistance) {
                    bestDistance = d;
                    best = new int[]{angle, power};
                }
            }
        }
        return best;
    }
}
