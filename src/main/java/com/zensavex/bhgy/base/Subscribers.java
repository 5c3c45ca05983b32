package com.zensavex.bhgy.base;

import org.greenrobot.eventbus.Subscribe;

import java.lang.reflect.Method;

/**
 * Tells whether a screen class declares EventBus handlers (EventBus refuses to register one
 * without any).
 */
class Subscribers {

    static boolean has(Class<?> clazz) {
        for (Class<?> c = clazz; c != null && !c.getName().startsWith("android"); c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(Subscribe.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
