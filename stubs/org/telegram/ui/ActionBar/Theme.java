package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.util.HashMap;


/** Host stand-in: named themes and their colours, looked up by string key. */
public class Theme {
    public static final String key_actionBarDefault = "actionBarDefault";
    public static final String key_actionBarDefaultTitle = "actionBarDefaultTitle";
    public static final String key_dialogTextRed2 = "dialogTextRed2";
    public static final String key_windowBackgroundGray = "windowBackgroundGray";
    public static final String key_windowBackgroundWhite = "windowBackgroundWhite";
    public static final String key_windowBackgroundWhiteBlackText = "windowBackgroundWhiteBlackText";
    public static final String key_windowBackgroundWhiteGrayIcon = "windowBackgroundWhiteGrayIcon";
    public static final String key_windowBackgroundWhiteGrayText = "windowBackgroundWhiteGrayText";
    public static final String key_windowBackgroundWhiteRedText = "windowBackgroundWhiteRedText";
    public static final String key_windowBackgroundWhiteValueText = "windowBackgroundWhiteValueText";

    public static class ThemeInfo {
        public final String name;
        final boolean light;
        final HashMap<String, Integer> colors = new HashMap<>();

        ThemeInfo(String name, boolean light) {
            this.name = name;
            this.light = light;
        }

        public boolean isLight() {
            return light;
        }
    }

    /** The thin line drawn under list rows. */
    public static final Paint dividerPaint = new Paint();
    private static final HashMap<String, ThemeInfo> themes = new HashMap<>();
    private static ThemeInfo currentTheme;

    static {
        ThemeInfo blue = theme("Blue", true, 0xff527da3);
        theme("Arctic Blue", true, 0xff3490eb);
        theme("Dark Blue", false, 0xff1f2c3a);
        currentTheme = blue;
        dividerPaint.setColor(0xffd9d9d9);
    }

    private static ThemeInfo theme(String name, boolean light, int actionBar) {
        ThemeInfo info = new ThemeInfo(name, light);
        info.colors.put(key_actionBarDefault, actionBar);
        info.colors.put(key_actionBarDefaultTitle, Color.WHITE);
        info.colors.put(key_windowBackgroundWhite, light ? Color.WHITE : 0xff1d2733);
        info.colors.put(key_windowBackgroundGray, light ? 0xfff0f0f0 : 0xff0f161e);
        info.colors.put(key_windowBackgroundWhiteBlackText, light ? 0xff222222 : Color.WHITE);
        info.colors.put(key_windowBackgroundWhiteGrayText, 0xff8a8a8a);
        info.colors.put(key_windowBackgroundWhiteGrayIcon, 0xff737373);
        info.colors.put(key_windowBackgroundWhiteValueText, 0xff3a8ccf);
        info.colors.put(key_windowBackgroundWhiteRedText, 0xffcc2929);
        info.colors.put(key_dialogTextRed2, 0xffde3a3a);
        info.colors.put("wallet_whiteText", Color.WHITE);
        themes.put(name, info);
        return info;
    }

    public static ThemeInfo getTheme(String name) {
        return themes.get(name);
    }

    public static ThemeInfo getCurrentTheme() {
        return currentTheme;
    }

    public static void applyTheme(ThemeInfo themeInfo) {
        if (themeInfo != null) {
            currentTheme = themeInfo;
        }
    }

    /** Unknown keys are drawn black, so a missing colour shows. */
    public static int getColor(String key) {
        Integer color = currentTheme.colors.get(key);
        return color == null ? Color.BLACK : color;
    }

    public static Drawable getSelectorDrawable(boolean whiteBackground) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(0x1f000000));
        drawable.addState(new int[0], new ColorDrawable(whiteBackground ? getColor(key_windowBackgroundWhite) : Color.TRANSPARENT));
        return drawable;
    }

    /**
     * The body is empty in this stub, so no chat paints or drawables are built; the messenger's
     * Theme creates its chat resources in this call.
     */
    public static void createChatResources(Context context, boolean fontsOnly) {
    }

    /**
     * The body is empty in this stub, so no profile paints or drawables are built, unlike the
     * messenger's Theme.
     */
    public static void createProfileResources(Context context) {
    }
}
