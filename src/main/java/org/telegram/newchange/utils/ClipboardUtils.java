package org.telegram.newchange.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.findmate.mu.R;

/**
 * Puts plain text on the clipboard and tells the user so.
 */
public class ClipboardUtils {

    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
        ToastUtils.show(context, context.getString(R.string.TextCopied));
    }
}
