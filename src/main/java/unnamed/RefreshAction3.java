package unnamed;

final class RefreshAction3 implements Callback {
    private ResultScreen owner;

    RefreshAction3(ResultScreen owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.controller.refresh();
    }
}
