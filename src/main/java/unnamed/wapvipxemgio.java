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
        Calendar localCalendar = Calendar.getInstance();
        StringBuffer localStringBuffer;
        (localStringBuffer = new StringBuffer()).append(localCalendar.get(Calendar.HOUR_OF_DAY)).append(':');
        localStringBuffer.append(localCalendar.get(Calendar.MINUTE)).append(':');
        localStringBuffer.append(localCalendar.get(Calendar.SECOND)).append('\n');
        int i = localCalendar.get(Calendar.HOUR_OF_DAY);
        if (i < 5) {
            localStringBuffer.append("Dậy sơm thế ?");
        } else if (i < 9) {
            localStringBuffer.append("Chúc buổi sáng tốt lành");
        } else if (i < 13) {
            localStringBuffer.append("Trưa rùi kìa");
        } else if (i < 17) {
            localStringBuffer.append("Online vui vẻ!");
        } else if (i < 22) {
            localStringBuffer.append("Không học bài à =.=");
        } else {
            localStringBuffer.append("Không ngủ à?");
        }
        GameCanvas.showInfo(localStringBuffer.toString());
    }
}
