/*
 * Shows the current time with a greeting picked by the hour. The time is written as
 * hour:minute:second with no zero padding, so 9:05:03 appears as 9:5:3, followed by a newline. The
 * hour falls into bands ending before 5, 9, 13, 17 and 22, with 22 and later taking the last
 * message; hour 8, for example, gets the second one.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Calendar;

final class wapvipxemgio implements Action {

    wapvipxemgio() {
    }

    public final void run() {
        Calendar calendar = Calendar.getInstance();
        StringBuffer text;
        (text = new StringBuffer()).append(calendar.get(Calendar.HOUR_OF_DAY)).append(':');
        text.append(calendar.get(Calendar.MINUTE)).append(':');
        text.append(calendar.get(Calendar.SECOND)).append('\n');
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            text.append("Dậy sơm thế ?");
        } else if (hour < 9) {
            text.append("Chúc buổi sáng tốt lành");
        } else if (hour < 13) {
            text.append("Trưa rùi kìa");
        } else if (hour < 17) {
            text.append("Online vui vẻ!");
        } else if (hour < 22) {
            text.append("Không học bài à =.=");
        } else {
            text.append("Không ngủ à?");
        }
        GameCanvas.showInfo(text.toString());
    }
}
