package im.app.utils.utils;

import java.io.File;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class IOUtils {
    public static long getFileSize(String path) {
        return path == null ? 0 : new File(path).length();
    }
}
