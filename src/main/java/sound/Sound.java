/*
 * Wraps one SoundPool that loads and plays a single sound asset, tracking it as idle, loading,
 * loaded, released or load error under the object's monitor. Callers load through an AssetManager,
 * may block in waitForLoad, then call playEffect and finally release. The pool's load-complete
 * callback moves loading to loaded or error and wakes waiters, or frees the pool if release came
 * first.
 */
package sound;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import java.io.IOException;

import app.device.utils.TraceUtils;

import log.LogHub;

import screenshot.extend.JavaCoroutineExt;

public class Sound {
    /**
     * Id returned by SoundPool.load. It stays 0 until load runs and is checked against the id the
     * completion callback reports.
     */
    private int sampleId = 0;
    /**
     * Every read and write in this class happens while holding the object's monitor.
     */
    private volatile int status = STATE_IDLE;
    private final SoundPool soundPool;
    private final SoundEffect effect;

    private static final int STATE_IDLE = 0;
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOADED = 2;
    private static final int STATE_RELEASED = 3;
    private static final int STATE_LOAD_ERROR = -1;

    public Sound(SoundEffect soundEffect) {
        effect = soundEffect;
        soundPool = TraceUtils.runSection("newSoundPool", () -> createPool(soundEffect));
        soundPool.setOnLoadCompleteListener((pool, id, result) -> onLoadComplete(pool, id, result));
    }

    private static SoundPool createPool(SoundEffect effect) {
        return newPool(effect);
    }

    /**
     * Plays at full volume on both channels with priority 0, no loop and normal rate.
     */
    private Object playSample() {
        return soundPool.play(sampleId, 1.0f, 1.0f, 0, 0, 1.0f);
    }

    private static SoundPool createCameraPool() {
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setLegacyStreamType(AudioManager.STREAM_SYSTEM_ENFORCED)
                .build();
        return new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(attributes)
                .build();
    }

    public static SoundPool newPool(SoundEffect effect) {
        // Every effect except CAMERA gets a one-stream pool on STREAM_SYSTEM; CAMERA gets
        // audibility-enforced alarm attributes.
        if (effect != SoundEffect.CAMERA) {
            return new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        }
        return createCameraPool();
    }

    public SoundEffect getEffect() {
        return effect;
    }

    public int getStatus() {
        synchronized (this) {
            return status;
        }
    }

    public void load(AssetManager am) {
        // This section is ended in onLoadComplete when the pool reports the load, not in this
        // method.
        TraceUtils.beginSection(effect + "#load");
        try (AssetFileDescriptor descriptor = am.openFd(effect.getFileName())) {
            LogHub.warn("Sound", "load: start " + effect);
            // The id is stored before status becomes LOADING. An IOException from opening or
            // closing the descriptor sets LOAD_ERROR instead.
            sampleId = soundPool.load(descriptor, 1);
            synchronized (this) {
                status = STATE_LOADING;
            }
        } catch (IOException e) {
            synchronized (this) {
                status = STATE_LOAD_ERROR;
            }
        }
    }

    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        TraceUtils.endSection(effect + "#load");
        LogHub.warn("Sound", "load: complete " + effect + " sampleId = [" + sampleId + "], status = [" + status + "]");
        // A completion for any other sample is logged and ignored, and status stays unchanged.
        if (sampleId != this.sampleId) {
            LogHub.fatal("Sound", "onLoadComplete: sampleId(" + sampleId + ") != mId(" + this.sampleId + ")");
            return;
        }
        synchronized (this) {
            // If release ran during loading, it set RELEASED but left the pool open, so the pool
            // is freed here.
            if (this.status != STATE_LOADING) {
                JavaCoroutineExt.runOnCoroutineScope(this.soundPool::release);
                LogHub.error("Sound", "onLoadComplete: mStatus(" + this.status + ") != STATE_LOADING(" + STATE_LOADING + ")");
                return;
            }
            // SoundPool reports 0 on success; any other value counts as a load error.
            if (status == 0) {
                this.status = STATE_LOADED;
            } else {
                this.status = STATE_LOAD_ERROR;
            }
            notifyAll();
        }
    }

    public void playEffect() {
        synchronized (this) {
            // Before loading finishes, or after release or an error, nothing plays and only a log
            // line is written.
            if (status == STATE_LOADED) {
                LogHub.info("Sound", "Play sound " + effect + "(" + sampleId + ").");
                TraceUtils.runSection("Sound#play", this::playSample);
            } else {
                LogHub.info("Sound", "Play sound " + effect + "(" + sampleId + ") with error status(" + status + ").");
            }
        }
    }

    public void release() {
        synchronized (this) {
            // While a load is pending, freeing the pool is left to onLoadComplete, which then sees
            // RELEASED.
            if (status != STATE_LOADING) {
                JavaCoroutineExt.runOnCoroutineScope(soundPool::release);
            }
            status = STATE_RELEASED;
        }
    }

    /**
     * Waits while status is LOADING and returns otherwise; a zero or negative timeout returns at
     * once. The deadline is fixed up front, so with timeout 500 a wakeup after 200 ms waits only
     * 300 more.
     */
    public void waitForLoad(long timeout) {
        long endTime = SystemClock.uptimeMillis() + timeout;
        synchronized (this) {
            while (true) {
                long remaining = endTime - SystemClock.uptimeMillis();
                if (remaining <= 0) {
                    return;
                }
                try {
                    if (status == STATE_LOADING) {
                        LogHub.warn("Sound", "waitForLoad: wait");
                        wait(remaining);
                    } else {
                        LogHub.info("Sound", "waitForLoad: " + status);
                        return;
                    }
                } catch (InterruptedException e) {
                    // An interrupt is logged, and the loop keeps waiting until the deadline passes
                    // or status changes.
                    LogHub.errorWithThrowable("Sound", "waitForLoad: ", e);
                }
            }
        }
    }

    public enum SoundEffect {
        CAPTURE("capture.ogg"),
        CAMERA("camera_click.ogg"),
        DELETE("global_delete.ogg"),
        ;

        private final String fileName;

        SoundEffect(String name) {
            fileName = name;
        }

        String getFileName() {
            return fileName;
        }
    }
}
