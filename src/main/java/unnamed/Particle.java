package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A short blast drawn at a map point: explosions, splashes, sparks. Creating one is enough: it
 * adds itself to BattleScreen.sprites, which updates and paints it, and removes itself when its
 * frames are over. The type picks colours, size and length (see the tables).
 */
public final class Particle {
    /** Drawn over a fighter that is marked (BattleScreen.setHidden). */
    public static Image markerImage = new ImageLoader("/effect/").load("marker.png");

    // per type (0..15): outer colour, inner colour, largest radius, number of frames
    private static final int[] OUTER = {0xFF8A00, 0xFF5A00, 0x3C8CFF, 0, 0, 0, 0xDCEBFF, 0x4CB62C,
            0x505050, 0x8CE6FF, 0x78D21E, 0, 0xA040E0, 0, 0xFFD040, 0xFFFFFF};
    private static final int[] INNER = {0xFFF07A, 0xFFD040, 0xD2F0FF, 0, 0, 0, 0xFFFFFF, 0xC8F58C,
            0x8C8C8C, 0xFFFFFF, 0xE6FF9A, 0, 0xF0B4FF, 0, 0xFFFFFF, 0xFFE0F0};
    private static final int[] RADIUS = {18, 28, 12, 0, 0, 0, 5, 16, 14, 14, 12, 0, 16, 0, 8, 20};
    private static final int[] FRAMES = {8, 10, 8, 0, 0, 0, 4, 8, 10, 6, 10, 0, 8, 0, 6, 6};

    private int x;
    private int y;
    private byte type;
    private int frame;

    public Particle(int x, int y, byte type) {
        this.x = x;
        this.y = y;
        this.type = type;
        BattleScreen.sprites.addElement(this);
    }

    public final void update() {
        if (++frame >= FRAMES[type]) {
            BattleScreen.sprites.removeElement(this);
        }
    }

    public final void paint(Graphics g) {
        int r = RADIUS[type] * (frame + 2) / (FRAMES[type] + 1);
        switch (type) {
            case 2:
            case 6:
                // a splash: a ring on the surface and drops thrown up
                g.setColor(OUTER[type]);
                g.drawArc(x - r, y - r / 3, 2 * r, 2 * r / 3, 0, 360);
                g.setColor(INNER[type]);
                g.fillRect(x - r / 2, y - 2 * r + frame, 2, 2);
                g.fillRect(x + r / 2, y - 2 * r + frame, 2, 2);
                g.fillRect(x, y - 3 * r + 2 * frame, 2, 2);
                break;
            case 9:
            case 14:
                // a spark: crossed rays
                g.setColor(OUTER[type]);
                g.drawLine(x - r, y, x + r, y);
                g.drawLine(x, y - r, x, y + r);
                g.setColor(INNER[type]);
                g.drawLine(x - r / 2, y - r / 2, x + r / 2, y + r / 2);
                g.drawLine(x - r / 2, y + r / 2, x + r / 2, y - r / 2);
                break;
            case 15:
                g.setColor(frame % 2 == 0 ? OUTER[type] : INNER[type]);
                g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
                break;
            default:
                // a blast: a disc with a lighter core, thinning out in its last frames
                g.setColor(OUTER[type]);
                if (frame < FRAMES[type] - 2) {
                    g.fillArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
                } else {
                    g.drawArc(x - r, y - r, 2 * r, 2 * r, 0, 360);
                }
                g.setColor(INNER[type]);
                g.fillArc(x - r / 2, y - r / 2, r, r, 0, 360);
                break;
        }
    }
}
