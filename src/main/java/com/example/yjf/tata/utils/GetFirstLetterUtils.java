package com.example.yjf.tata.utils;

import java.nio.charset.Charset;

/**
 * The first letters of a name's pinyin, lower case: getSpells("山野行者") is "syxz". Latin letters stay (lower
 * case); a common Chinese character (GB2312 level 1, which is in pinyin order) gives the initial of its reading;
 * any other character stays as it is.
 */
public class GetFirstLetterUtils {
    private static final Charset GB2312 = Charset.forName("GB2312");
    /** The first level-1 character of each initial (no reading starts with i, u or v). */
    private static final String FIRSTS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
    private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
    /** The last level-1 character, 座. */
    private static final int LAST = 0xD7F9;

    public static String getSpells(String name) {
        StringBuilder spells = new StringBuilder();
        for (char c : name.toCharArray()) {
            spells.append(letter(c));
        }
        return spells.toString();
    }

    private static char letter(char c) {
        if (c < 128) {
            return Character.toLowerCase(c);
        }
        int code = code(c);
        if (code >= code(FIRSTS.charAt(0)) && code <= LAST) {
            for (int i = FIRSTS.length() - 1; i >= 0; i--) {
                if (code >= code(FIRSTS.charAt(i))) {
                    return LETTERS.charAt(i);
                }
            }
        }
        return c;
    }

    /** The character's two GB2312 bytes as one number, -1 when it has none. */
    private static int code(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        return bytes.length == 2 ? (bytes[0] & 0xff) << 8 | (bytes[1] & 0xff) : -1;
    }
}
