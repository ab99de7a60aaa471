package unnamed;

/** A soft-key or menu command: its label and the action it runs. */
public final class Button {
    public String label;
    public Action action;

    public Button(String label, Action action) {
        this.label = label;
        this.action = action;
    }
}
