package unnamed;

final class StartGameAction implements Action
{
    private ItemListScreen3 game;
    private final Button bothItem;
    private final Button zOnlyItem;
    private final Button fallbackItem;
    
    StartGameAction(final ItemListScreen3 game, final Button bothItem, final Button previewItem, final Button fallbackItem) {
        this.game = game;
        this.bothItem = bothItem;
        this.zOnlyItem = previewItem;
        this.fallbackItem = fallbackItem;
    }
    
    public final void run() {
        this.game.quantityMode = true;
        this.game.quantity = 1;
        for (int i = 0; i < this.game.visibleItems.size(); ++i) {
            ((Unit)this.game.visibleItems.elementAt(i)).badgeCount = 0;
            ((Unit)this.game.visibleItems.elementAt(i)).equipped = false;
        }
        if (this.game.current.priceB != -1 && this.game.current.priceA != -1) {
            this.game.leftCommand = this.bothItem;
        }
        else if (this.game.current.priceA == -1 && this.game.current.priceB != -1) {
            this.game.leftCommand = this.zOnlyItem;
        }
        else {
            this.game.leftCommand = this.fallbackItem;
        }
    }
}
