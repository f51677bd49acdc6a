package im.app.utils.utils;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class StringUtils {
    /** The string itself, or def when it is null. */
    public static String toStringRepeatNull(String s, String def) {
        return s == null ? def : s;
    }
}
