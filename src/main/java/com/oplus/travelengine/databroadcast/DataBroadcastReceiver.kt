/*
 * Routes incoming data broadcasts to processors keyed by an integer type. It keeps two registries.
 * One is filled by reflectively constructing each class listed in DataBroadcastConfig, and it
 * serves intents that carry the marker makeBroadcast adds. The other is filled by
 * registerProcessor with processors that already hold a listener. onReceive reads the type and the
 * data bundle, picks the registry by the marker, and hands the bundle to the matching processor's
 * process method; types with no processor are dropped without logging.
 */
package com.oplus.travelengine.databroadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import config.DataBroadcastConfig
import utils.Logger as Logger2
import processor.BaseProcessor

object DataBroadcastReceiver : BroadcastReceiver() {

    private const val TAG = "DataBroadcastReceiver"

    private const val ACTION_SELF_RECEIVER = "com.oplus.travelengine.sdk.action.DATA_BROADCAST"

    private const val BROADCAST_TYPE = "EXTRA_BROADCAST_TYPE"

    private const val BROADCAST_TYPE_AIDL = 100

    private const val COMPONENT_SAFE_PERMISSION = "oplus.permission.OPLUS_COMPONENT_SAFE"

    /**
     * Keyed by each processor's own type, so two configured classes that report the same type
     * leave only the later one.
     */
    private val reflectionProcessorMap: MutableMap<Int, BaseProcessor<*>> =
        mutableMapOf<Int, BaseProcessor<*>>()
    private val referenceProcessorMap: MutableMap<Int, BaseProcessor<*>> =
        mutableMapOf<Int, BaseProcessor<*>>()

    @JvmStatic
    fun activeReceiverFilter(): IntentFilter {
        return IntentFilter(ACTION_SELF_RECEIVER)
    }

    /**
     * processor 创建方式
     */
    private fun createReflectionProcessor() {
        // The non-empty check makes creation one-shot; if every class failed to load, the map
        // stays empty and creation is tried again on the next marked broadcast.
        if (reflectionProcessorMap.isNotEmpty()) {
            Logger2.debug(
                TAG,
                "reflectionProcessorMap has content"
            )
            return
        }
        Logger2.debug(TAG, "reflection create processor")
        DataBroadcastConfig.DATA_BROADCAST_PROCESSORS.forEach {
            try {
                val constructor = Class.forName(it).getDeclaredConstructor()
                constructor.isAccessible = true
                val processor = constructor.newInstance() as BaseProcessor<*>
                reflectionProcessorMap[processor.type] = processor
                Logger2.debug(TAG, "clazz:$processor created!")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @JvmStatic
    fun makeBroadcast(data: Bundle): Intent {
        // Writes the marker into the caller's own bundle, which makes onReceive route this intent
        // to the reflection registry.
        data.putInt(BROADCAST_TYPE, BROADCAST_TYPE_AIDL)
        return Intent().apply {
            action = ACTION_SELF_RECEIVER
            putExtras(data)
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null) {
            return
        }

        Logger2.debug(TAG, "onReceive")
        intent?.let {
            val type = it.getIntExtra("EXTRA_TYPE", -1)
            val data = it.getBundleExtra("EXTRA_DATA") ?: return

            // Uses this class's loader so that parcelable values inside the bundle can be
            // unparceled.
            data.classLoader = javaClass.classLoader

            val processor: BaseProcessor<*>? = if (intent.getIntExtra(BROADCAST_TYPE, -1) == BROADCAST_TYPE_AIDL) {
                createReflectionProcessor()
                reflectionProcessorMap[type]
            } else {
                referenceProcessorMap[type]
            }
            if (processor == null) {
                return
            }

            Logger2.debug(
                TAG,
                "onReceive type:$type ;processor:$processor"
            )
            processor.process(context, data)
        }
    }

    /**
     * 这种方式有listener的引用，会导致listener的销毁有问题 ，使用的地方需要手动取消注册
     */
    fun registerProcessor(context: Context, processor: BaseProcessor<*>, listener: Any) {
        processor.setListener(listener)
        referenceProcessorMap[processor.type] = processor
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The overload taking a permission and RECEIVER_EXPORTED exists from API 33; senders
            // must hold COMPONENT_SAFE_PERMISSION for their broadcast to be delivered.
            context.applicationContext.registerReceiver(this, activeReceiverFilter(), COMPONENT_SAFE_PERMISSION, null, Context.RECEIVER_EXPORTED)
        }
    }

    /**
     * Removes the entry whose key equals the enum's type value, so it matches a processor
     * registered with that same integer type.
     */
    fun unregisterProcessor(context: Context, listenerType: ListenerType) {
        referenceProcessorMap.remove(listenerType.type)
    }
}
