/*
 * Speaks the area screenshot start prompt through text-to-speech, but only if the TalkBack service
 * is enabled when the helper is built. The constructor starts the engine, which reports back later
 * through onInit. Until then, speakIfTalkBackEnabled stores its request, and onInit runs the
 * stored request once the engine is ready. Both methods hold the same lock, so a request cannot be
 * lost between the ready check and the flag change. release shuts the engine down.
 */
package com.oplus.screenshot.area;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.oplus.screenshot.R;
import com.oplus.screenshot.screenshot.core.ScreenshotContext;

import common.ClassNameProvider;

import java.util.concurrent.locks.ReentrantLock;

import log.Logger;

public class AreaScreenshotTalkBackHelper implements ClassNameProvider, TextToSpeech.OnInitListener {

    private static final String TAG = "AreaScreenshotTalkBackHelper";

    private final Context mContext;

    /**
     * Stays null when TalkBack is off, which makes speakIfTalkBackEnabled and release do nothing.
     */
    private TextToSpeech mTTS;

    private static final String TALKBACK_SERVICE_COMPONENT = "com.google.android.marvin.talkback/com.google.android.marvin.talkback.TalkBackService";

    private final ReentrantLock mLock = new ReentrantLock();

    /**
     * Only a successful init sets this, so after a failed init requests keep being stored and are
     * never spoken.
     */
    private volatile boolean mIsInitSuccess;

    private volatile Runnable mPendingSpeak;

    public AreaScreenshotTalkBackHelper(ScreenshotContext context) {
        mTTS = null;
        mIsInitSuccess = false;
        mPendingSpeak = null;
        mContext = context.getContext();
        if (context.isAccessibilityServiceEnabled(TALKBACK_SERVICE_COMPONENT)) {
            Logger.DEFAULT.d(TAG, "TalkBack is enabled. Try to init TTS.");
            mTTS = new TextToSpeech(context.getContext(), this);
        } else {
            Logger.DEFAULT.d(TAG, "TalkBack is not enabled.");
        }
    }

    private void speak() {
        if (mTTS != null) {
            Logger.DEFAULT.d(TAG, "speak area screenshot mode.");
            String text = mContext.getResources().getString(R.string.area_screenshot_start_talkback);
            // QUEUE_FLUSH drops any queued speech so the prompt plays at once; the class name is
            // the utterance id.
            mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, getClassName());
        }
    }

    @Override
    public void onInit(final int status) {
        if (status == TextToSpeech.SUCCESS) {
            Logger.DEFAULT.d(TAG, "Init TTS engine success.");
            mLock.lock();
            try {
                mIsInitSuccess = true;
                // Run the speak request that arrived before the engine was ready.
                if (mPendingSpeak != null) {
                    mPendingSpeak.run();
                }
            } finally {
                mLock.unlock();
            }
        } else {
            Logger.DEFAULT.error(TAG, "ERROR: Init TTS engine fail.");
        }
    }

    public void speakIfTalkBackEnabled() {
        if (mTTS != null) {
            mLock.lock();
            try {
                if (mIsInitSuccess) {
                    Logger.DEFAULT.d(TAG, "execute to speak.");
                    speak();
                } else {
                    Logger.DEFAULT.d(TAG, "pending, will speak after init success.");
                    // Each call before init overwrites this slot, so at most one stored prompt
                    // runs when init succeeds.
                    mPendingSpeak = this::speak;
                }
            } finally {
                mLock.unlock();
            }
        }
    }

    public void release() {
        if (mTTS != null) {
            mTTS.shutdown();
        }
    }

    @Override
    public String getClassName() {
        return TAG;
    }
}
