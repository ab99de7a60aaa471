/*
 * Sends a use request with the selected item's id, code 2 and the selected index.
 */
package unnamed;

final class UseItemAction implements Action {
	private InventoryScreen screen;

	UseItemAction(InventoryScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		MenuItem item = (MenuItem) screen.items.elementAt(screen.selected);
		// Each value is narrowed to a byte, so an id or index above 127 wraps to a negative value.
		NetworkClient.getInstance().requestUse((byte) item.id, (byte) 2, (byte) screen.selected);
	}
}
