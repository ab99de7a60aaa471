package unnamed;

/**
 * One map of the cached map table (GameCanvas.parseData type 0): its layout bytes and the five
 * panel settings read by MapRenderer.layoutPanel, where -1 keeps the default.
 */
public final class ValueEntry {
    public byte[] data;
    public int mapId;
    public byte backgroundType;
    public int offsetX;
    public int offsetY;
    public int baseShift;
    public byte effectMode;

    public ValueEntry(byte[] data, byte id, short[] params) {
        this.data = data;
        this.mapId = id;
        this.backgroundType = (byte) params[0];
        this.offsetX = params[1];
        this.offsetY = params[2];
        this.baseShift = params[3];
        this.effectMode = (byte) params[4];
    }
}
