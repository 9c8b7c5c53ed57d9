/*
 * Builds the screenshot settings screen from R.xml.screenshot_setting, binds each switch and jump
 * row, and writes each toggle through SettingDataManager while reporting it with
 * ChangeSettingsOptionEvent. The order is onAttach (gets the manager), then onCreatePreferences
 * (finds the rows, starts the background collection check, registers the system-setting
 * observers), then onResume (reloads every row's state from the manager). Four ContentObservers on
 * the main-thread handler push outside changes to their switches. The allowCollection flag, set by
 * a coroutine on checkScope, decides together with the preview switch whether the
 * delete-after-collect row is shown. onDestroy cancels that coroutine and unregisters the
 * observers.
 */
package com.oplus.screenshot.setting

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MenuItem
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.garberex.appcompat.preference.COUIJumpPreference
import com.garberex.appcompat.preference.COUISwitchPreference
import com.oplus.screenshot.R
import com.oplus.screenshot.guide.activity.GestureGuideIntent
import com.oplus.screenshot.setting.base.BaseSettingsFragment
import com.oplus.screenshot.version.AndroidVersion
import com.oplus.screenshot.version.VersionCheck
import app.settings.DeviceCategory
import app.settings.FeatureFlag
import app.settings.SettingsKey
import app.buildinfo.FeatureFlag as FeatureSwitch
import app.infocollection.InfoCollectionBridge
import app.settings.tools.FeedbackLauncher
import app.settings.tools.SettingSearchUtils
import app.guide3.UserGuideDataManager
import analytics2.ChangeSettingsOptionEvent
import log.LogHub
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScreenshotSettingFragment : BaseSettingsFragment(),
        Preference.OnPreferenceClickListener,
        Preference.OnPreferenceChangeListener {

    /**
     * Preference fields stay null until initPref runs, and stay null for good if the XML lacks the
     * key, so every use goes through ?. calls.
     */
    internal var prefListPrePosition: ScreenshotOnePickPreference? = null
    private var prefSwitchNotifyAppCaptureListeners: COUISwitchPreference? = null
    private var prefSwitchScreenshotSound: COUISwitchPreference? = null
    private var prefSwitchHideSystemBar: COUISwitchPreference? = null
    private var prefSwitchThreeFingers: COUISwitchPreference? = null
    private var prefSwitchPhysicalKeys: COUISwitchPreference? = null
    private var prefSwitchDeleteAfterEdit: COUISwitchPreference? = null
    private var prefSwitchAreaScreenshot: COUISwitchPreference? = null
    private var prefSwitchShowPreview: COUISwitchPreference? = null
    private var prefSwitchDeleteAfterCollect: COUISwitchPreference? = null
    private var prefJumpLearnKey: COUIJumpPreference? = null
    private var prefJumpAboutKey: COUIJumpPreference? = null
    /**
     * Assigned in onAttach; every write and read below is skipped silently while it is null.
     */
    internal var dataManager: SettingDataManager? = null
    /**
     * Uptime in milliseconds of the last click that passed the CLICK_INTERVAL debounce in
     * onPreferenceClick; 0 lets the first click through.
     */
    internal var prefLastClickTime = 0L

    /**
     * Lazy, so handler (declared at the end of the class but set up during construction) is only
     * read on first access from registerObservers; the getter lambda reads the switch field at
     * change time, not at creation.
     */
    private val threeFingersObserver: SystemSettingsObserver by lazy {
        SystemSettingsObserver(handler, SettingsKey.THREE_FINGERS_CAPTURE, { prefSwitchThreeFingers }) { manager ->
            manager.isThreeFingersCapture()
        }
    }

    private val areaScreenshotObserver: SystemSettingsObserver by lazy {
        SystemSettingsObserver(
            handler,
            SettingsKey.ENABLE_AREA_SCREENSHOT,
            { prefSwitchAreaScreenshot }
        ) { manager ->
            manager.isAreaScreenshotEnabled()
        }
    }

    private val soundObserver: SystemSettingsObserver by lazy {
        SystemSettingsObserver(
            handler,
            SettingsKey.DISABLE_SCREEN_CAPTURE_SOUND,
            { prefSwitchScreenshotSound }
        ) { manager ->
            manager.isScreenshotSoundEnabled()
        }
    }

    private val delAfterCollectObserver: SystemSettingsObserver by lazy {
        SystemSettingsObserver(
            handler,
            SettingsKey.DELETE_CAPTURE_AFTER_COLLECT,
            { prefSwitchDeleteAfterCollect }
        ) { manager: SettingDataManager ->
            manager.isDeleteAfterCollect()
        }
    }

    /**
     * Becomes true only when checkCollectionAbility passes every gate, including
     * shouldShowDeleteAfterCollect, so later checks of allowCollection alone also imply that gate
     * held at check time.
     */
    private var allowCollection = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before onCreatePreferences and onResume, which both depend on this manager.
        dataManager = SettingDataManager.getInstance()
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        super.onCreatePreferences(savedInstanceState, rootKey)
        addPreferencesFromResource(R.xml.screenshot_setting)
        initPref()
        // Observers are registered after initPref so the switch fields they update already exist.
        registerObservers()
    }

    override fun getTitle(): String {
        return getString(R.string.app_name)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops a pending ability check at its next suspension point, such as the
        // switch to Main, so it does not touch rows after destruction.
        checkScope.cancel()
        unregisterObservers()
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        val key = preference.key
        LogHub.infoLazy(TAG, "onPreferenceChange") { "clicked key: $key change to newValue $newValue" }
        // Keys not listed here are accepted without any write, and true is returned even when a
        // handler ignores a non-matching value type, so the row still takes the new value.
        when (key) {
            "pref_key_screenshot_notify_apps_capture_listeners" -> onPrefNotifyAppCaptureChange(preference, newValue)
            "pref_key_physical_keys" -> onPrefPhysicalKeyChange(preference, newValue)
            "pref_key_three_fingers_title" -> onPrefThreeFingersChange(preference, newValue)
            "pref_key_three_fingers_title_area" -> onPrefAreaScreenshotChange(preference, newValue)
            "pref_key_del_origin_after_edit" -> onPrefDelAfterEditChange(preference, newValue)
            "pref_key_del_origin_after_collect" -> onPrefDelAfterCollectChange(preference, newValue)
            "pref_key_screenshot_float_position" -> onPrefFloatPositionChange(preference, newValue)
            "pref_key_screenshot_prompt_sound" -> onPrefScreenshotSoundChange(preference, newValue)
            "pref_key_screenshot_hide_system_bar" -> onPrefScreenshotHideSystemBar(preference, newValue)
            "pref_key_screenshot_show_preview_window" -> onPrefShowPreviewChange(preference, newValue)
        }
        return true
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        val key = preference.key
        val clickTime = SystemClock.uptimeMillis()
        // Debounce example with CLICK_INTERVAL 1000: clicks at 5000 and 5600 give 600 < 1000, so
        // the second is dropped; the stored time stays 5000, so a third at 6100 (1100 apart) is
        // handled.
        if ((clickTime - prefLastClickTime) < CLICK_INTERVAL) {
            LogHub.infoLazy(TAG, METHOD_CLICK_PRE_TAG) { "quick click $key" }
            return true
        }
        // The time is stored before the key is checked, so a click on an unknown key also starts a
        // new window.
        prefLastClickTime = clickTime

        when (key) {
            "pref_key_Learn_key" -> {
                onClickLearn()
            }
            "pref_key_about_key" -> {
                startAbout()
            }
            else -> {
                LogHub.warnLazy(TAG, METHOD_CLICK_PRE_TAG) { "with err key $key" }
            }
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button finishes the activity, but the item still goes to super.
        if (android.R.id.home == item.itemId) {
            val activity = activity
            activity?.finish()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on each resume picks up changes made elsewhere while the screen was paused.
        initPrefStatus()
    }

    /**
     * Runs on Dispatchers.Default because InfoCollectionBridge.queryAbility is called here, and
     * returns the Job, which nothing here waits on.
     */
    private fun checkCollectionAbility(): Job {
        fun isLightEd(context: Context): Boolean {
            return DeviceCategory.DEVICE_LIGHT.isMatch(context)
        }

        return checkScope.launch {
            if (!shouldShowDeleteAfterCollect()) {
                return@launch
            }

            val context = context ?: return@launch
            if (isLightEd(context)) {
                return@launch
            }

            val appContext = context.applicationContext
            val ableStatus = InfoCollectionBridge.queryAbility(appContext)
            // Any status other than 1 leaves allowCollection false, so the row stays hidden.
            if (ableStatus != 1) {
                LogHub.infoWithSubTagAndThrowable(
                    TAG, "checkCollectionAbility",
                    "not ability "
                )
                return@launch
            }
            allowCollection = true

            // initPrefStatus in onResume may run before this check finishes and hide the row, so
            // visibility is set again here on the main thread once the ability is known.
            withContext(Dispatchers.Main) {
                prefSwitchDeleteAfterCollect?.isVisible = dataManager?.isShowPreviewWindow() == true
            }
        }
    }

    /**
     * 监听 android setting 的更改
     */
     private inner class SystemSettingsObserver(handler: Handler?, private val targetKey: SettingsKey,
         private val prefGetter: () -> TwoStatePreference?,
         private val statusGetter: (SettingDataManager) -> Boolean
     ) : ContentObserver(handler) {

        /**
         * Runs on the main looper through the handler passed to ContentObserver, so the switch can
         * be updated directly; a null manager leaves the switch as it is.
         */
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            LogHub.infoWithSubTagAndThrowable(TAG, "onChange", "key=$targetKey")
            val status = dataManager?.let { manager ->
                statusGetter(manager)
            }

            LogHub.infoLazy(TAG, "onChange") { targetKey.toString() + " status: " + status.toString() }
            if (status != null) {
                prefGetter()?.isChecked = status
            }
        }

        fun registerContentObserver(contentResolver: ContentResolver) {
            val uri = targetKey.uri
            // notifyForDescendants is true, so changes under child URIs of the key's URI also
            // trigger onChange.
            contentResolver.registerContentObserver(uri, true, this)
        }
    }

    /**
     * Attaches this fragment as change listener only when the key is found; callers cast the
     * result, and a row of another type would throw ClassCastException there.
     */
    private fun initConfigPref(prefKey: String): Preference? {
        val preference: Preference? = findPreference(prefKey)
        preference?.onPreferenceChangeListener = this
        return preference
    }

    private fun initClickPref(prefKey: String): Preference? {
        val preference = findPreference<Preference>(prefKey)
        preference?.onPreferenceClickListener = this
        return preference
    }

    private fun initPref() {
        prefSwitchDeleteAfterEdit = initConfigPref("pref_key_del_origin_after_edit") as COUISwitchPreference?
        prefSwitchDeleteAfterCollect =
            initConfigPref("pref_key_del_origin_after_collect") as COUISwitchPreference?
        prefSwitchNotifyAppCaptureListeners =
            initConfigPref("pref_key_screenshot_notify_apps_capture_listeners") as COUISwitchPreference?
        prefSwitchScreenshotSound = initConfigPref("pref_key_screenshot_prompt_sound") as COUISwitchPreference?
        prefSwitchHideSystemBar = initConfigPref("pref_key_screenshot_hide_system_bar") as COUISwitchPreference?
        prefSwitchThreeFingers = initConfigPref("pref_key_three_fingers_title") as COUISwitchPreference?
        prefSwitchPhysicalKeys = initConfigPref("pref_key_physical_keys") as COUISwitchPreference?
        prefListPrePosition = initConfigPref("pref_key_screenshot_float_position") as ScreenshotOnePickPreference?
        prefSwitchAreaScreenshot = initConfigPref("pref_key_three_fingers_title_area") as COUISwitchPreference?
        prefSwitchShowPreview = initConfigPref("pref_key_screenshot_show_preview_window") as COUISwitchPreference?

        prefJumpLearnKey = initClickPref("pref_key_Learn_key") as COUIJumpPreference?
        prefJumpAboutKey = initClickPref("pref_key_about_key") as COUIJumpPreference?
        updateCollectionConfigsTitle()

        // Rows hidden by these version checks keep their listener, but cannot be toggled while
        // invisible.
        if (AndroidVersion.isAtMost(33)) {
            prefSwitchNotifyAppCaptureListeners?.isVisible = false
        }

        if (AndroidVersion.isAtMost(34)) {
            prefSwitchHideSystemBar?.isVisible = false
        }

        FeedbackLauncher.addFeedbackPreference(this, "pref_key_setting_footer_container")

        // Started last, after prefSwitchDeleteAfterCollect is assigned, because its result only
        // changes that row.
        checkCollectionAbility()
    }

    private fun initPrefStatus() {
        val dataManger = dataManager ?: return
        val showPreview = dataManger.isShowPreviewWindow()

        // Rows that depend on the preview window are shown only while it is on;
        // onPrefShowPreviewChange keeps the same rules live when the switch is toggled.
        prefSwitchDeleteAfterEdit?.run {
            isChecked = dataManger.isDeleteAfterEdit()
            isVisible = showPreview
        }

        prefSwitchDeleteAfterCollect?.run {
            isChecked = dataManger.isDeleteAfterCollect()
            isVisible = shouldShowDeleteAfterCollect() &&
                    allowCollection && showPreview
        }

        prefSwitchNotifyAppCaptureListeners?.isChecked = dataManger.isNotifyAppCaptureListeners()
        prefSwitchScreenshotSound?.isChecked = dataManger.isScreenshotSoundEnabled()

        prefSwitchThreeFingers?.isChecked = dataManger.isThreeFingersCapture()
        prefSwitchPhysicalKeys?.isChecked = dataManger.isPhysicalKeysEnabled()
        prefSwitchAreaScreenshot?.isChecked = dataManger.isAreaScreenshotEnabled()
        prefSwitchShowPreview?.isChecked = showPreview

        // A stored "right" becomes 1 and anything else becomes 0, the index used by
        // onPrefFloatPositionChange.
        val positionValue: Int = getPositionValue(dataManger.getFloatPosition())
        LogHub.infoLazy(TAG, "initPrefStatus") { "getPositionValue=$positionValue" }
        prefListPrePosition?.run {
            isVisible = showPreview
            setPosition(positionValue, true)
        }

        updateEndDot()
    }

    private fun shouldShowDeleteAfterCollect(): Boolean {
        // True when AI_MEMORY_ENABLE is off, or, when it is on, only if VersionCheck.isAtLeast(37)
        // holds.
        return !FeatureSwitch.AI_MEMORY_ENABLE.isEnabled() || VersionCheck.isAtLeast(37)
    }

    private fun startAbout() {
        // Any failure to start the about screen is logged as fatal and swallowed, so the click
        // still returns normally.
        try {
            startActivity(Intent(context, ScreenshotAboutActivity::class.java))
        } catch (throwable: Throwable) {
            LogHub.fatalWithSubTagAndThrowable(
                TAG, METHOD_CLICK_PRE_TAG,
                "start about err", throwable
            )
        }
    }

    private fun unregisterObservers() {
        // With no context nothing is unregistered; reading the lazy observers here creates any
        // that were never registered.
        context?.contentResolver?.run {
            unregisterContentObserver(threeFingersObserver)
            unregisterContentObserver(areaScreenshotObserver)
            unregisterContentObserver(soundObserver)
            unregisterContentObserver(delAfterCollectObserver)
        }
    }

    private fun updateCollectionConfigsTitle() {
        // The delete-after-collect title changes only when AIGC_PUBLISH is enabled and
        // InfoCollectionBridge.checkAvailable returns true; otherwise the XML title stays.
        if (!FeatureFlag.AIGC_PUBLISH.isEnabled()) {
            return
        }

        val context: Context = context ?: return
        val delAfterCollectPref: Preference = prefSwitchDeleteAfterCollect ?: return

        val isAIGCPublished: Boolean = InfoCollectionBridge.checkAvailable(context)
        LogHub.infoWithSubTagAndThrowable(
            TAG, "updateCollectionConfigsTitle",
            "isAIGCPublished=$isAIGCPublished"
        )
        if (isAIGCPublished) {
            delAfterCollectPref.setTitle(R.string.setting_capture_delete_after_collection_delegate)
        }
    }

    /**
     * Chooses between the two branch calls on the learn row according to
     * UserGuideDataManager.shouldShowTeachTips; because onResume reaches this through
     * initPrefStatus, the choice is made again after returning from the guide.
     */
    private fun updateEndDot() {
        val endDotPreference = prefJumpLearnKey ?: return
        val context = context ?: return

        val showDot: Boolean = UserGuideDataManager.getInstance(context).shouldShowTeachTips()
        if (showDot) {
            LogHub.infoWithSubTagAndThrowable(TAG, "updateEndDot", "show")
            endDotPreference.X0(1)
            endDotPreference.Y0()
        } else {
            LogHub.infoWithSubTagAndThrowable(TAG, "updateEndDot", "dismiss")
            endDotPreference.T0()
        }
    }

    internal fun getPositionValue(position: String?): Int {
        // Only an exact "right" gives 1: "right" gives 1, while "left", null or any other string
        // gives 0.
        if ("left" != position && "right" == position) {
            return 1
        }
        return 0
    }

    private fun onClickLearn() {
        val activity = activity ?: return
        // The guide state is updated before the guide starts, so the next updateEndDot on resume
        // sees it.
        UserGuideDataManager.getInstance(activity).updateEnterListState()
        activity.startActivity(GestureGuideIntent())
    }

    private fun onPrefAreaScreenshotChange(preference: Preference, newValue: Any?) {
        // A null or non-Boolean value writes and reports nothing; the same pattern holds for the
        // other switch handlers below.
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setAreaScreenshotEnabled(it)
            ChangeSettingsOptionEvent.reportBoolean(
                preference.context,
                preference.key, it
            )
        }
    }

    private fun onPrefDelAfterCollectChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setDeleteAfterCollect(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefDelAfterEditChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setDeleteAfterEdit(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefFloatPositionChange(preference: Preference, newValue: Any?) {
        // The value is an index into previewPositionsValues, so it must be 0 ("left") or 1
        // ("right"); any other index throws ArrayIndexOutOfBoundsException.
        val value = newValue as? Int
        value?.let {
            val newPosition = previewPositionsValues[it]
            dataManager?.setFloatPosition(newPosition)
            ChangeSettingsOptionEvent.reportString(
                preference.context,
                preference.key, newPosition
            )
        }
    }

    private fun onPrefNotifyAppCaptureChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setNotifyAppCaptureListeners(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefPhysicalKeyChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setPhysicalKeysEnabled(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefScreenshotHideSystemBar(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setScreenshotHideSystemBar(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefScreenshotSoundChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setScreenshotSoundEnabled(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun onPrefShowPreviewChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setShowPreviewWindow(it)
            // Applies the same visibility rules as initPrefStatus at once, so the dependent rows
            // follow the switch without waiting for a resume.
            prefListPrePosition?.isVisible = it
            prefSwitchDeleteAfterEdit?.isVisible = it
            prefSwitchDeleteAfterCollect?.isVisible = it && allowCollection
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
            // Runs last, after the dependent rows have changed visibility.
            SettingSearchUtils.getAndUpdateNonIndexKeys(preference.context)
        }
    }

    private fun onPrefThreeFingersChange(preference: Preference, newValue: Any?) {
        val newIsChecked = newValue as? Boolean
        newIsChecked?.let {
            dataManager?.setThreeFingersCapture(it)
            ChangeSettingsOptionEvent.reportBoolean(preference.context, preference.key, it)
        }
    }

    private fun registerObservers() {
        // With no context nothing is registered; first access here creates the lazy observers.
        context?.contentResolver?.apply {
            threeFingersObserver.registerContentObserver(this)
            areaScreenshotObserver.registerContentObserver(this)
            soundObserver.registerContentObserver(this)
            delAfterCollectObserver.registerContentObserver(this)
        }
    }

    companion object {
        private const val TAG = "ScreenshotSettingFragment"
        private const val METHOD_CLICK_PRE_TAG = "onPreferenceClick"

        /**
         * Minimum gap in uptime milliseconds between two handled preference clicks.
         */
        const val CLICK_INTERVAL: Long = 1000

        /**
         * Index 0 is "left" and 1 is "right", matching getPositionValue so a stored position
         * round-trips.
         */
        private val previewPositionsValues: Array<String> = arrayOf(
            "left",
            "right"
        )
    }

    /**
     * Main-looper handler used by every SystemSettingsObserver, so their onChange calls run on the
     * UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Background scope for checkCollectionAbility, cancelled in onDestroy.
     */
    private val checkScope = CoroutineScope(Dispatchers.Default)
}
