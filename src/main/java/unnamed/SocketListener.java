package unnamed;

/** What the connection reports; every call comes on the connection's read thread. */
public interface SocketListener {
    /** The socket is open and its streams are set. */
    void onConnectOK();

    /** The socket could not be opened. */
    void onConnectFail();

    /** An open connection broke or was closed by the server. */
    void onDisconnected();

    /** One message from the server. */
    void onMessage(DataStream msg);
}
