/*
 * A RelativeLayout base for guide pages that inflates a layout chosen by the subclass, which holds
 * an animation view and text. The animation plays while the view is attached and repeats after a
 * delay set by a resource. Subclasses give the log tag through getClassName and the layout through
 * getWidgetLayout. setAnimResource must store a non-zero id and a non-empty assets path before
 * play or stop do anything. Attaching calls play, and detaching calls stop. An end listener posts
 * the next run only while the attached and playing flags are both true. In auto-play mode, a
 * listener given to setAutoPlayMode decides whether this page at mPosition is current and is told
 * when the repeat limit is reached.
 */
package com.oplus.screenshot.ui.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.MessageType;

import com.oplus.anim.EffectiveAnimationView;

import resources.GuideIds;
import resources.GuideIntegers;

import logging.Logger;

import util.TextStyleHelper;

/**
 * <br> Description:引导基础View, 支持动画、文字的设置和控制</br>
 */
public abstract class BaseGuideContentView extends RelativeLayout {
    private final String TAG = getClassName();

    private EffectiveAnimationView mAnim;
    private TextView mText;
    private TextView mLayoutText;
    //params for anim
    private int mAnimResID;
    private String mAnimAssetsPath;
    /**
     * Volatile flags that play, stop, the end listener and the delayed runnables all check before
     * doing anything to the animation.
     */
    private volatile boolean mIsAttached;
    private volatile boolean mIsPlaying;
    /**
     * Delay in milliseconds, read once from an integer resource. It is used between repeats, and
     * also before the first run when delayBeforeStartPlay returns true.
     */
    private final long mAnimRepeatDelay;
    //params for auto play animator
    private int mAutoRepeatCount;
    /**
     * The starting value of -1 and any value of 0 or less turn off repeat counting, so the
     * animation loops until it is stopped.
     */
    private int mAutoRepeatLimit;
    //control mode
    private int mPosition;//for onAttachedToWindow
    private MessageType mAutoPlayListener;

    public BaseGuideContentView(Context context) {
        this(context, null);
    }

    public BaseGuideContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGuideContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BaseGuideContentView(Context context, AttributeSet attrs, int defStyleAttr,
                                int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Inflating with this view as root attaches the layout to it and returns this view, so the
        // lookups below search the inflated children.
        View v = LayoutInflater.from(context).inflate(getWidgetLayout(), this);
        if (v != null) {
            mAnim = v.findViewById(GuideIds.guide_anim);
            mText = v.findViewById(GuideIds.guide_text);
            mLayoutText = v.findViewById(GuideIds.guide_text_layout);
        } else {
            Logger.DEFAULT.error(TAG, "init error", "fail to get root view.");
        }
        if (mText == null) {
            Logger.DEFAULT.error(TAG, "init error", "fail to get text view.");
        }
        if (mAnim == null) {
            Logger.DEFAULT.error(TAG, "init error", "fail to get anim view.");
        } else {
            mAnim.setForceDarkAllowed(false);
        }
        if (mLayoutText == null) {
            Logger.DEFAULT.error(TAG, "init error", "no text layout, disable alignTextLayout");
        }
        TextStyleHelper.applyStyle(mText, context);

        //init params for anim
        mAnimResID = 0;
        mAnimAssetsPath = null;
        mIsAttached = false;
        mIsPlaying = false;
        // Subclasses can override getAnimRepeatDelayConfig to read a different resource; the value
        // is fixed once the view is built.
        mAnimRepeatDelay = context.getResources().getInteger(getAnimRepeatDelayConfig());
        //init params for auto play animator
        mAutoRepeatCount = 0;
        mAutoRepeatLimit = -1;
        //init control mode
        mPosition = 0;
        mAutoPlayListener = null;
    }

    protected int getAnimRepeatDelayConfig() {
        return GuideIntegers.guide_anim_repeat_delay;
    }

    public abstract String getClassName();

    protected abstract int getWidgetLayout();

    /**
     * Puts into the layout text view the longest of the given strings, compared by char count,
     * with ties keeping the first one seen: "Next" and "Done" keep "Next". A null or empty array,
     * or a layout without that view, changes nothing.
     */
    public void alignTextLayout(int[] text_ids) {
        if (mLayoutText != null && text_ids != null && text_ids.length > 0) {
            String longest = "";
            for (int resID : text_ids) {
                String text = mLayoutText.getResources().getString(resID);
                if (text.length() > longest.length()) {
                    longest = text;
                }
            }
            mLayoutText.setText(longest);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.DEFAULT.debug(TAG, "onAttachedToWindow", "position=" + mPosition);
        mIsAttached = true;
        play();
    }

    @Override
    protected void onDetachedFromWindow() {
        Logger.DEFAULT.debug(TAG, "onDetachedFromWindow", "position=" + mPosition);
        // stop clears mIsPlaying while the view is still attached, so any replay the end listener
        // has already posted finds the flag false and does not restart.
        stop();
        mIsAttached = false;
        super.onDetachedFromWindow();
    }

    public void play() {
        // Every condition must hold or the call does nothing: an animation view, a stored
        // resource, being attached and not already playing. This keeps repeated calls from
        // stacking listeners.
        if (mAnim != null && mAnimResID != 0 && !TextUtils.isEmpty(mAnimAssetsPath)
                && mIsAttached && !mIsPlaying) {
            // In auto-play only the page the listener reports as current starts; the other pages
            // stay idle until play is called again.
            if (mAutoPlayListener != null && mAutoPlayListener.isAutoPlaying()
                    && !mAutoPlayListener.isCurrent(mPosition)) {
                Logger.DEFAULT.debug(TAG, "play",
                        "auto play : position=" + mPosition + ", not current, ignore");
                return;
            }
            Logger.DEFAULT.debug(TAG, "play", "position=" + mPosition);

            //reset auto repeat params
            mAutoRepeatCount = 0;

            //add listener, NOTE: remove anim callback in onDetachedFromWindow
            mAnim.removeAllAnimatorListeners();
            mAnim.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (mIsAttached && mIsPlaying) {
                        // Counting happens only with a listener and a positive limit. While the
                        // listener is not auto-playing, the count stays put and the animation
                        // keeps looping.
                        if (mAutoPlayListener != null && mAutoRepeatLimit > 0) {
                            if (mAutoPlayListener.isAutoPlaying()) {
                                mAutoRepeatCount++;
                                // With a limit of 2, the first end sets the count to 1 and a
                                // replay is posted. The second end reaches 2, calls onRepeatEnd
                                // and posts nothing, so the animation runs twice.
                                if (mAutoRepeatCount >= mAutoRepeatLimit) {
                                    Logger.DEFAULT.debug(TAG, "play",
                                            "auto play : position=" + mPosition
                                                    + ", repeat end");
                                    mAutoPlayListener.onRepeatEnd();
                                    return;
                                }
                            }
                            Logger.DEFAULT.debug(TAG, "play",
                                    "auto play : position=" + mPosition
                                            + ", repeat=" + mAutoRepeatCount);
                        }
                        // The flags are checked again when the runnable runs, because stop or
                        // detach can happen during the delay.
                        postDelayed(() -> {
                            if (mIsAttached && mIsPlaying) {
                                mAnim.playAnimation();
                            }
                        }, mAnimRepeatDelay);
                    }
                }
            });

            //play anim
            if (delayBeforeStartPlay()) {
                postDelayed(mAnim::playAnimation, mAnimRepeatDelay);
            } else {
                mAnim.playAnimation();
            }
            // Set straight after the first run is started or scheduled, so a second play call in
            // the meantime is ignored.
            mIsPlaying = true;
        }
    }

    protected boolean delayBeforeStartPlay() {
        return false;
    }

    public void setAnimResource(int resID, String assetsPath) {
        mAnimResID = resID;
        mAnimAssetsPath = assetsPath;
        // The animation is loaded only when both values are usable; the stored fields still gate
        // play and stop either way.
        if (mAnim != null && mAnimResID != 0 && !TextUtils.isEmpty(mAnimAssetsPath)) {
            mAnim.setAnimation(mAnimResID);
            mAnim.setImageAssetsFolder(mAnimAssetsPath);
        }
        Logger.DEFAULT.debug(TAG, "setAnimResource", "ID=" + mAnimResID
                + ", assets=" + mAnimAssetsPath);
    }

    /**
     * A limit of 0 or less, or a null listener, leaves the animation looping without counting.
     */
    public void setAutoPlayMode(int limit, MessageType listener) {
        mAutoRepeatLimit = limit;
        mAutoPlayListener = listener;
    }

    public void setTextResource(int resID) {
        if (mText != null) {
            mText.setText(resID);
            Logger.DEFAULT.debug(TAG, "setText", "" + mText.getText());
        }
    }

    public void setPosition(int position) {
        mPosition = position;
    }

    public int getPosition() {
        return mPosition;
    }

    public void stop() {
        // Acts only while playing, so calling it twice, or before play, does nothing.
        if (mAnim != null && mAnimResID != 0 && !TextUtils.isEmpty(mAnimAssetsPath)
                           && mIsPlaying) {
            mIsPlaying = false;
            // The listeners are removed before the cancel, so no end callback from this run can
            // post a replay.
            mAnim.removeAllAnimatorListeners();
            mAnim.cancelAnimation();
            // Rewinds to the first frame so the next play starts from the beginning.
            mAnim.setProgress(0.0f);

            //reset auto repeat params
            mAutoRepeatCount = 0;

            Logger.DEFAULT.debug(TAG, "stop", "position=" + mPosition);
        }
    }
}
