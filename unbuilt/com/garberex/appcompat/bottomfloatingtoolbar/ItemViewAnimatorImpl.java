/*
 * Animates the items of a COUIBottomFloatingToolbarMenuView when its item set changes, in two
 * phases: a 200 ms linear ValueAnimator that changes the gaps between items up to fraction 0.75
 * and back, and a spring on a 0 to 10000 progress that scales entering items up and leaving items
 * down. updateItems records each view's role in viewStates and raises pendingLayout.
 * onMenuWidthChanged then starts the gap animator, and the end of its outward leg launches the
 * spring. layoutItems positions the children from the current fraction and progress. The state
 * moves NONE, then PENDING, then RUNNING, then back to NONE, and the class reads and writes the
 * menu view's package fields mChildList, mMeasuredChild, mLastChild, mPendingRollback and its
 * animation flags.
 */
package com.garberex.appcompat.bottomfloatingtoolbar;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.dynamicanimation.animation.FloatPropertyCompat;

import com.garberex.appcompat.animation.dynamicanimation.DynamicAnimation;
import com.garberex.appcompat.animation.dynamicanimation.SpringAnimation;
import com.garberex.appcompat.animation.dynamicanimation.SpringForce;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ItemViewAnimatorImpl {
    private static final int STATE_NONE = 0;
    private static final int STATE_PENDING = 1;
    private static final int STATE_RUNNING = 2;

    /**
     * The gap animator's outward leg ends exactly here (7500 / 10000), which is how onAnimationEnd
     * tells the outward leg from the return leg.
     */
    private static final float GAP_SCALE_FRACTION = 0.75f;

    private static final float PROGRESS_START = 0f;
    private static final float PROGRESS_MID = 7500f;
    private static final float PROGRESS_END = 10000f;


    /**
     * Drives the gap phase; its raw values are divided by PROGRESS_END in setFraction, so fraction
     * stays within 0 to 0.75.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, PROGRESS_MID);
    private final ArrayList<View> targetViews = new ArrayList<>();
    // views to be animated.
    private ArrayList<View> childViews = new ArrayList<>();

    /**
     * Holds one action that runPendingAction runs once and then drops.
     */
    private Runnable pendingAction = null;
    /**
     * Set by runAfterAnimation and consumed by runDeferred; it is replaced, not queued, so a
     * second call overwrites an action that has not yet run.
     */
    private Runnable deferredAction = null;

    private int animationState = STATE_NONE;

    private SpringAnimation springAnimation;

    /**
     * Cleared by startForward and startBackward and flipped on each update during an animation; it
     * selects the rollback target and which views finish their transition.
     */
    private boolean forward = false;

    private boolean pendingLayout = false;

    private float progress;

    /**
     * Per-view role for the current batch: 1 is entering, 0 is staying and -1 is leaving.
     */
    private HashMap<View, Integer> viewStates = new HashMap<>();

    private COUIBottomFloatingToolbarMenuView menuView;

    /**
     * Menu child count captured in resetForItems; layoutItems uses it to spread the gap change
     * evenly on both sides.
     */
    private int childCount = 0;
    private float fraction = 0f;

    private boolean isExpanding = false;
    private boolean needsClear = false;

    private float targetProgress;

    /**
     * First and last views of the old and new ordering; a pair is nulled when both ends match, so
     * that edge gets no special gap scaling.
     */
    private View firstView = null;
    private View firstTarget = null;

    private View lastView = null;
    private View lastTarget = null;

    public ItemViewAnimatorImpl(COUIBottomFloatingToolbarMenuView menuView){
        this.menuView = menuView;
        // Exposes progress to the spring, so every spring frame goes through setProgress and
        // invalidates the menu and its parent.
        FloatPropertyCompat<ItemViewAnimatorImpl> progressProperty = new FloatPropertyCompat<ItemViewAnimatorImpl>("progress") {
            @Override
            public float getValue(ItemViewAnimatorImpl impl) {
                return progress;
            }

            @Override
            public void setValue(ItemViewAnimatorImpl impl, float value) {
                setProgress(value);
            }
        };

        SpringForce springForce = new SpringForce();
        springForce.setBounce(0.5f);
        springForce.setResponse(0.4f);

        springAnimation = new SpringAnimation(this, progressProperty);

        springAnimation.setSpring(springForce);
        springAnimation.addEndListener(( animation, cancelled, value, velocity) -> onSpringUpdate(animation, cancelled, value, velocity));

        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.addUpdateListener(valueAnimator -> onAnimatorUpdate(valueAnimator));
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Float equality holds because 7500f / 10000f is exactly 0.75; on the outward end
                // the spring starts unless a rollback is pending, and the animator is then run
                // back from MID to START.
                if (fraction == GAP_SCALE_FRACTION) {
                    if (animationState == STATE_PENDING) {
                        animationState = STATE_RUNNING;
                        ViewParent parent = menuView.getParent();
                        if (parent instanceof COUIBottomFloatingToolbar) {
                            ((COUIBottomFloatingToolbar) parent).getAnimationCounter().onPendingAnimationEnd();
                        }
                    }
                    if (!menuView.mPendingRollback) {
                        onPendingAnimationFinished();
                    }
                    gapScaleAnimBack();
                } else if (fraction == PROGRESS_START) {
                    menuView.mPendingRollback = false;
                    if (!springAnimation.isRunning()) {
                        needsClear = true;
                        animationState = STATE_NONE;
                    }
                }
                setFraction((Float) ItemViewAnimatorImpl.this.animator.getAnimatedValue());
                notifyCounterStart(false, "GapScaleAnimator");
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                // Resets fraction so that a later onAnimationEnd matches neither branch.
                fraction = PROGRESS_START;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }

            private void gapScaleAnimBack() {
                // notifyCounterEnd reports onAnimationStart to the toolbar's counter, so the
                // return leg is counted as a new running animation.
                notifyCounterEnd(false, "GapScaleAnimator from gapScaleAnimBack");

                executeGapScaleAnimBack();
            }

            private void executeGapScaleAnimBack() {
                animator.setFloatValues(PROGRESS_MID, PROGRESS_START);
                animator.start();
            }
        });
    }

    private void startForward() {
        animationState = STATE_PENDING;
        forward = false;
        isExpanding = false;
        animator.setFloatValues(PROGRESS_START, PROGRESS_MID);
        animator.start();
    }

    /**
     * Handles both a natural spring end and settleSpring; the batch is cleared only at an exact
     * endpoint while the gap animator is idle, otherwise the animator's own end handles it.
     */
    private void onSpringFinished(float value) {
        menuView.mDoItemAnimation = false;
        menuView.mDoAnimation = false;
        if ((value == PROGRESS_END || value == PROGRESS_START) && !animator.isRunning()) {
            needsClear = true;
        }
        if (value == PROGRESS_END) {
            finishExpand();
        } else if (value == PROGRESS_START) {
            finishCollapse();
        }
    }

    /**
     * Returns the per-view scale for layoutItems: state 1 gives progress and -1 gives 1 -
     * progress; for example, progress 0.3 gives 0.3 or 0.7. The view itself is clamped at 0, but
     * the returned value is not, so a spring overshoot such as progress 1.05 on a leaving view
     * returns -0.05. Views without a state return defaultScale unchanged.
     */
    private float computeViewProgress(View view, float defaultScale, float progress) {
        if (animationState == STATE_RUNNING) {
            Integer state = viewStates.get(view);
            if (state != null && state == 0) {
                // skip scaling if it was a view that's already in
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
                view.setAlpha(1.0f);
            } else if (state != null) {
                defaultScale = state == 1 ? progress : 1.0f - progress;
                float scale = Math.max(0f, defaultScale);
                view.setScaleX(scale);
                view.setScaleY(scale);
                view.setAlpha(scale);
            }
        }
        return defaultScale;
    }

    private void invalidateParent() {
        if (menuView.getParent() instanceof View) {
            ((View) menuView.getParent()).invalidate();
        }
    }

    private void onSpringUpdate(DynamicAnimation animation, boolean cancelled, float value, float velocity) {
        onSpringFinished(value);
        notifyCounterStart(true, "TransitionAnimation");
    }

    /**
     * Every animator frame becomes a fraction update and a redraw request.
     */
    private void onAnimatorUpdate(ValueAnimator valueAnimator) {
        setFraction((Float) valueAnimator.getAnimatedValue());
    }

    void runPendingAction() {
        if (pendingAction != null) {
            pendingAction.run();
            pendingAction = null;
        }
    }

    /**
     * Both helpers clear deferredAction after running, so runDeferred cannot fire the same action
     * twice.
     */
    private void runAndClearPending(Runnable runnable) {
        runnable.run();
        deferredAction = null;
    }

    private void runAndClearDeferred(Runnable runnable) {
        runnable.run();
        deferredAction = null;
    }

    /**
     * Restarts progress at 0 and springs it to PROGRESS_END, then makes the measured children the
     * menu's current list.
     */
    private void onPendingAnimationFinished() {
        progress = PROGRESS_START;

        if (!springAnimation.isRunning()) {
            notifyCounterEnd(true, "TransitionAnimation from onPendingAnimationFinished");
        }

        targetProgress = PROGRESS_END;
        springAnimation.setStartValue(progress);
        springAnimation.animateToFinalPosition(PROGRESS_END);
        menuView.mChildList.clear();
        menuView.mChildList.addAll(menuView.mMeasuredChild);
    }

    /**
     * Identical to finishExpand. When forward is false, transitions end for leaving views; when a
     * rollback flipped forward to true, they end for entering views instead. The menu's right edge
     * is then snapped to the rectangle from mMenuViewAnimatorImpl.
     */
    private void finishCollapse() {
        animationState = STATE_NONE;
        Iterator<Map.Entry<View, Integer>> iterator = viewStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Integer> entry = iterator.next();
            if ((entry.getValue() == 1 && forward) || (entry.getValue() == -1 && !forward)) {
                menuView.endMenuItemViewTransition(entry.getKey());
            }
        }
        if (menuView.getRight() != menuView.mMenuViewAnimatorImpl.getViewRect().right) {
            menuView.setRight((int) menuView.mMenuViewAnimatorImpl.getViewRect().right);
        }

        menuView.mLastChild.clear();
        menuView.mLastChild.addAll(menuView.mChildList);
    }

    private void finishExpand() {
        animationState = STATE_NONE;
        Iterator<Map.Entry<View, Integer>> iterator = viewStates.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Integer> entry = iterator.next();
            if ((entry.getValue() == 1 && forward) || (entry.getValue() == -1 && !forward)) {
                menuView.endMenuItemViewTransition(entry.getKey());
            }
        }
        if (menuView.getRight() != menuView.mMenuViewAnimatorImpl.getViewRect().right) {
            menuView.setRight((int) menuView.mMenuViewAnimatorImpl.getViewRect().right);
        }

        menuView.mLastChild.clear();
        menuView.mLastChild.addAll(menuView.mChildList);
    }

    /**
     * Walks children in visual order and, only while RUNNING, snaps each view to its end scale:
     * staying views still in mChildList and entering views go to 1, all others go to 0.
     */
    private void resetChildScales() {
        int start = menuView.isRtl() ? childViews.size() - 1 : 0;
        int step = menuView.isRtl() ? -1 : 1;
        for (int i = start; i >= 0 && i < childViews.size(); i += step) {
            View view = childViews.get(i);
            view.setPivotX(view.getWidth() / 2.0f);
            view.setPivotY(view.getHeight() / 2.0f);
            if (animationState != STATE_RUNNING) {
                continue;
            }
            Integer state = viewStates.get(view);
            if (menuView.mChildList.contains(view) && state != null && state == 0) {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            } else if (state != null) {
                float scale = state == 1 ? 1 : 0;
                view.setScaleX(scale);
                view.setScaleY(scale);
            }
        }
    }

    /**
     * A non-empty childViews means a batch is still in progress. While RUNNING, the spring is
     * reversed toward the opposite endpoint. While PENDING, only the targets and edge views are
     * updated. Either way forward flips and the caller skips rebuilding the batch.
     */
    private boolean tryUpdateDuringAnimation(ArrayList<View> views) {
        if (!childViews.isEmpty()) {
            if (animationState == STATE_RUNNING) {
                animationRollBack();
                targetViews.clear();
                targetViews.addAll(views);
                menuView.mChildList.clear();
                menuView.mChildList.addAll(menuView.mMeasuredChild);
            } else if (animationState == STATE_PENDING) {
                targetViews.clear();
                targetViews.addAll(views);
                firstView = menuView.getChildAt(0);
                lastView = menuView.getChildAt(menuView.getChildCount() - 1);
                // If the new list is empty, the previous targets are kept.
                if (!views.isEmpty()) {
                    firstTarget = views.get(0);
                    lastTarget = views.get(views.size() - 1);
                }
                if (firstView == firstTarget) {
                    firstView = null;
                    firstTarget = null;
                }
                if (lastView == lastTarget) {
                    lastView = null;
                    lastTarget = null;
                }
            }
            forward = !forward;
            return true;
        }
        return false;
    }

    /**
     * Same as startForward except isExpanding, which makes layoutItems widen the gaps instead of
     * shrinking them.
     */
    private void startBackward() {
        animationState = STATE_PENDING;
        forward = false;
        isExpanding = true;
        animator.setFloatValues(PROGRESS_START, PROGRESS_MID);
        animator.start();
    }

    /**
     * Despite its name, this reports onAnimationEnd to the counter.
     */
    private void notifyCounterStart(boolean stateFactor, String name) {
        ViewParent parent = menuView.getParent();
        if (parent instanceof COUIBottomFloatingToolbar) {
            ((COUIBottomFloatingToolbar) parent).getAnimationCounter().onAnimationEnd(stateFactor, name);
        }
    }

    private void notifyCounterEnd(boolean stateFactor, String name) {
        ViewParent parent = menuView.getParent();
        if (parent instanceof COUIBottomFloatingToolbar) {
            ((COUIBottomFloatingToolbar) parent).getAnimationCounter().onAnimationStart(stateFactor, name);
        }
    }

    public List<View> getChildViews() {
        return childViews;
    }

    int getAnimationState() {
        return animationState;
    }

    /**
     * Maps the animator's 0 to 7500 range onto fraction 0 to 0.75.
     */
    private void setFraction(float value) {
        fraction = value / PROGRESS_END;
        menuView.invalidate();
        invalidateParent();
    }

    /**
     * Starts a fresh batch: clears the old roles and records which edge views change, comparing
     * the menu's current list with the new one.
     */
    private void resetForItems(ArrayList<View> views) {
        progress = PROGRESS_START;
        childCount = menuView.getChildCount();
        targetViews.clear();
        targetViews.addAll(views);
        clearMaps();
        if (menuView.mChildList.isEmpty()) {
            firstView = null;
            lastView = null;
        } else {
            firstView = menuView.mChildList.get(0);
            lastView = menuView.mChildList.get(menuView.mChildList.size() - 1);
        }
        if (!views.isEmpty()) {
            firstTarget = views.get(0);
            lastTarget = views.get(views.size() - 1);
        }
        if (firstView == firstTarget) {
            firstView = null;
            firstTarget = null;
        }
        if (lastView == lastTarget) {
            lastView = null;
            lastTarget = null;
        }
    }

    private void setProgress(float value) {
        progress = value;
        menuView.invalidate();
        invalidateParent();
    }

    /**
     * Appends one view outside updateItems: true marks it as entering if the menu does not yet
     * list it, or as staying if it does; false marks it as leaving.
     */
    public void addViewToAnimation(COUIBottomFloatingToolbarItemView view, boolean addOrRemove) {
        boolean isAdd = !menuView.mChildList.contains((View) view);
        putViewState(childViews.size(), (View) view, addOrRemove ? (isAdd ? 1 : 0) : -1);
    }

    /**
     * Inserts only views not already present, but always overwrites the role.
     */
    private void putViewState(int index, View view, int state) {
        if (!childViews.contains(view)) {
            childViews.add(index, view);
        }
        viewStates.put(view, state);
    }

    public boolean isAnimating() {
        if (springAnimation == null || !springAnimation.isRunning()) {
            if (animator == null || !animator.isRunning()) {
                return false;
            }
        }
        return true;
    }

    private void clearMaps() {
        viewStates.clear();
        childViews.clear();
    }

    /**
     * Runs only once an update is waiting and no animation is active; a menu that grows or keeps
     * its width uses startForward, and one that shrinks uses startBackward.
     */
    public void onMenuWidthChanged(int oldWidth, int newWidth) {
        if (getAnimationState() == STATE_NONE && pendingLayout) {
            pendingLayout = false;

            ViewParent parent = menuView.getParent();
            if (parent instanceof COUIBottomFloatingToolbar) {
                ((COUIBottomFloatingToolbar) parent).getAnimationCounter().onPendingAnimationStart();
            }

            notifyCounterEnd(false, "GapScaleAnimator from onMenuViewWidthChanged");

            if (newWidth >= oldWidth) {
                startForward();
            } else {
                startBackward();
            }
        }
    }

    /**
     * While PENDING and not reversed, the action is stored for later. While PENDING after a
     * reversal, the stored action is dropped. While RUNNING, it runs at once. While idle, it is
     * stored for runDeferred.
     */
    public void runAfterAnimation(Runnable runnable) {
        if (animationState == STATE_PENDING) {
            if (!forward) {
                deferredAction = () -> runAndClearPending(runnable);
            } else {
                menuView.removeCallbacks(deferredAction);
                deferredAction = null;
            }
        } else if (animationState == STATE_RUNNING) {
            runnable.run();
        } else if (animationState == STATE_NONE) {
            deferredAction = () -> runAndClearDeferred(runnable);
        }
    }

    public void updateItems(ArrayList<View> newViews) {
        if (tryUpdateDuringAnimation(newViews)) {
            return;
        }

        // The first loop gives every new view role 1. Views kept from the old list are then set to
        // 0, and because the first loop already inserted them, the -1 index is never used for
        // insertion.
        resetForItems(newViews);

        for (int i = 0; i < newViews.size(); i++) {
            putViewState(i, newViews.get(i), 1);
        }

        LinkedList<Map.Entry<View, View>> removedViews = new LinkedList<>();
        View lastExistingView = null;
        for (int i = 0; i < menuView.mChildList.size(); i++) {
            View currentView = menuView.mChildList.get(i);
            if (!newViews.contains(currentView)) {
                View key = menuView.mChildList.get(i);
                View value = lastExistingView;
                removedViews.addLast(new Map.Entry<View, View>() {
                    @Override
                    public View getKey() {
                        return key;
                    }

                    @Override
                    public View getValue() {
                        return value;
                    }

                    @Override
                    public View setValue(View value) {
                        throw new UnsupportedOperationException("This entry is immutable");
                    }
                });
            } else {
                putViewState(-1, currentView, 0);
                lastExistingView = currentView;
            }
        }

        // Removed views are inserted right after the kept view that preceded them, walking
        // backward so runs keep their order. For example, old [A,B,C,D] and new [A,D] give anchors
        // A and A; C is inserted at 1 to give [A,C,D], then B at 1 to give [A,B,C,D]. A null
        // anchor gives index 0.
        for (int i = removedViews.size() - 1; i >= 0; i--) {
            Map.Entry<View, View> entry = removedViews.get(i);
            putViewState(childViews.indexOf(entry.getValue()) + 1, entry.getKey(), -1);
        }

        // The overflow item always ends up last in the animation order.
        boolean result = childViews.remove(menuView.mOverflowItem);
        if (result) {
            childViews.add(menuView.mOverflowItem);
        }

        // Entering views start invisible and are scaled up by the spring.
        for (Map.Entry<View, Integer> viewIntegerEntry : viewStates.entrySet()) {
            Integer value = viewIntegerEntry.getValue();
            if (value == 1) {
                viewIntegerEntry.getKey().setScaleX(0f);
                viewIntegerEntry.getKey().setScaleY(0f);
            }
        }

        // Animation is requested only for an attached menu with views to animate; otherwise roles
        // are recorded but nothing starts.
        if (menuView.isAttachedToWindow()) {
            if (!childViews.isEmpty()) {
                pendingLayout = true;
            }
        }
    }

    public void setPendingAction(Runnable action) {
        pendingAction = action;
    }

    public void cancelAnimations() {
        if (springAnimation.canSkipToEnd()) {
            springAnimation.skipToEnd();
        }
        if (animator.isRunning()) {
            animator.cancel();
        }
    }

    /**
     * Lays children out left to right by hand, replacing normal positions during an animation, and
     * clears the batch afterward once it is finished.
     */
    public void layoutItems() {
        View leftScaleFirst;
        View leftScaleSecond;
        View rightScaleFirst;
        View rightScaleSecond;
        boolean rtl = menuView.isRtl();
        if (rtl) {
            leftScaleFirst = lastTarget;
            leftScaleSecond = lastView;
            rightScaleFirst = firstTarget;
            rightScaleSecond = firstView;
        } else {
            leftScaleFirst = firstTarget;
            leftScaleSecond = firstView;
            rightScaleFirst = lastTarget;
            rightScaleSecond = lastView;
        }
        // The gaps change by up to 75%. For example, with mItemViewSpace 10 and fraction 0.75,
        // itemWidth is 17.5 when expanding and 2.5 when shrinking.
        float scale = (isExpanding ? 1 : -1) * fraction;
        float itemWidth = menuView.mItemViewSpace * (scale + 1.0f);
        // Moves the start by half the total gap change to keep the row centered. With paddingLeft
        // 20, space 10, scale -0.75 and 5 children, the start is 20 + 10 * 0.75 * 4 / 2 = 35.
        float paddingMidWidth = (menuView.getPaddingLeft() - (menuView.mItemViewSpace * scale * (childCount - 1)) / 2.0f);

        int startIndex = rtl ? childViews.size() - 1 : 0;
        int step = !rtl ? 1 : -1;
        int rightIndex = rtl ? 0 : childViews.size() - 1;
        for (int i = startIndex; i >= 0 && i < childViews.size(); i += step) {
            View view = childViews.get(i);
            view.setPivotX(view.getWidth() / 2.0f);
            view.setPivotY(view.getHeight() / 2.0f);

            float tempProgress = progress / PROGRESS_END;

            float tempScale = computeViewProgress(view, 1.0f, tempProgress);
            // v4 and v5 are the half-gaps before and after the view, shrunk along with the view's
            // own scale; a negative spring overshoot makes both negative, pulling neighbours
            // inward.
            float v4 = view.getScaleX() * itemWidth / 2.0f;
            float v5 = view.getScaleX() * itemWidth / 2.0f;
            if (tempScale < 0.0f) {
                v4 = tempScale * itemWidth / 2.0f;
                v5 = v4;
            }

            float leftScaleProgress;

            if (tempProgress <= 0.0f) {
                leftScaleProgress = 0;
            } else if (tempProgress >= 1.0f) {
                leftScaleProgress = 1.0f;
            } else {
                leftScaleProgress = tempProgress;
            }

            // At the changing edges, half-gaps are blended by clamped progress. At p = 0.25, the
            // new edge view keeps 0.75 of its half-gap and the old edge view keeps 0.25.
            if (view == leftScaleFirst) {
                leftScaleProgress = (1.0f - leftScaleProgress);
                v4 = v4 * leftScaleProgress;
            } else if (view == leftScaleSecond) {
                v4 = v4 * leftScaleProgress;
            } else {
                float rightScaleProgress;
                if (view == rightScaleFirst) {
                    rightScaleProgress = (1.0f - leftScaleProgress);
                    v5 = rightScaleProgress * v5;
                } else {
                    if (view == rightScaleSecond) {
                        v5 = leftScaleProgress * v5;
                    }
                }
            }
            float itemLeft = paddingMidWidth + v4;
            // The first view in visual order gets no leading gap.
            if (i == startIndex) {
                itemLeft -= v4;
            }
            // Scaling about the centre pivot shrinks the view equally on both sides, so X is moved
            // back by half the lost width. For a width of 40 at scale 0.5, X = itemLeft - 10 puts
            // the visible edge at itemLeft.
            float viewWidth = view.getMeasuredWidth() * (1.0f - view.getScaleX());
            float viewWidthProgress = viewWidth / 2.0f;
            float viewX = itemLeft - viewWidthProgress;
            view.setX(viewX);
            paddingMidWidth = itemLeft + view.getMeasuredWidth() * view.getScaleX() + v5;


            // During overshoot, the last visual view is shifted by its negative trailing half-gap
            // as well.
            if (i == rightIndex && tempScale < 0.0f) {
                view.setX(viewX + v5);
            }
        }
        // Clearing here ends the batch, so the next updateItems builds a new one instead of
        // reversing this one.
        if (needsClear) {
            childViews.clear();
            needsClear = false;
        }
    }

    /**
     * Must run before forward is flipped: forward true sends the spring to PROGRESS_END, and false
     * sends it to PROGRESS_START.
     */
    public void animationRollBack() {
        if (!springAnimation.isRunning()) {
            notifyCounterEnd(true, "TransitionAnimation from animationRollBack");
        }
        if (forward) {
            targetProgress = PROGRESS_END;
            springAnimation.animateToFinalPosition(PROGRESS_END);
        } else {
            targetProgress = PROGRESS_START;
            springAnimation.animateToFinalPosition(PROGRESS_START);
        }
    }

    void cancelAnimator() {
        if (animator.isRunning()) {
            animator.cancel();
            setFraction(PROGRESS_START);
        }
    }

    /**
     * The order matters: scales are snapped while the state is still RUNNING, before
     * settleSpring's finish handler resets the state to NONE.
     */
    void resetAll() {
        cancelAnimator();
        resetChildScales();
        settleSpring();
    }

    /**
     * Jumps a moving spring to its target and runs the finish handling directly, so the view roles
     * and the menu's lists end in their final state.
     */
    void settleSpring() {
        if (springAnimation.isRunning()) {
            springAnimation.cancel();
            setProgress(targetProgress);
            onSpringFinished(targetProgress);
        }
    }

    void runDeferred() {
        if (deferredAction != null) {
            deferredAction.run();
            deferredAction = null;
        }
    }
}
