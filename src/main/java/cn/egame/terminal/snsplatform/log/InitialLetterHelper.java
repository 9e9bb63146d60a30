package cn.egame.terminal.snsplatform.log;

import java.io.UnsupportedEncodingException;

/**
 * Gives the index letter of a name: a Latin letter itself in upper case, a common Chinese character
 * (GB2312 level 1) the first letter of its pinyin, found from the GB2312 code ranges that level 1
 * is sorted by, and '#' for anything else.
 */
public final class InitialLetterHelper {

	private static InitialLetterHelper instance;

	/** The first GB2312 position (row * 100 + column) of each initial, and the end of level 1. */
	private static final int[] STARTS = { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
			3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590 };

	private static final char[] LETTERS = { 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K', 'L', 'M', 'N', 'O',
			'P', 'Q', 'R', 'S', 'T', 'W', 'X', 'Y', 'Z' };

	public static synchronized InitialLetterHelper getInstance() {
		if (instance == null) {
			instance = new InitialLetterHelper();
		}
		return instance;
	}

	public char getInitialLetter(String text) {
		if (text == null || text.length() == 0) {
			return '#';
		}
		char c = text.charAt(0);
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return Character.toUpperCase(c);
		}
		byte[] bytes;
		try {
			bytes = String.valueOf(c).getBytes("GB2312");
		} catch (UnsupportedEncodingException e) {
			return '#';
		}
		if (bytes.length < 2) {
			return '#';
		}
		int position = ((bytes[0] & 0xff) - 160) * 100 + ((bytes[1] & 0xff) - 160);
		for (int i = 0; i < LETTERS.length; i++) {
			if (position >= STARTS[i] && position < STARTS[i + 1]) {
				return LETTERS[i];
			}
		}
		return '#';
	}
}
