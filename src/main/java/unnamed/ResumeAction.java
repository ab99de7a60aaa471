package unnamed;

final class ResumeAction implements Action
{
    private ItemListScreen3 game;
    
    ResumeAction(final ItemListScreen3 game) {
        this.game = game;
    }
    
    public final void run() {
        if (!this.game.selectMode) {
            this.game.close();
            return;
        }
        this.game.selectMode = false;
        this.game.currentItem().badgeCount = 0;
        this.game.leftCommand = this.game.detailCommand;
    }
}
