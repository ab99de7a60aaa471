/*
 * Loads a map's layout from the byte blob held in records, turns each entry into a Sprite, and
 * asks the network client for any image that is not in the small image cache. onImageLoaded counts
 * arriving images against expected and closes the loading dialog once all have come. layoutPanel
 * picks the HUD panel and effect mode for the same id. During play, makeHole cuts holes and
 * unsettles players, hitTest probes solid pixels, splash spawns effects by mode, and the paint
 * methods draw unless fog is active. Nearly all state is static and shared by every instance.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class MapRenderer {

	public static int width;

	public static int height;

	/**
	 * Every placed Sprite in list order; loadMap and addSprite append to it, and the lookup, hit,
	 * hole and paint loops all walk it.
	 */
	public static Vector sprites = new Vector();

	/**
	 * ValueEntry rows keyed by mapId: loadMap reads the layout bytes from them and layoutPanel
	 * reads the panel settings.
	 */
	public static Vector records = new Vector();

	public static boolean hasLiquid;

	/**
	 * Comes from the record's effectMode and picks the branch in splash; a record giving -1
	 * leaves the old value in place.
	 */
	private static byte effectMode;

	public int mapId;

	private static HudImages panel;

	/**
	 * Scratch slot written by hitTest and makeHole as they scan; after a call it holds the last
	 * sprite looked at.
	 */
	private Sprite current;

	public static byte mapCount;

	public static String[] entryNames;

	public static String[] entryLabels;

	private int expected = 0;

	private int received = 0;

	private static Vector imageCache = new Vector();

	/**
	 * Sprite ids for which loadMap passes false as the last Sprite argument.
	 */
	public static short[] fixedPieceIds;

	/**
	 * The load counts are reset before parsing, so onImageLoaded compares arrivals against this
	 * map only.
	 */
	public final void loadMap(int id) {
		hasLiquid = false;
		this.mapId = id;
		MapRenderer self = this;
		int targetId = id;
		byte[] data = null;
		// There is no break, so when several records share the id the last one supplies the bytes.
		for (int idx = 0; idx < records.size(); idx++) {
			ValueEntry entry;
			if ((entry = (ValueEntry) records.elementAt(idx)).mapId == targetId) {
				data = entry.data;
			}
		}
		byte[] bytes = data;
		self.expected = 0;
		self.received = 0;
		int offset = 0;
		// header: width, height, sprite count; then 5 bytes per sprite (id, x, y)
		width = MathUtil.readShort(0, bytes);
		offset += 2;
		height = MathUtil.readShort(2, bytes);
		offset += 2;
		byte count;
		int[] spriteIds = new int[count = bytes[4]];
		offset++;
		// Keys are id strings, so each missing image is requested once however many sprites use
		// it; for example, ids 3, 3, 7 with nothing cached send two requests and set expected to
		// 2.
		Hashtable seen = new Hashtable();
		for (int idx = 0; idx < count; idx++) {
			spriteIds[idx] = bytes[offset];
			if (hasImage(spriteIds[idx])) {
				Sprite sprite = new Sprite(
						spriteIds[idx],
						MathUtil.readShort(offset + 1, bytes),
						MathUtil.readShort(offset + 3, bytes),
						getImage(spriteIds[idx]),
						!containsCode(spriteIds[idx])
					);
				sprites.addElement(sprite);
			} else {
				// The sprite starts without an image; onImageLoaded attaches one later by matching
				// imageId.
				Sprite sprite = new Sprite(
						spriteIds[idx],
						MathUtil.readShort(offset + 1, bytes),
						MathUtil.readShort(offset + 3, bytes),
						null,
						!containsCode(spriteIds[idx])
					);
				sprites.addElement(sprite);
				if (!seen.containsKey(new StringBuffer(String.valueOf(spriteIds[idx])).toString())) {
					NetworkClient.getInstance().requestImage((byte)2, spriteIds[idx], -1);
				}
				seen.put(
					new StringBuffer(String.valueOf(spriteIds[idx])).toString(),
					new ImageEntry(null, spriteIds[idx])
				);
			}
			offset += 5;
		}
		self.expected = seen.size();
		// With nothing to fetch no image will arrive, so the status send and dialog close that
		// onImageLoaded would perform happen here instead.
		if (seen.size() == 0 && Player.loadPending) {
			Player.loadPending = false;
			NetworkClient.getInstance().sendStatus((byte)0);
		}
		if (self.expected == 0) {
			GameCanvas.closeDialog();
		}
	}

	public final void layoutPanel() {
		// Example: height 400 with images 50 and 60 high gives baseY 400 - 110 + 37 = 327.
		HudImages.baseY = height - (HudImages.topImage.getHeight() + HudImages.bottomImage.getHeight()) + 37;
		// In BattleScreen mode 2 no panel is built, and effectMode and hasLiquid stay as they were.
		if (BattleScreen.mode != 2) {
			for (int idx = 0; idx < records.size(); idx++) {
				ValueEntry entry = (ValueEntry) records.elementAt(idx);
				if (mapId == entry.mapId) {
					panel = new HudImages(entry.backgroundType);
					// A -1 field in the record means the HudImages default is kept.
					if (entry.offsetX != -1) {
						panel.offsetX = entry.offsetX;
					}
					if (entry.offsetY != -1) {
						panel.offsetY = entry.offsetY - 100;
					}
					if (entry.baseShift != -1) {
						HudImages.baseY += entry.baseShift;
					}
					if (entry.effectMode != -1) {
						effectMode = entry.effectMode;
						hasLiquid = true;
						return;
					}
					return;
				}
			}
			return;
		}
	}

	public static void clearRecords() {
		records.removeAllElements();
	}

	private static boolean containsCode(int code) {
		for (int idx = 0; idx < fixedPieceIds.length; idx++) {
			if (code == fixedPieceIds[idx]) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only the call that brings received exactly to expected closes the dialog and sends the
	 * pending status.
	 */
	public final void onImageLoaded(int imageId, Image image) {
		for (int idx = 0; idx < sprites.size(); idx++) {
			Sprite sprite;
			if ((sprite = (Sprite) sprites.elementAt(idx)).imageId == imageId) {
				sprite.setImage(image);
			}
		}
		received++;
		if (received == expected) {
			GameCanvas.closeDialog();
			if (Player.loadPending) {
				Player.loadPending = false;
				NetworkClient.getInstance().sendStatus((byte)0);
			}
		}
		// Every arrival is cached, even a repeated id. Oldest entries are dropped down to 5 in
		// BattleScreen mode 2 and 30 otherwise; for example, 31 entries with limit 30 lose index
		// 0.
		imageCache.addElement(new ImageEntry(image, imageId));
		int limit = BattleScreen.mode == 2 ? 5 : 30;
		if (imageCache.size() >= limit) {
			while (imageCache.size() > limit) {
				imageCache.removeElementAt(0);
			}
		}
		new StringBuffer("Image map size= ").append(imageCache.size()).toString();
	}

	private static boolean hasImage(int imageId) {
		for (int idx = 0; idx < imageCache.size(); idx++) {
			ImageEntry entry;
			if ((entry = (ImageEntry) imageCache.elementAt(idx)).imageId == imageId) {
				return true;
			}
		}
		return false;
	}

	private static Image getImage(int imageId) {
		for (int idx = 0; idx < imageCache.size(); idx++) {
			ImageEntry entry;
			if ((entry = (ImageEntry) imageCache.elementAt(idx)).imageId == imageId) {
				return entry.image;
			}
		}
		return null;
	}

	/**
	 * True only for a sprite with this id whose frames are set.
	 */
	public static boolean hasSpriteWithImage(int imageId) {
		for (int idx = 0; idx < sprites.size(); idx++) {
			Sprite sprite;
			if ((sprite = (Sprite) sprites.elementAt(idx)).frames != null && sprite.imageId == imageId) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the frames of the first matching sprite, which may be null, or null when no sprite
	 * matches.
	 */
	public static int[] getFrames(int imageId) {
		for (int idx = 0; idx < sprites.size(); idx++) {
			Sprite sprite;
			if ((sprite = (Sprite) sprites.elementAt(idx)).imageId == imageId) {
				return sprite.frames;
			}
		}
		return null;
	}

	public static void addSprite(Sprite sprite) {
		sprites.addElement(sprite);
	}

	/**
	 * A point hits when it lies in a sprite's box and the pixel at its offset inside that sprite
	 * passes MathUtil.isSolid; the first hit in list order wins.
	 */
	public final boolean hitTest(int x, int y) {
		for (int idx = 0; idx < sprites.size(); idx++) {
			current = (Sprite) sprites.elementAt(idx);
			if (MathUtil.contains(x, y, current.x, current.y, current.width, current.height)
				&& MathUtil.isSolid(current.pixelAt(x - current.x, y - current.y))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Type 0, 1 or 2 spawns one, two or three effects when y is at or below the current mode's
	 * threshold. Returns true when it spawned or deliberately skipped, and false otherwise.
	 */
	public static boolean splash(int x, int y, byte type) {
		if (BattleScreen.mode == 2) {
			// More than three BattleScreen sprites in mode 2 returns true without spawning
			// anything.
			if (BattleScreen.sprites.size() > 3) {
				return true;
			}
		}
		if (BattleScreen.mode == 1 && BattleScreen.sprites.size() > 6) {
			return true;
		}
		if (effectMode == 0) {
			if (y >= HudImages.baseY + 48) {
				switch (type) {
					case 0:
						new Particle(x, y, (byte)2);
						return true;
					case 1:
						new Particle(x, y - 5, (byte)2);
						new Particle(x, y + 6, (byte)2);
						return true;
					case 2:
						new Particle(x, y - 10, (byte)2);
						new Particle(x + 12, y, (byte)2);
						new Particle(x - 12, y, (byte)2);
						return true;
				}
			}
		} else if (effectMode == 1) {
			// Modes 1 and 2 share surfaceY and the same random ranges; they differ only in the
			// last byte passed to spawnParticle.
			if (y >= HudImages.surfaceY) {
				switch (type) {
					case 0:
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-11, -9), (byte)6);
						return true;
					case 1:
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-14, -12), (byte)6);
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-6, 6), MathUtil.randomBetween(-11, -9), (byte)6);
						return true;
					case 2:
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-13, -11), (byte)6);
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-6, 6), MathUtil.randomBetween(-11, -9), (byte)6);
						BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-2, 2), MathUtil.randomBetween(-17, -15), (byte)6);
						return true;
				}
			}
		} else if (effectMode == 2 && y >= HudImages.surfaceY) {
			switch (type) {
				case 0:
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-11, -9), (byte)14);
					return true;
				case 1:
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-14, -12), (byte)14);
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-6, 6), MathUtil.randomBetween(-11, -9), (byte)14);
					return true;
				case 2:
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-4, 4), MathUtil.randomBetween(-13, -11), (byte)14);
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-6, 6), MathUtil.randomBetween(-11, -9), (byte)14);
					BattleScreen.effectManager.spawnParticle(x, y, MathUtil.randomBetween(-2, 2), MathUtil.randomBetween(-17, -15), (byte)14);
					return true;
			}
		}
		// Reached when y is above the threshold or type lies outside 0 to 2.
		return false;
	}

	public final void makeHole(int x, int y, byte type) {
		new StringBuffer("x= ").append(x).append(" y=").append(y).toString();
		// Example: a 20 by 16 hole at 100, 50 covers the box from 90, 42, 20 wide and 16 high.
		int holeWidth = Sprite.holeWidth(type);
		int holeHeight = Sprite.holeHeight(type);
		for (int idx = 0; idx < sprites.size(); idx++) {
			current = (Sprite) sprites.elementAt(idx);
			if (current.destructible && MathUtil.intersects(x - holeWidth / 2, y - holeHeight / 2, holeWidth, holeHeight, current.x, current.y, current.width, current.height)) {
				((Sprite) sprites.elementAt(idx)).makeHole(x, y, type);
			}
		}
		for (int idx = 0; idx < PlayerManager.players.length; idx++) {
			if (PlayerManager.players[idx] != null) {
				if (MathUtil.contains(PlayerManager.players[idx].x, PlayerManager.players[idx].y, x - holeWidth / 2, y - holeHeight / 2, holeWidth, holeHeight)) {
					// Players in state 5 or animation 30 keep their facing; others get 2 when the
					// hole's centre lies to their right and 0 otherwise.
					if (PlayerManager.players[idx].state != 5 && PlayerManager.players[idx].animation != 30) {
						PlayerManager.players[idx].setDirection(x > PlayerManager.players[idx].x ? 2 : 0);
					}
					PlayerManager.players[idx].standing = false;
					PlayerManager.players[idx].falling = true;
					PlayerManager.players[idx].moved = true;
				}
				// move the marker down until it rests on solid ground or leaves the map
				if (PlayerManager.players[idx].effect == 16) {
					while (!hitTest(PlayerManager.players[idx].x, PlayerManager.players[idx].footY)) {
						PlayerManager.players[idx].footY++;
						if (PlayerManager.players[idx].footY > height) {
							break;
						}
					}
				}
			}
		}
		// Effects left inactive are switched back on after the terrain changes.
		for (int idx = 0; idx < BattleScreen.effectList.size(); idx++) {
			VisualEffect effect;
			if ((effect = (VisualEffect) BattleScreen.effectList.elementAt(idx)) != null && !effect.active) {
				effect.active = true;
			}
		}
	}

	/**
	 * Advances the panel and every non-null sprite; unlike the paint methods, it also runs while
	 * fog is active.
	 */
	public static void update() {
		if (panel != null) {
			panel.update();
		}
		for (int idx = 0; idx < sprites.size(); idx++) {
			if (sprites.elementAt(idx) != null) {
				((Sprite) sprites.elementAt(idx)).update();
			}
		}
	}

	public static void paintTerrain(Graphics graphics) {
		if (BattleScreen.fogActive) {
			return;
		}
		for (int idx = 0; idx < sprites.size(); idx++) {
			if (sprites.elementAt(idx) != null) {
				((Sprite) sprites.elementAt(idx)).paint(graphics);
			}
		}
	}

	public static void paintOverlay(Graphics graphics) {
		if (BattleScreen.fogActive) {
			return;
		}
		if (panel != null) {
			panel.paint(graphics);
		}
	}

	public static void drawBackground(Graphics graphics) {
		if (BattleScreen.fogActive) {
			return;
		}
		HudImages.paintEffect(effectMode, graphics);
	}
}
