package im.app.utils.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class DateUtils {
    public static String getDateString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(millis));
    }

    public static String getDateMDString(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.US).format(new Date(millis));
    }
}
