/*
 * Runs MessageTask objects either at once or through the queue, wrapped with their extras in a
 * PooledMessage. dispatchMessage unwraps the wrapper on the looper thread, executes the task and
 * recycles the wrapper. Any other message takes the normal Handler path to the callback. Every
 * send first goes through checkEnqueue: unless the extras hold "EnqueueMessage" set to true,
 * pending messages with the same what are removed. By default only the newest message per what
 * stays queued.
 */
package com.oplus.screenshot.common.thread;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import util.MessageExtras;
import util.MessageTask;
import util.MessageUtils;

import logging.Logger;

public final class ThreadHandler extends Handler {
    private static final String TAG = "ThreadHandler";
    private final String mName;
    private final boolean mShowLog;

    public ThreadHandler(Looper looper, Handler.Callback callback, String name, boolean showLog) {
        super(looper, callback);
        this.mName = name;
        this.mShowLog = showLog;
    }

    /**
     * With extras {EnqueueMessage=true}, this returns true and leaves earlier messages queued.
     * With a null or non-MessageExtras obj it returns false and clears pending messages with that
     * what. The key is removed so reused extras do not keep the flag.
     */
    private boolean checkEnqueue(int what, Object obj) {
        boolean enqueue = false;
        if (obj instanceof MessageExtras) {
            MessageExtras messageExtras = (MessageExtras) obj;
            enqueue = MessageUtils.getBoolean(messageExtras, "EnqueueMessage", false);
            messageExtras.remove("EnqueueMessage");
        }
        if (!enqueue) {
            removeMessages(what);
        }
        return enqueue;
    }

    private void execCallbackInternal(MessageTask messageTask, int what, MessageExtras messageExtras) {
        if (messageTask == null) {
            return;
        }
        // A null extras object makes checkEnqueue false, so the task runs inline with null.
        boolean checkEnqueue = checkEnqueue(what, messageExtras);
        Logger.DEFAULT.suppress(!this.mShowLog).info(TAG, this.mName + " : exec=" + what + " (" + messageTask.getClassName() + "), enqueue=" + checkEnqueue);
        // When enqueued, the task waits behind earlier messages and is not run inline, which keeps
        // their order.
        if (checkEnqueue) {
            PooledMessage pooledMessage = PooledMessage.obtain();
            pooledMessage.setTask(messageTask);
            pooledMessage.setExtras(messageExtras);
            if (!sendMessage(Message.obtain(this, what, pooledMessage))) {
                Logger.DEFAULT.trace(TAG, "execCallbackInternal", "failed!");
                return;
            }
            return;
        }
        // Runs synchronously on the caller's thread after pending messages with the same what are
        // cleared.
        messageTask.execute(messageExtras);
    }

    private void postMessageInternal(MessageTask messageTask, int what, MessageExtras messageExtras, long delay) {
        if (messageTask == null) {
            return;
        }
        // A fresh object gives the task non-null extras and lets checkEnqueue read the flag as
        // false.
        MessageExtras messageExtras2 = messageExtras == null ? new MessageExtras() : messageExtras;
        boolean checkEnqueue = checkEnqueue(what, messageExtras2);
        Logger.DEFAULT.suppress(!this.mShowLog).info(TAG, this.mName + " : post=" + what + " (" + messageTask.getClassName() + ")," + messageExtras2 + " enqueue=" + checkEnqueue + ", delay=" + delay);
        PooledMessage pooledMessage = PooledMessage.obtain();
        pooledMessage.setTask(messageTask);
        pooledMessage.setExtras(messageExtras2);
        // Fails when the looper is quitting. The task is then dropped and only logged.
        if (!sendMessageDelayed(Message.obtain(this, what, pooledMessage), delay)) {
            Logger.DEFAULT.trace(TAG, "postMessageInternal", " failed!");
        }
    }

    public final void clear() {
        // A null token removes every pending callback and message.
        removeCallbacksAndMessages(null);
    }

    public final void delayMessage(MessageTask messageTask, int what, MessageExtras messageExtras, long delay) {
        postMessageInternal(messageTask, what, messageExtras, delay);
    }

    @Override // android.os.Handler
    public final void dispatchMessage(Message message) {
        Object obj = message.obj;
        if (obj instanceof PooledMessage) {
            PooledMessage pooledMessage = (PooledMessage) obj;
            pooledMessage.getTask().execute(pooledMessage.getExtras());
            pooledMessage.recycle();
            return;
        }
        super.dispatchMessage(message);
    }

    public final void execCallback(MessageTask messageTask, int what, MessageExtras messageExtras) {
        execCallbackInternal(messageTask, what, messageExtras);
    }

    public final String getName() {
        return this.mName;
    }

    public final void postMessage(MessageTask messageTask, int what, MessageExtras messageExtras) {
        postMessageInternal(messageTask, what, messageExtras, 0L);
    }

    public final void removeMessage(int what) {
        removeMessages(what);
    }

    public final void sendDefaultEmptyMessage(int what) {
        // obj is null, so pending messages with this what are always removed first.
        checkEnqueue(what, null);
        sendEmptyMessage(what);
    }

    public final void sendDefaultMessage(Message message, long delay) {
        // Pending duplicates are removed before this message is queued, so the message itself
        // survives.
        checkEnqueue(message.what, message.obj);
        sendMessageDelayed(message, delay);
    }

    public final void sendMessage(MessageTask messageTask, int what, MessageExtras messageExtras) {
        // On the looper thread the task runs inline, or is enqueued if flagged. From any other
        // thread it is posted with no delay.
        if (Looper.myLooper() != getLooper()) {
            postMessageInternal(messageTask, what, messageExtras, 0L);
        } else {
            execCallbackInternal(messageTask, what, messageExtras);
        }
    }
}
