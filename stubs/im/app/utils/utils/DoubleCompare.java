package im.app.utils.utils;

import java.math.BigDecimal;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class DoubleCompare {
    /** A value in hundredths as a 2-decimal string: 1234 gives "12.34". */
    public static String getPoint2q100(int value) {
        return getPoint2q100L(value);
    }

    public static String getPoint2q100L(long value) {
        return BigDecimal.valueOf(value, 2).toPlainString();
    }
}
