/*
 * Broadcasts a theme-change event on the app event bus for its subscribers to handle.
 */
package org.telegram.newchange;

import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.utils.EventBusUtils;

public class ThemeUtils {

    //通知主题切换
    public static void saveTheme(String themeKey) {
        EventBusUtils.post(new CommonEventBean(CommonEventBean.TYPE_THEME_CHANGE));
    }
}
