/*
 * Keeps one bound connection to a remote OCR service and runs engine calls over it, with results
 * coming back asynchronously on the main thread. A call such as recognizeBitmap goes through
 * runAction, which binds through connectToEngine if needed and waits up to a few seconds for
 * onServiceConnected. runAction then creates the engines that allowedEngineTypes asks for, caches
 * them on the Connection and hands them to an EngineAction. The one-permit semaphore is the
 * handshake between the waiting caller and the bind callback, and lock guards the connection
 * fields and the semaphore releases.
 */
package com.oplus.ocrclient;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import com.coloros.ocrservice.IClassifyEngine;
import com.coloros.ocrservice.IClassifyObserver;
import com.coloros.ocrservice.IDetEngine;
import com.coloros.ocrservice.IDetObserver;
import com.coloros.ocrservice.IOcrEngine;
import com.coloros.ocrservice.IOcrObserver;
import com.coloros.ocrservice.IOcrService;
import com.coloros.ocrservice.IPaddleEngine;
import com.coloros.ocrservice.IPaddleObserver;
import com.oplus.ocrservice.ClassifyLabel;
import com.oplus.ocrservice.DetResult;
import com.oplus.ocrservice.OcrResult;
import com.oplus.ocrservice.PaddleResult;

import ocr3.MainThreadPoster;
import ocr3.OcrLog;
import ocr3.OcrUtils;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

public class OcrClient {
    private static final String TAG = "OcrClient";
    private static final String OCR_ENGINE_NAME_DEFAULT = "youtu";
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;

    /**
     * Lazy holder: the class-loading rules build the shared instance on the first call to
     * getInstance, with no extra locking.
     */
    public static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        public static final OcrClient INSTANCE = new OcrClient();
    }

    /**
     * Set only by onServiceConnected and cleared by clearState; a non-null value means the service
     * is bound, which is what runAction and connectToEngine test. It is volatile so that reads
     * outside lock see the latest value.
     */
    public volatile Connection connection;
    /**
     * The Connection most recently handed to bindService, which may not have connected yet; it is
     * kept so that the next bind or shutdown can unbind it.
     */
    private Connection boundConnection;
    /**
     * Receives OCR results and errors, and is read on the main thread by ResultNotifier and
     * ErrorNotifier when they run.
     */
    public OcrListener listener;

    public static OcrClient getInstance() {
        return OcrClient.InstanceHolder.INSTANCE;
    }

    public interface OcrListener {
        void onResult(OcrResult result);

        void onError(int errorCode, String errorMessage);
    }

    public OcrClient() {

    }

    /**
     * Guards connection, boundConnection, the fields reset in clearState, and the semaphore
     * releases.
     */
    public final Object lock = new Object();
    public String ocrEngineName = OCR_ENGINE_NAME_DEFAULT;
    public String classifyEngineName = "shangtang";
    public String paddleEngineName = "baidu";
    public final String detEngineName = "self-dependent";
    /**
     * Bit mask of the engines runAction must create: 1 is OCR, 2 is classify, 4 is paddle and 8 is
     * detection. The default -1 has every bit set, so all four are required; for example, 5
     * requires only OCR and paddle.
     */
    public int allowedEngineTypes = -1;
    /**
     * Holds one permit and acts as a handshake: runAction takes it, then blocks on a second take
     * that succeeds only after onServiceConnected, binder death or shutdown gives it back.
     */
    public final Semaphore engineSemaphore = new Semaphore(1);

    /**
     * Runs when the service process dies. It wakes any caller waiting for a connection, unlinks
     * itself, and clears the current connection's service and engines. The next runAction then
     * binds again through connectToEngine, which first unbinds the old boundConnection.
     */
    public final IBinder.DeathRecipient deathRecipient = new IBinder.DeathRecipient() {
        @Override
        public void binderDied() {
            try {
                OcrLog.warn("OcrClient", "before availablePermits: " + OcrClient.this.engineSemaphore.availablePermits());
                synchronized (lock) {
                    releaseSemaphore();
                }

                OcrLog.warn("OcrClient", "after availablePermits: " + OcrClient.this.engineSemaphore.availablePermits());
                Connection con = connection;
                if (con != null) {
                    IOcrService iOcrService = con.service;
                    if (iOcrService != null) {
                        OcrLog.warn("OcrClient", "unlinkToDeath");
                        iOcrService.asBinder().unlinkToDeath(deathRecipient, 0);
                    }

                    con.clearState();
                }
            } catch (Exception e) {
                OcrLog.error("OcrClient", e.getMessage());
            }

        }
    };

    /**
     * Gives the permit back only when none is available, so repeated calls from several paths
     * never raise the count above one.
     */
    public final void releaseSemaphore() {
        if (OcrClient.this.engineSemaphore.availablePermits() <= 0) {
            OcrClient.this.engineSemaphore.release();
            OcrLog.warn("OcrClient", "releaseSemaphore, current thread: " + Thread.currentThread().getId());
        }
    }

    public synchronized void setAllowedEngineTypes(int flags) {
        OcrLog.debug(TAG, "setAllowedEngineTypes flags:" + flags);
        allowedEngineTypes = flags;
    }

    public synchronized int getAllowedEngineTypes() {
        return allowedEngineTypes;
    }

    /**
     * Stores the application context rather than the given one, then starts binding. Binding needs
     * appContext, so any call made before this one gets its default.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext();
        OcrLog.debug(TAG, "init(), exe connectToEngine()");
        connectToEngine();
    }

    /**
     * Starts binding when no connection is published. It returns 1 if already connected, 0 if a
     * bind was requested (the connection appears later in onServiceConnected), and -1 if init has
     * not run or no service intent is found.
     */
    @SuppressLint("WrongConstant")
    public final int connectToEngine() {
        synchronized (lock) {
            if (connection == null) {
                if (null == appContext) {
                    OcrLog.error(TAG, "mContext is null, return");
                    return -1;
                }

                // 跟ocr-service建立连接
                Intent explicitIntent = OcrUtils.getOcrServiceIntent(appContext);
                if (explicitIntent == null) {
                    OcrLog.debug(TAG, "explicitIntent is null");
                    return -1;
                }

                // the connection is stored once the service reports it is connected
                Connection newConnection = new Connection();
                // An earlier bind that never connected or lost its service is unbound first, so
                // only one binding is outstanding.
                if (boundConnection != null) {
                    Connection.disconnect(boundConnection);
                }
                boundConnection = newConnection;
                // bindService returns before the service connects, which is why runAction waits on
                // the semaphore after a 0 result.
                appContext.bindService(explicitIntent, newConnection, 513);
            } else {
                OcrLog.debug(TAG, "connectToEngine has connected, return");
                return 1;
            }
        }

        return 0;
    }

    /**
     * Unbinds and drops the current binding, then returns the permit so that a caller blocked in
     * runAction stops waiting instead of running out its timeout.
     */
    public void shutdown() {
        synchronized (lock) {
            OcrLog.debug(TAG, "shutdown");
            Connection con = boundConnection;
            if (con != null) {
                boundConnection = null;
                Connection.disconnect(con);
            }

            releaseSemaphore();
        }
    }

    /**
     * Passes isEvf as isPriority too, so the plain ocr call is used when isEvf is false and the
     * priority call when it is true.
     */
    public boolean recognize(final Bitmap input, final int ocrSupport, final boolean isEvf) {
        return this.recognizeBitmap(input, ocrSupport, isEvf, isEvf);
    }

    /**
     * Returns TRUE once the request is sent, not when text is recognized; the result arrives later
     * through ocrObserver and reaches the listener on the main thread. FALSE means one of three
     * things: the bitmap is null or recycled, the OCR engine is absent (for example, bit 1 of
     * allowedEngineTypes is clear), or runAction gave its default.
     */
    public boolean recognizeBitmap(final Bitmap input, final int ocrSupport, final boolean isEvf, final boolean isPriority) {
        return (Boolean) runAction(new OcrClient.EngineAction<Boolean>() {
            @Override
            public Boolean execute(IOcrEngine ocrEngine, IClassifyEngine classifyEngine, IPaddleEngine paddleEngine, IDetEngine detEngine) throws RemoteException {
                if (input != null && !input.isRecycled()) {
                    Connection con = connection;
                    if (ocrEngine != null && con != null) {
                        // Only a request that is neither EVF nor priority takes the plain path;
                        // either flag selects ocrWithPriority.
                        if (!isEvf && !isPriority) {
                            ocrEngine.ocr(input, ocrSupport, isEvf, con.ocrObserver);
                        } else {
                            ocrEngine.ocrWithPriority(input, ocrSupport, isEvf, con.ocrObserver);
                        }

                        return Boolean.TRUE;
                    } else {
                        OcrLog.warn("OcrClient", "ocr ocrEngine is null!");
                        return Boolean.FALSE;
                    }
                } else {
                    OcrLog.warn("OcrClient", "ocrBitmap is null or recycle!");
                    return Boolean.FALSE;
                }
            }
        }, Boolean.FALSE, "ocr");
    }

    /**
     * Connects if needed, prepares the engines and runs the action, returning defaultVal if any
     * step fails. The first tryAcquire takes the permit. If connectToEngine then starts a bind
     * (returns 0), the second tryAcquire blocks for up to 3 seconds until onServiceConnected
     * releases the permit. A timeout is only logged, so the method goes on and the connection
     * check below decides the outcome.
     */
    public final Object runAction(OcrClient.EngineAction<?> action, Boolean defaultVal, String actionName) {
        OcrLog.debug(TAG, "runAction()");
        Object res = defaultVal;
        // 尝试连接OCR Engine
        OcrLog.debug(TAG, "connectToEngineSync connecting...");
        try {
            OcrLog.debug(TAG, "connectToEngineSync start acquire " + this.engineSemaphore.tryAcquire(3L, TimeUnit.SECONDS));
        } catch (InterruptedException e) {
            OcrLog.errorWithThrowable(TAG, "connectToEngineSync mSemaphore.tryAcquire() exception: ", e);
        }

        int ret = this.connectToEngine();
        if (ret == 0) {
            try {
                OcrLog.debug(TAG, "connectToEngineSync end acquire " + this.engineSemaphore.tryAcquire(3L, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                OcrLog.errorWithThrowable(TAG, "runAction(), mSemaphore.tryAcquire() exception: ", e);
            }
        }

        // Restores the permit however the waits ended, so the next caller's first tryAcquire can
        // succeed at once.
        synchronized (this.lock) {
            releaseSemaphore();
        }

        // Read once into a local, because binder death or a disconnect can set the field to null
        // at any time.
        Connection con = connection;
        if (con == null) {
            OcrLog.warn(TAG, actionName + " failed: not bind to OCR engine");
            return res;
        } else {
            // OCR
            OcrLog.debug(TAG, "exe mServiceConnection.runAction()");

            try {
                IOcrService iService = con.service;
                if (iService == null) {
                    OcrLog.warn(TAG, actionName + " failed: not connected to OCR service");
                    return res;
                } else {
                    // Each required engine is created on first use and cached on the Connection;
                    // clearState drops the cache, so a new connection creates fresh engines. If a
                    // required engine cannot be created, the action is not run.
                    if ((con.outerClient().allowedEngineTypes & 1) != 0) {
                        if (con.ocrEngine == null) {
                            con.ocrEngine = iService.generateOcrEngine(con.outerClient().ocrEngineName);
                        }

                        if (con.ocrEngine == null) {
                            OcrLog.warn(TAG, actionName + " failed: not generate to OCR engine:" + con.outerClient().ocrEngineName);
                            return res;
                        }
                    }

                    if ((con.outerClient().allowedEngineTypes & 2) != 0) {
                        if (con.classifyEngine == null) {
                            con.classifyEngine = iService.generateClassifyEngine(con.outerClient().classifyEngineName);
                        }

                        if (con.classifyEngine == null) {
                            OcrLog.warn(TAG, actionName + " failed: not generate to Classify engine:" + con.outerClient().classifyEngineName);
                            return res;
                        }
                    }

                    if ((con.outerClient().allowedEngineTypes & 4) != 0) {
                        if (con.paddleEngine == null) {
                            con.paddleEngine = iService.generatePaddleEngine(con.outerClient().paddleEngineName);
                        }

                        if (con.paddleEngine == null) {
                            OcrLog.warn(TAG, actionName + " failed: not generate to Paddle engine:" + con.outerClient().paddleEngineName);
                            return res;
                        }
                    }

                    if ((con.outerClient().allowedEngineTypes & 8) != 0) {
                        if (con.detEngine == null) {
                            con.detEngine = iService.generateDetEnginge(con.outerClient().detEngineName);
                        }

                        if (con.detEngine == null) {
                            OcrLog.warn(TAG, actionName + " failed: not generate to det engine:" + con.outerClient().detEngineName);
                            return res;
                        }
                    }

                    // For an engine whose bit is clear, the action gets whatever is cached,
                    // possibly null, so the action has to check it.
                    res = action.execute(con.ocrEngine, con.classifyEngine, con.paddleEngine, con.detEngine);
                    return res;
                }
            } catch (RemoteException e) {
                OcrLog.errorWithThrowable(TAG, actionName + " failed", e);
                return res;
            }
        }
    }

    public void setListener(OcrListener listener) {
        this.listener = listener;
    }

    public interface EngineAction<R> {
        R execute(IOcrEngine ocrEngine, IClassifyEngine classifyEngine, IPaddleEngine paddleEngine, IDetEngine detEngine) throws RemoteException;
    }

    /**
     * The ServiceConnection for one bind. It holds that bind's service proxy and cached engines,
     * plus observers that post each callback to the main thread through the notifier Runnables.
     */
    public final class Connection implements ServiceConnection {
        public IOcrEngine ocrEngine;
        public IClassifyEngine classifyEngine;
        public IPaddleEngine paddleEngine;
        public IDetEngine detEngine;
        public volatile IOcrService service;
        /**
         * Passed to the ocr calls. The service invokes it on a binder thread, so it posts to the
         * main thread instead of calling the listener directly.
         */
        public final IOcrObserver.Stub ocrObserver = new IOcrObserver.Stub() {
            @Override
            public void onResult(OcrResult result) {
                MainThreadPoster.post(new ResultNotifier(outerClient(), result));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                MainThreadPoster.post(new ErrorNotifier(outerClient(), errorCode, errorMessage));
            }
        };
        public final IClassifyObserver.Stub classifyObserver = new IClassifyObserver.Stub() {
            @Override
            public void onResult(ClassifyLabel[] labels) {
                MainThreadPoster.post(new ClassifyLabelNotifier(outerClient(), labels));
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                MainThreadPoster.post(new ClassifyErrorNotifier(outerClient(), errorCode, errorMessage));
            }
        };
        public final IPaddleObserver.Stub paddleObserver = new IPaddleObserver.Stub() {
            @Override
            public void onResult(PaddleResult result) {
                MainThreadPoster.post(new PaddleResultNotifier(outerClient(), result));
            }
        };
        public final IDetObserver.Stub detObserver = new IDetObserver.Stub() {
            @Override
            public void onResult(DetResult result) {
                MainThreadPoster.post(new DetResultNotifier(outerClient(), result));
            }
        };

        /**
         * Undoes one bind: unlinks the death recipient, unbinds (skipped if init never ran) and
         * clears the fields. A failure while unlinking is only logged, so the unbind still
         * happens.
         */
        public static void disconnect(Connection con) {
            try {
                IOcrService iOcrService = con.service;
                if (iOcrService != null) {
                    iOcrService.asBinder().unlinkToDeath(con.outerClient().deathRecipient, 0);
                }
            } catch (Exception e) {
                OcrLog.warn("OcrClient", "disconnect, unlinkToDeath: " + e.getMessage());
            }

            if (null != appContext) {
                appContext.unbindService(con);
            }

            con.clearState();
        }

        /**
         * Publishes this connection under lock before releasing the permit, so a runAction woken
         * by the release sees both connection and service set. The death link is made afterwards;
         * if it fails, the connection is still published.
         */
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            OcrLog.info(TAG, "Connect Service Successful! Connected to " + className);
            synchronized (lock) {
                this.service = IOcrService.Stub.asInterface(binder);
                connection = this;
                outerClient().releaseSemaphore();
                try {
                    this.service.asBinder().linkToDeath(deathRecipient, 0);
                } catch (RemoteException e) {
                    OcrLog.warn(TAG, "linkToDeath exception: " + e.getMessage());
                }
            }

        }

        /**
         * Clears the service and engines but keeps the binding. Until then, connection stays null,
         * so the next runAction unbinds this one and binds anew through connectToEngine.
         */
        @Override
        public void onServiceDisconnected(ComponentName className) {
            OcrLog.debug(TAG, "Asked to disconnect from " + className);
            clearState();
        }

        public final void clearState() {
            synchronized (lock) {
                this.service = null;
                this.ocrEngine = null;
                this.classifyEngine = null;
                this.paddleEngine = null;
                this.detEngine = null;
                // Unpublishes only itself, so clearing a stale Connection never wipes a newer one
                // that has already connected.
                if (connection == this) {
                    connection = null;
                }
            }
        }

        private OcrClient outerClient() {
            return OcrClient.this;
        }
    }
}
