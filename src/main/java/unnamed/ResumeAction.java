package unnamed;

final class ResumeAction implements Action
{
    private ItemListScreen3 game;
    
    ResumeAction(final ItemListScreen3 game) {
        this.game = game;
    }
    
    public final void run() {
        if (!this.game.quantityMode) {
            this.game.requestRepaint();
            return;
        }
        this.game.quantityMode = false;
        this.game.currentItem().badgeCount = 0;
        this.game.leftCommand = this.game.detailCommand;
    }
}
