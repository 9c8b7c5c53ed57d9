/*
 * Tracks the slices of a scrolling long screenshot. These are an ordered list of screen layers
 * wrapped as ScrollCacheSlice, an optional splash slice, system bar slices keyed by class, and a
 * waste list of discarded layers. collectSnapshots gathers the ready slices, or the splash slice
 * when it is taller, into SnapshotsCache. That cache only accepts a set whose total is not below
 * its current height, and it marks its members as preview-drawing. Abandoned layers wait in the
 * waste list until releaseWasteSlice shows them. Releasing flags make the add methods refuse input
 * while a release runs, and the locked updating field keeps waste release out of collectSnapshots.
 */
package app.slices

import android.graphics.Bitmap
import app.debug.overlay.isReady
import app.debug.overlay.resetState
import app.debug.overlay.totalSize
import app.log.Logger2
import app.result.lastIndices
import app.screen.slice.ScrollCacheSlice
import app.screen.slice.SliceWrapper
import app.screenshot.slice.BaseSlice
import log.LogHub
import java.util.LinkedList
import kotlin.reflect.KClass
import ui.longshot.Drawer
import ui.longshot.Layered
import ui.longshot.ScrollableLayer

class ScrollScreenCache {

    private companion object {
        private const val TAG = "ScrollScreenCache"
        private const val FLAG_RELEASING_SLICES = 0x01
        private const val FLAG_RELEASING_SPLASH = 0x02
        private const val FLAG_RELEASING_SLICES_WASTE = 0x04
        /**
         * Union of the three bits above (0x01 | 0x02 | 0x04 = 0x07), so releaseAll raises and
         * drops every releasing state at once.
         */
        private const val FLAG_RELEASING_ALL = 0x07
    }

    @Volatile
    private var flags = 0x00
    /**
     * True only while collectSnapshots runs; releaseWasteSlice skips its work while it is set.
     */
    @Volatile
    private var updating = false
    private var splashSlice: ScrollableLayer? = null

    private val sliceList: MutableList<ScrollCacheSlice> = LinkedList()
    private val snapshotsCache = SnapshotsCache()
    private val systemBarSlices: MutableMap<KClass<out BaseSlice>, BaseSlice> = mutableMapOf()
    private val wasteSlices: MutableList<ScrollableLayer> = LinkedList()
    /**
     * Serves only as the monitor guarding reads and writes of updating.
     */
    private val lock = arrayOf<Any>()

    /**
     * A forced release resets the layer's state. Otherwise show() is called only when the cache
     * holds at least two snapshots. In both cases the splash reference is dropped, and
     * addSplashSlice is refused while the splash flag is up.
     */
    fun releaseSplashSlice(force: Boolean = true) {
        setFlags(FLAG_RELEASING_SPLASH)
        splashSlice?.let { spl ->
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "releaseSplashSlice") {
                "release(force=$force) splash slice: $spl"
            }
            if (force) {
                spl.resetState()
            } else {
                if (snapshotsCache.getSnapshots().size > 1) {
                    spl.show()
                }
            }
        }
        splashSlice = null
        clearFlags(FLAG_RELEASING_SPLASH)
    }

    private fun clearFlags(flag: Int) {
        flags = flags and flag.inv()
    }

    private fun setFlags(flag: Int) {
        flags = flags or flag
    }

    private fun addSystemBarSlice(slice: BaseSlice) {
        if (hasFlag(FLAG_RELEASING_SLICES)) {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "addSystemBarSlice") {
                "ERROR!! add system bar slice during releasing: $slice"
            }
            return
        }
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "addSystemBarSlice") {
            "new system bar slice: $slice"
        }
        // Keyed by runtime class, so a second slice of the same type replaces the first.
        systemBarSlices[slice::class] = slice
    }

    private fun hasFlag(flag: Int): Boolean {
        // The infix and binds tighter than >, so this tests (flags and flag). With flags = 0x05
        // and flag = 0x02 the result is 0, so the answer is false.
        return flags and flag > 0x00
    }

    private fun copySlices(): Array<ScrollCacheSlice> {
        // Iterating a copy keeps the loop independent of later changes to sliceList.
        return sliceList.toTypedArray()
    }

    private fun findSystemBarSlice(type: KClass<out BaseSlice>): BaseSlice? {
        return systemBarSlices[type]
    }

    fun releaseWasteSlice() {
        val currentUpdating = synchronized(lock) { updating }
        if (currentUpdating) {
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "releaseWasteSlice") {
                "ignore release waste since updating preview, waste size: ${wasteSlices.size}"
            }
            return
        }
        // The loop walks an array copy because it removes entries from wasteSlices; removing
        // during direct iteration of the LinkedList would throw ConcurrentModificationException.
        wasteSlices.toTypedArray().forEach { slice ->
            if (!slice.isPreviewDrawing && !slice.hasCachedSnapshot) {
                slice.show()
                wasteSlices.remove(slice)
                Logger2.debugLazy(LogHub.longshotLogger, TAG, "releaseWasteSlice") {
                    "release waste slice: $slice"
                }
            }
        }
    }

    /**
     * Marks updating under the lock for the whole pass, so waste release cannot show layers that
     * the cache is still swapping.
     */
    fun collectSnapshots(): List<Drawer> {
        synchronized(lock) {
            updating = true
        }
        val snapshots = mutableListOf<Layered>()
        // Only slices passing isReady are collected, in list order.
        copySlices().forEach { slice ->
            if (slice.isReady()) {
                snapshots.add(slice.layeredDrawer)
            }
        }
        // The splash layer is used alone when nothing else is ready or when it is taller. With
        // collected slices totalling 1500 and a splash height of 2000, the splash replaces them;
        // at 2000 or more collected, the splash is left out.
        splashSlice?.layeredDrawer?.let { snp ->
            if (snapshots.isEmpty()) {
                snapshots.add(snp)
            } else if (snapshots.totalSize() < snp.height) {
                // the splash slice covers more than the collected slices, so it replaces them
                snapshots.clear()
                snapshots.add(snp)
            }
        }
        // A shorter set leaves the cache unchanged, and the previous images are returned.
        if (snapshotsCache.isNotLongerThan(snapshots)) {
            snapshotsCache.updateSnapshots(snapshots)
        }
        val images = snapshotsCache.getImages()
        synchronized(lock) {
            updating = false
        }
        return images
    }

    fun abandonScreenSlice(screenSlice: ScrollableLayer) {
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "abandonScreenSlice") {
            "abandon screen slice: $screenSlice"
        }
        // Only layers this cache tracks move to the waste list; unknown layers are ignored.
        findCacheSlice(screenSlice)?.let {
            sliceList.remove(it)
            wasteSlices.add(it)
        }
    }

    fun abandonStitchSlice(stitchSlice: SliceWrapper) {
        abandonScreenSlice(stitchSlice.screenSlice)
    }

    fun abandonCacheSlice(cacheSlice: ScrollCacheSlice) {
        abandonScreenSlice(cacheSlice.cachedSlice)
    }

    fun addNavBarSlice(navBarImage: Bitmap) {
        addSystemBarSlice(BaseSlice.NavigationBarSlice(navBarImage))
    }

    fun addScreenSlice(screenSlice: ScrollableLayer): ScrollCacheSlice? {
        if (hasFlag(FLAG_RELEASING_SLICES)) {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "addScreenSlice") {
                "ERROR!! add slice during releasing: $screenSlice"
            }
            return null
        }
        // A duplicate layer returns its existing wrapper instead of adding a second entry.
        findCacheSlice(screenSlice)?.let { return it }
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "addScreenSlice") {
            "new screen slice: $screenSlice"
        }
        return ScrollCacheSlice(screenSlice).also { sliceList.add(it) }
    }

    fun addSplashSlice(splashScreen: Bitmap) {
        if (hasFlag(FLAG_RELEASING_SPLASH)) {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "addSplashSlice") {
                "ERROR!! add splash slice during releasing: $splashScreen"
            }
            return
        }
        // The previous splash goes to the waste list so releaseWasteSlice can show it later.
        splashSlice?.let {
            wasteSlices.add(it)
        }
        BaseSlice.SplashScreenSlice(splashScreen).run {
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "addSplashSlice") {
                "splash screen slice: $this"
            }
            splashSlice = this
            // Collects right away so the splash can appear in the cache even before any screen
            // slice is ready.
            collectSnapshots()
        }
    }

    fun dropWasteSlice(slice: ScrollableLayer?) {
        // A null slice is ignored.
        slice ?: return
        if (hasFlag(FLAG_RELEASING_SLICES_WASTE)) {
            Logger2.warnLazy(LogHub.longshotLogger, TAG, "dropWasteSlice") {
                "ERROR!! drop slice during releasing: $slice"
            }
            return
        }
        Logger2.debugLazy(LogHub.longshotLogger, TAG, "dropWasteSlice") {
            "drop slice: $slice"
        }
        wasteSlices.add(slice)
    }

    val totalHeight: Int get() = copySlices().totalSize()

    val firstSliceHeight: Int get() {
        return sliceList.firstOrNull()?.width ?: 0
    }

    val sliceCount: Int get() = sliceList.size

    val snapshotHeight: Int get() = snapshotsCache.getHeight()

    val snapshotCount: Int get() = snapshotsCache.getSnapshots().size

    val snapshotTop: Int get() = snapshotsCache.getTop()

    /**
     * Equals the current size, which is the index the next addScreenSlice entry will take.
     */
    fun getNextSliceIndex(): Int = sliceList.lastIndex + 1

    fun findCacheSlice(contentSlice: ScrollableLayer): ScrollCacheSlice? {
        for (idx in sliceList.lastIndices()) {
            val cs = sliceList[idx]
            if (cs.isCachedSlice(contentSlice)) {
                return cs
            }
        }
        return null
    }

    fun getLastSlice(): ScrollCacheSlice? = sliceList.lastOrNull()

    /**
     * Needs at least two entries; with one or none it returns null.
     */
    fun getSecondLastSlice(): ScrollCacheSlice? = if (sliceList.size > 1) {
        sliceList[sliceList.lastIndex - 1]
    } else {
        null
    }

    val navBarSlice: BaseSlice? get() = findSystemBarSlice(BaseSlice.NavigationBarSlice::class)

    val snapshots: List<Layered> get() = snapshotsCache.getSnapshots()

    /**
     * Flags go up first so concurrent adds are rejected. The splash slice is then force-reset, and
     * each list has every member reset before it is cleared. Flags drop only at the end.
     */
    fun releaseAll() {
        setFlags(FLAG_RELEASING_ALL)
        releaseSplashSlice(true)
        sliceList.forEach { slice ->
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "release") {
                "release slice: $slice"
            }
            slice.resetState()
        }
        sliceList.clear()
        systemBarSlices.values.forEach { slice ->
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "release") {
                "release system bar slice: $slice"
            }
            slice.resetState()
        }
        systemBarSlices.clear()
        wasteSlices.forEach { slice ->
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "release") {
                "release waste slice: $slice"
            }
            slice.resetState()
        }
        wasteSlices.clear()
        Logger2.info(LogHub.longshotLogger, TAG, "release", "all complete")
        clearFlags(FLAG_RELEASING_ALL)
    }

    private class SnapshotsCache {

        private var images = listOf<Layered>()
        private var imageList = mutableListOf<Drawer>()
        private var height = 0
        private var top = 0

        fun getImages(): List<Drawer> = imageList

        fun getHeight(): Int = height

        fun getSnapshots(): List<Layered> = images

        fun getTop(): Int = top

        /**
         * An empty cache accepts any set. Otherwise the answer is true when the stored height is
         * at most the new total: a stored 3000 against a new 2800 gives false.
         */
        fun isNotLongerThan(anotherSnapshots: List<Layered>): Boolean {
            if (images.isEmpty()) {
                Logger2.info(LogHub.longshotLogger, TAG, "SnapshotsCache.isNotLongerThan", "current is empty")
                return true
            }
            val anotherHeight = anotherSnapshots.totalSize()
            Logger2.debugLazy(LogHub.longshotLogger, TAG, "SnapshotsCache.isNotLongerThan") {
                "current snapshot height: ${getHeight()}, another snapshot height: $anotherHeight"
            }
            return height <= anotherHeight
        }

        fun updateSnapshots(snapshots: MutableList<Layered>) {
            // Old layers are un-marked before the new ones are marked, so a layer dropped from the
            // set stops counting as preview-drawing and becomes releasable.
            images.forEach { it.isPreviewDrawing = false }
            images = snapshots.toList()
            top = images.firstOrNull()?.width ?: 0
            height = images.totalSize()
            // A fresh list is built and then assigned, so a list returned earlier by getImages is
            // not modified.
            val imageList = mutableListOf<Drawer>()
            images.forEach { l ->
                l.isPreviewDrawing = true
                imageList.add(l.drawer)
            }
            this.imageList = imageList
            Logger2.debugLazy(LogHub.longshotLogger, TAG,  "SnapshotsCache.updateSnapshots") {
                "update to new snapshots: size=${getSnapshots().size}, height=${getHeight()}"
            }
        }
    }
}
