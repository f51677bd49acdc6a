package im.app.utils.utils;

import android.content.Context;
import android.widget.Toast;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class ToastUtils {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
