/*
 * Holds the version text shown by the info menu entry, plus a title string.
 */
package unnamed;

public final class wapvip {

    public static String version = "Army 239 v10 mods.example ";

    public static String title = "portal.example";
}
