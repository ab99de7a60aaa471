package unnamed;

/** The game connection as the rest of the client sees it (SocketClient). */
public interface Link {
    boolean isConnected();

    void setListener(SocketListener listener);

    void connect(String address);

    void send(DataStream packet);

    void closeConnection();
}
