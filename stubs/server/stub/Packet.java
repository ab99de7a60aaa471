/*
 * Stand-in for the game's server (loopback only): one outgoing message. Writes the payload
 * big-endian like DataOutputStream and frames it the way SocketClient.readPacket reads it:
 * i8 type, i32 size, data. Message ids come from unnamed.Protocol.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class Packet {
    final byte type;
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    Packet(byte type) {
        this.type = type;
    }

    Packet b(int v) {
        try { out.writeByte(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    Packet s(int v) {
        try { out.writeShort(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    Packet i(int v) {
        try { out.writeInt(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    Packet bool(boolean v) {
        try { out.writeBoolean(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    Packet utf(String v) {
        try { out.writeUTF(v == null ? "" : v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    Packet raw(byte[] v) {
        try { out.write(v); } catch (IOException e) { throw new IllegalStateException(e); }
        return this;
    }

    /** img = i16 length + PNG bytes. */
    Packet img(byte[] png) {
        if (png.length > Short.MAX_VALUE) {
            throw new IllegalStateException("image too large: " + png.length);
        }
        return s(png.length).raw(png);
    }

    /** PLAYER record of Protocol.java. */
    Packet player(int id, String name, int cls, int rank, int level, int score, int pct, String label,
                  int icon, boolean online, boolean computer, int[] parts, String caption, String hint,
                  int cooldown) {
        i(id).utf(name).b(cls).b(rank).i(level).i(score).b(pct).utf(label).s(icon).bool(online).bool(computer);
        for (int k = 0; k < 5; k++) {
            s(parts == null ? -1 : parts[k]);
        }
        return utf(caption).utf(hint).i(cooldown);
    }

    int size() {
        return bytes.size();
    }

    byte[] payload() {
        return bytes.toByteArray();
    }

    /** The whole down frame: i8 type, i32 size, data. */
    byte[] frame() {
        byte[] data = bytes.toByteArray();
        ByteArrayOutputStream f = new ByteArrayOutputStream(data.length + 5);
        DataOutputStream d = new DataOutputStream(f);
        try {
            d.writeByte(type);
            d.writeInt(data.length);
            d.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return f.toByteArray();
    }
}
