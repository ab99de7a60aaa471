package unnamed;

/** The back key of the login form: returns to the start panel. */
final class ShowStartPanelAction implements Action {
    private final Loader owner;

    ShowStartPanelAction(Loader owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.showStartPanel();
    }
}
