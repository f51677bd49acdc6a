package org.telegram.newchange.utils;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Index keys of names: a Latin first letter gives that letter in upper case, a Chinese first
 * character the initial of its pinyin (pinyin4j), anything else "#".
 */
public class PinyinUtils {

    public static String getFirstCase(String name) {
        char c = name == null || name.isEmpty() ? '#' : name.charAt(0);
        String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
        c = Character.toUpperCase(pinyin == null || pinyin.length == 0 ? c : pinyin[0].charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    /** By key, "#" after "Z", then by name ignoring case. */
    public static int compareTo(String a, String b) {
        String ka = getFirstCase(a), kb = getFirstCase(b);
        if (!ka.equals(kb)) {
            return ka.equals("#") ? 1 : kb.equals("#") ? -1 : ka.compareTo(kb);
        }
        return String.valueOf(a).compareToIgnoreCase(String.valueOf(b));
    }
}
