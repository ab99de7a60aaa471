package unnamed;

import java.util.Vector;

/** The server events ServerLink handles (its public instance methods). */
public interface ServerCallbacks {
    void connect();

    void showNotice();

    void returnToMenu();

    void showMessage(String message);

    void saveLoginAndReload();

    void updateEntry(int id, boolean status);

    void showChatMessage(String text, int id);

    void handleReply(int id, String message);

    void showPanel(byte type, byte page, Vector items, String title);

    void sendSms(String message, boolean enabled, String sender);

    void sendSmsMessage(String message, String sender);

    void showList(Vector items);

    void processItems(Vector items);

    void handleResult(byte result);

    void handleAnswer(byte result);

    void insertItem(MissionItem item);

    void showRanking(Vector items);

    void showHeader(String text);

    void showStatus(String message);

    void confirmDownload(String message, String url);

    void confirmAction(String message, String url, byte type);

    void showWarning(String message);

    void setSlot(int id, byte value);

    void showGrid(byte page, Vector items);
}
