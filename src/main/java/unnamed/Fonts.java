/*
 * Pairs one device font with one colour, and draws, measures and wraps text with that pair. Most
 * public statics share one of a few instances rather than holding their own. drawString turns the
 * small anchor codes into full Graphics anchors before drawing. wrap breaks text at newlines first
 * and then by pixel width, using the same font that getWidth and getHeight measure.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A device font in one colour. Anchors: 0 left, 1 right, 2 centre (all top), 3 centred on the point;
 * any other value is a Graphics anchor.
 */
public final class Fonts {
    /**
     * The three device fonts are fetched once, when the class loads, and every instance below uses
     * one of them.
     */
    private static final Font SMALL = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private static final Font SMALL_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL);
    private static final Font MEDIUM_BOLD = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);

    /**
     * Many of the fields below only point at another instance (main, plain and font are all body),
     * so they draw identically; assigning a new value to one field leaves the others unchanged.
     */
    public static Fonts body = new Fonts(SMALL, 0x000000);
    public static Fonts bold = new Fonts(SMALL_BOLD, 0x000000);
    public static Fonts description = body;
    public static Fonts detailFont = body;
    public static Fonts gold = new Fonts(SMALL_BOLD, 0x0A8A00);
    public static Fonts headerFont = new Fonts(SMALL_BOLD, 0xFFFFFF);
    public static Fonts heading = headerFont;
    public static Fonts headingFont = bold;
    public static Fonts highlightFont = new Fonts(SMALL_BOLD, 0xC00000);
    public static Fonts label = bold;
    public static Fonts main = body;
    public static Fonts menu = bold;
    public static Fonts nameFont = bold;
    public static Fonts normal = body;
    public static Fonts numberFont = new Fonts(SMALL_BOLD, 0xFFFFFF);
    public static Fonts plain = body;
    public static Fonts red = new Fonts(SMALL_BOLD, 0xD00000);
    public static Fonts regular = body;
    public static Fonts small = body;
    public static Fonts textFont = body;
    public static Fonts title = new Fonts(MEDIUM_BOLD, 0x1A3C8C);
    public static Fonts titleFont = title;
    public static Fonts badgeFont = numberFont;
    public static Fonts bodyFont = body;
    public static Fonts font = body;
    public static Fonts large = new Fonts(MEDIUM_BOLD, 0xFFFFFF);
    public static Fonts messageFont = body;
    public static Fonts smallFont = body;
    public static Fonts softKeyFont = bold;
    public static Fonts teamA = new Fonts(SMALL_BOLD, 0x1E5AFF);
    public static Fonts teamB = new Fonts(SMALL_BOLD, 0xE02020);

    private final Font font_;
    private final int color;

    private Fonts(Font font, int color) {
        this.font_ = font;
        this.color = color;
    }

    public final void drawString(Graphics g, String text, int x, int y, int anchor) {
        // Null text draws nothing, and getWidth reports it as 0 wide.
        if (text == null) {
            return;
        }
        int graphicsAnchor;
        switch (anchor) {
            case 0: graphicsAnchor = Graphics.LEFT | Graphics.TOP; break;
            case 1: graphicsAnchor = Graphics.RIGHT | Graphics.TOP; break;
            case 2: graphicsAnchor = Graphics.HCENTER | Graphics.TOP; break;
            case 3: graphicsAnchor = Graphics.HCENTER | Graphics.VCENTER; break;
            default: graphicsAnchor = anchor;
        }
        // MIDP text drawing does not accept VCENTER, so centring is done by hand: TOP replaces
        // VCENTER and y moves up by half the font height (height 14 draws at y - 7).
        if ((graphicsAnchor & Graphics.VCENTER) != 0) {
            graphicsAnchor = (graphicsAnchor & ~Graphics.VCENTER) | Graphics.TOP;
            y -= font_.getHeight() / 2;
        }
        // Graphics needs both a horizontal and a vertical anchor part, so a raw anchor that lacks
        // one gets LEFT or TOP added (HCENTER alone becomes HCENTER|TOP).
        if ((graphicsAnchor & (Graphics.LEFT | Graphics.RIGHT | Graphics.HCENTER)) == 0) {
            graphicsAnchor |= Graphics.LEFT;
        }
        if ((graphicsAnchor & (Graphics.TOP | Graphics.BOTTOM | Graphics.BASELINE)) == 0) {
            graphicsAnchor |= Graphics.TOP;
        }
        // setFont and setColor change the shared Graphics state, and later drawing on g keeps it.
        g.setFont(font_);
        g.setColor(color);
        g.drawString(text, x, y, graphicsAnchor);
    }

    public final int getWidth(String text) {
        return text == null ? 0 : font_.stringWidth(text);
    }

    public final int getHeight() {
        return font_.getHeight();
    }

    /** Breaks the text into lines no wider than maxWidth, at spaces where it can. */
    public final String[] wrap(String text, int maxWidth) {
        Vector lines = new Vector();
        if (text == null) {
            text = "";
        }
        int start = 0;
        while (start < text.length()) {
            int nl = text.indexOf('\n', start);
            int end = nl < 0 ? text.length() : nl;
            int cut = end;
            // While the segment is too wide, the cut moves back to the last space after start, or
            // else by one character; with "ab cd" too wide, the cut lands at 2 and the line is
            // "ab".
            while (cut > start && font_.substringWidth(text, start, cut - start) > maxWidth) {
                int space = text.lastIndexOf(' ', cut - 1);
                cut = space > start ? space : cut - 1;
            }
            // When not even one character fits, one is taken anyway, so start always moves
            // forward.
            if (cut == start) {
                cut = start + 1;
            }
            lines.addElement(text.substring(start, cut));
            start = cut;
            // Spaces after the cut are skipped, along with the newline that ended this segment, so
            // a wrapped line does not begin with a space.
            while (start < text.length() && (text.charAt(start) == ' ' || (start == end && text.charAt(start) == '\n'))) {
                start++;
            }
        }
        // Null or empty text still gives one empty line, so callers always get at least one
        // element.
        if (lines.size() == 0) {
            lines.addElement("");
        }
        String[] out = new String[lines.size()];
        lines.copyInto(out);
        return out;
    }

    public static String replace(String text, String from, String to) {
        StringBuffer sb = new StringBuffer();
        int start = 0;
        int i;
        // Matches are replaced from left to right without overlap: replace("aaa", "aa", "b") gives
        // "ba".
        while ((i = text.indexOf(from, start)) >= 0) {
            sb.append(text.substring(start, i)).append(to);
            start = i + from.length();
        }
        return sb.append(text.substring(start)).toString();
    }
}
