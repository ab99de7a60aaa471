package unnamed;

import java.util.Vector;

/**
 * The send queue: send() only queues, so the UI thread never blocks on the network; one thread
 * writes the queued packets in order through SocketClient.sendPacket. A packet queued while no
 * connection is open is dropped.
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
            queue.addElement(packet);
            queue.notify();
        }
    }

    /** Starts the writing thread (once; it serves every later connection too). */
    final void start() {
        synchronized (queue) {
            queue.removeAllElements();
            if (thread == null) {
                thread = new Thread(this);
                thread.start();
            }
        }
    }

    public final void run() {
        while (true) {
            DataStream packet;
            synchronized (queue) {
                while (queue.size() == 0) {
                    try {
                        queue.wait();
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
