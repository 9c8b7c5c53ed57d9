/*
 * Handles messages for a service on a Handler. Each message's what is mapped to a
 * ControllerCommand, and only STOP_SERVICE is acted on: it optionally clears shared files and
 * data, then stops the service with the start id carried in the message.
 */
package com.oplus.screenshot.global.core;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.oplus.screenshot.common.core.SharedData;

import j6.MessageExtras;
import j6.MessageUtils;

import n8.ServiceContext;
import n8.ControllerCommand;

import p6.Logger;

public class GlobalController implements Handler.Callback {
    private static final String TAG = "GlobalController";

    private final ServiceContext mContext;

    public GlobalController(ServiceContext context) {
        mContext = context;
    }

    /**
     * Returns false for every other command, so the Handler goes on to its own handleMessage.
     */
    private boolean onHandleMessage(Message message, ControllerCommand cmd) {
        switch (cmd) {
            case STOP_SERVICE:
                stopService(message);
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * The extras come from message.obj. A missing ClearFile counts as false, and a missing StartID
     * becomes -1, which is passed to stopSelf as is.
     */
    private void stopService(final Message message) {
        MessageExtras extras = (MessageExtras) message.obj;

        boolean clearFile = MessageUtils.getBoolean(extras,"ClearFile", false);
        if (clearFile) {
            SharedData sharedData = mContext.getSharedData();
            if (null != sharedData) {
                // Files are cleared before data. Nothing is cleared when the context has no
                // SharedData.
                sharedData.clearFiles();
                sharedData.clearData();
            }
        }

        int startId = MessageUtils.getInt(extras,"StartID", -1);
        mContext.stopSelf(startId);
    }

    @Override
    public boolean handleMessage(Message message) {
        ControllerCommand cmd = ControllerCommand.fromWhat(message.what);
        boolean result = false;
        // Any exception, for example when message.obj is not a MessageExtras, is logged with its
        // stack trace, and the method then returns false.
        try {
            // Unknown commands are not logged at debug level.
            if (ControllerCommand.UNKNOWN != cmd) {
                Logger.DEFAULT.debug().log(TAG, cmd + "("
                        + (message.what) + ") : "
                        + (message.obj));
            }
            result = onHandleMessage(message, cmd);
        } catch (Exception ex) {
            Logger.DEFAULT.error(TAG, cmd + "("
                    + (message.what) + ") : "
                    + (message.obj)
                    + "\n" + Log.getStackTraceString(ex));
        }
        return result;
    }

}
