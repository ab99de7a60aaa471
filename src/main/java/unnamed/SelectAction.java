package unnamed;

final class SelectAction implements Action
{
    private MenuOpenAction menu;
    
    SelectAction(final MenuOpenAction menu) {
        this.menu = menu;
    }
    
    public final void run() {
        NetworkClient.getInstance().sendItemRequest((byte)this.menu.screen.currentItem().typeId, (byte)1, (byte)(-1));
    }
}
