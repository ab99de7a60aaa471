package unnamed;

/** The select key of a MenuPanel: runs its highlighted entry. */
final class RunEntryAction implements Action {
    private final MenuPanel panel;

    RunEntryAction(MenuPanel panel) {
        this.panel = panel;
    }

    public final void run() {
        panel.runSelected();
    }
}
