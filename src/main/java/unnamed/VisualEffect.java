package unnamed;

/**
 * A lasting mark the server puts on the terrain (BattleScreen.addEffect), drawn by BattleScreen
 * from Effects.sheet with its foot at (x, y). While active it sinks until solid terrain is under
 * it; MapRenderer.makeHole makes it active again after the ground changed. removeEffect sets done
 * (the mark blows up where it lies) and the next update takes it out of BattleScreen.effectList.
 */
public final class VisualEffect {
    public int id;
    public int x;
    public int y;
    public boolean active = true;
    public boolean done;

    public VisualEffect(int id, int x, int y) {
        this.id = id;
        this.x = x;
        this.y = y;
    }

    public final void update() {
        if (done || y > MapRenderer.height) {
            BattleScreen.effectList.removeElement(this);
            return;
        }
        if (active) {
            for (int step = 0; step < 4; step++) {
                if (BattleScreen.mapRenderer.hitTest(x, y)) {
                    active = false;
                    return;
                }
                y++;
            }
        }
    }
}
