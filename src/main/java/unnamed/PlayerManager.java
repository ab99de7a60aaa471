/*
 * Keeps the battle's combatants in the static players array by slot, with bosses placed after the
 * player slots. initPlayers fills slots from the room screen's player infos and must run before
 * addBosses, which starts at the count initPlayers recorded. Lookups scan the array by id or code.
 * The turn and position methods update one slot, and setNextPlayer also restarts BattleScreen's
 * turn manager and moves its camera. The arrays are static and shared, while the player count and
 * boss start belong to the instance.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

public final class PlayerManager
{
    public static int slotCount;
    public static int maxSlots;
    /**
     * Combatant per slot, where null marks an empty slot; computer players and bosses are stored
     * as Assets.
     */
    public static EquipPreviewRenderer[] players;
    /**
     * Per-slot bookkeeping reset by initPlayers: lastTargetIndex and lastSlot start at -1, and
     * slotOrder starts in identity order.
     */
    public static int[] lastTargetIndex;
    public static int[] lastSlot;
    public static int[] slotOrder;
    /**
     * Slot index of the player whose turn it is.
     */
    public static byte currentPlayerIndex;
    /**
     * Position snapshot written by updatePositions, with -1 for empty slots.
     */
    public static short[] xPositions;
    public static short[] yPositions;
    /**
     * Slots walked by initPlayers, counting empty ones too.
     */
    private int playerTotal;
    /**
     * First slot for bosses; addBosses advances it by the number of boss infos.
     */
    private int bossStart;
    public static int turnTimer;
    public static int turnTick;

    /**
     * Rebuilds the first count slots, where count is 8, or maxSlots in game mode 7; a positionX of
     * -1 marks an empty seat. Humans become EquipPreviewRenderer and computers Assets. Even slots
     * pass 2 and odd slots 0 for the same constructor argument.
     */
    public final void initPlayers(final short[] positionX, final short[] positionY, final short[] hps)
    {
        this.playerTotal = 0;
        this.bossStart = 0;
        int count = 8;
        if (Items.gameMode == 7)
        {
            count = PlayerManager.maxSlots;
        }
        for (int i = 0; i < count; ++i)
        {
            PlayerManager.players[i] = null;
            if (positionX[i] != -1)
            {
                // Player infos are read by slot index, so the room screen needs an entry for every
                // occupied slot.
                final GameState gameState = (GameState) GameCanvas.roomScreen.playerInfos.elementAt(i);
                new StringBuffer("IDDB= ").append(gameState.id).append(" my IDDB= ").append(TerrainMidlet.gameState.id).append(" i=").append(i).toString();
                // A player is remote unless its id equals the local game state's id.
                final boolean remote = TerrainMidlet.gameState.id != gameState.id;
                if (!gameState.isComputer)
                {
                    PlayerManager.players[i] = new EquipPreviewRenderer(gameState.id, (byte)i, positionX[i], positionY[i], remote, (i % 2 == 0) ? 2 : 0, gameState.characterClass, gameState.lookA, hps[i]);
                    PlayerManager.players[i].icon = gameState.icon;
                }
                else
                {
                    PlayerManager.players[i] = new Assets(gameState.id, (byte)i, positionX[i], positionY[i], remote, (i % 2 == 0) ? 2 : 0, gameState.characterClass, hps[i]);
                }
                PlayerManager.players[i].name = gameState.name;
                PlayerManager.players[i].stage = gameState.rankIndex;
                // The local slot receives the room screen's local sprite and is stored as
                // BattleScreen.localIndex, which isLocalTurn and setNextPlayer compare against.
                if (!remote)
                {
                    PlayerManager.players[i].sprite = GameCanvas.roomScreen.localSprite();
                    BattleScreen.localIndex = (byte)i;
                }
            }
            // Counted for every slot, occupied or not, so with count 8 the bosses start at slot 8.
            ++this.playerTotal;
        }
        new StringBuffer("PLAYER COUNT= ").append(this.playerTotal).toString();
        this.bossStart = this.playerTotal;
        // The three bookkeeping arrays must hold at least count entries.
        for (int j = 0; j < count; ++j)
        {
            PlayerManager.lastTargetIndex[j] = -1;
            PlayerManager.lastSlot[j] = -1;
            PlayerManager.slotOrder[j] = j;
        }
    }

    /**
     * Returns the name in the lowest slot with this id, or an empty string when none matches.
     */
    public static String getPlayerName(final int id)
    {
        for (int i = 0; i < PlayerManager.players.length; ++i)
        {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].id == id)
            {
                return PlayerManager.players[i].name;
            }
        }
        return "";
    }

    /**
     * Places one boss per playerX entry at slots from bossStart on, reading boss infos by the same
     * index, then clears the boss infos. Each boss starts with alive false, hp and max hp both set
     * to the boss HP, and its boss code kept for findPlayerByCode.
     */
    public final void addBosses(final short[] playerX, final short[] playerY)
    {
        new StringBuffer("BOSS NUMBER SEND= ").append(playerX.length).toString();
        new StringBuffer("ALL COUNT = ").append(this.bossStart).toString();
        for (int i = 0; i < playerX.length; ++i)
        {
            // The slot is cleared even when x is -1, so a skipped boss leaves a null.
            PlayerManager.players[i + this.bossStart] = null;
            if (playerX[i] != -1)
            {
                final GameState gameState = (GameState) GameCanvas.roomScreen.bossInfos.elementAt(i);
                final boolean remote = TerrainMidlet.gameState.id != gameState.id;
                PlayerManager.players[i + this.bossStart] = new Assets(gameState.id, (byte)1, playerX[i], playerY[i], remote, 2, gameState.characterClass, gameState.bossHp);
                PlayerManager.players[i + this.bossStart].name = gameState.name;
                PlayerManager.players[i + this.bossStart].hp = gameState.bossHp;
                PlayerManager.players[i + this.bossStart].maxHp = gameState.bossHp;
                PlayerManager.players[i + this.bossStart].alive = false;
                PlayerManager.players[i + this.bossStart].playerCode = gameState.bossCode;
            }
        }
        // Advances by the boss info count, so a later call places its bosses after these.
        this.bossStart += GameCanvas.roomScreen.bossInfos.size();
        GameCanvas.roomScreen.bossInfos.removeAllElements();
        for (int j = 0; j < PlayerManager.players.length; ++j)
        {
            if (PlayerManager.players[j] != null)
            {
                new StringBuffer("i player= ").append(j).toString();
            }
        }
    }

    /**
     * Copies each slot's position into the short arrays, cast to short; empty slots get -1 in both
     * arrays.
     */
    public static void updatePositions()
    {
        for (int i = 0; i < PlayerManager.players.length; ++i)
        {
            if (PlayerManager.players[i] != null)
            {
                PlayerManager.xPositions[i] = (short)PlayerManager.players[i].posX;
                PlayerManager.yPositions[i] = (short)PlayerManager.players[i].posY;
            }
            else
            {
                PlayerManager.xPositions[i] = -1;
                PlayerManager.yPositions[i] = -1;
            }
        }
    }

    /**
     * Returns null when the current slot is empty.
     */
    public static EquipPreviewRenderer getCurrentPlayer()
    {
        if (PlayerManager.players[PlayerManager.currentPlayerIndex] != null)
        {
            return PlayerManager.players[PlayerManager.currentPlayerIndex];
        }
        return null;
    }

    /**
     * Linear scan: with duplicate ids the lowest slot wins, and no match returns null.
     */
    public static EquipPreviewRenderer findPlayerById(final int id)
    {
        for (int i = 0; i < PlayerManager.players.length; ++i)
        {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].id == id)
            {
                return PlayerManager.players[i];
            }
        }
        return null;
    }

    /**
     * Same scan as findPlayerById, but matched on the boss or player code.
     */
    public static EquipPreviewRenderer findPlayerByCode(final int code)
    {
        for (int i = 0; i < PlayerManager.players.length; ++i)
        {
            if (PlayerManager.players[i] != null && PlayerManager.players[i].playerCode == code)
            {
                return PlayerManager.players[i];
            }
        }
        return null;
    }

    /**
     * True when the turn index equals the local slot recorded in initPlayers.
     */
    public static boolean isLocalTurn()
    {
        return PlayerManager.currentPlayerIndex == BattleScreen.localIndex;
    }

    /**
     * Starts the given slot's turn: it sets the slot active, resets its steps and target, and
     * marks it pending unless charType is 15. Every combatant is hidden, and ready is cleared
     * except in state 5. The local player starts its turn and sends its position once. Last, the
     * turn manager restarts, the index is stored and the camera focuses there. The slot must be
     * occupied.
     */
    public static void setNextPlayer(final byte currentPlayerIndex)
    {
        new StringBuffer("SET NEXT PLAYER ").append(currentPlayerIndex).toString();
        // This early return leaves every player, the turn index and the camera unchanged.
        if (BattleScreen.statusText != "")
        {
            return;
        }
        PlayerManager.players[currentPlayerIndex].active = true;
        // A player in state 8 keeps its state; any other state is reset to 0 and resetFrame is
        // called.
        if (PlayerManager.players[currentPlayerIndex].state != 8)
        {
            PlayerManager.players[currentPlayerIndex].state = 0;
            PlayerManager.players[currentPlayerIndex].resetFrame();
        }
        PlayerManager.players[currentPlayerIndex].steps = 0;
        PlayerManager.players[currentPlayerIndex].target = -1;
        if (PlayerManager.players[currentPlayerIndex].waiting)
        {
            PlayerManager.players[currentPlayerIndex].waiting = false;
        }
        if (PlayerManager.players[currentPlayerIndex].charType != 15)
        {
            PlayerManager.players[currentPlayerIndex].pending = true;
        }
        for (int i = 0; i < PlayerManager.players.length; ++i)
        {
            if (PlayerManager.players[i] != null)
            {
                PlayerManager.players[i].visible = false;
                if (PlayerManager.players[i].state != 5)
                {
                    PlayerManager.players[i].ready = false;
                }
                // Zeroed inside the loop, once per occupied slot.
                BulletPattern.slots = 0;
                if (i == BattleScreen.localIndex)
                {
                    PlayerManager.players[i].startTurn();
                    // moveSent limits the position send to one per turn start until the flag is
                    // cleared.
                    if (!PlayerManager.players[i].moveSent)
                    {
                        NetworkClient.getInstance().sendPosition((short)PlayerManager.players[i].posX, (short)PlayerManager.players[i].posY);
                        PlayerManager.players[i].moveSent = true;
                    }
                }
            }
        }
        BattleScreen.turnManager.restart();
        // The index is stored only after the loop, so the loop finds the local player through
        // BattleScreen.localIndex rather than the new turn.
        PlayerManager.currentPlayerIndex = currentPlayerIndex;
        BattleScreen.camera.focusPlayer(currentPlayerIndex);
    }

    /**
     * Stores the next position and sets hasNext; only the local player also snaps straight to it.
     */
    public static void setNextPosition(final int index, final short nextX, final short nextY)
    {
        new StringBuffer("LAST X= ").append(PlayerManager.players[index].posX).append("nexx=  ").append(nextX).append(" Last y= ").append(PlayerManager.players[index].posY).append("next y= ").append(nextY).toString();
        PlayerManager.players[index].nextX = nextX;
        PlayerManager.players[index].nextY = nextY;
        PlayerManager.players[index].hasNext = true;
        if (index == BattleScreen.localIndex)
        {
            PlayerManager.players[index].snapTo(nextX, nextY);
        }
    }

    public static void movePlayer(final int index, final short x, final short y)
    {
        PlayerManager.players[index].moveTo(x, y);
    }

    /**
     * Places the combatant at once by setting current, next and start x and current and next y;
     * the local player also snaps there.
     */
    public static void setPosition(final int index, final short x, final short y)
    {
        PlayerManager.players[index].posX = x;
        PlayerManager.players[index].posY = y;
        PlayerManager.players[index].nextX = x;
        PlayerManager.players[index].startX = x;
        PlayerManager.players[index].nextY = y;
        if (index == BattleScreen.localIndex)
        {
            PlayerManager.players[index].snapTo(x, y);
        }
    }
}
