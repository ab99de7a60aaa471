package unnamed;

import java.util.Vector;

/**
 * The send queue: send() only queues, so the UI thread never blocks on the network; one thread
 * writes the queued packets in order through SocketClient.sendPacket. A packet queued while the
 * connection is being opened waits for it; one queued while no connection is open or being opened
 * is dropped.
 */
final class PacketSender implements Runnable {
    private final SocketClient client;
    private final Vector queue = new Vector();
    private Thread thread;

    PacketSender(SocketClient client) {
        this.client = client;
    }

    public final void send(DataStream packet) {
        synchronized (queue) {
            if (!client.connected && !client.connecting) {
                return;
            }
            queue.addElement(packet);
            startThread();
            queue.notify();
        }
    }

    /** The connection is up: the packets that waited for it go out. */
    final void start() {
        synchronized (queue) {
            startThread();
            queue.notify();
        }
    }

    /** Starts the writing thread (once; it serves every later connection too). */
    private void startThread() {
        if (thread == null) {
            thread = new Thread(this);
            thread.start();
        }
    }

    public final void run() {
        while (true) {
            DataStream packet;
            synchronized (queue) {
                while (queue.size() == 0 || (client.connecting && !client.connected)) {
                    try {
                        queue.wait(200);
                    } catch (InterruptedException e) {
                    }
                }
                packet = (DataStream) queue.elementAt(0);
                queue.removeElementAt(0);
            }
            if (client.connected) {
                SocketClient.sendPacket(client, packet);
            }
        }
    }
}
