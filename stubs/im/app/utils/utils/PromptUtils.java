package im.app.utils.utils;

import android.app.AlertDialog;
import android.content.Context;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class PromptUtils {
    public static void showAlert(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton("OK", null).show();
    }
}
