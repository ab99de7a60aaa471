/*
 * Holds the fixed Vietnamese strings the screens show, each returned by its own static method, so
 * callers write Text.okLabel() rather than a literal. Single texts return a constant. The list
 * methods build a fresh array on every call, so a caller may change its copy without affecting
 * later calls. Unit texts that start with a space read correctly right after a number, and
 * prefixes that end in a space read correctly before one.
 */
package unnamed;

/** The UI strings: one static method per text the screens show. */
public final class Text {
    /**
     * Each method returns its own literal, so methods showing the same words, such as back,
     * backLabel and backText, are independent: editing one changes only the screens that call it.
     * The texts hold Vietnamese letters with diacritics, so the file must be compiled with the
     * same source encoding it was saved in, or they come out garbled.
     */
    public static String addLabel() { return "Thêm bạn"; }
    public static String alternateBonusText() { return "Có chỉ số ẩn."; }
    /**
     * Unit texts with a leading space go straight after a number: 25 followed by altUnitText gives
     * "25 lượng".
     */
    public static String altUnitText() { return " lượng"; }
    public static String membersLabel() { return "Thành viên"; }
    public static String friendRemovedText() { return "Đã xóa bạn."; }
    public static String friendRemoveFailedText() { return "Xóa bạn thất bại."; }
    public static String back() { return "Trở về"; }
    public static String backLabel() { return "Trở về"; }
    public static String backText() { return "Trở về"; }
    public static String balanceLabel() { return "Tài khoản"; }
    /**
     * The trailing space lets an amount and a unit follow: balancePrefix, 1500 and coinUnit give
     * "Bạn đang có 1500 xu".
     */
    public static String balancePrefix() { return "Bạn đang có "; }
    public static String baseLabel() { return "Kinh nghiệm"; }
    public static String betLabel() { return "Đặt cược"; }
    public static String bonusUnit() { return " điểm thưởng"; }
    public static String busyMessage() { return "Bạn gửi tin nhắn quá nhanh, vui lòng đợi."; }
    public static String buyConfirmPrefix() { return "Mua với giá "; }
    /**
     * Returns "Góp lượng" (contribute lượng) and pairs with buyPrompt, which asks how much to
     * contribute, as sendLabel and sendPrompt do for xu.
     */
    public static String buyLabel() { return "Góp lượng"; }
    /**
     * buyPrimaryLabel, buyWithCoinsLabel and buyWithCurrencyALabel all return "Mua bằng xu".
     * buySecondaryLabel, buyWithCurrencyBLabel and buyWithGemsLabel all return "Mua bằng lượng".
     */
    public static String buyPrimaryLabel() { return "Mua bằng xu"; }
    public static String buyPrompt() { return "Nhập số lượng muốn góp:"; }
    public static String buyQuantityTitle() { return "Số lượng mua"; }
    public static String buySecondaryLabel() { return "Mua bằng lượng"; }
    public static String buyWithCoinsLabel() { return "Mua bằng xu"; }
    public static String buyWithCurrencyALabel() { return "Mua bằng xu"; }
    public static String buyWithCurrencyBLabel() { return "Mua bằng lượng"; }
    public static String buyWithGemsLabel() { return "Mua bằng lượng"; }
    public static String cancelLabel() { return "Hủy"; }
    public static String centerText() { return "Vào nhanh"; }
    public static String chatLabel() { return "Trò chuyện"; }
    /**
     * Returns "Thoát" (exit), the same word as exitLabel.
     */
    public static String checkLabel() { return "Thoát"; }
    /**
     * chooseLabel, selectLabel and selectText all return "Chọn", and close, closeLabel and
     * closeText all return "Đóng".
     */
    public static String chooseLabel() { return "Chọn"; }
    public static String close() { return "Đóng"; }
    public static String closeLabel() { return "Đóng"; }
    public static String closeText() { return "Đóng"; }
    /**
     * coinUnit, currencyAUnit, moneyUnit, primaryCurrency, rangeMinSuffix, unitPrefix and unitText
     * all return " xu" with its leading space.
     */
    public static String coinUnit() { return " xu"; }
    public static String confirmBuyMessage() { return "Bạn có chắc muốn mua không?"; }
    public static String connectFailed() { return "Không thể kết nối đến máy chủ."; }
    public static String connectionLost() { return "Mất kết nối với máy chủ."; }
    public static String connectPrompt() { return "Nhập tên tài khoản:"; }
    public static String currencyAUnit() { return " xu"; }
    public static String currencyBUnit() { return " lượng"; }
    public static String daysUnit() { return " ngày"; }
    public static String joinLabel() { return "Gia nhập"; }
    public static String updatingText() { return "Đang cập nhật..."; }
    public static String downloadLabel() { return "Tải về"; }
    public static String downloadPrompt() { return "Đã có phiên bản mới. Bạn có muốn tải về không?"; }
    public static String drawText() { return "HÒA"; }
    public static String durationLabel() { return "Thời hạn"; }
    /**
     * Has no leading space, unlike daysUnit: "30" plus daysUnit gives "30 ngày", but "30" plus
     * durationUnit gives "30ngày" unless the caller puts a space between them.
     */
    public static String durationUnit() { return "ngày"; }
    /**
     * emptyHint1 to emptyHint3 are three lines of one message for an empty friend list. The second
     * line names the okLabel and addLabel texts ("Đồng ý", "Thêm bạn"), so it must be edited along
     * with them to keep naming real buttons.
     */
    public static String emptyHint1() { return "Bạn chưa có bạn bè nào."; }
    public static String emptyHint2() { return "Chọn Đồng ý > Thêm bạn"; }
    public static String emptyHint3() { return "để kết bạn mới."; }
    /**
     * emptyLine1 to emptyLine3 split the empty-mailbox message over three lines; it is the same
     * mailbox that inventoryTitle ("HỘP THƯ") names.
     */
    public static String emptyLine1() { return "Hộp thư trống."; }
    public static String emptyLine2() { return "Bạn chưa nhận được"; }
    public static String emptyLine3() { return "tin nhắn nào."; }
    public static String enterCard() { return "Vui lòng nhập mã thẻ."; }
    public static String reenterPasswordPrompt() { return "Vui lòng nhập lại mật khẩu."; }
    public static String enterGiftCode() { return "Vui lòng nhập mã quà tặng."; }
    public static String enterLabel() { return "Vào"; }
    public static String enterName() { return "Vui lòng nhập tên tài khoản."; }
    public static String entryLabel() { return "Khu vực"; }
    public static String quantityLabel() { return "Số lượng"; }
    public static String exitPrompt() { return "Bạn có muốn rời trận đấu không?"; }
    public static String exitSpecialPrompt() { return "Trận đấu chưa kết thúc. Bạn có chắc muốn thoát không?"; }
    public static String expiryLabel() { return "Hạn dùng"; }
    public static String extendLabel() { return "Chi tiết"; }
    public static String extendRequestMessage() { return "Đang gửi yêu cầu gia hạn..."; }
    public static String extraLabel() { return "Khác"; }
    /**
     * Taken by number, firstStatName to fifthStatName give health, strength, defence, luck and
     * teammates.
     */
    public static String fifthStatName() { return "Đồng đội"; }
    public static String firstBarLabel() { return "Tầm bắn"; }
    /**
     * firstPrompt (angle on up/down) and secondPrompt (hold fire to build power, release to shoot)
     * split the controls that helpPrompt gives in one text, which also adds left/right to move.
     */
    public static String firstPrompt() { return "Dùng phím lên/xuống để chỉnh góc bắn."; }
    public static String firstStatName() { return "Sinh lực"; }
    public static String playerLabel() { return "Người chơi"; }
    public static String foundPrefix() { return "Tìm thấy"; }
    public static String foundSuffix() { return "- đang gửi lời mời kết bạn..."; }
    public static String fourthStatName() { return "May mắn"; }
    public static String freeViewText() { return "Chế độ xem tự do"; }
    public static String gemUnit() { return " lượng"; }
    public static String headerText() { return "Phòng chơi"; }
    public static String helpLabel() { return "Trợ giúp"; }
    public static String helpPrompt() { return "Trái/phải để di chuyển, lên/xuống để chỉnh góc. Giữ phím bắn để tăng lực, thả ra để bắn."; }
    public static String inputTitle() { return "Nhập tên người chơi:"; }
    public static String inventoryTitle() { return "HỘP THƯ"; }
    public static String inviteLabel() { return "Mời"; }
    public static String inviteSent() { return "Đã gửi lời mời."; }
    public static String itemListTitle() { return "VẬT PHẨM"; }
    public static String roomPrefix() { return "Phòng"; }
    public static String itemsLabel() { return "Vật phẩm"; }
    public static String itemsTitle() { return "VẬT PHẨM"; }
    public static String levelLabel() { return "Yêu cầu cấp"; }
    /**
     * Together with levelSuffix this frames a level number: levelPrefix, 12 and levelSuffix give
     * "Cần đạt cấp 12 để sử dụng trang bị này." (reach level 12 to use this equipment).
     */
    public static String levelPrefix() { return "Cần đạt cấp "; }
    public static String levelsTitle() { return "CẤP ĐỘ"; }
    public static String levelSuffix() { return " để sử dụng trang bị này."; }
    public static String levelUnit() { return " cấp"; }
    public static String listTitle() { return "BANG HỘI"; }
    public static String loadingText() { return "Đang tải..."; }
    /**
     * Builds a new 39-entry array on each call. Entry 0 is "Hồi máu" (heal). Entries 12 to 15 are
     * "Mở ô 5" to "Mở ô 8" (open slots 5 to 8). The rest are "Vật phẩm n" with n equal to the
     * index plus one, so index 16 gives "Vật phẩm 17". An index above 38 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String[] loadNames() {
        return new String[] {
            "Hồi máu", "Vật phẩm 2", "Vật phẩm 3", "Vật phẩm 4", "Vật phẩm 5", "Vật phẩm 6",
            "Vật phẩm 7", "Vật phẩm 8", "Vật phẩm 9", "Vật phẩm 10", "Vật phẩm 11", "Vật phẩm 12",
            "Mở ô 5", "Mở ô 6", "Mở ô 7", "Mở ô 8", "Vật phẩm 17", "Vật phẩm 18",
            "Vật phẩm 19", "Vật phẩm 20", "Vật phẩm 21", "Vật phẩm 22", "Vật phẩm 23", "Vật phẩm 24",
            "Vật phẩm 25", "Vật phẩm 26", "Vật phẩm 27", "Vật phẩm 28", "Vật phẩm 29", "Vật phẩm 30",
            "Vật phẩm 31", "Vật phẩm 32", "Vật phẩm 33", "Vật phẩm 34", "Vật phẩm 35", "Vật phẩm 36",
            "Vật phẩm 37", "Vật phẩm 38", "Vật phẩm 39"
        };
    }
    public static String loseText() { return "THUA"; }
    public static String maxQuantityText() { return "Bạn đã có số lượng tối đa."; }
    public static String menuLabel() { return "Menu"; }
    public static String messageLabel() { return "Nhắn tin"; }
    public static String messagesLabel() { return "Tin nhắn"; }
    /**
     * Five entries in a fresh array. Entries 1 and 4 are both "DANH SÁCH" (list), so two modes
     * share one heading.
     */
    public static String[] modeLabels() {
        return new String[] {"XẾP HẠNG", "DANH SÁCH", "BẠN BÈ", "MỜI CHƠI", "DANH SÁCH"};
    }
    public static String modeOffLabel() { return "Tắt so sánh"; }
    public static String modeOnLabel() { return "Bật so sánh"; }
    public static String moneyLabel() { return "Tài khoản"; }
    public static String moneyUnit() { return " xu"; }
    /**
     * name() returns "Tiêu đề" (title) and status() returns "Trả lời" (reply).
     */
    public static String name() { return "Tiêu đề"; }
    public static String nextPageLabel() { return "Trang sau"; }
    public static String noEffectsText() { return "Bang hội hiện chưa có hiệu ứng nào."; }
    public static String noEquipmentMessage() { return "Bạn chưa có trang bị nào."; }
    public static String noRewardText() { return "Chúc bạn may mắn lần sau."; }
    public static String notEnoughFundsMessage() { return "Bạn không đủ tiền để mua."; }
    public static String notEnoughMoneyText() { return "Không đủ tiền."; }
    public static String nothingFound() { return "Không tìm thấy người chơi này."; }
    public static String noticeText() { return "Vui lòng chờ trong giây lát..."; }
    public static String offlineNotice() { return "Mất kết nối, đang kết nối lại..."; }
    public static String okLabel() { return "Đồng ý"; }
    public static String supportRequestText() { return "Đang gửi yêu cầu hỗ trợ..."; }
    public static String optionLabel() { return "Tùy chọn"; }
    public static String optionOffInfo() { return "Đã tắt."; }
    public static String optionOnInfo() { return "Đã bật."; }
    public static String ownedLabel() { return "Đang có"; }
    public static String pageRequestText() { return "Đang tải trang..."; }
    public static String passwordPrompt() { return "Nhập mật khẩu"; }
    public static String pendingActionLabel() { return "Nhận vật phẩm"; }
    public static String pendingPrefix() { return "Chờ nhận"; }
    public static String pleaseWait() { return "Xin chờ..."; }
    /**
     * premiumUnit and priceUnit return "lượng" with no leading space, unlike gemUnit, so a caller
     * putting them after a number has to add the space itself.
     */
    public static String premiumUnit() { return "lượng"; }
    public static String priceLabel() { return "Giá"; }
    /**
     * pricePrefix and buyConfirmPrefix return the same "Mua với giá ", and a price follows the
     * trailing space: with 200 and gemUnit it gives "Mua với giá 200 lượng".
     */
    public static String pricePrefix() { return "Mua với giá "; }
    public static String priceUnit() { return "lượng"; }
    public static String primaryCurrency() { return " xu"; }
    public static String processingText() { return "Đang xử lý..."; }
    public static String quantityTitle() { return "Chọn số lượng"; }
    public static String quantityUnit() { return "cái"; }
    /**
     * Reads "Quỹ" (fund). rangeMinSuffix gives " xu" and rangeMaxSuffix gives " lượng", so the two
     * ends of the range are in different currencies.
     */
    public static String rangeLabel() { return "Quỹ"; }
    public static String rangeMaxSuffix() { return " lượng"; }
    public static String rangeMinSuffix() { return " xu"; }
    public static String recipientPrefix() { return "Gửi tới "; }
    public static String reloadPageLabel() { return "Tải lại trang"; }
    public static String remainingLabel() { return "Còn lại"; }
    public static String removedMessage() { return "Đang xóa bạn..."; }
    public static String removeLabel() { return "Xóa bạn"; }
    public static String requestSentMessage() { return "Đang gửi yêu cầu mua..."; }
    public static String requestSentText() { return "Đã gửi yêu cầu mua."; }
    public static String resultAccepted() { return "Kết bạn thành công."; }
    public static String resultDenied() { return "Người chơi đã từ chối lời mời kết bạn."; }
    public static String resultFailed() { return "Kết bạn thất bại."; }
    /**
     * The trailing space lets the prize follow directly. noRewardText is the better-luck-next-time
     * line.
     */
    public static String rewardPrefix() { return "Bạn nhận được "; }
    public static String saveChanges() { return "Lưu"; }
    public static String saved() { return "Đã gửi, vui lòng chờ kết quả."; }
    public static String scoreLabel() { return "Thành tích"; }
    public static String scoreUnit() { return " điểm"; }
    public static String secondaryCurrency() { return " lượng"; }
    public static String secondBarLabel() { return "Uy lực"; }
    public static String secondPrompt() { return "Giữ phím bắn để tăng lực, thả ra để bắn."; }
    public static String secondStatName() { return "Sức mạnh"; }
    public static String claimLabel() { return "Nhận"; }
    public static String selectingMessage() { return "Đang chọn nhân vật..."; }
    public static String selectLabel() { return "Chọn"; }
    public static String selectText() { return "Chọn"; }
    public static String searchingText() { return "Đang tìm người chơi..."; }
    public static String sendLabel() { return "Góp xu"; }
    public static String sendPrompt() { return "Nhập số xu muốn góp:"; }
    public static String sentMessage() { return "Đã gửi tin nhắn."; }
    public static String shopTitle() { return "CỬA HÀNG"; }
    /**
     * The minimum of 4 characters is fixed text in this string; nothing in this class checks a
     * length, so a minimum changed elsewhere leaves this message unchanged.
     */
    public static String shortTextWarning() { return "Tên phải có ít nhất 4 ký tự."; }
    public static String skipTurnLabel() { return "Bỏ lượt"; }
    public static String slotLabel() { return "Mục"; }
    public static String smsFailed() { return "Gửi tin nhắn SMS thất bại."; }
    public static String smsSent() { return "Đã gửi tin nhắn SMS."; }
    public static String smsUnavailable() { return "Chức năng nạp qua SMS hiện không khả dụng."; }
    public static String soundLabel() { return "ÂM THANH"; }
    public static String specialItemPrompt() { return "Bạn có muốn mua vật phẩm này không?"; }
    public static String specialLabel() { return "Tuyệt chiêu"; }
    public static String specialPriceText() { return "Miễn phí"; }
    public static String statLabel() { return "Cống hiến"; }
    public static String statTitleLabel() { return "Sát thương"; }
    public static String status() { return "Trả lời"; }
    public static String submitted() { return "Đã gửi câu trả lời."; }
    public static String tabShop() { return "Cửa hàng"; }
    public static String thirdStatName() { return "Phòng thủ"; }
    public static String equipmentTitle() { return "TRANG BỊ"; }
    public static String titleText() { return "DANH SÁCH"; }
    public static String tutorialEnemyFell() { return "Đối thủ đã rơi khỏi bản đồ!"; }
    public static String tutorialFinished() { return "Bạn đã hoàn thành phần hướng dẫn."; }
    public static String tutorialMoveDone() { return "Tốt lắm! Bạn đã biết cách di chuyển."; }
    /**
     * The 60-second figure is literal text here and is not read from any turn timer.
     */
    public static String tutorialTimeHint() { return "Mỗi lượt chỉ có 60 giây, hãy bắn nhanh lên!"; }
    /**
     * Returns " xu" with a leading space, so it goes after an amount, as unitSuffix does with "
     * lượng".
     */
    public static String unitPrefix() { return " xu"; }
    public static String unitSuffix() { return " lượng"; }
    public static String unitText() { return " xu"; }
    public static String unsavedChangesPrompt() { return "Bạn có muốn lưu thay đổi không?"; }
    public static String useLabel() { return "Sử dụng"; }
    public static String valueLabel() { return "Giá trị"; }
    public static String view() { return "Xem"; }
    public static String waitingText() { return "Đang chờ..."; }
    public static String waitMessage() { return "Đang gửi yêu cầu..."; }
    public static String waitText() { return "Vui lòng đợi..."; }
    public static String wheelMenuLabel() { return "Menu"; }
    public static String winText() { return "THẮNG"; }
    public static String passwordMismatchText() { return "Mật khẩu nhập lại không khớp."; }
    // room (Items)
    public static String[] characterNames() {
        // Ten fighter names in a fresh array per call, at indexes 0 to 9. An index outside that
        // range throws ArrayIndexOutOfBoundsException rather than returning a blank.
        return new String[] {"Xạ thủ", "Pháo binh", "Bắn tỉa", "Đặc công", "Thủy quân",
            "Phi công", "Công binh", "Cận vệ", "Biệt kích", "Chỉ huy"};
    }
    public static String startLabel() { return "Bắt đầu"; }
    public static String readyLabel() { return "Sẵn sàng"; }
    /**
     * "Hủy sẵn sàng" withdraws readiness; it pairs with readyLabel, and startLabel starts the
     * game.
     */
    public static String notReadyLabel() { return "Hủy sẵn sàng"; }
    public static String leaveRoomLabel() { return "Rời phòng"; }
    public static String removeItemLabel() { return "Bỏ chọn"; }
    public static String doneLabel() { return "Xong"; }
    public static String notAllReadyText() { return "Còn người chơi chưa sẵn sàng."; }
    public static String changeTeamLabel() { return "Đổi đội"; }
    public static String chooseMapLabel() { return "Chọn bản đồ"; }
    public static String inviteMenuLabel() { return "Mời người chơi"; }
    public static String kickLabel() { return "Mời ra"; }
    public static String chatPrompt() { return "Nhập nội dung:"; }
    public static String noItemLeftText() { return "Bạn đã chọn hết số vật phẩm này."; }
    public static String slotsFullText() { return "Các ô vật phẩm đã đầy."; }
    public static String mapLabel() { return "Bản đồ"; }
    public static String stakeLabel() { return "Cược"; }
    /**
     * "Trống" (empty) is the text for a seat that has no player.
     */
    public static String emptySeatText() { return "Trống"; }
    public static String leaveBattleLabel() { return "Rời trận"; }
    // shops, equipment and social screens
    public static String replyPrompt() { return "Nội dung trả lời:"; }
    public static String optionOnLabel() { return "Bật"; }
    public static String optionOffLabel() { return "Tắt"; }
    public static String loginTitle() { return "ĐĂNG NHẬP"; }
    /**
     * loginTitle and loginEntry both return "ĐĂNG NHẬP". The entries loginEntry, accountHelpEntry,
     * hotlineEntry and utilitiesEntry are uppercase, like the menu entries in menuLabels.
     */
    public static String loginEntry() { return "ĐĂNG NHẬP"; }
    public static String accountHelpEntry() { return "TRA CỨU TÀI KHOẢN"; }
    public static String hotlineEntry() { return "GỌI TỔNG ĐÀI HỖ TRỢ"; }
    public static String utilitiesEntry() { return "TIỆN ÍCH"; }
    public static String loginLabel() { return "Đăng nhập"; }
    public static String userNameLabel() { return "Tên đăng nhập:"; }
    public static String passwordLabel() { return "Mật khẩu:"; }
    public static String rememberLabel() { return "Lưu mật khẩu"; }
    public static String enterPassword() { return "Vui lòng nhập mật khẩu."; }
    public static String supportTitle() { return "HỖ TRỢ"; }
    public static String smsTopUpEntry() { return "NẠP QUA SMS"; }
    /**
     * The text ends in ": " so the number follows directly, for example the Support-Phone setting
     * held in SupportController.phoneNumber, whose default is the empty string.
     */
    public static String hotlinePrefix() { return "Tổng đài: "; }
    public static String noHotline() { return "gửi yêu cầu hỗ trợ"; }
    public static String topUpTitle() { return "NẠP TIỀN"; }
    public static String mainMenuTitle() { return "MENU CHÍNH"; }
    public static String exitLabel() { return "Thoát"; }
    public static String exitGamePrompt() { return "Bạn có muốn thoát game không?"; }
    public static String noClan() { return "Bạn chưa tham gia bang hội nào."; }
    /**
     * The trailing space lets a level follow: levelShort and 7 give "Cấp 7".
     */
    public static String levelShort() { return "Cấp "; }
    /**
     * Three labels in a fresh array: account name, password, and password again. The third goes
     * with reenterPasswordPrompt and passwordMismatchText.
     */
    public static String[] accountFormLabels() {
        return new String[] {"Tên tài khoản:", "Mật khẩu:", "Nhập lại mật khẩu:"};
    }
    /**
     * Builds a new 8-row array per call. Row 0 holds nine top entries. Rows 1 to 7 have 3, 4, 5,
     * 3, 3, 3 and 4 entries, and their themes follow top entries 1 to 7 (character, shop, friends,
     * events, top-up, account, ranking). Entries 0 (play) and 8 (exit) have no row. Entries such
     * as "HỘP THƯ", "NẠP QUA SMS" and "HỖ TRỢ" are separate literals from inventoryTitle,
     * smsTopUpEntry and supportTitle.
     */
    public static String[][] menuLabels() {
        return new String[][] {
            {"CHƠI", "NHÂN VẬT", "CỬA HÀNG", "BẠN BÈ", "SỰ KIỆN", "NẠP TIỀN", "TÀI KHOẢN", "XẾP HẠNG", "THOÁT"},
            {"TRANG BỊ", "CHỌN NHÂN VẬT", "THÀNH TÍCH"},
            {"CỬA HÀNG TRANG BỊ", "VẬT PHẨM ĐẶC BIỆT", "VẬT PHẨM CHIẾN ĐẤU", "GÓI CẤP ĐỘ"},
            {"DANH SÁCH BẠN", "TÌM NGƯỜI CHƠI", "HỘP THƯ", "BANG HỘI", "BANG CỦA TÔI"},
            {"NHIỆM VỤ", "ĐỔI THƯỞNG", "VÒNG QUAY MAY MẮN"},
            {"MÃ QUÀ TẶNG / THẺ CÀO", "NẠP QUA SMS", "HỖ TRỢ"},
            {"ĐĂNG KÝ / ĐỔI MẬT KHẨU", "HƯỚNG DẪN", "TIỆN ÍCH"},
            {"DANH DỰ", "CẤP ĐỘ", "ĐẠI GIA", "CHIẾN THẮNG"}
        };
    }
}
