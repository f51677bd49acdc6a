package org.telegram.messenger;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Host stand-in: texts come from the app's string resources (the key is only a name). */
public class LocaleController {
    private static final LocaleController instance = new LocaleController();
    public static boolean isRTL = false;
    public SimpleDateFormat formatterDay = new SimpleDateFormat("HH:mm", Locale.US);

    public static class LocaleInfo {
        public String shortName = Locale.getDefault().getLanguage();
    }

    private final LocaleInfo currentLocaleInfo = new LocaleInfo();

    public LocaleInfo getCurrentLocaleInfo() {
        return currentLocaleInfo;
    }

    public static LocaleController getInstance() {
        return instance;
    }

    public static String getString(String key, int res) {
        return ApplicationLoader.applicationContext.getString(res);
    }

    public static String formatString(String key, int res, Object... args) {
        return ApplicationLoader.applicationContext.getString(res, args);
    }

    /** key is an English plural unit name, e.g. Members or Minutes. */
    public static String formatPluralString(String key, int plural) {
        String unit = key.toLowerCase(Locale.US);
        return plural + " " + (plural == 1 ? unit.substring(0, unit.length() - 1) : unit);
    }

    /** date is in seconds. */
    public static String formatfulldatetime(long date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(date * 1000));
    }
}
