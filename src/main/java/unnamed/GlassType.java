package unnamed;

import java.util.Vector;

/** One character class of the equipment catalogue (GameCanvas.parseData type 1). */
public final class GlassType {
    public byte id;
    public short multiplier;
    /** GlassSection per equipment slot group. */
    public Vector sections;

    public GlassType(byte id) {
        this.id = id;
    }
}
