/*
 * Supplies the fill path of an animated shape and rebuilds it only when needed. The path animation
 * is registered with the layer. Its changes, and those of simultaneous merge-paths siblings, call
 * onValueChanged, which clears the cache flag and invalidates the drawable. setContents wires
 * those siblings and the path modifiers before drawing. getPath returns the cached path while the
 * flag holds, or copies the animated path, sets even-odd fill and merges.
 */
package app.shape;

import android.graphics.Path;

import com.oplus.anim.EffectiveAnimationDrawable;

import java.util.ArrayList;
import java.util.List;

import keyframe.BaseKeyframeAnimation;
import keyframe.PathKeyframeAnimation;
import model.MergePathsModel;
import model.ShapeModel;

public class PathFillContent implements PathProvider, BaseKeyframeAnimation.AnimationListener {

    private final boolean hidden;
    private final EffectiveAnimationDrawable drawable;
    private final String layerName;
    private final PathKeyframeAnimation pathAnimation;
    private final Path path = new Path();
    private final PathMerger pathMerger = new PathMerger();

    /**
     * True means path holds a current result; invalidate sets it back to false so the next getPath
     * rebuilds.
     */
    private boolean dirty;

    public PathFillContent(EffectiveAnimationDrawable drawable, com.oplus.anim.model.layer.AnimationLayer layer,
                           ShapeModel shapeModel) {
        layerName = shapeModel.getName();
        this.hidden = shapeModel.isHidden();
        this.drawable = drawable;
        pathAnimation = shapeModel.getPath().createAnimation();
        layer.addAnimation(pathAnimation);
        pathAnimation.addUpdateListener(this);
    }

    private void invalidate() {
        dirty = false;
        drawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<ShapeContent> contentsBefore, List<ShapeContent> contentsAfter) {
        List<PathModifier> pathModifiers = null;
        // Merge paths in any other mode match neither branch, because MergePathsContent is not a
        // PathModifier, and are ignored.
        for (int i = 0; i < contentsBefore.size(); i++) {
            ShapeContent content = contentsBefore.get(i);
            MergePathsContent mergePaths;
            if (content instanceof MergePathsContent
                    && (mergePaths = (MergePathsContent) content).getMergeMode() == MergePathsModel.MergeMode.SIMULTANEOUSLY) {
                pathMerger.addMergePaths(mergePaths);
                mergePaths.addListener(this);
            } else if (content instanceof PathModifier) {
                if (pathModifiers == null) {
                    pathModifiers = new ArrayList<>();
                }
                pathModifiers.add((PathModifier) content);
            }
        }
        // Passes null when no earlier sibling is a PathModifier.
        pathAnimation.setPathModifiers(pathModifiers);
    }

    @Override
    public Path getPath() {
        if (dirty) {
            return path;
        }
        path.reset();

        // A hidden shape caches an empty path, so later calls return it without rebuilding.
        if (hidden) {
            dirty = true;
            return path;
        }
        //防止空指针
        Path animPath = pathAnimation.getPath();
        // The flag is not set here, so the next call tries the animation again and returns an
        // empty path until then.
        if (animPath == null) {
            return path;
        }
        path.set(animPath);
        // Even-odd filling makes overlapping subpaths leave holes rather than filling them twice.
        path.setFillType(Path.FillType.EVEN_ODD);

        //合并路径
        pathMerger.merge(path);
        // Set only after merging, so a half-built path is never reused.
        dirty = true;
        return path;
    }
}
