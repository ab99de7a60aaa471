package unnamed;

/**
 * Two small records of the shot effects. A waypoint (x, y) of the tree shot's path (Projectile,
 * type 48), or a flash line from (startX, startY) to (posX, posY) queued in BulletPattern.flashes.
 */
public final class Blast {
    public int x;
    public int y;
    public int startX;
    public int startY;
    public int posX;
    public int posY;

    public Blast(short x, short y) {
        this.x = x;
        this.y = y;
    }

    public Blast(int x1, int y1, int x2, int y2) {
        startX = x1;
        startY = y1;
        posX = x2;
        posY = y2;
    }
}
