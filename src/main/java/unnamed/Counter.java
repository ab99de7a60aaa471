/*
 * Screen with two modes on top of BaseScreen: mode 0 draws a scrollable list of ItemData rows, 50
 * px each, and mode 1 draws one ItemData in detail with a level bar and timed effects. The list
 * (setItems) or the detail field must be filled before onEnter, which wires the soft-key buttons
 * and computes maxScroll. update turns keys and pointer drags into targetScroll and the selected
 * row, onTick eases scrollY toward targetScroll, and paint draws everything shifted up by scrollY.
 * Texts too wide for their space bounce sideways through the ScrollOffset fields.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class Counter extends BaseScreen {
	// bounce scroll offsets for texts wider than the screen
	private ScrollOffset detailNameScroll = new ScrollOffset(0, 1);
	private ScrollOffset nameScroll = new ScrollOffset(0, 1);
	private ScrollOffset infoScroll = new ScrollOffset(0, 1);
	private ScrollOffset detailTitleScroll = new ScrollOffset(0, 1);

	/**
	 * Moves the offset one step and turns it around past -limit or past 5, so a negative value
	 * shifts the text left to show its tail; with limit 3 and step -1 the value runs down to -4,
	 * turns, climbs to 6 and turns again.
	 */
	static ScrollOffset bounceStep(ScrollOffset offset, int limit) {
		offset.value += offset.step;
		if (offset.step == -1 && Math.abs(offset.value) > limit) {
			offset.step = -offset.step;
		}
		if (offset.step == 1 && offset.value > 5) {
			offset.step = -offset.step;
		}
		return offset;
	}

	/**
	 * Scroll position actually drawn, in pixels; only smoothScroll changes it, apart from the jump
	 * at the list ends.
	 */
	private int scrollY;

	/**
	 * Page number given to setItems; the side-menu actions request this page again or the next
	 * one.
	 */
	public byte side;

	/**
	 * scrollY captured when a press starts, so a drag is measured from where the content was at
	 * that moment.
	 */
	private int savedScroll = 0;

	/**
	 * Set on the first update of a press; cleared on pointer release in list mode.
	 */
	private boolean scrollSaved = false;

	/**
	 * Moves a quarter of the remaining distance per tick in 1/16-pixel fixed point: target 100
	 * from 0 gives delta 400 and a 25 px step, then from 25 a delta of 300 gives 18 px with 12
	 * carried.
	 */
	public final void smoothScroll() {
		if (scrollY != targetScroll) {
			scrollDelta = (targetScroll - scrollY) << 2;
			scrollVelocity += scrollDelta;
			scrollY += (scrollVelocity >> 4);
			// Keeps the low four bits, the sub-pixel remainder carried into the next tick.
			scrollVelocity &= 15;
		}
	}

	/**
	 * Position the content eases toward; update clamps it against 0 and maxScroll.
	 */
	private int targetScroll;

	private int scrollVelocity;

	private int scrollDelta;

	/**
	 * Read by ExitAction2 to decide whether Back reopens the group with the own clan id instead of
	 * the main menu.
	 */
	public static boolean fromMenu;

	/**
	 * Set by ItemRemoveAction and cleared by ExitAction2; BackAction2 reads it to pick the clan
	 * list or the main menu.
	 */
	public static boolean returnToMenu;

	public Counter(int mode) {
		this.mode = mode;
	}

	public final void paint(Graphics g) {
		int y;
		g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		drawBackground(g);
		SceneBackdrop.drawLayers(g);
		if (mode == 0) {
			Fonts.title.drawString(g, Text.listTitle(), (GameCanvas.screenWidth >> 1), 3, 3);
			// Shifts below the title and then up by scrollY, so row i is drawn at content y i*50.
			g.translate(0, headerHeight + 5);
			g.translate(0, -scrollY);
			y = 0;
			int x = 0;
			int infoOffset = 0;
			for (int i = 0; i < items.size(); i++) {
				// The clip is in translated coordinates, so starting it at scrollY keeps it on the
				// visible part of the list.
				g.setClip(0, scrollY, GameCanvas.screenWidth,
						GameCanvas.screenHeight - 2 * headerHeight - 5 + scrollY);
				if (i == selected) {
					g.setColor(0xffd200);
					g.fillRect(0, y, GameCanvas.screenWidth, 49);
				}
				ItemData entry;
				if ((entry = (ItemData) items.elementAt(i)).icon != null) {
					g.drawImage(entry.icon, 4, y + 1, 0);
				}
				int textW = Fonts.small.getWidth(entry.name);
				x = 0;
				String info = Text.baseLabel() + ": " + entry.baseValue;
				int infoW = Fonts.small.getWidth(info);
				infoOffset = 0;
				// Only the selected row bounces text that is wider than its space; other rows draw
				// at offset 0.
				if (i == selected) {
					if (textW > GameCanvas.screenWidth - 30) {
						int maxScroll = textW - (GameCanvas.screenWidth - 30);
						Counter.bounceStep(nameScroll, maxScroll);
					}
					x = nameScroll.value;
					if (infoW > GameCanvas.screenWidth - 20) {
						int maxScroll = infoW - (GameCanvas.screenWidth - 20);
						Counter.bounceStep(infoScroll, maxScroll);
					}
					infoOffset = infoScroll.value;
				}
				String name = entry.name;
				String level = "Level: " + entry.level + "+" + entry.levelPercent + "%";
				String price = Text.baseLabel() + ": " + entry.baseValue;
				// Clipping from x 20 keeps the bouncing name from painting over the row icon.
				g.setClip(20, scrollY, GameCanvas.screenWidth,
						GameCanvas.screenHeight - 2 * headerHeight - 5 + scrollY);
				Fonts.bold.drawString(g, name, 20 + x, y, 0);
				g.setClip(5, scrollY, GameCanvas.screenWidth,
						GameCanvas.screenHeight - 2 * headerHeight - 5 + scrollY);
				Fonts.small.drawString(g, level, 7, y + 34, 0);
				g.setClip(0, scrollY, GameCanvas.screenWidth,
						GameCanvas.screenHeight - 2 * headerHeight - 5 + scrollY);
				Fonts.small.drawString(g, price, 7 + infoOffset, y + 17,
						0);
				g.drawImage(valueIcon, GameCanvas.screenWidth - 25, y + 16,
						0);
				Fonts.bold.drawString(g, String.valueOf(entry.points), GameCanvas.screenWidth
						- 30, y + 17, 1);
				y += 50;
			}
		}
		
		if (mode == 1) {
			g.translate(0, -scrollY);
			int nameW = Fonts.small.getWidth(detail.name);
			int typeW = Fonts.small.getWidth("( " + detail.subtitle + " )");
			// Wider header texts bounce from x 20; shorter ones are drawn centred.
			if (nameW > GameCanvas.screenWidth - 20) {
				int maxScroll = nameW - (GameCanvas.screenWidth - 40);
				Counter.bounceStep(detailNameScroll, maxScroll);
			}
			if (typeW > GameCanvas.screenWidth - 20) {
				int maxScroll = typeW - (GameCanvas.screenWidth - 40);
				Counter.bounceStep(detailTitleScroll, maxScroll);
			}
			int nameOffset = detailNameScroll.value;
			int typeOffset = detailTitleScroll.value;
			if (nameW > GameCanvas.screenWidth - 20) {
				Fonts.bold.drawString(g, detail.name, 20 + nameOffset, 15, 0);
			} else {
				Fonts.bold.drawString(g, detail.name, (GameCanvas.screenWidth >> 1) + 5, 15,
						3);
			}
			if (typeW > GameCanvas.screenWidth - 20) {
				Fonts.bold.drawString(g, "( " + detail.subtitle + " )", 20 + typeOffset, 35,
						0);
			} else {
				Fonts.bold.drawString(g, "( " + detail.subtitle + " )", GameCanvas.screenWidth >> 1, 35,
						3);
			}
			if (detail.icon != null) {
				int titleW = Fonts.bold.getWidth(detail.name);
				if (nameW > GameCanvas.screenWidth - 20) {
					g.drawImage(detail.icon, nameOffset + 5, 17, 0);
				} else {
					g.drawImage(detail.icon,
							(GameCanvas.screenWidth >> 1) - (titleW >> 1) - 10, 17, 0);
				}
			}
			g.drawImage(valueIcon, (GameCanvas.screenWidth >> 1) - 20, 55, 0);
			Fonts.bold.drawString(g, String.valueOf(detail.points),
					(GameCanvas.screenWidth >> 1) + 2, 56, 0);
			String amountText = Text.membersLabel() + ": " + detail.amount + "/" + detail.maxAmount;
			String base = Text.baseLabel() + ": " + detail.baseValue;
			String dmg = Text.rangeLabel() + ": " + detail.rangeMin + Text.rangeMinSuffix() + " - "
					+ detail.rangeMax + Text.rangeMaxSuffix();
			String lvl = "Level: " + detail.level + "+" + detail.levelPercent + "%";
			String sta = Text.statLabel() + ": " + detail.statValue;
			Fonts.small.drawString(g, amountText, GameCanvas.screenWidth >> 1, 75, 3);
			Fonts.small.drawString(g, dmg, GameCanvas.screenWidth >> 1, 90, 3);
			Fonts.small.drawString(g, lvl, GameCanvas.screenWidth >> 1, 105, 3);
			g.setColor(0x17393e);
			g.fillRect((GameCanvas.screenWidth >> 1) - 54, 120, 110, 17);
			g.setColor(0x24496d);
			g.fillRect((GameCanvas.screenWidth >> 1) - 54 + 1, 121, 108, 15);
			// Fill scales the 108 px inner bar; levelPercent 50 gives 54 px.
			int widthFill = (108 * detail.levelPercent) / 100;
			g.setColor(0xffdb49);
			g.fillRect((GameCanvas.screenWidth >> 1) - 54 + 1, 121, widthFill,
					15);
			Fonts.bold.drawString(g, detail.progress + "/" + detail.progressMax, (GameCanvas.screenWidth >> 1)
					- 54 + 55, 120, 2);
			Fonts.small.drawString(g, sta, GameCanvas.screenWidth >> 1, 140, 3);
			int startY = 165;
			if (detail.effectNames.length == 0) {
				String info = Text.noEffectsText();
				String[] lines = Fonts.small.wrap(info, GameCanvas.screenWidth - 50);
				for (int i = 0; i < lines.length; i++) {
					Fonts.bold.drawString(g, lines[i], GameCanvas.screenWidth >> 1,
							startY + 20 + i * 15, 3);
				}
			} else {
				// arr starts at zero each frame, so arr[i] becomes endTimes[i] minus the current
				// second, the time left; an end of 1000 read at 940 gives 60.
				int[] arr = new int[detail.effectNames.length];
				// Timer arrays are sized from effectDurations in onEnter but indexed over
				// effectNames here, so effectNames must not be longer.
				for (int i = 0; i < detail.effectNames.length; i++) {
					if (endTimes[i] != 0) {
						lastTimes[i] = System.currentTimeMillis() / 1000L;
						if (lastTimes[i] > endTimes[i]) {
							endTimes[i] = 0;
						}
						long diff = lastTimes[i] - endTimes[i];
						arr[i] -= diff;
						timeTexts[i] = MathUtil.formatTime(arr[i], true);
					}
					Fonts.bold.drawString(g, detail.effectNames[i], GameCanvas.screenWidth >> 1,
							startY + i * 30, 3);
					Fonts.small.drawString(g, Text.remainingLabel()
							+ ": " + timeTexts[i], GameCanvas.screenWidth >> 1,
							startY + 15 + i * 30, 3);
				}
			}
		}
		// Clears all translation so the base class draws its buttons in screen coordinates.
		g.translate(-g.getTranslateX(), -g.getTranslateY());
		super.paint(g);
	}

	/**
	 * Stores the list, asks the server for each item's icon and sets maxScroll to the list height
	 * past the visible area: 10 rows with a 320 px screen and 30 px bars give 500 - 248 = 252;
	 * short lists give a negative value here.
	 */
	public final void setItems(byte side, Vector items) {
		this.items = items;
		this.side = side;
		for (int i = 0; i < this.items.size(); i++) {
			ItemData item = (ItemData) this.items.elementAt(i);
			NetworkClient.getInstance().requestGroupIcon(item.id);
		}
		maxScroll = (this.items.size() * 50)
				- (GameCanvas.screenHeight - (headerHeight + bottomBarHeight) - 12);
	}

	/**
	 * Linear search by id; returns the first match, or null when none matches.
	 */
	public final ItemData findItem(int itemId) {
		ItemData item;
		for (int i = 0; i < items.size(); i++) {
			if ((item = (ItemData) items.elementAt(i)).id == itemId) {
				return item;
			}
		}
		return null;
	}

	public final void onEnter(BaseScreen from) {
		super.onEnter(from);
		// List mode gets Select, Back and Menu buttons; detail mode gets Menu and Back plus an
		// icon request for the shown item.
		if (mode == 0) {
			leftCommand = new Button(Text.selectLabel(), new ItemRemoveAction(this));
			rightCommand = new Button(Text.backLabel(), new ExitAction2(this));
			centerCommand = new Button("Menu", new SideMenuAction(this));
		}
		if (mode == 1) {
			NetworkClient.getInstance().requestGroupIcon(detail.id);
			centerCommand = new Button("Menu", new MainMenuAction2(this));
			rightCommand = new Button(Text.backLabel(), new BackAction2(this));
		}
		if (mode == 1) {
			int counterCount = detail.effectDurations.length;
			counts = new int[counterCount];
			lastTimes = new long[counterCount];
			endTimes = new long[counterCount];
			timeTexts = new String[counterCount];
			// Each effect's deadline is the current epoch second plus its duration; paint counts
			// down to it.
			for (int i = 0; i < detail.effectDurations.length; i++) {
				counts[i] = detail.effectDurations[i];
				lastTimes[i] = System.currentTimeMillis();
				endTimes[i] = (System.currentTimeMillis() / 1000) + counts[i];
			}

			// Content ends 30 px per effect below y 165; whatever lies past the visible height can
			// be scrolled, never less than 0.
			maxScroll = 165 + (detail.effectNames.length) * 30
					- (GameCanvas.screenHeight - bottomBarHeight - 25);

			if (maxScroll < 0) {
				maxScroll = 0;
			}

		} else {
			// Re-entering the list starts at the first row; scrollY then eases back to the top.
			selected = 0;
			targetScroll = 0;
		}
	}

	public final void update() {
		super.update();

		if (mode == 1) {
			// Held keys scroll the detail 20 px per update, clamped at both ends.
			if (GameCanvas.keysHeld[8]) {
				targetScroll += 20;
				String str = "cmyLim= " + maxScroll;
				if (targetScroll > maxScroll) {
					targetScroll = maxScroll;
				}
			}
			if (GameCanvas.keysHeld[2]) {
				targetScroll -= 20;
				if (targetScroll < 0) {
					targetScroll = 0;
				}
			}
			if (GameCanvas.pointerDown) {
				if (!scrollSaved) {
					savedScroll = scrollY;
					scrollSaved = true;
				}

				// Moving the pointer 30 px up from where the press started raises targetScroll by
				// 30.
				targetScroll = savedScroll + (GameCanvas.pressY - GameCanvas.pointerY);

				if (targetScroll < 0) {
					targetScroll = 0;
				}
				if (targetScroll > maxScroll) {
					targetScroll = maxScroll;
				}
			}
		}

		// The rest handles list selection only and needs at least one item.
		if (mode != 0) {
			return;
		}
		if (items.size() <= 0) {
			return;
		}
		boolean selectionChanged = false;
		// Key index 8 selects the next row and index 2 the previous one, wrapping at both ends;
		// the key is cleared so one press moves one row.
		if (GameCanvas.keysDown[8] == true) {
			GameCanvas.keysDown[8] = false;
			downPressed = false;
			selected++;
			if (selected == items.size()) {
				selected = 0;
			}
			selectionChanged = true;
			// The new selection starts with its texts unscrolled.
			nameScroll.value = 0;
			infoScroll.value = 0;
		} else if (GameCanvas.keysDown[2] == true) {
			GameCanvas.keysDown[2] = false;
			upPressed = false;
			selected--;
			if (selected < 0) {
				selected = items.size() - 1;
			}
			selectionChanged = true;
			nameScroll.value = 0;
			infoScroll.value = 0;
		}
		if (selectionChanged) {
			// Centres the selected row: row 6 with halfHeight 160 and headerHeight 30 gives 300 -
			// 100 = 200 before clamping.
			targetScroll = selected * 50
					- (GameCanvas.halfHeight - 2 * headerHeight);
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			// At the first and last rows scrollY jumps, so wrapping from one end to the other does
			// not animate across the whole list.
			if (selected == items.size() - 1 || selected == 0) {
				scrollY = targetScroll;
			}
		}
		if (GameCanvas.pointerDown) {
			if (!scrollSaved) {
				savedScroll = scrollY;
				scrollSaved = true;
			}
			targetScroll = savedScroll
					+ (GameCanvas.pressY - GameCanvas.pointerY);
			if (targetScroll < 0) {
				targetScroll = 0;
			}
			if (targetScroll > maxScroll) {
				targetScroll = maxScroll;
			}
		}
		if (GameCanvas.pointerUp) {
			scrollSaved = false;
			int dy = GameCanvas.pressY - GameCanvas.pointerY;
			// A release inside the list that moved less than 10 px counts as a tap.
			if (GameCanvas.isPointerInside(0, headerHeight, touchWidth,
					GameCanvas.screenHeight - 2 * headerHeight) && Math.abs(dy) < 10) {
				// Row under the tap in content space: targetScroll 100, pointerY 130 and
				// headerHeight 30 give 200 / 50 = row 4.
				int sel = (targetScroll + GameCanvas.pointerY - headerHeight) / 50;
				// Tapping the already selected row runs the left command, or the center one if
				// there is none.
				if (sel == selected) {
					if (leftCommand != null) {
						leftCommand.action.run();
					} else {
						if (centerCommand != null) {
							centerCommand.action.run();
						}
					}
				}
				selected = sel;
				if (selected < 0) {
					selected = 0;
				}
				if (selected >= items.size()) {
					selected = items.size() - 1;
				}
			}
		}
	}

	/**
	 * Each tick scrolls the backdrop and advances the eased scroll.
	 */
	public final void onTick() {
		super.onTick();
		SceneBackdrop.scrollLayers();
		smoothScroll();
	}

	/**
	 * ItemData rows shown in mode 0; package access lets ItemRemoveAction read the selected one.
	 */
	Vector items = new Vector();

	public int selected;

	/**
	 * 0 for the list, 1 for the detail; set only in the constructor.
	 */
	private int mode;

	/**
	 * Item shown in mode 1; it must be set before onEnter.
	 */
	public ItemData detail;

	private int[] counts;

	/**
	 * endTimes hold deadlines in epoch seconds, zero once passed; lastTimes hold the latest clock
	 * reading.
	 */
	private long[] endTimes, lastTimes;

	/**
	 * Last formatted remaining time per effect, redrawn every frame.
	 */
	private String[] timeTexts;

	/**
	 * Upper bound for targetScroll, computed in setItems or onEnter.
	 */
	private int maxScroll;
}
