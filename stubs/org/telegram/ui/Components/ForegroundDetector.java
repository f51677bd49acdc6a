package org.telegram.ui.Components;

/** Host stand-in: whether an activity of the app is started. */
public class ForegroundDetector {
    private static final ForegroundDetector instance = new ForegroundDetector();
    public int refs;

    public static ForegroundDetector getInstance() {
        return instance;
    }

    public boolean isForeground() {
        return refs > 0;
    }
}
