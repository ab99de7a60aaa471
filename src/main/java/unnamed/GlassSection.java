package unnamed;

import java.util.Vector;

/** One equipment slot group of a GlassType, with its parts (Unit). */
public final class GlassSection {
    public byte id;
    public Vector units;

    public GlassSection(byte id) {
        this.id = id;
    }

    public static GlassSection findGlassSection(GlassType type, byte group) {
        for (int i = 0; i < type.sections.size(); i++) {
            GlassSection section = (GlassSection) type.sections.elementAt(i);
            if (section.id == group) {
                return section;
            }
        }
        return null;
    }
}
