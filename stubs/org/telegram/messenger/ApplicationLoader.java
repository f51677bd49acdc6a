package org.telegram.messenger;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;

import java.util.Arrays;

import org.telegram.newchange.ApplicationLoaderNew;
import org.telegram.newchange.utils.AppUpdateUtils;
import org.telegram.newchange.utils.SPUtils;
import org.telegram.tgnet.ConnectionsManager;

import server.Server;

/** Host stand-in: the messenger's Application, which keeps the application context and the UI handler. */
public class ApplicationLoader extends ApplicationLoaderNew {
    @SuppressLint("StaticFieldLeak")
    public static volatile Context applicationContext;
    public static volatile Handler applicationHandler;
    public static volatile boolean hasPlayServices;

    @Override
    public void onCreate() {
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        clearAccounts();
        super.onCreate();
        // A new process knows a forced update only from what was stored.
        AppUpdateUtils.setForceabcioprt(SPUtils.getDatasBoolean("forceabcioprt"));
    }

    /** A new process starts with no account objects and a new server state. */
    private static void clearAccounts() {
        Server.reset();
        for (Object[] instances : new Object[][]{UserConfig.Instance, AccountInstance.Instance, MessagesController.Instance,
                MessagesStorage.Instance, ContactsController.Instance, NotificationsController.Instance,
                NotificationCenter.Instance, SendMessagesHelper.Instance, ConnectionsManager.Instance}) {
            Arrays.fill(instances, null);
        }
    }

    public static boolean hasPlayServices() {
        return false;
    }
}
