/*
 * Holds the merge mode and the animated start, end and offset values of a merge-paths shape item,
 * and draws nothing itself. Each animation is registered with the layer and reports to this
 * object. Each change is then forwarded to every listener added through addListener, such as
 * PathFillContent, so they can rebuild their paths. Sibling contents passed to setContents are
 * ignored.
 */
package app.shape;

import java.util.ArrayList;
import java.util.List;

import keyframe.BaseKeyframeAnimation;
import model.MergePathsModel;

public class MergePathsContent implements ShapeContent, BaseKeyframeAnimation.AnimationListener {

	private final boolean hidden;
	private final String name;
	private final MergePathsModel.MergeMode mergeMode;
	private final BaseKeyframeAnimation<?, Float> startAnimation;
	private final BaseKeyframeAnimation<?, Float> endAnimation;
	private final BaseKeyframeAnimation<?, Float> offsetAnimation;
	/**
	 * Notified in the order added; a listener added twice is notified twice.
	 */
	private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

	public MergePathsContent(com.oplus.anim.model.layer.AnimationLayer layer, MergePathsModel model) {
		name = model.getName();
		hidden = model.isHidden();
		mergeMode = model.getMode();
		startAnimation = model.getStart().createAnimation();
		endAnimation = model.getEnd().createAnimation();
		offsetAnimation = model.getOffset().createAnimation();
        layer.addAnimation(startAnimation);
        layer.addAnimation(endAnimation);
        layer.addAnimation(offsetAnimation);
        startAnimation.addUpdateListener(this);
        endAnimation.addUpdateListener(this);
        offsetAnimation.addUpdateListener(this);
	}

	@Override
	public void onValueChanged() {
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onValueChanged();
		}
	}

	@Override
	public void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
	}

    /**
     * Package-private, so only classes in this package can subscribe, as PathFillContent does when
     * its merge mode is SIMULTANEOUSLY.
     */
    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
		listeners.add(listener);
	}

	public BaseKeyframeAnimation<?, Float> getEndAnimation() {
		return endAnimation;
	}

	public BaseKeyframeAnimation<?, Float> getOffsetAnimation() {
		return offsetAnimation;
	}

	public BaseKeyframeAnimation<?, Float> getStartAnimation() {
		return startAnimation;
	}

	MergePathsModel.MergeMode getMergeMode() {
		return mergeMode;
	}

	public boolean isHidden() {
		return hidden;
	}
}
