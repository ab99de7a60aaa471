package unnamed;

public class StringUtils
{
    public static String Ironman1(final char[] array) {
        return new String(array, 0, array.length);
    }
    
    public static String Ironman2(final char[] array) {
        final StringBuffer sb = new StringBuffer();
        for (int length = array.length, i = 0; i < length; ++i) {
            sb.append(array[length - (i + 1)]);
        }
        return new String(sb);
    }
}
