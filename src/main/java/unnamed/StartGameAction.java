package unnamed;

final class StartGameAction implements Action
{
    private ItemListScreen3 screen;
    private final Button bothItem;
    private final Button secondaryOnlyItem;
    private final Button fallbackItem;
    
    StartGameAction(final ItemListScreen3 screen, final Button bothItem, final Button secondaryOnlyItem, final Button fallbackItem) {
        this.screen = screen;
        this.bothItem = bothItem;
        this.secondaryOnlyItem = secondaryOnlyItem;
        this.fallbackItem = fallbackItem;
    }
    
    public final void run() {
        this.screen.quantityMode = true;
        this.screen.quantity = 1;
        for (int i = 0; i < this.screen.visibleItems.size(); ++i) {
            ((Unit)this.screen.visibleItems.elementAt(i)).badgeCount = 0;
            ((Unit)this.screen.visibleItems.elementAt(i)).equipped = false;
        }
        if (this.screen.current.priceB != -1 && this.screen.current.priceA != -1) {
            this.screen.leftCommand = this.bothItem;
        }
        else if (this.screen.current.priceA == -1 && this.screen.current.priceB != -1) {
            this.screen.leftCommand = this.secondaryOnlyItem;
        }
        else {
            this.screen.leftCommand = this.fallbackItem;
        }
    }
}
