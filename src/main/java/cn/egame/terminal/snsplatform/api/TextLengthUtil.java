/*
 * Measures and trims text by display width: a char from 0 to 127 counts as one unit, and any other
 * UTF-16 char, such as a Chinese character, counts as two. Null text counts as zero.
 */
package cn.egame.terminal.snsplatform.api;

public final class TextLengthUtil {
    public static int getDisplayLength(String text) {
        if (text != null) {
            final char[] stringChars = text.toCharArray();
            int length = 0;
            for (int i = 0; i < stringChars.length; ++i) {
                ++length;
                if (!isSingleByte(stringChars[i])) {
                    ++length;
                }
            }
            return length;
        } else {
            return 0;
        }
    }

    /**
     * Returns how many chars fit: for "a中b" with a limit of 3 the running widths are 1, 3 and 4,
     * so the third char overflows and the result is 2.
     */
    public static int truncateToDisplayLength(String text, int maxDisplayLength) {
        if (text != null) {
            int dl = 0;
            int len = 0;
            final char[] stringChars = text.toCharArray();
            for (int i = 0; i < stringChars.length; ++i) {
                ++len;
                ++dl;
                if (!isSingleByte(stringChars[i])) {
                    ++len;
                }
                if (len > maxDisplayLength) {
                    --dl;
                    break;
                }
            }
            return dl;
        } else {
            return 0;
        }

    }

    private static boolean isSingleByte(char c) {
        return c / 128 == 0;
    }
}
