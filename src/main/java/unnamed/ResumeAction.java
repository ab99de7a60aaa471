package unnamed;

final class ResumeAction implements Action
{
    private ItemListScreen3 screen;
    
    ResumeAction(final ItemListScreen3 screen) {
        this.screen = screen;
    }
    
    public final void run() {
        if (!this.screen.quantityMode) {
            this.screen.finish();
            return;
        }
        this.screen.quantityMode = false;
        this.screen.currentItem().badgeCount = 0;
        this.screen.leftCommand = this.screen.equipCommand;
    }
}
