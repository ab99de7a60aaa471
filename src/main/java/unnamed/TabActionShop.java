package unnamed;

/** Centre key of the equipment screen (and a second tap on the selected cell): wear the selected item. */
final class TabActionShop implements Action {
    private Assets2 owner;

    TabActionShop(Assets2 owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.useSelectedItem();
    }
}
