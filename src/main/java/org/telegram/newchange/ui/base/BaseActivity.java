/*
 * Base activity for screens: attachBaseContext wraps the context through LanguageUtil so each
 * screen starts in the configured language, and the activity stays registered on the event bus
 * from onCreate to onDestroy, with an empty main-thread CommonEventBean handler for subclasses to
 * override.
 */
package org.telegram.newchange.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import im.app.utils.utils.LanguageUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.telegram.newchange.bean.CommonEventBean;
import org.telegram.newchange.utils.EventBusUtils;

public class BaseActivity extends FragmentActivity {


    public Activity mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        EventBusUtils.register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mContext was set to this in onCreate, so the same object that registered is removed.
        EventBusUtils.unregister(mContext);
    }

    /**
     * 语言配置化，每切换一个界面都判断一下当前的配置，
     * 让其为指定的语言
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtil.attachBaseContext(newBase));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommonEventBean commonEvent) {

    }

}
