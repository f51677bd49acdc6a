package im.app.utils.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

/** Small working replacement for the in-house utility library; only the members this project calls. */
public class LanguageUtil {
    /** Applies the language stored under "language" in the "language" preferences, if any. */
    public static Context attachBaseContext(Context context) {
        String lang = context.getSharedPreferences("language", Context.MODE_PRIVATE).getString("language", null);
        if (TextUtils.isEmpty(lang)) {
            return context;
        }
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(Locale.forLanguageTag(lang));
        return context.createConfigurationContext(config);
    }
}
