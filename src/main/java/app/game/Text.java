/*
 * Holds the interface strings as constants; OK and the empty chat badge stay in English.
 */
package app.game;

// The game's user-facing text.
public class Text {
   public static final String OK = "OK";
   public static final String CENTER_LABEL = "Trở về";
   /**
    * CLOSE_LABEL and systemTabLabel share one text, as do SELECT and mainTabLabel; changing one
    * constant does not change its twin.
    */
   public static final String CLOSE_LABEL = "Đóng";
   public static final String LEFT_LABEL = "Số lượng";
   public static final String RIGHT_LABEL = "Ghép";
   public static final String SELECT = "Chọn";
   public static final String CONFIRM = "Đang ghép kỹ năng...";
   public static final String ERROR = "Số lượng không hợp lệ";
   public static final String DIALOG_TITLE = "Nhập số lượng";
   public static final String MERGE_HELP = "Chọn số lượng rồi ghép để nâng cấp kỹ năng";
   /**
    * USE and CANCEL label the world's Buttons, which send actions 1 and 2 to its handleAction.
    */
   public static final String USE = "Dùng";
   public static final String CANCEL = "Hủy";
   public static final String chatPrompt = "Nhập tin nhắn";
   public static final String emptyBadge = "Chat";
   public static final String mainTabLabel = "Chọn";
   public static final String partyTabLabel = "Mời vào nhóm";
   public static final String tradeTabLabel = "Giao dịch";
   public static final String systemTabLabel = "Đóng";
   public static final String menuSuffix = " - Tùy chọn";
   public static final String selfLabel = "Bạn";
}
