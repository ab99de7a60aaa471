package unnamed;

import java.io.DataOutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.SocketConnection;

/**
 * Opens the game socket ("socket://host:port") and then reads it until it breaks: each message is
 * a type byte (the only byte the key covers), then SocketClient.readPacket, then the listener.
 * A connection closed on purpose (closeConnection, or a newer connect) ends quietly; a failure closes
 * the link and tells the listener once: onConnectFail before the socket was up, else onDisconnected.
 */
final class ConnectTask implements Runnable {
    /** The address of the last connection, for NetworkClient.resetConnection. */
    static String lastAddress;

    private final SocketClient client;
    private final String address;

    ConnectTask(SocketClient client, String address) {
        this.client = client;
        this.address = address;
        lastAddress = address;
        client.connecting = true;
    }

    public final void run() {
        SocketClient s = client;
        Thread self = Thread.currentThread();
        s.readThread = self;
        boolean opened = false;
        try {
            SocketConnection connection = (SocketConnection) Connector.open(address);
            SocketClient.setSocket(s, connection);
            SocketClient.setOutput(s, new DataOutputStream(connection.openOutputStream()));
            s.input = connection.openDataInputStream();
            s.connected = true;
            s.connecting = false;
            opened = true;
            SocketClient.getSender(s).start();
            if (s.listener != null) {
                s.listener.onConnectOK();
            }
            while (s.connected && s.readThread == self) {
                byte type = s.input.readByte();
                if (s.encrypted) {
                    type = SocketClient.decrypt(s, type);
                }
                DataStream msg = SocketClient.readPacket(s, type);
                if (s.listener != null) {
                    s.listener.onMessage(msg);
                }
            }
        } catch (Exception e) {
            // closeConnection clears connected/connecting before it closes the streams, so a close on
            // purpose is told apart from a failure here
            if (s.readThread == self && (opened ? s.connected : s.connecting)) {
                SocketClient.disconnectNow(s);
                if (s.listener != null) {
                    if (opened) {
                        s.listener.onDisconnected();
                    } else {
                        s.listener.onConnectFail();
                    }
                }
            }
        }
    }
}
