/*
 * Caches one Int result of an AvailableQueryExecutor query, keyed by the executor's cacheKey and
 * expiring on the uptime clock. queryAbility either forces a fresh query or goes through
 * queryWithCache. queryWithCache returns the stored value when the single entry matches the
 * executor's key and has not expired, and otherwise falls through to queryAndCache. queryAndCache
 * runs the executor and replaces the entry, so a query under a different key evicts the previous
 * one. Both paths hold the same lock, so callers, including the executor call itself, run one at a
 * time.
 */
package com.oplus.infocollection.invoker

import android.os.SystemClock
import infocollection.log.InfoCollectionLogger

/**
 * 查询执行器结果缓存
 * 目前只缓存查询结果为Int类型的能力
 */
object QueryExecutorCache {

    /**
     * 最新缓存结果，目前只存储一条
     */
    @Volatile
    private var cache: CachedQueryResult<Int>? = null


    /**
     * 查询结果缓存持有对象
     */
    private class CachedQueryResult<T>(
        val equivalentTag: String,
        val cachedResult: T,
        val overdueTime: Long,
    ) {

        /**
         * An entry is valid only when the tags match and it has not expired. For example, an entry
         * stored at uptime 10,000 with the default 60,000 ms duration has overdueTime 70,000, so a
         * lookup at 69,999 hits and one at 70,000 misses.
         */
        fun isValidFor(executor: AvailableQueryExecutor): Boolean {
            val currentTime = SystemClock.uptimeMillis()
            InfoCollectionLogger.verboseLazy(TAG, "queryAbilityWithCache") {
                "equivalentTag=$equivalentTag, currentTime=$currentTime, overdueTime=$overdueTime"
            }
            if (equivalentTag != executor.cacheKey) {
                return false
            }
            if (currentTime < overdueTime) {
                return true
            }
            return false
        }
        
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CachedQueryResult<*>) return false

            if (equivalentTag != other.equivalentTag) return false
            if (cachedResult != other.cachedResult) return false
            if (overdueTime != other.overdueTime) return false

            return true
        }

        override fun hashCode(): Int {
            var result = equivalentTag.hashCode()
            result = 31 * result + (cachedResult?.hashCode() ?: 0)
            result = 31 * result + overdueTime.hashCode()
            return result
        }

        override fun toString(): String {
            return "CachedQueryResult(" +
                    "equivalentTag=$equivalentTag, " +
                    "cachedResult=$cachedResult, " +
                    "overdueTime=$overdueTime" +
                    ")"
        }
    }


    /**
     * 查询执行器方法的能力结果
     * @param executor 查询执行器
     * @param forceQuery 本次调用是否强制查询，不会使用缓存数据
     * @param cacheDuration 缓存的有效时间，单位毫秒
     * @return Int 类型的结果
     */
    fun queryAbility(executor: AvailableQueryExecutor, forceQuery: Boolean = false, cacheDuration: Long = 60000): Int {
        // A forced query still writes its result into the cache, so later unforced calls with the
        // same key reuse it.
        return if (forceQuery) {
            InfoCollectionLogger.verboseWithPrefix(TAG, "queryAbility", "force query")
            queryAndCache(executor, cacheDuration)
        } else {
            queryWithCache(executor, cacheDuration)
        }
    }

    /**
     * 实际查询并更新结果到缓存
     */
    private fun queryAndCache(executor: AvailableQueryExecutor, duration: Long): Int {
        // The executor is queried while the lock is held, so a slow query blocks every other
        // caller until it returns.
        synchronized(lock) {
            val result = executor.queryAbility()
            // uptimeMillis does not follow wall-clock changes, so setting the system time cannot
            // extend or cut short an entry.
            val currentTime = SystemClock.uptimeMillis()
            val queryResult = CachedQueryResult(
                equivalentTag = executor.cacheKey,
                cachedResult = result,
                overdueTime = currentTime + duration
            )
            InfoCollectionLogger.verboseLazy(TAG, "queryAbility") {
                "query new, result=$result, currentTime=$currentTime, equivalentTag=${queryResult.equivalentTag}, overdueTime=${queryResult.overdueTime}"
            }
            cache = queryResult
            return result
        }
    }

    /**
     * 根据缓存有效性选择从缓存或者现场查询
     */
    private fun queryWithCache(executor: AvailableQueryExecutor, duration: Long): Int {
        synchronized(lock) {
            // Reading the volatile field into a local lets Kotlin smart-cast it after the
            // null-safe validity check.
            val existingCache = cache

            // 使用缓存
            if (existingCache?.isValidFor(executor) == true) {
                val result = existingCache.cachedResult
                InfoCollectionLogger.verboseLazy(TAG, "queryAbility") {
                    "use cache, result=$result"
                }
                return result
            }

            // 现场查询
            return queryAndCache(executor, duration)
        }
    }

    private const val TAG = "QueryExecutorCache"

    /**
     * This monitor is shared by both query paths. queryWithCache calls queryAndCache while already
     * holding it, which works because JVM monitors are reentrant.
     */
    private val lock = arrayOf<Any>()
}
