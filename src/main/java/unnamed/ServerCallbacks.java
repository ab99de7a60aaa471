/*
 * Lists the server events a handler receives, one method per notice, result, list or player
 * change. ShopPackets reaches showRanking and showMembers through ServerLink.getInstance().
 */
package unnamed;

import java.util.Vector;

/** The server events ServerLink handles (its public instance methods). */
public interface ServerCallbacks {
    void connect();

    void showNotice();

    void onConnectionLost();

    void showMessage(String message);

    void saveLoginAndReload();

    void playerReady(int id, boolean status);

    void showChatMessage(String text, int id);

    void playerLeft(int id, String message);

    void showPanel(byte type, byte page, Vector items, String title);

    void sendSms(String message, boolean enabled, String sender);

    void sendSmsMessage(String message, String sender);

    void showFriends(Vector items);

    void showSearchResults(Vector items);

    void handleResult(byte result);

    void handleAnswer(byte result);

    void addInboxItem(MissionItem item);

    /**
     * In ShopPackets' MISC 4 call, each element is a String array of four values.
     */
    void showRanking(Vector items);

    void showBanner(String text);

    void showStatus(String message);

    void confirmDownload(String message, String url);

    void confirmAction(String message, String url, byte type);

    void showWarning(String message);

    void setSlot(int id, byte value);

    /**
     * ShopPackets passes a page byte and players read by PacketHandler.readPlayer.
     */
    void showMembers(byte page, Vector items);
}
