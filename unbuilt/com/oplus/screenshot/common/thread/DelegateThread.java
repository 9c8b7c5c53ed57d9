/*
 * Lazily builds a ThreadHandler and forwards every send, post and exec call to it. The handler
 * runs on a new HandlerThread, or on the main looper when isMain is set. Messages that do not
 * carry a task fall through the handler to handleMessage here, which offers them to the registered
 * callbacks. init(name) must come first to set the name and clear the destroyed flag. destroy
 * drops pending messages and quits the thread, and no handler is rebuilt until init is called
 * again. mThread and mHandler are shared across callers and guarded by mLock with volatile
 * double-checked reads.
 */
package com.oplus.screenshot.common.thread;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import util.MessageExtras;
import util.MessageTask;

import logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class DelegateThread implements Handler.Callback {
    private static final String TAG = "DelegateThread";
    private final Object mLock = new Object();
    private final boolean mIsMain;
    private final boolean mShowLog;
    /**
     * Keyed by concrete class, so at most one callback per class is registered. HashMap order
     * decides which callback is asked first.
     */
    private final Map<Class<? extends Handler.Callback>, Handler.Callback> mCallbacks = new HashMap();
    /**
     * Null on the main looper, before the first send after init, and after destroy.
     */
    volatile HandlerThread mThread = null;
    volatile boolean mIsDestroyed = false;
    /**
     * Created on the first send after init. Null again after init or destroy.
     */
    private volatile ThreadHandler mHandler = null;
    private String mName = null;

    public DelegateThread(boolean isMain, boolean showLog) {
        this.mIsMain = isMain;
        this.mShowLog = showLog;
    }

    private ThreadHandler createHandler() {
        Looper looper = getLooper();
        if (looper == null) {
            return null;
        }
        // The handler passes this object as its Handler.Callback, which routes plain messages to
        // handleMessage.
        return new ThreadHandler(looper, this, this.mName, this.mShowLog);
    }

    private Looper getLooper() {
        if (this.mThread == null) {
            return Looper.getMainLooper();
        }
        // HandlerThread.getLooper returns null when the thread is not alive. In that case
        // createHandler yields no handler and sends are dropped.
        return this.mThread.getLooper();
    }

    private void initHandler() {
        // The first check skips the lock once a handler exists. The second check, inside the lock,
        // stops two racing callers from each starting a thread.
        if (!this.mIsDestroyed && this.mHandler == null) {
            synchronized (this.mLock) {
                if (!this.mIsDestroyed && this.mHandler == null) {
                    this.mThread = startThread();
                    this.mHandler = createHandler();
                }
            }
            Logger.DEFAULT.trace("DelegateThread", "initHandler", this.mName + " : start");
            if (this.mThread != null) {
                Logger.DEFAULT.trace("DelegateThread", "initHandler", this.mThread.getId() + "/" + this.mThread.getThreadId());
            }
        }
    }

    boolean isThreadAlive() {
        // Reads the volatile field once, so a concurrent destroy that nulls it cannot cause a
        // NullPointerException between the check and the use.
        HandlerThread thread = this.mThread;
        if (thread == null) {
            return false;
        }
        return isThreadAlive(thread);
    }

    static boolean isThreadAlive(Thread thread) {
        return thread.isAlive();
    }

    private HandlerThread startThread() {
        HandlerThread handlerThread = null;
        if (!this.mIsMain) {
            handlerThread = new HandlerThread(this.mName, -2);
            handlerThread.start();
        }
        return handlerThread;
    }

    public void delayMessage(MessageTask messageTask, int what, MessageExtras messageExtras, long delay) {
        initHandler();
        if (this.mHandler != null) {
            this.mHandler.delayMessage(messageTask, what, messageExtras, delay);
        }
    }

    public void destroy() {
        // The flag is set before locking, so a caller's lock-free check in initHandler stops
        // recreating the handler while teardown runs.
        this.mIsDestroyed = true;
        synchronized (this.mLock) {
            if (this.mHandler != null) {
                Logger.DEFAULT.trace("DelegateThread", "destroy", this.mHandler.getName() + " : quit");
                // Pending messages are removed before the thread quits.
                this.mHandler.clear();
                this.mHandler = null;
            }
            if (this.mThread != null) {
                this.mThread.quit();
                this.mThread = null;
            }
        }
    }

    public void execCallback(MessageTask messageTask, int what, MessageExtras messageExtras) {
        initHandler();
        // Like the other send methods, this does nothing when no handler could be built, for
        // example after destroy.
        if (this.mHandler != null) {
            this.mHandler.execCallback(messageTask, what, messageExtras);
        }
    }

    public Handler getHandler() {
        initHandler();
        return this.mHandler;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean handleMessage;
        // Callbacks are asked in map order. The first that returns true stops the loop, and false
        // means none handled the message.
        synchronized (this.mCallbacks) {
            Iterator<Handler.Callback> it = this.mCallbacks.values().iterator();
            while (true) {
                if (!it.hasNext()) {
                    handleMessage = false;
                    break;
                }
                handleMessage = it.next().handleMessage(message);
                if (handleMessage) {
                    break;
                }
            }
        }
        return handleMessage;
    }

    /**
     * Drops the references to the previous handler and thread without quitting them, so the next
     * send creates fresh ones.
     */
    public void init(String name) {
        this.mName = name;
        this.mIsDestroyed = false;
        synchronized (this.mLock) {
            this.mHandler = null;
            this.mThread = null;
        }
    }

    public boolean isDestroyed() {
        // On the main looper mThread stays null, so this reports true.
        return this.mIsDestroyed || !isThreadAlive();
    }

    public void postMessage(MessageTask messageTask, int what, MessageExtras messageExtras) {
        initHandler();
        if (this.mHandler != null) {
            this.mHandler.postMessage(messageTask, what, messageExtras);
        }
    }

    public void register(Handler.Callback callback) {
        if (callback == null) {
            return;
        }
        synchronized (this.mCallbacks) {
            // A second instance of the same class replaces the first.
            Handler.Callback previous = this.mCallbacks.put(callback.getClass(), callback);
            if (previous != null) {
                Logger.DEFAULT.trace("DelegateThread", "register", "replace callback from " + previous + " to " + callback);
            } else {
                Logger.DEFAULT.trace("DelegateThread", "register", callback.toString());
            }
        }
    }

    public void removeMessage(int what) {
        // Does not call initHandler, so before the first send it does nothing.
        if (this.mHandler != null) {
            this.mHandler.removeMessage(what);
        }
    }

    public void sendEmptyMessage(int what) {
        initHandler();
        if (this.mHandler != null) {
            this.mHandler.sendDefaultEmptyMessage(what);
        }
    }

    public void sendMessage(MessageTask messageTask, int what, MessageExtras messageExtras) {
        initHandler();
        if (this.mHandler != null) {
            this.mHandler.sendMessage(messageTask, what, messageExtras);
        }
    }

    public void sendMessageDelayed(Message message, long delay) {
        initHandler();
        Logger.DEFAULT.trace("DelegateThread", "sendMessageDelayed", this.mName + ", mHandler: " + this.mHandler);
        if (this.mHandler != null) {
            this.mHandler.sendDefaultMessage(message, delay);
        }
    }

    public void unregister(Handler.Callback callback) {
        if (callback == null) {
            return;
        }
        synchronized (this.mCallbacks) {
            // Two-argument remove deletes the entry only if the stored instance is this one. A
            // different instance of the same class stays registered.
            this.mCallbacks.remove(callback.getClass(), callback);
            Logger.DEFAULT.trace("DelegateThread", "unregister", callback.toString());
        }
    }
}
