/*
 * Registers load, play and release sound actions on a dispatcher and routes them to one
 * SoundPlayer per sound name. onInstall returns the existing dispatcher if called twice. Otherwise
 * it creates a dispatcher and binds the three handlers. A name must be loaded before it can be
 * played; playing an unknown name only logs. onUninstall unregisters the three actions, releases
 * and clears every player, and resets the dispatcher reference.
 */
package com.oplus.screenshot.sound

import action.FuncChecker
import action.LoadSoundAction
import action.PlaySoundAction
import action.ReleaseSoundAction
import android.content.Context
import androidx.annotation.Keep
import app.PackageNameHolder
import com.oplus.screenshot.sound.common.SoundConstants
import com.oplus.screenshot.sound.common.SoundResource
import dispatcher.DispatcherFactory
import dispatcher.ModuleDispatcher
import logging.Logger
import module.ModuleInstaller
import player.SoundPlayer

/**
 * A module for play sound
 */
@Keep
internal class SoundModule : ModuleInstaller {

    /**
     * Non-null only while the module is installed. This stops the actions from being registered
     * twice.
     */
    internal var moduleDispatcher: ModuleDispatcher? = null
    private val funcChecker: FuncChecker by lazy { FuncChecker(TAG) }
    private val soundManager = mutableMapOf<String, SoundPlayer>()

    override fun onInstall(context: Context): ModuleDispatcher {
        val installed = moduleDispatcher
        if (installed != null) {
            Logger.DEFAULT.warning(TAG, "onInstall", "already installed")
            return installed
        }
        return DispatcherFactory.create(funcChecker).also {
            moduleDispatcher = it
            LoadSoundAction.LOAD_SOUND.register(it, ::loadSound)
            PlaySoundAction.PLAY_SOUND.register(it, ::playSound)
            ReleaseSoundAction.RELEASE_SOUND.register(it, ::releaseSound)
        }
    }

    override fun onUninstall(context: Context) {
        val installed = moduleDispatcher
        if (installed != null) {
            Logger.DEFAULT.info(
                TAG,
                "onUninstall",
                "uninstall module"
            )
            LoadSoundAction.LOAD_SOUND.unregister(installed)
            PlaySoundAction.PLAY_SOUND.unregister(installed)
            ReleaseSoundAction.RELEASE_SOUND.unregister(installed)
            // Each player is released before the map is cleared, so no player is dropped
            // unreleased.
            soundManager.values.forEach { it.release() }
            soundManager.clear()
        } else {
            Logger.DEFAULT.warning(TAG, "onUninstall", "module is not installed")
        }

        // Cleared in both branches, so a later onInstall creates a fresh dispatcher.
        moduleDispatcher = null
    }

    private fun loadSound(
        soundName: String,
        resources: List<SoundResource>,
        isLooping: Boolean
    ) {
        Logger.DEFAULT.print(
            TAG,
            "loadSound: with $soundName"
        )
        // Loading a known name reuses its player instead of creating a second one. New players
        // take the application context, not the install context.
        val soundPlayer = soundManager[soundName] ?: SoundPlayer(PackageNameHolder.appContext())
        soundPlayer.load(resources, isLooping)
        soundManager[soundName] = soundPlayer
    }

    private fun playSound(
        soundName: String,
        sound: SoundConstants,
        isLooping: Boolean
    ) {
        val player = soundManager[soundName]
        if (player == null) {
            Logger.DEFAULT.print(TAG, "playSound: $soundName not load sound")
            return
        }

        player.play(sound, isLooping)
    }

    private fun releaseSound(soundName: String) {
        Logger.DEFAULT.print(TAG, "releaseSound: with $soundName")
        // remove returns null for an unknown name, so a repeat release does nothing.
        val soundPlayer = soundManager.remove(soundName)
        soundPlayer?.release()
    }

    private companion object {
        private const val TAG = "SoundModule"
    }
}
