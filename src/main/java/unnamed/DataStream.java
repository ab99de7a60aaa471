package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

/** One protocol message: its type and its bytes, read through input() or written through output(). */
public final class DataStream {
    public byte type;
    private byte[] data;
    private DataInputStream in;
    private ByteArrayOutputStream bytes;
    private DataOutputStream out;

    /** An incoming message (or cached bytes) to read. */
    public DataStream(byte type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /** An outgoing message to write. */
    public DataStream(byte type) {
        this.type = type;
        bytes = new ByteArrayOutputStream();
        out = new DataOutputStream(bytes);
    }

    /** The reader; the same one on every call, so the position carries over. */
    public final DataInputStream input() {
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(data));
        }
        return in;
    }

    public final DataOutputStream output() {
        return out;
    }

    /** The bytes; a fresh copy for an outgoing message (the sender encrypts it in place). */
    public final byte[] getData() {
        return bytes != null ? bytes.toByteArray() : data;
    }

    public final void close() {
        try {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
        } catch (Exception e) {
        }
    }
}
