/*
 * Keeps one static, insertion-ordered set of back-key listeners for the whole process.
 * dispatchBackKey offers the press to each listener in registration order and stops at the first
 * one that returns true.
 */
package com.oplus.screenshot.ui.dialog;

import java.util.LinkedHashSet;
import java.util.Set;

public final class BackKeyDispatcher {

    /**
     * Because this is a set, registering the same listener twice keeps a single entry.
     */
    private final static Set<BackKeyListener> listeners = new LinkedHashSet<>();

    public static void register(BackKeyListener listener) {
        listeners.add(listener);
    }

    public static void unregister(BackKeyListener listener) {
        listeners.remove(listener);
    }

    static boolean dispatchBackKey() {
        for (BackKeyListener listener : listeners) {
            if (listener.onBackKeyPress()) {
                return true;
            }
        }
        return false;
    }

    public static void clearAll() {
        listeners.clear();
    }

    public interface BackKeyListener {
        boolean onBackKeyPress();
    }
}
