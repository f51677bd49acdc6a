/*
 * Sends registration, removal and posting through EventBus.getDefault(), so every caller shares
 * one bus.
 */
package org.telegram.newchange.utils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * The app's event bus. Objects without a @Subscribe method, and objects already registered, are
 * skipped.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        // EventBus.register throws for a class with no @Subscribe methods, so hasSubscriber is
        // checked before registering.
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber) && hasSubscriber(subscriber.getClass())) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    private static boolean hasSubscriber(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
