/*
 * Launches edit and share activities for a screenshot content Uri, choosing between a gallery
 * package, a system chooser or a launch in another profile. Callers get a starter from the factory
 * methods, set it up with the chained setters and then call start(), which reads the stored uri,
 * mimeType and newTaskEnabled to build intents. When the Uri's user info names a managed profile,
 * both starters bind ScreenshotCrossProfileService as that user and let the service start the
 * intent; otherwise they launch from the current context. start() returns false only when no Uri
 * was set, and failures on the gallery and chooser routes are caught and logged rather than
 * reported.
 */
package com.oplus.screenshot.global.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipDescription
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.os.UserHandle
import app.device.utils.AndroidFactory
import app.device.utils.StorageUtils
import app.registry.Registry
import app.resources3.BrandChecker
import app.resources3.StringIds
import compat.api.UserStateChecker
import com.oplus.screenshot.brand.gallery.GalleryUtils
import com.oplus.screenshot.provider.ShareContentProvider
import com.oplus.screenshot.setting.SettingDataManager
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.workprofile.ICrossProfileService
import com.oplus.screenshot.workprofile.ScreenshotCrossProfileService
import log.LogHub
import log.TimeSpendLogger
import screenshot.extend.runIf
import screenshot.extend.sendBroadcastSafe
import screenshot.info2.ImageFormat

object GalleryStartHelper {

    @JvmStatic
    fun createEditStarter(context: Context): EditStarter {
        return EditStarter(context)
    }

    @JvmStatic
    fun createShareStarter(context: Context): ShareStarter {
        return ShareStarter(context)
    }

    /**
     * Holds the builder state and launch helpers shared by both starters; only the setters change
     * the state, and subclasses read it when start() builds intents.
     */
    abstract class AbsStarter(val context: Context) {
        /**
         * Null until setUri is called; both start() implementations return false while it is still
         * null.
         */
        protected var uri: Uri? = null
            private set
        /**
         * Keeps the ImageFormat.DEFAULT type unless setMimeType receives a non-empty value.
         */
        protected var mimeType: String = ImageFormat.DEFAULT.defaultMimeType()
            private set
        /**
         * When true, launch and the subclass start helpers add FLAG_ACTIVITY_NEW_TASK; the
         * cross-profile paths add it whatever this holds.
         */
        protected var newTaskEnabled: Boolean = true
            private set

        abstract fun start(): Boolean

        /**
         * The title is a string resource id; it is resolved here, and an empty resolved string
         * makes createChooserIntent return the plain intent without a chooser.
         */
        protected fun buildChooser(intent: Intent, title: Int, retainInOnStop: Boolean): Intent {
            return createChooserIntent(intent, context.getString(title), retainInOnStop)
        }

        /**
         * Starts directly from the stored context; ActivityNotFoundException is not caught here,
         * so it reaches the caller's runCatching.
         */
        @Throws(ActivityNotFoundException::class)
        protected fun launch(intent: Intent) {
            if (newTaskEnabled) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            LogHub.debugLazyWithSubTag("GalleryStartHelper", "startActivity") { "intent=$intent, uri=$uri" }
            context.startActivity(intent, null)
        }

        /**
         * Reads the user id from the user-info part of the Uri: for a Uri whose user info is "10",
         * the text "10" parses to UserHandle.of(10). A null Uri, missing or blank user info, or
         * non-numeric text yields null.
         */
        fun resolveUser(uri: Uri?): UserHandle? {
            if (uri == null) return null
            val userInfo = uri.userInfo ?: return null
            if (userInfo.isBlank()) return null

            val uid = try { userInfo.toInt() } catch (e: NumberFormatException) { return null }
            val user = UserHandle.of(uid)

            // Null when no UserStateChecker factory is registered; otherwise the result depends on
            // isManagedProfile for the parsed user, passed through runIf.
            return Registry.getFactory(UserStateChecker::class.java)
                ?.create(context)
                ?.let { checker -> runIf(checker.isManagedProfile(user)) { user } }
        }

        /**
         * Returns this so calls can be chained; ShareStarter overrides the setters to narrow the
         * return type.
         */
        open fun setUri(uri: Uri): AbsStarter {
            this.uri = uri
            return this
        }

        /**
         * A null or empty value is ignored, so the previous or default type stays in place.
         */
        open fun setMimeType(mimeType: String?): AbsStarter {
            if (!mimeType.isNullOrEmpty()) {
                this.mimeType = mimeType
            }
            return this
        }

        open fun setNewTaskEnabled(enabled: Boolean): AbsStarter {
            this.newTaskEnabled = enabled
            return this
        }

        /**
         * Share passes true and edit passes false for retainInOnStop; the value is only attached
         * when a chooser is actually created.
         */
        private fun createChooserIntent(intent: Intent, title: String, retainInOnStop: Boolean): Intent {
            val chooser = title.takeIf { it.isNotEmpty() }?.let { t ->
                Intent.createChooser(intent, t).also {
                    it.putExtra("com.android.internal.app.ChooserActivity.EXTRA_PRIVATE_RETAIN_IN_ON_STOP", retainInOnStop)
                }
            }

            return chooser ?: intent
        }

        /**
         * Launches the intent as the given user via ScreenshotCrossProfileService.
         */
        @Throws(ActivityNotFoundException::class)
        fun launchAsUser(intent: Intent, user: UserHandle) {
            // NEW_TASK is added whatever newTaskEnabled holds, because the intent is started by
            // the bound service rather than by this context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Binding is asynchronous, so this method returns before anything is launched; result
            // only says whether the bind was accepted, and errors inside onServiceConnected never
            // reach the caller.
            val result = context.bindServiceAsUser(
                Intent().apply { setClass(context, ScreenshotCrossProfileService::class.java) },
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        LogHub.debugLazy("GalleryStartHelper") { "onServiceConnected() called with: name = $name, service = $service" }
                        if (service != null) {
                            val serviceBinder = ICrossProfileService.Stub.asInterface(service)
                            serviceBinder.launchIntent(intent, Bundle())
                            // Unbinds right after the single launch; when the binder is null no
                            // launch happens and the connection stays bound.
                            context.unbindService(this)
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        LogHub.debugLazy("GalleryStartHelper") { "onServiceDisconnected() called with: name = $name" }
                    }

                },
                Context.BIND_AUTO_CREATE, user)
            LogHub.debugLazy("GalleryStartHelper") { "bindServiceAsUser: $result" }
        }

        /**
         * Works like launchAsUser, except the service first converts the stored uri through
         * wrapperUri and block builds the intent from that converted Uri inside the callback.
         */
        @Throws(ActivityNotFoundException::class)
        fun bindAndLaunch(user: UserHandle, block: (Uri) -> Intent) {
            val result = context.bindServiceAsUser(
                Intent().apply { setClass(context, ScreenshotCrossProfileService::class.java) },
                object : ServiceConnection {
                    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                        LogHub.debugLazy("GalleryStartHelper") { "onServiceConnected() called with: name = $name, service = $service" }
                        if (service != null) {
                            val serviceBinder = ICrossProfileService.Stub.asInterface(service)
                            // NEW_TASK is added to whatever block returns, after the intent is
                            // built.
                            val intent = block(serviceBinder.wrapperUri(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            serviceBinder.launchIntent(intent, Bundle())
                            context.unbindService(this)
                        }
                    }

                    override fun onServiceDisconnected(name: ComponentName?) {
                        LogHub.debugLazy("GalleryStartHelper") { "onServiceDisconnected() called with: name = $name" }
                    }

                },
                Context.BIND_AUTO_CREATE, user)
            LogHub.debugLazy("GalleryStartHelper") { "bindServiceAsUser: $result" }
        }
    }

    /**
     * Starts a system app (or chooser) to edit the captured screenshot.
     */
    class EditStarter(useContext: Context) : AbsStarter(useContext) {

        /**
         * Carries the stored Uri and type with read and write grants, and CLEAR_TASK so the editor
         * starts in a fresh task.
         */
        private fun createEditIntent(): Intent {
            return AndroidFactory.newIntent().apply {
                action = Intent.ACTION_EDIT
                setDataAndType(uri, mimeType)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
        }

        /**
         * From an Activity context this uses startActivityForResult with request code 0; otherwise
         * it goes through launch.
         */
        private fun startEditActivity(intent: Intent) {
            if (newTaskEnabled) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (context as? Activity)?.let { it.startActivityForResult(intent, 0) }
                ?: launch(intent)

        }

        /**
         * Pins the edit intent to the gallery package and passes the delete-after-edit setting as
         * both DeleteOriginPictureAfterEdited and simplemode; any failure falls back to a chooser
         * in the current user.
         */
        private fun tryStartWithGallery() {
            val intent = createEditIntent().apply {
                setPackage(GalleryUtils.getGalleryPackage(context))
                putExtra("ExtraStartFromScreenshot", true)
            }
            val deleteAfterEdit = SettingDataManager.getInstance().isDeleteAfterEdit()
            intent.putExtra("DeleteOriginPictureAfterEdited", deleteAfterEdit)
            intent.putExtra("simplemode", deleteAfterEdit)
            runCatching {
                startEditActivity(intent)
                LogHub.debugWithSubTag("GalleryStartHelper", "Edit", "start edit with gallery")
            }.onFailure {
                LogHub.fatalWithSubTagAndThrowable("GalleryStartHelper", "Edit", "tryToStartWithGallery ERROR!", it)
                tryStartWithChooser()
            }
        }

        /**
         * With no user, the chooser starts locally; with a user, the chooser wrapper gets
         * CLEAR_TASK and a read grant and goes through launchAsUser. Errors are logged and
         * returned as a failed Result.
         */
        private fun tryStartWithChooser(user: UserHandle? = null): Result<Unit> {
            return runCatching {
                val intent = buildChooser(createEditIntent(), StringIds.edit, false)
                if (user == null) {
                    startEditActivity(intent)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    launchAsUser(intent, user)
                }
                LogHub.debugWithSubTag("GalleryStartHelper", "Edit", "start edit with chooser")
            }.onFailure {
                LogHub.fatalWithSubTagAndThrowable("GalleryStartHelper", "Edit", "tryToStartWithChooser ERROR!", it)
            }
        }

        /**
         * Order of choice: a managed-profile user from the Uri first, then the gallery when it is
         * available, otherwise the chooser.
         */
        override fun start(): Boolean {
            if (uri == null) {
                return false
            }

            resolveUser(uri)?.let {
                tryStartWithChooser(it)
            } ?: run {
                if (GalleryUtils.isGalleryAvailable(context)) {
                    tryStartWithGallery()
                } else {
                    tryStartWithChooser()
                }
            }

            return true
        }
    }

    /**
     * Shares the captured screenshot through the gallery or a share chooser.
     */
    class ShareStarter(useContext: Context) : AbsStarter(useContext) {
        /**
         * Invoked with 1 on the gallery route and with 2 on the chooser and cross-profile routes.
         */
        private var progressCallback: ((Int) -> Unit)? = null
        /**
         * When true, start() skips the gallery route and goes straight to the chooser.
         */
        private var skipOsGallery: Boolean = false

        override fun setUri(uri: Uri): ShareStarter {
            super.setUri(uri)
            return this
        }

        override fun setMimeType(mimeType: String?): ShareStarter {
            super.setMimeType(mimeType)
            return this
        }

        fun setSkipOsGallery(skipOsGallery: Boolean): ShareStarter {
            this.skipOsGallery = skipOsGallery
            return this
        }

        /**
         * isInternalSdcard is false only when the SD-card switch is on and external storage is
         * writable; with the switch on but storage not writable it is true.
         */
        private fun applyExtrasAndType(intent: Intent, uri: Uri?) {
            val isSdCardPicture = StorageUtils.isSdcardSwitchOpen(context)
            val isSdCardCanWrite = StorageUtils.isExternalStorageEnabled(context)
            val isInternalSdcard = !isSdCardPicture || !isSdCardCanWrite
            intent.putExtra("ExtraStartFromScreenshot", true)
            intent.putExtra("isInternalSdcard", isInternalSdcard)
            intent.setDataAndType(uri, mimeType)
        }

        /**
         * The Uri goes into both EXTRA_STREAM and ClipData so the read grant flag also covers the
         * clip item that receivers read.
         */
        private fun createSendIntent(uri: Uri): Intent {
            return AndroidFactory.newIntent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, uri)
                clipData = ClipData(
                    ClipDescription("content", arrayOf("text/plain")),
                    ClipData.Item(uri)
                )
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        private fun startShareActivity(intent: Intent) {
            if (newTaskEnabled) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            (context as? Activity)?.let { it.startActivityForResult(intent, 0) }
                ?: launch(intent)
        }

        /**
         * Share: try start share chooser.
         */
        private fun shareViaChooser(): Result<Intent?> {
            // Shares the Uri returned by inserting the source Uri string into
            // ShareContentProvider, not the original. If that insert returns null, nothing is
            // launched and the Result holds null. On success it holds the inner send intent, not
            // the chooser.
            return runCatching {
                val shareUri = uri?.let { source ->
                    TimeSpendLogger.measure("ShareContentProvider#insert") {
                        context.contentResolver.insert(ShareContentProvider.getAuthorityUri(), ContentValues().apply {
                            put("uri", source.toString())
                        })
                    }
                }

                val intent = shareUri?.let {
                    val intent = createSendIntent(shareUri)
                    progressCallback?.invoke(2)
                    applyExtrasAndType(intent, shareUri)

                    val title = buildChooser(intent, StringIds.share, true)
                    // CLEAR_TASK goes on the chooser wrapper that is actually started, not on the
                    // inner send intent.
                    startShareActivity(title.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK))
                    LogHub.debugWithSubTag("GalleryStartHelper", "Send", "send to AOSP chooser")

                    intent
                }
                intent
            }.onFailure {
                LogHub.fatalWithSubTagAndThrowable("GalleryStartHelper", "Send", "ERROR!", it)
            }
        }

        /**
         * Share to gallery: try start from OS gallery.
         */
        @Throws(ActivityNotFoundException::class)
        private fun shareToGallery() {
            // A null gallery intent falls back to the chooser here; an ActivityNotFoundException
            // from startShareActivity propagates to start(), which then also falls back to the
            // chooser.
            val galleryIntent = GalleryUtils.obtainSendActionIntent(context)
            if (galleryIntent == null) {
                // no send intent from the gallery, fall back to chooser
                shareViaChooser()
                return
            }

            progressCallback?.invoke(1)
            applyExtrasAndType(galleryIntent, uri)
            startShareActivity(galleryIntent)
            LogHub.debugWithSubTag("GalleryStartHelper", "Send", "send to OS gallery")
        }

        /**
         * Share across profile: bind a Screenshot Cross Profile Service from ones profile to others'.
         */
        private fun shareAsUser(user: UserHandle) {
            // The Uri given to the block is the service-converted one, so this path does not
            // insert into ShareContentProvider.
            bindAndLaunch(user) { uri ->
                val intent = createSendIntent(uri)
                progressCallback?.invoke(2)
                applyExtrasAndType(intent, uri)

                buildChooser(intent, StringIds.share, true)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
        }

        /**
         * Does nothing below API 33; otherwise it sends the share action only to the SystemUI
         * package.
         */
        fun sendShareBroadcast() {
            if (AndroidVersion.isEarlierThan(33)) {
                // Only broadcast to SystemUI for T above
                return
            }
            LogHub.debugLazy("GalleryStartHelper") { "sendShareActionBroadcast : com.oplus.screenshot.intent.SHARE_SCREENSHOT" }
            val intent = Intent("com.oplus.screenshot.intent.SHARE_SCREENSHOT").setPackage("com.android.systemui")
            context.sendBroadcastSafe(intent)
        }

        /**
         * Order of choice: a cross-profile share when the Uri names a managed profile; otherwise
         * the gallery when it is not skipped and BrandChecker.isDomestic holds; otherwise the
         * chooser.
         */
        override fun start(): Boolean {
            if (uri == null) {
                return false
            }

            resolveUser(uri)?.let {
                shareAsUser(it)
            } ?: run {
                if (!skipOsGallery && BrandChecker.isDomestic) {
                    runCatching {
                        shareToGallery()
                    }.fold(
                        onSuccess = {},
                        onFailure = {
                            LogHub.debugWithSubTagAndThrowable(
                                "GalleryStartHelper",
                                "Send",
                                "failed to send to gallery",
                                it
                            )
                            // Fail to send to gallery, fallback to chooser
                            shareViaChooser()
                        }
                    )
                } else {
                    shareViaChooser()
                }
            }

            // Runs for every call with a set Uri, including cross-profile shares whose launch is
            // still waiting on the service bind.
            sendShareBroadcast()
            return true
        }

    }
}
