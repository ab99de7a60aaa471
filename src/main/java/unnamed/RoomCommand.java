package unnamed;

/** A command of the room screen: the soft keys, the room menu and the chat prompt; run() hands its code to Items.perform. */
final class RoomCommand implements Action {
    static final int READY = 0;
    static final int MENU = 1;
    static final int LEAVE = 2;
    static final int CHAT = 3;
    static final int CHAT_SEND = 4;
    static final int CHAT_CANCEL = 5;
    static final int ITEMS = 6;
    static final int SHOP = 7;
    static final int TEAM = 8;
    static final int MAP = 9;
    static final int INVITE = 10;
    static final int KICK = 11;
    static final int ADD_ITEM = 12;
    static final int REMOVE_ITEM = 13;
    static final int ITEMS_DONE = 14;

    private Items owner;
    private int code;

    RoomCommand(Items owner, int code) {
        this.owner = owner;
        this.code = code;
    }

    public final void run() {
        this.owner.perform(this.code);
    }
}
