/*
 * Manages one connection to a remote service that every Engine instance shares. All state lives in
 * the companion and is guarded by its lock. connect runs the success callback at once only when
 * the pooled binder is alive, answers a ping and the state is connected; otherwise it queues a
 * ConnectTask and starts binding only from the unbound state. The connection callbacks drain the
 * queue on connect, running each task, or on binding death, failing each task. On connect, every
 * engine also drops its cached proxy. initContext must run first because bindRoamService uses
 * appContext.
 */
package com.oplus.travelengine.engine

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.oplus.travelengine.IBinderPool
import config.ContextInitializer
import utils.Logger as Logger2

abstract class Engine {

    /**
     * 绑定失败与成功监听
     *
     */
    interface ConnectionListener {
        fun onBindingDied()
        fun onConnected()
        fun onDisconnected()
    }

    /**
     * 绑定后等待执行的任务，包含失败与成功
     */
    interface PendingTask : Runnable {
        fun onFailure()
    }

    /**
     * 绑定后等待执行任务的默认实现
     */
    class ConnectTask(private val connSuccess: () -> Unit, private val connFailed: () -> Unit) :
        PendingTask {
        /**
         * run maps to the success lambda and onFailure to the failure lambda, so the queue treats
         * both outcomes the same way.
         */
        override fun run() {
            connSuccess.invoke()
        }

        override fun onFailure() {
            connFailed.invoke()
        }

    }

    abstract fun clearService()

    /**
     * Records every constructed engine so notifyEngines can reach it; init() runs from the base
     * constructor, before any subclass fields are initialised.
     */
    init {
        engineInstances.add(this)
        init()
    }

    open fun init() {}

    @Synchronized
    fun onBindComplete() {

    }


    /**
     * 检查绑定服务
     */
    fun connect(context: Context, connSuccess: () -> Unit, connFailed: () -> Unit) {
        // Locks on the companion object, the same lock the connection callbacks take, so queuing a
        // task and draining the queue cannot interleave.
        synchronized(Engine) {
            try {
                initContext(context)
                val binder = binderPool
                if (binder != null && binder.asBinder().isBinderAlive) {
                    // 主动发起ping来确认服务是否存在
                    if (binder.asBinder().pingBinder() && connectionState == 2) {
                        connSuccess.invoke()
                        return
                    }
                }
                // Queued before binding starts so the task is already present when
                // onServiceConnected drains the queue; with state 1 a bind is in flight, so the
                // task only waits.
                val task = ConnectTask(connSuccess, connFailed)
                pendingTasks.add(task)
                // A failed bind takes the task out again and calls connFailed directly, so
                // onBindingDied cannot fail the same task a second time.
                if (connectionState == 0 && !bindRoamService()) {
                    pendingTasks.remove(task)
                    connFailed.invoke()
                }
            } catch (e: Exception) {
                Logger2.error(LOG, "check service connect error.", e)
                connFailed.invoke()
            }
        }

    }

    companion object {
        private const val LOG = "Engine"

        /**
         * Set by initContext; reading it before any connect call throws because it is lateinit.
         */
        lateinit var appContext: Context

        // 0：未绑定，1：绑定中，2：已连接
        private var connectionState = 0

        /**
         * 存储等待获取BinderPool执行的任务. 在该集合中的任务准备完毕后，将会被执行。
         */
        private val pendingTasks = ArrayList<PendingTask>()

        private val listeners = ArrayList<ConnectionListener>()

        private val boundContexts = HashMap<Context, Boolean>()
        var binderPool: IBinderPool? = null

        private val serviceConnection: ServiceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                try {
                    synchronized(Engine) {
                        Logger2.debug(
                            LOG,
                            "onServiceConnected, component name is $name"
                        )
                        // notifyEngines clears cached proxies before binderPool is replaced and
                        // before the tasks run, so tasks that need a proxy fetch it from the new
                        // pool.
                        connectionState = 2
                        notifyEngines()
                        boundContexts[appContext] = true
                        binderPool = IBinderPool.Stub.asInterface(service)
                        for (task in pendingTasks) {
                            task.run()
                        }
                        pendingTasks.clear()
                    }
                    // Listeners are called outside the lock, after every queued task has run.
                    listeners.forEach {
                        it.onConnected()
                    }
                } catch (e: Throwable) {
                    Logger2.exception(LOG, "onServiceConnected", e)
                }

            }

            override fun onServiceDisconnected(name: ComponentName) {
                try {
                    Logger2.warn(
                        LOG,
                        "onServiceDisconnected, component name is $name"
                    )
                    // Pending tasks stay queued here; the next onServiceConnected runs them, or
                    // onBindingDied fails them.
                    binderPool = null
                    connectionState = 0
                    listeners.forEach {
                        it.onDisconnected()
                    }
                } catch (e: Throwable) {
                    Logger2.exception(
                        LOG,
                        "onServiceDisconnected",
                        e
                    )
                }
            }

            override fun onBindingDied(name: ComponentName) {
                try {
                    Logger2.warn(LOG, "onBindingDied, component name is $name")
                    synchronized(Engine) {
                        // Resetting to 0 lets the next connect start a fresh bind.
                        connectionState = 0
                        //pending tasks not to execute
                        for (task in pendingTasks) {
                            task.onFailure()
                        }
                        pendingTasks.clear()
                    }
                    val mainHandler = Handler(Looper.getMainLooper())
                    // Listeners hear of the death on the main thread after a 1000 ms delay,
                    // outside the lock.
                    mainHandler.postDelayed({
                        listeners.forEach {
                            it.onBindingDied()
                        }
                    }, 1000)
                } catch (e: Throwable) {
                    Logger2.exception(LOG, "onBindingDied", e)
                }
            }
        }

        private val engineInstances = ArrayList<Engine>()

        /**
         * 绑定其他app的服务
         */
        private fun bindRoamService(): Boolean {
            try {
                Logger2.debug(LOG, "start bind service")
                // State 1 is set before bindService, so later connect calls only queue until a
                // callback changes the state.
                connectionState = 1
                val intent = Intent("android.intent.action.RoamService")
                // The action is limited to one package, and BIND_AUTO_CREATE starts the service
                // when it is not running.
                intent.setPackage("com.oplus.travelengine")
                val bindResult =
                    appContext.bindService(
                        intent,
                        serviceConnection,
                        Context.BIND_AUTO_CREATE or Context.BIND_IMPORTANT
                    )
                Logger2.debug(
                    LOG,
                    "bind service result： $bindResult"
                )
                // The state returns to 0 on a refused bind so that a later connect can try again.
                if (!bindResult) {
                    connectionState = 0
                    Logger2.notice(LOG, "Bind service failed.")
                }
                return bindResult
            } catch (e: Exception) {
                connectionState = 0
                Logger2.error(LOG, "bind service failed.", e)
                return false
            }
        }

        /**
         * 保存App ApplicationContext
         *
         * @param context 应用内context
         */
        private fun initContext(context: Context) {
            ContextInitializer.instance.init(context.applicationContext)
            appContext = context.applicationContext
        }

        /**
         * 通知此服务的所有engines，绑定成功
         */
        fun notifyEngines() {
            Logger2.info(LOG, "serviceConnected engineInstance = ${engineInstances.size}")
            // Runs over every engine constructed in this process, whatever its subclass.
            for (engine in engineInstances) {
                engine.clearService()
            }
        }
    }
}
