package unnamed;

/**
 * The message table shared by the client and the stand-in server (stubs/server).
 * Framing is SocketClient's: up = i8 type, u16 size, data; down = i8 type, i32 size, data.
 * Payloads are DataOutputStream big-endian: i8/i16/i32, bool, UTF (writeUTF),
 * img = i16 len + PNG bytes, list&lt;T&gt; = i8 n + n x T.
 * PLAYER = i32 id, UTF name, i8 cls, i8 rank, i32 level, i32 number (ranking position, else points),
 *          i8 pct (progress to the next level), UTF label,
 *          i16 icon(-1 none), bool online, bool computer, i16 x5 parts(-1 none),
 *          UTF caption, UTF hint, i32 cooldown
 * UNIT (owned equipment) = i32 id, i16 typeId, i8 cls, i8 slot, i8 category, bool stack,
 *          i16 count, i8 level, i16 daysLeft(0 expired), bool enabled, i8 x10 stats,
 *          UTF title, UTF description
 */
public interface Protocol {
    // ---- client -> server ----
    byte SYNC = 1;            // i8 kind, i8 version
    byte CODE3 = 2;           // UTF code(" giftcode" or card type), UTF a, UTF b
    byte REGISTER = 3;           // UTF name, UTF password  (register, or change own password)
    byte AREA_JOIN = 4;       // i8 areaId
    byte AREA_LIST_REQ = 5;   // -
    byte EQUIP_ICON = 6;      // i8 kind, i8 typeId, i32 extra
    byte EQUIP_SAVE = 7;      // i8 n, n x i32 item id (-1 keeps the slot)
    byte EQUIP_TOGGLE = 8;    // i8 flag, i32 itemId
    byte CLASS_BUY = 9;       // i8 classIdx, i8 currency
    byte EQUIP_BUY = 10;      // i8 kind, UTF extra, i16 itemId, i8 currency
    byte ROOM_JOIN = 11;      // i8 areaId, i32 roomId, UTF password
    byte GROUP_PAGE = 12;     // i8 page
    byte LEVEL_BUY = 13;      // i8 kind, i8 currency, i32 levelId
    byte RANK_PAGE = 14;      // i8 category, i32 page
    byte INVITE = 15;         // bool listRequest, i32 playerId
    byte MEMBERS_PAGE = 16;   // i8 page, i32 groupId
    byte BATTLE_ACTION = 17;  // i8 code (-3 result dismissed)
    byte LIST_PAGE = 18;      // i32 page
    byte END_TURN = 19;       // -
    byte ICON_REQ = 20;       // i16 iconId
    byte ITEM_BUY_B = 21;     // i8 a, i8 b, i8 itemId, i8 qty
    byte ITEM_BUY_A = 22;     // i8 a, i8 b, i8 itemId, i8 qty
    byte QUICK_JOIN = 23;     // i8 areaId
    byte CANCEL_JOIN = 24;    // -
    byte GROUP_OPEN = 25;     // i32 groupId
    byte MISSION_CLAIM = 26;  // i8 a, i8 missionId
    byte GROUP_ICON = 27;     // i32 groupId
    byte BITEM_BUY = 28;      // i8 currency, i8 itemIndex, i8 count
    byte MAP_CHOICE = 29;     // i8 mapIndex
    byte GROUP_FUNDS = 30;    // i8 currency, i32 amount (0: join the group last opened)
    byte HITS = 31;           // i8 n, n x {i32 x, i32 y}
    byte ITEM_PENDING = 32;   // i8 itemId, i8 a, i8 b
    byte MEMBERS_OPEN = 33;   // i8 page, i32 groupId
    byte IMAGE_REQ = 34;      // i8 kind, i32 id, i32 extra
    byte STATUS = 35;         // i8 code (0 = map loaded)
    byte INBOX_ANSWER = 36;   // i32 entryId, UTF text
    byte POSITION = 37;       // i16 x, i16 y
    byte FRIEND_ADD = 38;     // i32 playerId
    byte FRIENDS_REQ = 39;    // -
    byte PLAYER_SEARCH = 40;  // UTF name
    byte PRIVATE_MSG = 41;    // i32 playerId, UTF text
    byte CHAT = 42;           // UTF text (room or battle)
    byte BATTLE_LEAVE = 43;   // -
    byte ROOM_REFRESH = 44;   // -
    byte STOPPED = 45;        // -
    byte CLASS_SELECT = 46;   // i8 classIdx
    byte FRIEND_REMOVE = 47;  // i32 playerId
    byte EQUIP_EXTEND = 48;   // i8 kind, i32 itemId
    byte WHEEL_SPIN = 49;     // i8 stake (0 currency A, 1 currency B)
    byte SUPPORT_REQ = 50;    // i8 kind, UTF extra
    byte SPECIAL_USE = 51;    // i8 offerId, i8 a, i8 slot
    byte MODE = 52;           // i8 mode (0 start the tutorial, 1 leave it)
    byte LOGIN = 53;          // UTF user, UTF password, i8 clientType
    byte FIRE = 54;           // i16 x, i16 y, i16 angle, i8 power, i8 power2 (-1 none)
    byte BATTLE_ITEM = 55;    // i8 itemId, i8 slotIndex
    byte READY = 56;          // bool ready
    byte START = 57;          // -
    byte ROOM_EXIT = 58;      // -
    byte OPEN = 59;           // i8 screen, one of OPEN_*
    byte KICK = 60;           // i32 playerId
    byte SEAT = 61;           // i8 value (team)
    byte SPECIAL = 62;        // - (battle special ability)
    byte ACCOUNT_REQ = 63;    // UTF name (account help: the server answers with MESSAGE)

    byte OPEN_ITEM_SHOP = 0, OPEN_EQUIP_SHOP = 1, OPEN_LEVEL_SHOP = 2, OPEN_BITEM_SHOP = 3,
         OPEN_CLASS_SHOP = 4, OPEN_INVENTORY = 5, OPEN_MISSIONS = 6, OPEN_RECORD = 7,
         OPEN_OFFERS = 8, OPEN_WHEEL = 9, OPEN_TOPUP = 10, OPEN_SMS = 11;

    // ---- server -> client ----
    byte DATA = 64;           // i8 kind(0 maps,1 equipment,2 ranks), i8 version, i32 len, blob
    byte MESSAGE = 65;        // i8 style(0 message,1 status,2 warning,3 header,4 notice), UTF text
    byte LOGIN_OK = 66;       // -
    byte PROFILE = 67;        // PLAYER, i32 currencyA, i32 currencyB, i32 groupId, i8 x5 baseStats,
                              // 10 x {bool flipped, i16 x5 partsA, i16 x5 partsB}
    byte MONEY = 68;          // i32 currencyA, i32 currencyB
    byte DOWNLOAD = 69;       // UTF message, UTF url
    byte LINK = 70;           // UTF message, UTF url, i8 type
    byte SMS = 71;            // i8 variant, UTF text, bool enabled, UTF number
    byte IMAGE = 72;          // i8 kind(0 item,1 icon,2 map piece,3 shop item), i16 id, img
    byte AREA_LIST = 73;      // list<UTF> groupLabels, list<{i8 id, i8 status, i8 group, UTF name}>
    byte ROOM_LIST = 74;      // i8 areaId, list<{i32 id, UTF name, i8 mode, i8 players, i8 max, i32 cost, bool locked}>
    byte ROOM_INFO = 75;      // i8 areaId, i32 roomId, i8 roomMode, i8 gameMode, i8 mapIndex, i32 cost,
                              // i32 ownerId, i8 n(8), n x {bool present, [PLAYER, bool ready, i8 team]}
    byte ROOM_READY = 76;     // i32 playerId, bool ready
    byte ROOM_LEAVE = 77;     // i32 playerId, UTF message
    byte ROOM_SLOT = 78;      // i32 playerId, i8 value
    byte CHAT_IN = 79;        // i32 playerId, UTF text
    byte BATTLE_START = 80;   // i8 turnSecs, i8 mode, i8 stage, i8 mapId, bool autoPlay,
                              // i8 n(8), n x {i16 x(-1 empty), i16 y, i16 hp}, i32 bonus,
                              // list<i8> itemCounts, list16<i16> fixedPieces (i8 n + n x i16)
    byte TURN = 81;           // i8 playerIndex, i32 windX, i32 windY, i8 turnSecs(-1 keep)
    byte SHOT = 82;           // i8 mode, i8 shooter, i8 pattern, i8 shotCount, i8 bulletType, i32 spawnId,
                              // i8 n, n x {i16 len, len x i16 x, len x i16 y}, i8 m, m x {i16 len, len x i16 z, len x i16 a}
    byte MOVE = 83;           // i8 op(0 next,1 walk,2 place), i8 index, i16 x, i16 y
    byte BOSSES = 84;         // list<{i32 id, UTF name, i8 cls, i16 hp, i32 code, i16 x, i16 y}>
    byte UNIT = 85;           // i8 op(0 visibility,1 activate,2 focus,3 hidden,4 ready), i8 index, i8 flag
    byte SCORE = 86;          // i32 amount, i32 playerId
    byte EFFECT = 87;         // i8 op(0 add,1 remove), i32 id, i16 x, i16 y
    byte NOTE = 88;           // UTF text, i16 itemIcon(-1 none)
    byte RESULT = 89;         // i8 result(0 draw,1 won,2 lost), i8 aux, i32 score
    byte PLAYER_PAGE = 90;    // i8 type, i8 page, UTF title, list<PLAYER>
    byte PLAYER_SET = 91;     // i8 which(0 friends,1 invite,2 search), list<PLAYER>
    byte RESULT_CODE = 92;    // i8 which(0 friend add,1 friend remove), i8 code
    byte INBOX = 93;          // i32 id, UTF title, UTF body, bool done
    byte GROUP = 94;          // i8 which: 0 list: i8 page, list<{i32 id, UTF name, i32 base, i8 lvl, i8 pct, i32 points}>
                              // 1 detail: i32 id, UTF name, UTF subtitle, i32 points, i16 amount, i16 max, i32 base,
                              //   i32 min, i32 max, i8 lvl, i8 pct, i32 progress, i32 progressMax, i32 stat,
                              //   list<{UTF name, i32 secondsLeft}>
                              // 2 members: i8 page, list<PLAYER>
    byte SHOP = 95;           // i8 which: 0 items: list<{i8 id, i8 kind, UTF name, UTF desc, i32 priceA, i32 priceB,
                              //   i32 sellPrice, i16 timeLeft, i8 level, bool canEquip, bool locked, i8 hitLimit,
                              //   UTF pendingText, i16 icon}>
                              // 1 equipment: list<{i16 id, i8 cls, UTF name, i8 level, i32 priceA, i32 priceB(-1 none),
                              //   i16 days, UTF desc, i16 typeId}>
                              // 2 levels: list<{i32 id, UTF name, i8 level, i32 priceA, i32 priceB, i16 days}>
                              // 3 battle items: list<{i8 id, i8 owned, i32 priceA, i32 priceB}>
                              // 4 battle item state: list<{i8 id, i8 owned}>, i32 currencyA, i32 currencyB
                              // 5 characters: 10 x {bool owned, i32 priceA, i32 priceB, i8 tierA, i8 tierB, i8 power}
    byte INVENTORY = 96;      // i8 op: 0 set: list<UNIT>; 1 merge: UNIT, bool addAll; 2 add: UNIT;
                              // 3 consume: i32 id, i32 amount
    byte MISC = 97;           // i8 which: 0 missions: list<{i8 id, UTF title, UTF subtitle, i32 progress, i32 goal, bool claimable}>
                              // 1 wheel: 10 x {i8 type, i8 index, i32 amount}, i8 selected(-1 none)
                              // 2 record: i32 baseLevel, i32 levelBonus, i32 power, i32 maxPower, i32 hp, i32 maxHp,
                              //   i32 level, UTF description
                              // 3 offers: list<{i8 id, bool usable, UTF name, list<UTF> lines, i32 value, UTF prize,
                              //   bool done, list<{UTF label, UTF count}>}>
                              // 4 top-up options: list<{UTF title, UTF code, UTF prompt1, UTF prompt2}>
    byte HP = 98;             // i8 index, i16 hp (0 = dead)
}
