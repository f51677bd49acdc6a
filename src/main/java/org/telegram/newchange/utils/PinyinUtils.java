package org.telegram.newchange.utils;

/**
 * Index keys of names: a Latin first letter gives that letter in upper case, anything else "#"
 * (no pinyin tables, so Chinese names sort under "#").
 */
public class PinyinUtils {

    public static String getFirstCase(String name) {
        char c = name == null || name.isEmpty() ? '#' : Character.toUpperCase(name.charAt(0));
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
