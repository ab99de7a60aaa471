/*
 * Runs the equipment screen. It keeps a static master list of owned items and a per-screen grid
 * list of the items that belong to the current character class. It draws five worn-slot boxes, an
 * animated character preview, the scrollable item grid, a currency line, the selected item's name
 * and five stat rows. refreshEquipment rebuilds the grid and snapshots the worn parts.
 * useSelectedItem then writes the chosen item into the shared TerrainMidlet.gameState look and
 * into slotItemIds, which saveSlots sends to the server, while discardAndClose copies the snapshot
 * back. update turns key presses and pointer taps into selection changes, and onTick eases the
 * list scroll, recounts rows and reinstalls the commands.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Assets2 extends TransitionScreen {

	/**
	 * Copy of equipList.size() taken on every onTick; the key handlers in update wrap and clamp
	 * against it rather than against the live list size.
	 */
	private int itemCount;
	/**
	 * Index into equipList of the highlighted grid cell. getSelectedItem reads it without a range
	 * check, so enter and the tap handler clamp it into 0..size-1.
	 */
	private int selectedIndex;
	/**
	 * Centre points of the five slot boxes, indexed by slot position and computed once in the
	 * constructor from screen width and startY.
	 */
	private int[] slotX, slotY;
	/**
	 * Maps a slot position to the item slot value it holds. The values are 0..4 in order, so
	 * position i takes items whose slot equals i.
	 */
	private byte[] slotEquipTypes;
	/**
	 * Item id per slot position that saveSlots sends. refreshEquipment sets every entry to -1, and
	 * useSelectedItem fills the position matching the used item's slot.
	 */
	int[] slotItemIds = new int[5];
	/**
	 * Static list shared by every instance. mergeItem and addEquipItem insert at the front;
	 * addItem appends at the end.
	 */
	public static Vector allEquipment = new Vector();
	/**
	 * Items shown in the grid. refreshEquipment refills it with entries whose equipped flag is
	 * clear and whose type equals the current character class.
	 */
	public Vector equipList = new Vector();
	public static Image gemImage;
	/**
	 * Grid cell pitch in pixels; set in the constructor together with columns and cellOffset,
	 * depending on whether the device has a pointer.
	 */
	private int cellSize;
	private int columns;
	/**
	 * Grid row count, rounded up, computed in refreshEquipment.
	 */
	private int listRows;
	private int cellOffset;
	private Button shopTab;
	private Button menuTab;
	
	/**
	 * Snapshot of the worn lookA part ids per slot, with -1 for an empty slot; written by
	 * saveEquipState.
	 */
	public short[] slotEquipIds = new short[5];

	/**
	 * refreshEquipment assigns it the same Vector object as equipList, so restoreEquipList
	 * reassigns a reference rather than restoring a separate copy.
	 */
	private Vector savedEquipList = new Vector();

	private int screenWidth;

	/**
	 * Grid rows, rounded up, recomputed each onTick to bound the scroll range.
	 */
	private int rowCount;

	/**
	 * Slot position whose box gets the highlight frame. paint sets it while drawing the selected
	 * grid cell, so the frame follows the selection one frame later.
	 */
	private int selectedSlot;

	/**
	 * Five stat totals computed by recomputeStats and drawn by drawStats.
	 */
	private int[] statTotals = new int[5];

	/**
	 * Extra x shift for the name line; updateDescription resets it to -1.
	 */
	private int labelShift;

	private String descText;


	/**
	 * Horizontal marquee offsets. They start at value 0 with step 1; paint passes them to
	 * Counter.bounceStep only when the text is wider than 85 px and adds value to the text x.
	 */
	private ScrollOffset balanceScroll;

	private ScrollOffset nameScroll;

	/**
	 * Part drawn in each slot box; refilled by refreshSlots. A null entry makes paint draw a
	 * fallback image instead.
	 */
	private Unit[] slotIcons;

	/**
	 * Look drawn in the preview, chosen on every paint: lookB while the class costume is worn,
	 * otherwise lookA.
	 */
	private Glass previewSet;
	static {
		try {
			new ImageLoader("/gui/gui").load("ngoc.png");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lays out a 150-px panel centred on the screen. For example, a width of 240 gives startX 45
	 * and slotX {68, 43, 93, 83, 53}, with slots in rows at startY + 33, + 55 and + 83.
	 */
	public Assets2() {

		this.screenWidth = GameCanvas.screenWidth;

		this.labelShift = -1;
		this.descText = "";
		this.nameText = "";
		this.balanceScroll = new ScrollOffset(0, 1);
		this.nameScroll = new ScrollOffset(0, 1);
		this.previewSet = null;
		this.dragging = false;
		this.slotIcons = new Unit[5];
		this.startX = GameCanvas.screenWidth / 2 - 75;
		this.startY = (GameCanvas.screenHeight - BaseScreen.headerHeight) / 2 - 85;
		this.panelHeight = 150;
		this.textX = 170;
		this.slotX = new int[] { this.screenWidth / 2 - 52, this.screenWidth / 2 - 77,
				this.screenWidth / 2 - 27, this.screenWidth / 2 - 37, this.screenWidth / 2 - 67 };
		this.slotY = new int[] { this.startY + 33, this.startY + 55,
				this.startY + 55, this.startY + 83, this.startY + 83 };

		this.slotEquipTypes = new byte[] { 0, 1, 2, 3, 4 };
		// Left command opens the menu, centre command uses the selected item, and right command
		// saves. onTick reinstalls the left and centre commands on every tick.
		this.menuTab = new Button("Menu", new ItemMenuAction(this));
		this.leftCommand = this.menuTab;
		this.shopTab = new Button(Text.useLabel(), new TabActionShop(this));
		this.centerCommand = this.shopTab;
		this.rightCommand = new Button(Text.saveChanges(), new SaveChangesAction(this));
		
		this.label = Text.equipmentTitle();

		this.lineCount = 4;
		this.computeHeight();
		// Pointer devices get larger 30-px cells in 2 columns inset by 5 px; keypad devices get
		// 20-px cells in 3 columns.
		if (GameCanvas.hasPointer) {
			this.cellSize = 30;
			this.columns = 2;
			this.cellOffset = 5;
		} else {
			this.cellSize = 20;
			this.columns = 3;
			this.cellOffset = 0;
		}
	}

	/**
	 * Linear search of the grid list by id. It returns the first match, or null when none matches
	 * or the list is empty.
	 */
	public final Unit findItem(int id) {
		for (int i = 0; i < this.equipList.size(); ++i) {
			Unit item;
			if ((item = (Unit) this.equipList.elementAt(i)).id == id) {
				return item;
			}
		}

		return null;
	}

	/**
	 * Decrements only the first matching entry and then returns. Entries with the equipped flag
	 * clear match on id, and entries with it set match on typeId. A count that drops to zero or
	 * below is clamped to 0 and the entry is removed from equipList only; for example, count 3
	 * minus 5 gives -2, which becomes 0 and is removed. Only the id branch also refreshes the slot
	 * icons.
	 */
	public final void consumeItem(int id, int amount) {
		for (int i = 0; i < this.equipList.size(); ++i) {
			Unit item;
			if (!(item = (Unit) this.equipList.elementAt(i)).equipped) {
				 if (item.id == id) {
					item.count -= amount;
					if (item.count <= 0) {
                        item.count = 0;
                        this.equipList.removeElement(item);
                        this.refreshSlots();
                    }

					return;
				}
			} else if(item.typeId ==id){
				item.count -= amount;
                if (item.count <= 0) {
                    item.count = 0;
                    this.equipList.removeElement(item);
                }

                return;
			}
		}

	}

	/**
	 * Folds item into the master list. An existing entry with the equipped flag set and the same
	 * typeId gains 1, or the whole item.count when addAll is true. Otherwise item is inserted at
	 * the front, so an item whose own flag is clear can never be merged.
	 */
	public static void mergeItem(Unit item, boolean addAll) {
		boolean isNew = true;
		int index = 0;

		while (index < allEquipment.size()) {
			Unit existing = (Unit) allEquipment.elementAt(index);
			new StringBuffer("all equipID = ").append(existing.typeId)
					.append(" material id= ").append(item.typeId).toString();

			if (!existing.equipped || existing.typeId != item.typeId) {
				++index;
				continue;
			}

			if (!addAll) {
				++existing.count;
			} else {
				existing.count += item.count;
			}
			isNew = false;
			break;
		}

		if (isNew) {
			// New entries get their icon from the cache when present; otherwise the icon is
			// requested from the server, and setItemImage fills it in later.
			if (ItemImageCache.has(item.typeId)) {
				item.icon = ItemImageCache.load(item.typeId);
			} else {
				NetworkClient.getInstance().requestEquipIcon((byte) 0,
						(byte) item.typeId, -1);
			}

			allEquipment.insertElementAt(item, 0);
		}
	}

	@SuppressWarnings("unchecked")
	public static void addItem(Unit item) {
		allEquipment.addElement(item);
	}

	/**
	 * The master list becomes the caller's Vector itself, so later changes through either
	 * reference are shared.
	 */
	public static void setInventory(Vector items) {
		allEquipment = new Vector();
		allEquipment = items;
	}

	/**
	 * Caches image under typeId, then sets it as the icon on every entry in both lists whose
	 * equipped flag is set and whose typeId matches; entries with the flag clear are left alone.
	 */
	public final void setItemImage(int typeId, Image image) {
		int i;
		Unit item;
		ItemImageCache.images.put(new Integer(typeId), image);
		for (i = 0; i < allEquipment.size(); ++i) {
			if ((item = (Unit) allEquipment.elementAt(i)).equipped
					&& item.typeId == typeId) {
				item.icon = image;
			}
		}

		for (i = 0; i < this.equipList.size(); ++i) {
			if ((item = (Unit) this.equipList.elementAt(i)).equipped
					&& item.typeId == typeId) {
				item.icon = image;
			}
		}

	}

	/**
	 * Inserting at index 0 of both lists puts the new item first in the grid; selectedIndex is not
	 * changed.
	 */
	public final void addEquipItem(Unit item) {
		allEquipment.insertElementAt(item, 0);
		this.equipList.insertElementAt(item, 0);
	}

	/**
	 * Marks the screen finished and closes the dialog, then copies the saved worn-part snapshot
	 * back into lookA.
	 */
	public final void discardAndClose() {
		this.finished = true;
		GameCanvas.closeDialog();
		this.restoreEquipList();
	}

	/**
	 * Sends the per-slot ids that useSelectedItem has set since the last refresh; any position
	 * left at -1 is sent as -1.
	 */
	public final void saveSlots() {
		GameCanvas.showCancel(Text.backText());
		NetworkClient.getInstance().sendSlots(this.slotItemIds);
	}

	/**
	 * Checks run in a fixed order, and each early return leaves all state unchanged: an empty
	 * list, no selection, an entry with the equipped flag set, or a zero expiryTime. Any exception
	 * is caught and dropped, so a failure part-way through can leave lookA updated without
	 * refreshed icons or stats.
	 */
	public final void useSelectedItem() {
		try {
			if (this.equipList.size() == 0) {
				return;
			}

			if (this.getSelectedItem() == null) {
				return;
			}

			if (this.getSelectedItem().equipped) {
				return;
			}

			// An expiryTime of zero blocks use; only an info message is shown.
			if (this.getSelectedItem().expiryTime == 0) {
				GameCanvas.showInfo("Trang b\u1ecb \u0111\u00e3 h\u1ebft h\u1ea1n s\u1eed d\u1ee5ng, vui l\u00f2ng gia h\u1ea1n th\u00eam.");
				return;
			}

			GameState state = TerrainMidlet.gameState;
			Unit item;
			// Category 1 items do not go through the slot path and only send a toggleEquip
			// request. GameState.count is refreshed each onTick from classPartsB for the current
			// class. An item whose typeId differs is sent with flag 1 and its enabled flag is left
			// as is; a matching item is sent with flag 0 while the costume is worn, otherwise 1,
			// and its enabled flag is flipped locally.
			if ((item = this.getSelectedItem()).category == 1) {
					if(item.typeId != GameState.count){
						NetworkClient.getInstance().toggleEquip((byte)1,item.id);
						return;
				    }
					if (TerrainMidlet.costumeWorn[state.characterClass]) {						
						NetworkClient.getInstance().toggleEquip((byte)0,item.id);
					}
					else NetworkClient.getInstance().toggleEquip((byte)1,item.id);
				    item.enabled = !item.enabled;
					return;
			}

			new StringBuffer("Equip level= ").append(item.level).toString();
			
			// Level gate: an item of level 12 with the player at level 10 shows the level message
			// and is not worn.
			if (item.level > state.playerLevel) {
				GameCanvas.showInfo(new StringBuffer(String.valueOf(Text
						.levelPrefix())).append(item.level)
						.append(Text.levelSuffix()).toString());
				return;
			}
			
			
			// Using an item already worn in any of the five lookA slots does nothing.
			for (int i = 0; i < 5; ++i) {
				if (state.lookA.parts[i] != null
						&& item.id == state.lookA.parts[i].id) {
					return;
				}
			}

			// Because slotEquipTypes is 0..4 in order, this writes exactly slotItemIds[item.slot].
			for (int i = 0; i < this.slotEquipTypes.length; ++i) {
				if (item.slot == this.slotEquipTypes[i]) {
					this.slotItemIds[i] = item.id;
				}
			}
			
			// The class's stored part frame for this slot comes from classPartsA and is passed,
			// with a copied part, to swapPart before the worn part is overwritten.
			short frame = state.classPartsA[state.characterClass][item.slot];
			state.swapPart(item, Glass.copyPart(state.characterClass, item.slot, frame));
			Unit selected = this.getSelectedItem();
			GameState current = TerrainMidlet.gameState;
			if (selected != null) {
				// An empty worn slot first gets a part object from Glass.findPart, so copyFrom has
				// a target.
				if (current.lookA.parts[selected.slot] == null) {
					current.lookA.parts[selected.slot] = Glass
							.findPart(selected.type, selected.slot,
									selected.typeId);
				}
				current.lookA.parts[selected.slot].copyFrom(selected);
			}
			// Slot icons and stat totals are derived from lookA, so both are rebuilt after it
			// changes.
			this.refreshSlots();
			this.recomputeStats();
		} catch (Exception e) {
		}
	}

	public final void showDescription() {
		GameCanvas.showInfo(this.descText);
	}

	/**
	 * Returns null only when the list is empty; an out-of-range selectedIndex on a non-empty list
	 * makes elementAt throw.
	 */
	public final Unit getSelectedItem() {
		Unit equip = null;
		if (this.equipList.size() != 0) {
			equip = (Unit) this.equipList
					.elementAt(this.selectedIndex);
			return equip;
		}
		return equip;
	}

	/**
	 * Copies each saved snapshot back over the worn lookA part of the same slot. A null worn part
	 * there throws, and the catch then skips the remaining slots and the list reassignment.
	 */
	public final void restoreEquipList() {
		try {
			GameState state = TerrainMidlet.gameState;

			for (int i = 0; i < savedSlots.length; ++i) {
				if (savedSlots[i] != null) {
					state.lookA.parts[i].copyFrom(savedSlots[i]);					
				}
			}

			this.equipList = this.savedEquipList;
		} catch (Exception e) {
		}
	}
/**
 * Copies of the worn lookA parts taken by saveEquipState; entries are written only for slots that
 * are occupied at that moment.
 */
private Unit[] savedSlots = new Unit[5];
	/**
	 * For each occupied slot, records the part id, stores its typeId into classPartsA for the
	 * current class and keeps a copy for restoreEquipList. Empty slots record -1. slotItemIds
	 * mirrors the recorded ids.
	 */
	public final void saveEquipState() {
		GameState state = TerrainMidlet.gameState;

		for (int i = 0; i < 5; ++i) {
			if (state.lookA.parts[i] != null) {				
				this.slotEquipIds[i] = (short) state.lookA.parts[i].id;
				state.classPartsA[state.characterClass][i] = state.lookA.parts[i].typeId;
				savedSlots[i] = new Unit();
				savedSlots[i].copyFrom(state.lookA.parts[i]);
			} else {
				this.slotEquipIds[i] = -1;
			}

			this.slotItemIds[i] = this.slotEquipIds[i];
		}

	}

	/**
	 * Marks this screen finished and makes the main menu the current screen.
	 */
	public final void openMenu() {
		this.finished = true;
		currentScreen = GameCanvas.mainMenu;
	}

	/**
	 * Rebuilds everything for the current class in this order: snapshot worn parts, add worn flat
	 * bonuses into currentStats, clear slot ids, refill the grid, fetch missing icons, sync worn
	 * parts with grid entries, then refresh slots, stats and stat differences.
	 */
	public final void refreshEquipment() {
		this.finished = false;
		this.selectedIndex = 0;
		this.saveEquipState();
		this.updateDescription();
		GameState state = TerrainMidlet.gameState;
		state.resetStats();

		int j;
		int i;
		Unit item;
		// Each worn part recomputes its bonuses via updateStats before its flat bonuses are added
		// to the freshly reset currentStats.
		for (i = 0; i < 5; ++i) {
			if (state.lookA.parts[i] != null) {
				state.lookA.parts[i].updateStats();
				item = state.lookA.parts[i];

				for (j = 0; j < 5; ++j) {
					state.currentStats[j] += item.flatBonus[j];
				}
			}
		}

		for (i = 0; i < 5; ++i) {
			this.slotItemIds[i] = -1;
			this.slotEquipIds[i] = -1;
		}

		this.equipList.removeAllElements();

		for (i = 0; i < allEquipment.size(); ++i) {
			if (!(item = (Unit) allEquipment.elementAt(i)).equipped
					&& item.type == TerrainMidlet.gameState.characterClass) {
				this.equipList.addElement(item);
			}
		}

		// lastTypeId skips an entry whose typeId equals the previous flagged entry's, so runs of
		// one typeId trigger a single icon request. When an icon is missing, it is loaded from the
		// cache if present, and the request is sent in either case.
		byte lastTypeId = -1;

		for (i = 0; i < allEquipment.size(); ++i) {
			if ((item = (Unit) allEquipment.elementAt(i)).equipped
					&& lastTypeId != (byte) item.typeId) {
				lastTypeId = (byte) item.typeId;
				if (item.icon == null) {
					if (ItemImageCache.has(item.typeId)) {
						item.icon = ItemImageCache.load(item.typeId);
					}

					NetworkClient.getInstance().requestEquipIcon((byte) 0,
							lastTypeId, -1);
				}
			}
		}

		// Rows round up: 7 items in 3 columns gives 2 rows plus 1 for the remainder, so 3.
		this.listRows = this.equipList.size() / this.columns;
		if (this.equipList.size() % this.columns != 0) {
			++this.listRows;
		}

		GameState current = TerrainMidlet.gameState;

		// A worn part whose id matches a grid entry is reset and refilled from that entry, so
		// lookA reflects the entry's current data.
		for (i = 0; i < this.equipList.size(); ++i) {
			item = (Unit) this.equipList.elementAt(i);
			if (current.lookA.parts[item.slot] != null
					&& current.lookA.parts[item.slot].id == item.id) {
				current.lookA.parts[item.slot].reset();
				current.lookA.parts[item.slot].copyFrom(item);
			}
		}

		if (allEquipment.size() == 0) {
			;
		}

		
		this.savedEquipList = this.equipList;
		this.refreshSlots();
		this.recomputeStats();
		this.updateSelectionState();
		new StringBuffer("MY EQUIP SIZE= ")
				.append(this.equipList.size()).toString();
	}
	
	/**
	 * When true, updateSelectionState compares the selected item with itself, so every stat
	 * difference shows as zero.
	 */
	boolean useCurrent;
	
	/**
	 * Clamps selectedIndex into the list before the description is read. On an empty list it ends
	 * at -1, and getSelectedItem still returns null because it checks the size first.
	 */
	public final void enter(BaseScreen screen) {
		if (this.selectedIndex < 0) {
			this.selectedIndex = 0;
		}

		if (this.selectedIndex > this.equipList.size() - 1) {
			this.selectedIndex = this.equipList.size() - 1;
		}

		if (this.getSelectedItem() != null) {
			this.updateDescription();
		}

		super.enter(screen);
	}

	/**
	 * Sums the flat and percent bonuses of the worn lookA parts, then applies a per-stat formula
	 * with integer division. For stat 0, base 20, flat 5 and percent 10 give 1000 + 200 + 50 =
	 * 1250, plus 1020 * 10 / 100 = 102, for 1352.
	 */
	public final void recomputeStats() {
		GameState state = TerrainMidlet.gameState;
		int[] flat = new int[5];
		int[] percent = new int[5];

		int i;
		Unit part;
		for (i = 0; i < 5; ++i) {
			if ((part = state.lookA.parts[i]) != null) {
				for (int j = 0; j < 5; ++j) {
					flat[j] += part.flatBonus[j];
					percent[j] += part.percentBonus[j];
				}
			}
		}

		this.statTotals[0] = 1000 + state.baseStats[0] * 10
				+ flat[0] * 10;
		this.statTotals[0] += (1000 + state.baseStats[0]) * percent[0] / 100;

			// Stat 1 scales the class multiplier: a multiplier of 500 with flat + base 30 and
			// percent 0 gives 500 * (10 + 100) / 100 = 550.
			short multiplier = Glass.findGlassType(state.characterClass).multiplier;
			int stat1 = flat[1] + state.baseStats[1];
			int stat2 = flat[2] + state.baseStats[2];
			int stat3 = flat[3] + state.baseStats[3];
			int stat4 = flat[4] + state.baseStats[4];
			this.statTotals[1] = multiplier
					* (stat1 / 3 + 100 + percent[1]) / 100;
			// Stats 2 to 4 are ten times flat + base plus their own percent: 12 gives 120, and 25
			// percent raises it to 150.
			this.statTotals[2] = stat2 * 10;
			this.statTotals[2] += this.statTotals[2] * percent[2] / 100;
			this.statTotals[3] = stat3 * 10;
			this.statTotals[3] += this.statTotals[3] * percent[3] / 100;
			this.statTotals[4] = stat4 * 10;
			this.statTotals[4] += this.statTotals[4] * percent[4] / 100;
	}

	/**
	 * Draws a header row, then five rows 18 px apart. Each row has a stat icon taken from the
	 * 16-px row i of Effects.sheet, three background cells, the total, and the absolute flat and
	 * percent differences.
	 */
	private void drawStats(Graphics graphics) {
		Fonts.main.drawString(graphics, new StringBuffer("Level: ").append(
				TerrainMidlet.gameState.playerLevel).toString(), this.screenWidth / 2 + 24,
				this.startY + 22, Graphics.HCENTER | Graphics.VCENTER);
		Fonts.main.drawString(graphics, "%", this.screenWidth / 2 + 75,
				this.startY + 22, Graphics.HCENTER | Graphics.VCENTER);

		for (int i = 0; i < 5; ++i) {
			graphics.drawRegion(Effects.sheet, 0, i << 4,
					16, 16, 0, this.screenWidth / 2 - 1, this.startY + 46
							+ i * 18, Graphics.HCENTER | Graphics.VCENTER);
			graphics.setColor(2378093);
			graphics.fillRect(GameCanvas.screenWidth / 2 + 9,
					this.startY + 38 + i * 18, 35, 16);
			graphics.fillRect(GameCanvas.screenWidth / 2 + 46,
					this.startY + 38 + i * 18, 18, 16);
			graphics.fillRect(GameCanvas.screenWidth / 2 + 66,
					this.startY + 38 + i * 18, 19, 16);
			GameState state = TerrainMidlet.gameState;
			String flatText = new StringBuffer(String.valueOf(
					Math.abs(state.flatStatDiffs[i])))
					.toString();
			String percentText = new StringBuffer(String.valueOf(
					Math.abs(state.percentStatDiffs[i]))).toString();
			int value = this.statTotals[i];
			// While the class costume is worn, the shown total gains 5 percent, so 200 is
			// displayed as 210; statTotals itself is unchanged.
			if (TerrainMidlet.costumeWorn[TerrainMidlet.gameState.characterClass]) {
				value = this.statTotals[i]
						+ this.statTotals[i]
								* 5 / 100;
			}

			Fonts.plain.drawString(graphics, new StringBuffer(
					String.valueOf(value)).toString(), this.screenWidth / 2 + 26,
					this.startY + 39 + i * 18, Graphics.HCENTER
							| Graphics.VCENTER);
			// The font follows the sign code from updateSelectionState: 0 plain, 2 red, 1 gold.
			if (state.flatDiffSigns[i] == 0) {
				Fonts.plain.drawString(graphics, flatText, this.screenWidth / 2 + 56,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			if (state.flatDiffSigns[i] == 2) {
				Fonts.red.drawString(graphics, flatText, this.screenWidth / 2 + 56,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			if (state.flatDiffSigns[i] == 1) {
				Fonts.gold.drawString(graphics, flatText, this.screenWidth / 2 + 56,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			if (state.percentDiffSigns[i] == 0) {
				Fonts.plain.drawString(graphics, percentText, this.screenWidth / 2 + 75,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			if (state.percentDiffSigns[i] == 2) {
				Fonts.red.drawString(graphics, percentText, this.screenWidth / 2 + 75,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}

			if (state.percentDiffSigns[i] == 1) {
				Fonts.gold.drawString(graphics, percentText, this.screenWidth / 2 + 75,
						this.startY + 39 + i * 18, Graphics.HCENTER
								| Graphics.VCENTER);
			}
		}

	}

	private String nameText;
	
	private int balanceX;

	/**
	 * Clears the description and label shift, then loads the selected item's name and text.
	 * Entries with the equipped flag set use their description, and others use buildBonusText.
	 * With no selection, nameText keeps its previous value.
	 */
	public final void updateDescription() {
		this.labelShift = -1;
		this.descText = "";
		Unit item;
		if ((item = this.getSelectedItem()) != null) {
			this.balanceX = this.screenWidth / 2 - 4;
			Fonts.main.getWidth(item.name);
			this.nameText = item.name;
			if (item.equipped) {
				this.descText = item.description;
			} else {
				this.descText = item.buildBonusText();
			}

			Fonts.main.getWidth(this.nameText);
		}
	}

	/**
	 * Ping-pong offset. Starting at 0 with step 1 and textWidth 20, value climbs to 6, turns,
	 * falls to -21, where its magnitude exceeds 20, and turns again.
	 */
	private static ScrollOffset scrollText(ScrollOffset scroll, int textWidth) {
		scroll.value += scroll.step;
		if (scroll.step == -1 && Math.abs(scroll.value) > textWidth) {
			scroll.step = -scroll.step;
		}

		if (scroll.step == 1 && scroll.value > 5) {
			scroll.step = -scroll.step;
		}

		return scroll;
	}

	/**
	 * For each slot position, looks up the part to draw with Glass.findPart from the current
	 * class, the position and the worn part's typeId, or -1 when the slot is empty.
	 */
	private void refreshSlots() {
		for (int i = 0; i < 5; ++i) {
			GameState state = TerrainMidlet.gameState;
			byte typeId = -1;
			if (state.lookA.parts[i] != null) {
				typeId = (byte) state.lookA.parts[i].typeId;
				new StringBuffer("ID= ").append(typeId).toString();
			}

			this.slotIcons[i] = Glass.findPart(
					state.characterClass, (byte) i,
					typeId);
		}

	}

	/**
	 * scrollPos at the moment a drag began; update adds the finger's travel to it.
	 */
	private int dragStartScroll = 0;

	/**
	 * Draws in layers: the highlight frame around selectedSlot, the slot boxes, the preview, the
	 * clipped grid, the currency and name lines, then the stats and the base commands.
	 */
	public final void paint(Graphics graphics) {
		super.paint(graphics);
		graphics.setColor(16767817);
		graphics.drawRect(this.slotX[this.selectedSlot] - 9,
				this.slotY[this.selectedSlot] - 9, 17, 17);
		graphics.drawRect(this.slotX[this.selectedSlot] - 10,
				this.slotY[this.selectedSlot] - 10, 19, 19);
		graphics.setColor(1521982);
		graphics.drawRect(this.slotX[this.selectedSlot] - 11,
				this.slotY[this.selectedSlot] - 11, 21, 21);
		for (int i = 0; i < 5; ++i) {
			int x = this.slotX[i];
			int y = this.slotY[i];
			graphics.setColor(4156571);
			graphics.fillRoundRect(x - 1 - 9, y - 1 - 9, 20, 20, 4, 4);
			graphics.setColor(16774532);
			graphics.fillRect(x - 1 - 8, y - 1 - 8, 18, 18);
			if (this.slotIcons[i] != null) {
				this.slotIcons[i].draw(
						graphics, this.slotX[i] - 8,
						this.slotY[i] - 8);
			} else {
				graphics.drawRegion(BattleScreen.itemImage, 0, 0, 16, 16,
						0, this.slotX[i], this.slotY[i], Graphics.HCENTER | Graphics.VCENTER);
			}
		}

		GameState state = TerrainMidlet.gameState;
		byte row = state.characterClass;
		if (TerrainMidlet.costumeWorn[state.characterClass]) {
			this.previewSet = state.lookB;
		} else {
			this.previewSet = state.lookA;
		}

		// The preview uses frame 5 when frameCount % 5 is 3 or 4, and frame 4 otherwise, giving a
		// two-frame animation.
		EquipPreviewRenderer.drawPreview(row,
				GameCanvas.frameCount % 5 > 2 ? 5 : 4,
				GameCanvas.screenWidth / 2 - 52, this.startY + 71, 0,
				this.previewSet, graphics);
		int listX = this.screenWidth / 2 - 78;
		int listY = this.startY + 102;
		graphics.setColor(4156571);
		graphics.fillRoundRect(this.screenWidth / 2 - 86, this.startY + 96, 72, 67, 6, 6);
		graphics.setColor(4156571);
		graphics.drawRoundRect(this.screenWidth / 2 - 86, this.startY + 96, 72, 67, 6, 6);
		// Clips to the 62 x 60 list window and shifts drawing up by scrollPos, so rows outside the
		// window are hidden.
		graphics.setClip(listX - 1, listY - 1, 62, 60);
		graphics.translate(0, -scrollPos);
		int gridRow = 0;
		int gridColumn = 0;

		for (int i = 0; i < this.equipList.size(); ++i) {
			Unit item = (Unit) this.equipList.elementAt(i);
			// With pointer layout, column 1 of row 2 sits at listX + 35, listY + 65.
			int x = listX + gridColumn * this.cellSize + this.cellOffset;
			int y = listY + gridRow * this.cellSize + this.cellOffset;

			if (item != null) {
				GameState current = TerrainMidlet.gameState;
				// Cell backgrounds are painted in sequence and each later fill covers the earlier
				// one: worn, category 1, worn costume item, expired, then the 18-px selection
				// square with a 1-px border, then the selected flag.
				if (current.lookA.parts[item.slot] != null
						&& item.id == current.lookA.parts[item.slot].id) {
					graphics.setColor(4819660);
					graphics.fillRect(x, y, 16, 16);
				}

				if (item.category == 1) {
					graphics.setColor(5361158);
					graphics.fillRect(x, y, 16, 16);
					if (TerrainMidlet.costumeWorn[current.characterClass] && item.typeId == GameState.count){
						graphics.setColor(5963263);
						graphics.fillRect(x, y, 16, 16);
					}
				}

				if (item.expiryTime == 0) {
					graphics.setColor(9014930);
					graphics.fillRect(x, y, 16, 16);
				}

				if (this.selectedIndex == i) {
					graphics.setColor(16767817);
					graphics.fillRect(x - 1, y - 1, 18, 18);
					if (!GameCanvas.hasPointer) {
						// Keypad mode scrolls so the selected row sits 20 px below the list top.
						scrollTarget = y - (listY + 20);
					}

					Unit selected = (Unit) this.equipList
							.elementAt(this.selectedIndex);
					if (item != null) {
						// The slot box to highlight is derived here from the selected item's slot.
						for (int j = 0; j < this.slotEquipTypes.length; ++j) {
							if (selected.slot == this.slotEquipTypes[j]) {
								this.selectedSlot = j;
							}
						}
					}
				}

				if (item.selected) {
					graphics.setColor(16777215);
					graphics.fillRect(x, y, 16, 16);
				}

				item.draw(graphics, x, y);
				if (!item.equipped) {
					// Draws 3 - grade dots, 4 px apart, on items whose equipped flag is clear:
					// grade 0 shows three dots and grade 3 or more shows none. The dot colour
					// changes on the selected cell.
					for (int j = 0; j < 3 - item.grade; ++j) {
						if (i != this.selectedIndex) {
							graphics.setColor(16377901);
							graphics.fillRect(x + (j << 2), y, 2,
									2);
						} else {
							graphics.setColor(0);
							graphics.fillRect(x + (j << 2), y, 2,
									2);
						}
					}
				}
			}

			++gridColumn;
			if (gridColumn == this.columns) {
				++gridRow;
				gridColumn = 0;
			}
		}

		// Removes the clip and subtracts the current translation, restoring the origin for the
		// fixed-position text.
		graphics.setClip(0, 0, 1000, 1000);
		graphics.translate(0, -graphics.getTranslateY());
		graphics.setColor(1521982);
		graphics.setClip(this.screenWidth / 2 - 9,
				this.startY + 40 + 90, 95, 60);
		graphics.fillRoundRect(this.screenWidth / 2 - 9,
				this.startY + 40 + 90, 95, 16, 6, 6);
		graphics.fillRoundRect(this.screenWidth / 2 - 9,
				this.startY + 58 + 90, 95, 16, 6, 6);
		GameState player = TerrainMidlet.gameState;
		String balanceText = new StringBuffer(String.valueOf(MathUtil.format(player.currencyA)))
				.append(Text.unitPrefix()).append("-")
				.append(player.currencyB).append(Text.unitSuffix()).toString();
		int balanceWidth;
		// The marquee runs only for text wider than 85 px, bounded by the width minus 80.
		if ((balanceWidth = Fonts.main.getWidth(balanceText)) > 85) {
			Counter.bounceStep(this.balanceScroll, balanceWidth - 80);
		}

		int balanceY = this.startY + 41 + 90;
		Fonts.plain.drawString(graphics, balanceText,
				this.balanceX + this.balanceScroll.value, balanceY, 0);

		int nameX = this.screenWidth / 2 - 4;
		int nameY = this.startY + 59 + 90;
		int nameWidth;
		if ((nameWidth = Fonts.main.getWidth(this.nameText)) > 85) {
			Counter.bounceStep(this.nameScroll, nameWidth - 80);
		}

		Fonts.gold.drawString(graphics, this.nameText, nameX + this.labelShift + this.nameScroll.value,
				nameY, 0);
		
		graphics.setClip(0, 0, GameCanvas.screenWidth,
				GameCanvas.screenHeight);
		drawStats(graphics);
		// Base screen parts are painted last so they sit over everything above.
		super.paintBase(graphics);
	}

	/**
	 * Computes, per stat, the selected item's bonus minus the worn bonus in the same slot, and
	 * stores a sign code of 0 equal, 1 higher or 2 lower for drawStats. For example, flat 5
	 * against a worn 3 gives 2 with code 1. Entries with the equipped flag set, category 1 items
	 * and useCurrent compare against themselves, giving zero.
	 */
	private void updateSelectionState() {
		if (this.equipList.size() == 0) {
			;
		} else {
			try {
				GameState state = TerrainMidlet.gameState;
				Unit current;
				if ((current = this.getSelectedItem()) == null) {
					return;
				}

				// Non-equipment items are compared against themselves, not the worn part
				Unit compare = state.lookA.parts[current.slot];
				if (current.equipped || this.useCurrent || current.category == 1) {
					compare = current;
				}

				byte[] currentFlat = current.flatBonus;
				byte[] compareFlat = null;
				byte[] currentPercent = current.percentBonus;
				byte[] comparePercent = null;
				if (compare != null) {
					compareFlat = compare.flatBonus;
					comparePercent = compare.percentBonus;
				}

				for (int i = 0; i < 5; ++i) {
					byte flat = 0;
					byte percent = 0;
					if (current != null) {
						flat = currentFlat[i];
						percent = currentPercent[i];
					}

					byte otherFlat = 0;
					byte otherPercent = 0;
					if (compare != null) {
						otherFlat = compareFlat[i];
						otherPercent = comparePercent[i];
					}

					// With nothing worn in that slot, the comparison uses a new Unit whose bonus
					// at index i is set to 0, so the difference equals the item's own bonus.
					if (compare == null) {
						compare = new Unit();

						for (int j = 0; j < 5; ++j) {
							compare.flatBonus[i] = 0;
							compare.percentBonus[i] = 0;
						}

						compareFlat = compare.flatBonus;
						state.flatStatDiffs[i] = flat
								- compareFlat[i];
						comparePercent = compare.percentBonus;
						state.percentStatDiffs[i] = percent
								- comparePercent[i];
					} else {
						state.flatStatDiffs[i] = flat - otherFlat;
						state.percentStatDiffs[i] = percent - otherPercent;
					}

					if (state.flatStatDiffs[i] == 0) {
						state.flatDiffSigns[i] = 0;
					} else if (state.flatStatDiffs[i] > 0) {
						state.flatDiffSigns[i] = 1;
					} else {
						state.flatDiffSigns[i] = 2;
					}

					if (state.percentStatDiffs[i] == 0) {
						state.percentDiffSigns[i] = 0;
					} else if (state.percentStatDiffs[i] > 0) {
						state.percentDiffSigns[i] = 1;
					} else {
						state.percentDiffSigns[i] = 2;
					}
				}

				this.updateDescription();
				// The name marquee restarts from -1 for the newly selected item.
				this.nameScroll.value = -1;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	
	/**
	 * Static, so all instances share one scroll state: target offset, current offset, velocity and
	 * per-tick acceleration.
	 */
	private static int scrollTarget, scrollPos, scrollVelocity, scrollAccel;

	/**
	 * Each key flag is cleared once handled, so a held key moves one step per press. Left and
	 * right wrap around; up and down move by a whole row and clamp. For example, with 3 columns,
	 * down from index 7 of 8 gives 10, clamped to 7.
	 */
	public final void update() {
		super.update();
		if (this.equipList.size() == 0) {
			;
		} else {
			if (GameCanvas.keysDown[4]) {
				GameCanvas.keysDown[4] = false;
				--this.selectedIndex;
				if (this.selectedIndex < 0) {
					this.selectedIndex = this.itemCount - 1;
				}

				this.updateSelectionState();
			}

			if (GameCanvas.keysDown[6]) {
				GameCanvas.keysDown[6] = false;
				++this.selectedIndex;
				if (this.selectedIndex > this.itemCount - 1) {
					this.selectedIndex = 0;
				}

				this.updateSelectionState();
			}

			if (GameCanvas.keysDown[8]) {
				GameCanvas.keysDown[8] = false;
				this.selectedIndex += this.columns;
				if (this.selectedIndex > this.itemCount - 1) {
					this.selectedIndex = this.itemCount - 1;
				}

				this.updateSelectionState();
			}

			if (GameCanvas.keysDown[2]) {
				GameCanvas.keysDown[2] = false;
				this.selectedIndex -= this.columns;
				if (this.selectedIndex < 0) {
					this.selectedIndex = 0;
				}

				this.updateSelectionState();
			}

			// Dragging sets the target to the start offset plus the upward travel, so moving the
			// finger up scrolls the list down.
			if (GameCanvas.pointerDown) {
				if (!dragging) {
					this.dragStartScroll = scrollPos;
					dragging = true;
				}
				scrollTarget = this.dragStartScroll + (GameCanvas.pressY - GameCanvas.pointerY);
			}
			// A release with less than 10 px of vertical travel counts as a tap on a grid cell.
			if (GameCanvas.pointerUp) {
				dragging = false;
				if (Math.abs(GameCanvas.pressY - GameCanvas.pointerY) < 10) {
					if (GameCanvas.isPointerInside(
							this.screenWidth / 2 - 78, this.startY + 102, 72,
							67)) {
						// Maps the tap to row * columns + column. With 30-px cells, scrollTarget
						// 0, a tap 35 px below startY + 105 and 40 px right of startX + 6 gives
						// row 1, column 1, so index 3. Tapping the cell that is already selected
						// runs the centre command first.
						int tapped = (scrollTarget + GameCanvas.pointerY
								- this.startY - 105) / this.cellSize * this.columns
								+ (GameCanvas.pointerX - this.startX - 6) / this.cellSize;
						if (tapped == this.selectedIndex && this.centerCommand != null) {
							this.centerCommand.action.run();
						}

						this.selectedIndex = tapped;
						if (this.selectedIndex < 0) {
							this.selectedIndex = 0;
						}

						if (this.selectedIndex > this.equipList.size() - 1) {
							this.selectedIndex = this.equipList.size() - 1;
						}
						this.updateDescription();

					}

					this.updateSelectionState();
				}
			}

		}
	}

	/**
	 * Refreshes itemCount, eases scrollPos toward scrollTarget, clamps it, and reinstalls the
	 * commands. It also refreshes GameState.count, which useSelectedItem and paint compare
	 * against.
	 */
	public final void onTick() {
		super.onTick();
		this.itemCount = this.equipList.size();
		// Ease the list scroll towards its target
		if (scrollPos != scrollTarget) {
			// Velocity takes four times the remaining distance and keeps only its low 4 bits after
			// each step, so each tick covers about a quarter of the gap. From 0 toward 40 the
			// offset moves to 10, then to 17.
			scrollAccel = (scrollTarget - scrollPos) << 2;
			scrollVelocity += scrollAccel;
			scrollPos += scrollVelocity >> 4;
			scrollVelocity &= 15;
		}

		this.rowCount = this.itemCount / this.columns;
		if (this.itemCount % this.columns != 0) {
			++this.rowCount;
		}

		// The upper bound is applied before the lower one, so a short list whose bound is negative
		// is pinned at 0. For example, 3 rows of 20 px give a bound of 0.
		int maxScroll = this.rowCount * this.cellSize - 60;
		if (scrollPos > maxScroll) {
			scrollPos = maxScroll;
		}

		if (scrollPos < 0) {
			scrollPos = 0;
		}

		this.centerCommand = this.shopTab;
		this.leftCommand = this.menuTab;
		GameState state = TerrainMidlet.gameState;
		GameState.count = state.classPartsB[state.characterClass][1];
	}
	/**
	 * True from the first pointerDown tick of a drag until pointerUp.
	 */
	private boolean dragging;
}
